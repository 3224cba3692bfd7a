/*
 * A check box that edits a boolean leaf value and tells its listeners whenever the selection
 * changes, passing them the leaf given to setLeaf.
 */
package it.pellabex.rilego.gui.filtersmanager.nodesmanaging;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedList;

import javax.swing.JCheckBox;

public class BooleanLeafEditor extends JCheckBox implements IVisualLeafEditor{

    LinkedList<ValueChangedEventListener> listeners;
    IEditableTreeLeaf leaf;

    public void setLeaf(IEditableTreeLeaf leaf) {
        this.leaf = leaf;
    }

    public IEditableTreeLeaf getLeaf() {
        return leaf;
    }

    public Object getValue() {
        return this.isSelected();
    }

    /**
     * Non-Boolean values are ignored; a Boolean that changes the selection also fires the item
     * listener, so programmatic sets notify listeners too.
     */
    public void setValue(Object aValue) {
        if(aValue instanceof Boolean){
            this.setSelected((Boolean) aValue);
        }
    }

    public void addListener(ValueChangedEventListener listener) {
        listeners.add(listener);
    }

    private void init()
    {
        listeners = new LinkedList<ValueChangedEventListener>();
        ItemListener il = new ItemListener(){
            public void itemStateChanged(ItemEvent itemEvent) {
                for(ValueChangedEventListener li: listeners){
                    // Passes whatever leaf is set, which is null before setLeaf is called.
                    li.valueChanged(leaf);
                }
            }
        };
        this.addItemListener(il);
    }
     
    public BooleanLeafEditor() {
        super();
        init();
    }

}
