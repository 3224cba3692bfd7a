/*
 * Keeps a transformer and a filter list and passes them, with the builder's target media and
 * compressor, into each new JEComicsFullProcessor. It starts with a SimpleTransformer and an empty
 * filter list. Each processor keeps its own clone of the list taken when it is created, so
 * setFilters only affects processors generated afterwards.
 */
package it.pellabex.rilego.engine.processors;

import it.pellabex.rilego.engine.Engine;
import it.pellabex.rilego.engine.loaders.imagesources.IImageSource;
import it.pellabex.rilego.engine.outputbuilders.IOutputBuilder;
import it.pellabex.rilego.engine.processors.imagefilters.FiltersList;
import it.pellabex.rilego.engine.processors.transformers.ITransformer;
import it.pellabex.rilego.engine.processors.transformers.SimpleTransformer;

public class JEComicsFullProcessorFactory implements IActiveProcessorFactory {

    private ITransformer transformer;
    private FiltersList filters = new FiltersList();

    @Override
    public IImageProcessor generateProcessor(IImageSource source, IOutputBuilder builder, Engine engine) {
        return new JEComicsFullProcessor(filters, transformer, builder.getTargetMedia(), builder.getCompressor(), source, engine);
    }

    @Override
    public ITransformer getTransformer() {
        return transformer;
    }

    @Override
    public void setTransformer(ITransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public FiltersList getFilters() {
        // Returns the factory's own list, so edits to it show up in processors generated later.
        return filters;
    }

    @Override
    public void setFilters(FiltersList filters) {
        this.filters = filters;
    }

    public JEComicsFullProcessorFactory() {
        transformer = new SimpleTransformer();
    }

}
