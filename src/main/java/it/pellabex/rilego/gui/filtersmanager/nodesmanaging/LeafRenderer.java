package it.pellabex.rilego.gui.filtersmanager.nodesmanaging;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * Draws an editable leaf with its own editor, so a row shows the checkbox, slider or combo that
 * edits it. Other nodes are drawn as text.
 */
public class LeafRenderer implements TreeCellRenderer {

    private DefaultTreeCellRenderer textRenderer = new DefaultTreeCellRenderer();

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        if (value instanceof IEditableTreeLeaf) {
            return ((IEditableTreeLeaf) value).getEditor();
        }
        return textRenderer.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    }
}
