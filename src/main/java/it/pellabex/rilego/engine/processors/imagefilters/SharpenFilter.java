/*
 * Sharpens an image with the JH Labs SharpenFilter and writes the result into a new image
 * compatible with the source.
 */
package it.pellabex.rilego.engine.processors.imagefilters;

import java.awt.image.BufferedImage;

public class SharpenFilter implements IImageFilter {
    @Override
    public BufferedImage filter(BufferedImage src) {
        BufferedImage out=null;
        com.jhlabs.image.SharpenFilter sf = new com.jhlabs.image.SharpenFilter();
        out=sf.createCompatibleDestImage(src, null);
        sf.filter(src, out);
        return out;
    }

    @Override
    public IImageFilter clone() {
        // The filter has no settings, so a new instance is a complete copy.
        return new SharpenFilter();
    }
}
