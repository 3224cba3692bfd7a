/*
 * Combines a rotator and a splitter into one transformer by passing rotate() and split() to
 * whichever implementations are currently set. Both must be set before use, because a null rotator
 * or splitter fails only when it is called.
 */
package it.pellabex.rilego.engine.processors.transformers;

import it.pellabex.rilego.engine.loaders.imagesources.SourceRotation;

import java.awt.image.BufferedImage;

public abstract class AbstractTransformer implements ITransformer{
    protected IImageSplitter splitter;
    protected IImageRotator rotator;
    public IImageRotator getRotator() {
        return rotator;
    }

    public void setRotator(IImageRotator rotator) {
        this.rotator = rotator;
    }

    public IImageSplitter getSplitter() {
        return splitter;
    }

    public void setSplitter(IImageSplitter splitter) {
        this.splitter = splitter;
    }

    @Override
    public BufferedImage rotate(BufferedImage src, SourceRotation rotation) {
        return getRotator().rotate(src, rotation);
    }

    @Override
    public BufferedImage[] split(BufferedImage src) {
        return getSplitter().split(src);
    }
}
