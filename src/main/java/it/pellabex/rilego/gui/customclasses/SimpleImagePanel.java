/*
 * Displays one BufferedImage inside a panel, either scaled to fit with its aspect ratio kept or
 * drawn at its own size and centred. setImage stores the image, sets the preferred size from the
 * scaling flag and schedules layout and repaint. paint then works out the fitted rectangle from
 * the image and panel proportions.
 */
package it.pellabex.rilego.gui.customclasses;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class SimpleImagePanel extends JPanel {

    private String path;
    /**
     * True by default in both constructors; the setter neither relayouts nor repaints, so a change
     * shows in the preferred size on the next setImage and in drawing on the next paint.
     */
    private boolean scaleImageToPanel=true;

    public void setScaleImageToPanel(boolean scaleImageToPanel) {
        this.scaleImageToPanel = scaleImageToPanel;
    }

    public boolean isScaleImageToPanel() {
        return scaleImageToPanel;
    }
    private BufferedImage img = null;

    public SimpleImagePanel(){
        path = null;
        img = null;
        scaleImageToPanel=true;
    }

    public SimpleImagePanel(boolean scaleImageToPanel){
        path = null;
        img = null;
        this.scaleImageToPanel = scaleImageToPanel;
    }

    public void setImage(BufferedImage image)
    {
        img = image;
        invalidate();
        // Unscaled, the preferred size equals the image size so an enclosing layout or scroll pane
        // can show it whole; otherwise null hands sizing back to the layout manager.
        if(!scaleImageToPanel && img!=null)
            this.setPreferredSize(new Dimension( image.getWidth(), image.getHeight()));
         else
            this.setPreferredSize(null);
        revalidate();
        repaint();
    }

    public void paint(Graphics g) {
        // Background and children are painted first, with or without an image, so nothing of an
        // earlier paint is left and the border and image drawn below stay on top.
        super.paint(g);
        if (img != null) {
            int newwidth = 0;
            int newheight = 0;
            int offsetx=0;
            int offsety=0;
            // Calculating Ratios:
            float r = 1.0f * img.getWidth()/img.getHeight();
            float s = 1.0f * this.getWidth() / this.getHeight();

            // Image proportionally wider than the panel: fill the width and centre vertically.
            // Example: a 400x200 image (r=2.0) in a 300x300 panel (s=1.0) gives 300x150 drawn at
            // offsety 75.
            if(r>s)
            {
                newwidth = this.getWidth();
                newheight = Math.round (this.getWidth()/r );
                offsety = (this.getHeight()-newheight)/2;

            }
            else{
                newwidth = Math.round (this.getHeight()*r);
                newheight = this.getHeight();
                offsetx = (this.getWidth()-newwidth)/2;
            }

            // Actual paint of image:
            g.draw3DRect(0, 0, this.getWidth(), this.getHeight(), true);
            // Unscaled drawing centres the image at its own size.
            if(scaleImageToPanel)
                g.drawImage(img, offsetx, offsety, newwidth, newheight, null);
            else
                g.drawImage(img, (this.getWidth()-img.getWidth())/2, (this.getHeight()-img.getHeight())/2, null);
        }

     }
}
