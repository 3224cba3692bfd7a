/*
 * Makes each filter setter the checkbox leaf itself, its Boolean value held by a
 * BooleanLeafEditor, with a list of child leaves that FiltersTreeModel shows beneath it. Subclass
 * constructors call addSetting after super returns, so the filter field is set before any listener
 * can reach it.
 */
package it.pellabex.rilego.gui.filtersmanager.setters;

import it.pellabex.rilego.engine.processors.imagefilters.IImageFilter;
import it.pellabex.rilego.gui.filtersmanager.nodesmanaging.BooleanLeafEditor;
import it.pellabex.rilego.gui.filtersmanager.nodesmanaging.EditableTreeLeaf;
import it.pellabex.rilego.gui.filtersmanager.nodesmanaging.IEditableTreeLeaf;
import it.pellabex.rilego.gui.filtersmanager.nodesmanaging.IVisualLeafEditor;
import it.pellabex.rilego.gui.filtersmanager.nodesmanaging.ValueChangedEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one filter as a checkbox leaf, unticked at first. Subclasses add the filter's settings,
 * each with a listener that copies the user's changes into the filter.
 */
public abstract class AbstractFilterSetter<F extends IImageFilter> extends EditableTreeLeaf<Boolean> implements IFilterSetter {

    protected F filter;
    private List<IEditableTreeLeaf> settings = new ArrayList<IEditableTreeLeaf>();

    public boolean isSelected() {
        // Reads the tick straight from the checkbox editor through EditableTreeLeaf, so no
        // separate flag can fall out of step with what the tree shows.
        return getValue();
    }

    public IImageFilter getFilter() {
        return filter;
    }

    public List<IEditableTreeLeaf> getSettings() {
        return settings;
    }

    /**
     * Settings show in the tree in the order they are added; the listener receives the changed
     * leaf, whose value is read back from the same editor.
     */
    protected <T> void addSetting(String label, IVisualLeafEditor<T> editor, ValueChangedEventListener listener) {
        editor.addListener(listener);
        settings.add(new EditableTreeLeaf<T>(label, editor));
    }

    public AbstractFilterSetter(F filter, String label) {
        // Every setter gets a checkbox editor here, and the filter is stored only after super
        // returns, so the base constructor must not touch it.
        super(label, new BooleanLeafEditor());
        this.filter = filter;
    }
}
