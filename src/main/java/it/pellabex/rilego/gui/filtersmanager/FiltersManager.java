/*
 * Builds the list of filter setters in a fixed order: brightness and contrast, smart smooth, then
 * sharpen. Each setter wraps a filter instance created here, so separate FiltersManager objects
 * share no filter.
 */
package it.pellabex.rilego.gui.filtersmanager;

import it.pellabex.rilego.engine.processors.imagefilters.BrightessContrastFilter;
import it.pellabex.rilego.engine.processors.imagefilters.SharpenFilter;
import it.pellabex.rilego.engine.processors.imagefilters.SmartSmoothFilter;
import it.pellabex.rilego.gui.filtersmanager.setters.ContrastEnhancerSetter;
import it.pellabex.rilego.gui.filtersmanager.setters.IFilterSetter;
import it.pellabex.rilego.gui.filtersmanager.setters.SharpenSetter;
import it.pellabex.rilego.gui.filtersmanager.setters.SmartSmoothSetter;

import java.util.ArrayList;

public class FiltersManager extends ArrayList<IFilterSetter> {

    public FiltersManager(){
        add(new ContrastEnhancerSetter(new BrightessContrastFilter() , "Brightess and Contrast"));
        add(new SmartSmoothSetter(new SmartSmoothFilter()));
        add(new SharpenSetter(new SharpenFilter ()));
    }

}
