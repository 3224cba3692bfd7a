package it.pellabex.rilego.engine.processors.transformers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Given an image, split it in two halves, left and right
 */
public class SplitToTwo implements IImageSplitter{

    /**
     * When true, split returns the right half first.
     */
    boolean mangaMode;

    public boolean isMangaMode() {
        return mangaMode;
    }

    public void setMangaMode(boolean mangaMode) {
        this.mangaMode = mangaMode;
    }

    public SplitToTwo(boolean mangaMode)
    {
        this.mangaMode=mangaMode;
    }
    public SplitToTwo()
    {
        this.mangaMode=false;
    }

    /**
     * 
     * @param src image to split
     * @param leftHalve true if must return the left part of the image,right part otherwise
     * @return the asked part of the image
     */
    public static BufferedImage getHalf(BufferedImage src, boolean leftHalve)
    {
        // With an odd width the right half takes the extra column: with width 101 the left half
        // is columns 0..49 and the right half columns 50..100.
        int half=src.getWidth()/2;
        int w=leftHalve?half:src.getWidth()-half;
        int h=src.getHeight();
        int x=leftHalve?0:half;
        
        // The output is always RGB without alpha.
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        
        // Filling with white first means transparent source pixels come out white.
        g.setColor(Color.WHITE);
        g.draw(new Rectangle(0, 0, w, h));
        g.fill(new Rectangle(0,0,w,h));
        g.drawImage(src, 0, 0, w, h, x, 0, x+w, h, null);
        g.dispose();

        return out;
    }

    @Override
    public BufferedImage[] split(BufferedImage src) {
        // With manga mode off the order is left then right. With it on, the order is right then
        // left.
        BufferedImage first = getHalf(src, !isMangaMode());
        BufferedImage second= getHalf(src, isMangaMode());
        return new BufferedImage[] {first,second};
    }
}
