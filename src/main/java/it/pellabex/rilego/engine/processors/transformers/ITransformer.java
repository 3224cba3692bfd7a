/*
 * A rotator and a splitter in one object, each of which can be swapped through its getter and
 * setter.
 */
package it.pellabex.rilego.engine.processors.transformers;

public interface ITransformer extends IImageRotator,IImageSplitter {
    IImageRotator getRotator();
    void setRotator(IImageRotator rotator);

    IImageSplitter getSplitter();
    void setSplitter(IImageSplitter splitter);
}
