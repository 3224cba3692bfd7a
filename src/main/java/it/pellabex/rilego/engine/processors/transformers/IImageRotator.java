/*
 * Turns an image by a given SourceRotation and returns the turned image.
 */
package it.pellabex.rilego.engine.processors.transformers;

import it.pellabex.rilego.engine.loaders.imagesources.SourceRotation;

import java.awt.image.BufferedImage;

public interface IImageRotator {
    BufferedImage rotate(BufferedImage src, SourceRotation rotation);
}
