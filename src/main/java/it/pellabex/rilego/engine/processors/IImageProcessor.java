/*
 * Runnable work for one image source whose result is read through getOutput after run.
 */
package it.pellabex.rilego.engine.processors;

import it.pellabex.rilego.engine.Engine;
import it.pellabex.rilego.engine.loaders.imagesources.IImageSource;

public interface IImageProcessor extends Runnable {

    public IImageSource getSourceImage();

    public ProcessorOutput[] getOutput();

    public Engine getEngine();
}
