/*
 * Builds one processor for an image source; implementations may take settings from the given
 * output builder.
 */
package it.pellabex.rilego.engine.processors;

import it.pellabex.rilego.engine.Engine;
import it.pellabex.rilego.engine.loaders.imagesources.IImageSource;
import it.pellabex.rilego.engine.outputbuilders.IOutputBuilder;

public interface IProcessorsFactory {

    IImageProcessor generateProcessor(IImageSource source, IOutputBuilder builder, Engine engine);
}
