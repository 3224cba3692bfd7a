/*
 * Binds a brightness and contrast filter to two slider leaves, each bounded by the filter's MIN
 * and MAX constants and started at the filter's current value, so the tree first shows what the
 * filter already holds. Moving a slider writes the new integer straight into the filter.
 */
package it.pellabex.rilego.gui.filtersmanager.setters;

import it.pellabex.rilego.engine.processors.imagefilters.BrightessContrastFilter;
import it.pellabex.rilego.gui.filtersmanager.nodesmanaging.IEditableTreeLeaf;
import it.pellabex.rilego.gui.filtersmanager.nodesmanaging.SliderLeafEditor;
import it.pellabex.rilego.gui.filtersmanager.nodesmanaging.ValueChangedEventListener;

/**
 * Brightness and contrast, each on a slider over the filter's allowed range.
 */
public class ContrastEnhancerSetter extends AbstractFilterSetter<BrightessContrastFilter> {

    public ContrastEnhancerSetter(BrightessContrastFilter filter, String label) {
        super(filter, label);
        // Brightness is added first, so it is the first child under the checkbox and Contrast the
        // second.
        addSetting("Brightness", new SliderLeafEditor(BrightessContrastFilter.MIN_BRIGHTNESS, BrightessContrastFilter.MAX_BRIGHTNESS, filter.getBrightness()),
                new ValueChangedEventListener() {

                    public void valueChanged(IEditableTreeLeaf leafChanged) {
                        // The cast relies on the slider leaf giving an Integer;
                        // ContrastEnhancerSetter.this reaches the stored filter field from inside
                        // the anonymous listener.
                        ContrastEnhancerSetter.this.filter.setBrightness((Integer) leafChanged.getValue());
                    }
                });
        addSetting("Contrast", new SliderLeafEditor(BrightessContrastFilter.MIN_CONTRAST, BrightessContrastFilter.MAX_CONTRAST, filter.getContrast()),
                new ValueChangedEventListener() {

                    public void valueChanged(IEditableTreeLeaf leafChanged) {
                        ContrastEnhancerSetter.this.filter.setContrast((Integer) leafChanged.getValue());
                    }
                });
    }
}
