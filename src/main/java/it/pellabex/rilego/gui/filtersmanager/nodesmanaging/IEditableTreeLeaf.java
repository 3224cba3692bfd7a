/*
 * A labelled tree leaf holding a typed value and supplying its editor component.
 */
package it.pellabex.rilego.gui.filtersmanager.nodesmanaging;

import javax.swing.JComponent;

public interface IEditableTreeLeaf<T> extends ITreeLeaf {
    public T getValue();
    public void setValue(T value);
    public JComponent getEditor();

}
