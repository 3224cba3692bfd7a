package it.pellabex.rilego.gui.filtersmanager.setters;

import it.pellabex.rilego.engine.processors.imagefilters.IImageFilter;
import it.pellabex.rilego.gui.filtersmanager.nodesmanaging.IEditableTreeLeaf;

import java.util.List;

/**
 * A filter offered by the GUI: a tree leaf the user ticks, with the filter's settings under it.
 */
public interface IFilterSetter extends IEditableTreeLeaf<Boolean> {

    /**
     * True when the user ticked this filter.
     */
    boolean isSelected();

    /**
     * The wrapped filter, carrying the user's settings.
     */
    IImageFilter getFilter();

    List<IEditableTreeLeaf> getSettings();
}
