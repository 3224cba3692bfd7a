/*
 * Produces a RawCopyProcessor for each source; the output builder is not consulted, so images pass
 * through without decoding or compression.
 */
package it.pellabex.rilego.engine.processors;

import it.pellabex.rilego.engine.Engine;
import it.pellabex.rilego.engine.loaders.imagesources.IImageSource;
import it.pellabex.rilego.engine.outputbuilders.IOutputBuilder;

public class RawProcessorFactory implements IProcessorsFactory {

    @Override
    public IImageProcessor generateProcessor(IImageSource source, IOutputBuilder builder, Engine engine) {
        return new RawCopyProcessor(source, engine);
    }
}
