/*
 * Base for labelled leaf editors: a BorderLayout panel with a label on the west and, once a
 * subclass calls assignEditor, its editor in the centre. Subclasses call done when their editor
 * changes, which passes the current leaf to every registered listener.
 */
package it.pellabex.rilego.gui.filtersmanager.nodesmanaging;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.LinkedList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class CompositeLeafEditor<T> extends JPanel implements IVisualLeafEditor<T> {

    private BorderLayout layout;
    private JLabel label;
    LinkedList<ValueChangedEventListener> listeners;
    IEditableTreeLeaf leaf;

    public void setLeaf(IEditableTreeLeaf leaf) {
        this.leaf = leaf;
    }

    public IEditableTreeLeaf getLeaf() {
        return leaf;
    }

    protected void done(){
        for(ValueChangedEventListener li:listeners){
                    li.valueChanged(leaf);
                }
    }

    public JLabel getLabel() {
        return label;
    }

    public BorderLayout getLayout() {
        return layout;
    }

    public void setLabel(String aLabel) {
        label.setText(aLabel);
    }

    /**
     * Also ties the label to the editor through setLabelFor; call it once from the subclass
     * constructor, after super has built the label.
     */
    public void assignEditor(JComponent editor){
        label.setLabelFor(editor);
        add(editor, BorderLayout.CENTER);
    }

    public CompositeLeafEditor(){
        layout = new BorderLayout();
        this.setLayout(layout);
        label = new JLabel();
        label.setMinimumSize(new Dimension(100,20));
        add(label, BorderLayout.WEST);
        listeners = new LinkedList<ValueChangedEventListener>();
    }

    public void addListener(ValueChangedEventListener listener) {
        listeners.add(listener);
    }



}
