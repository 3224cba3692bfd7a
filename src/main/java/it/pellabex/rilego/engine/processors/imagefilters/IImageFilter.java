/*
 * One image operation that returns a filtered image and can copy itself.
 */
package it.pellabex.rilego.engine.processors.imagefilters;

import java.awt.image.BufferedImage;

public interface IImageFilter {
    BufferedImage filter(BufferedImage src);
    IImageFilter clone();
}
