package it.pellabex.rilego.gui.filtersmanager.nodesmanaging;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTree;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

/**
 * Edits a leaf through the editor the leaf supplies. A click on an editable leaf starts editing
 * and reaches its editor, so one click ticks a checkbox or moves a slider.
 */
public class LeafEditor extends AbstractCellEditor implements TreeCellEditor {

    private JTree tree;
    private IEditableTreeLeaf leaf;

    public LeafEditor(JTree tree) {
        this.tree = tree;
    }

    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
        this.leaf = (IEditableTreeLeaf) value;
        return this.leaf.getEditor();
    }

    public Object getCellEditorValue() {
        return leaf.getValue();
    }

    @Override
    public boolean isCellEditable(EventObject event) {
        if (event instanceof MouseEvent) {
            MouseEvent me = (MouseEvent) event;
            TreePath path = tree.getPathForLocation(me.getX(), me.getY());
            return path != null && path.getLastPathComponent() instanceof IEditableTreeLeaf;
        }
        return false;
    }
}
