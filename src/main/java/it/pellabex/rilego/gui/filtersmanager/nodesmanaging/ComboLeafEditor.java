/*
 * A labelled combo box editor over a fixed item array; every item event, including those caused by
 * setValue, calls done to notify listeners.
 */
package it.pellabex.rilego.gui.filtersmanager.nodesmanaging;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

public class ComboLeafEditor extends CompositeLeafEditor {

    JComboBox editor;

    public ComboLeafEditor(Object[] items) {
        super();
        editor = new JComboBox(items);
        assignEditor(editor);
        
        // JComboBox sends a deselect and a select event for one change, so listeners hear each
        // change twice.
        ItemListener il = new ItemListener(){

            public void itemStateChanged(ItemEvent itemEvent) {
                done();
            }
        };

        editor.addItemListener(il);
    }

    public Object getValue() {
        return editor.getSelectedItem();
    }

    public void setValue(Object aValue) {
        editor.setSelectedItem(aValue);
    }




}
