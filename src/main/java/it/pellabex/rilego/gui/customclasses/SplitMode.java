/*
 * Two split modes, each pairing a display label with an icon that is loaded from a classpath
 * resource when the enum initialises, both exposed through ImageOwnerObject.
 */
package it.pellabex.rilego.gui.customclasses;

import javax.swing.ImageIcon;

public enum SplitMode implements ImageOwnerObject{
    Normal(new ImageIcon(SplitMode.class.getResource("/guibuttons/ComicMode.png")), "Normal"),
    Manga(new ImageIcon(SplitMode.class.getResource("/guibuttons/ComicMode.png")), "Manga");
    ImageIcon image;
    String label;

    public ImageIcon getImageIcon() {
        return image;
    }

    public String getLabel() {
        return label;
    }

    SplitMode(ImageIcon image, String label){
        this.image = image;
        this.label = label;
    }

    

}
