/*
 * Binds a smart smooth filter to a single combo leaf listing every SmoothLevel value; choosing an
 * entry sets that level on the filter at once.
 */
package it.pellabex.rilego.gui.filtersmanager.setters;

import it.pellabex.rilego.engine.processors.imagefilters.SmartSmoothFilter;
import it.pellabex.rilego.engine.processors.imagefilters.SmartSmoothFilter.SmoothLevel;
import it.pellabex.rilego.gui.filtersmanager.nodesmanaging.ComboLeafEditor;
import it.pellabex.rilego.gui.filtersmanager.nodesmanaging.IEditableTreeLeaf;
import it.pellabex.rilego.gui.filtersmanager.nodesmanaging.ValueChangedEventListener;

/**
 * Smart smooth, with its level chosen from a combo.
 */
public class SmartSmoothSetter extends AbstractFilterSetter<SmartSmoothFilter> {

    public SmartSmoothSetter(SmartSmoothFilter filter) {
        super(filter, "Smart Smooth");
        addSetting("Level", new ComboLeafEditor(SmoothLevel.values()),
                new ValueChangedEventListener() {

                    public void valueChanged(IEditableTreeLeaf leafChanged) {
                        // The combo's items are the enum's own values, so its chosen value casts
                        // back to SmoothLevel.
                        SmartSmoothSetter.this.filter.setLevel((SmoothLevel) leafChanged.getValue());
                    }
                });
    }
}
