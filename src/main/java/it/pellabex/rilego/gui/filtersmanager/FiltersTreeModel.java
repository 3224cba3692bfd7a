package it.pellabex.rilego.gui.filtersmanager;

import it.pellabex.rilego.gui.filtersmanager.nodesmanaging.IEditableTreeLeaf;
import it.pellabex.rilego.gui.filtersmanager.setters.IFilterSetter;

import java.util.Collections;
import java.util.List;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Shows a FiltersManager as a tree: the manager is the root, its setters the nodes below it in
 * the manager's order, and each setter's settings under it. A null manager gives an empty tree.
 */
public class FiltersTreeModel implements TreeModel {

    private FiltersManager manager;

    public FiltersTreeModel(FiltersManager manager) {
        this.manager = manager;
    }

    private List<?> getChildren(Object parent) {
        if (parent instanceof FiltersManager) {
            return (FiltersManager) parent;
        }
        if (parent instanceof IFilterSetter) {
            return ((IFilterSetter) parent).getSettings();
        }
        return Collections.emptyList();
    }

    public Object getRoot() {
        return manager;
    }

    public Object getChild(Object parent, int index) {
        return getChildren(parent).get(index);
    }

    public int getChildCount(Object parent) {
        return getChildren(parent).size();
    }

    public boolean isLeaf(Object node) {
        return getChildCount(node) == 0;
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
        ((IEditableTreeLeaf) path.getLastPathComponent()).setValue(newValue);
    }

    public int getIndexOfChild(Object parent, Object child) {
        return getChildren(parent).indexOf(child);
    }

    /**
     * The tree never changes its shape and its values live in the editors, so there are no
     * events to send.
     */
    public void addTreeModelListener(TreeModelListener l) {
    }

    public void removeTreeModelListener(TreeModelListener l) {
    }
}
