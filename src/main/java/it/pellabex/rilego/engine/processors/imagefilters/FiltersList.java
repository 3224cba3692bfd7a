/*
 * An ArrayList of image filters whose clone() clones every element, not just the list.
 */
package it.pellabex.rilego.engine.processors.imagefilters;

import java.util.ArrayList;

public class FiltersList extends ArrayList<IImageFilter> {

    @Override
    public FiltersList clone() {
        FiltersList out = new FiltersList();
        for (IImageFilter i : this)
            out.add(i.clone());
        return out;
    }
}
