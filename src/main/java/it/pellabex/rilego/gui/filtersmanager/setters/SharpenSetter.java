package it.pellabex.rilego.gui.filtersmanager.setters;

import it.pellabex.rilego.engine.processors.imagefilters.SharpenFilter;

/**
 * Sharpen has no settings, only its checkbox.
 */
public class SharpenSetter extends AbstractFilterSetter<SharpenFilter> {

    public SharpenSetter(SharpenFilter filter) {
        super(filter, "Sharpen");
    }
}
