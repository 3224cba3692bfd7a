package it.pellabex.rilego.gui.filtersmanager.nodesmanaging;

import javax.swing.JComponent;

/**
 * A leaf whose value lives in its visual editor; the same editor both draws and edits the leaf.
 */
public class EditableTreeLeaf<T> implements IEditableTreeLeaf<T> {

    private String label;
    private IVisualLeafEditor<T> editor;

    public String getLabel() {
        return label;
    }

    public T getValue() {
        return editor.getValue();
    }

    public void setValue(T value) {
        editor.setValue(value);
    }

    public JComponent getEditor() {
        return (JComponent) editor;
    }

    /**
     * The editor shows the label and reports its changes with this leaf.
     */
    public EditableTreeLeaf(String label, IVisualLeafEditor<T> editor) {
        this.label = label;
        this.editor = editor;
        editor.setLabel(label);
        editor.setLeaf(this);
    }
}
