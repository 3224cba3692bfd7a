/*
 * Cuts one image into several images and returns them as an array.
 */
package it.pellabex.rilego.engine.processors.transformers;

import java.awt.image.BufferedImage;

public interface IImageSplitter {
    BufferedImage[] split(BufferedImage src);
}
