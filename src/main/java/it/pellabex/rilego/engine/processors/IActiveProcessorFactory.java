/*
 * Adds read and write access to the transformer and filter list that generated processors are
 * built with.
 */
package it.pellabex.rilego.engine.processors;

import it.pellabex.rilego.engine.processors.imagefilters.FiltersList;
import it.pellabex.rilego.engine.processors.transformers.ITransformer;

public interface IActiveProcessorFactory extends IProcessorsFactory {

    public ITransformer getTransformer();

    public void setTransformer(ITransformer transformer);

    public FiltersList getFilters();

    public void setFilters(FiltersList filters);
}
