/*
 * A labelled horizontal slider that edits an integer leaf value within the range given to the
 * constructor.
 */
package it.pellabex.rilego.gui.filtersmanager.nodesmanaging;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SliderLeafEditor extends CompositeLeafEditor<Integer> implements ChangeListener {

    JSlider editor;
    
    public SliderLeafEditor(int min, int max, int def) {
        super();
        editor = new JSlider(JSlider.HORIZONTAL, min, max, def);

        editor.addChangeListener(this);

        assignEditor (editor);
    }

    public Integer getValue() {
        return editor.getValue();
    }

    public void setValue(Integer aValue) {
        editor.setValue(aValue);
    }

    /**
     * Every slider change, including each step while dragging and values set through setValue,
     * calls done.
     */
    public void stateChanged(ChangeEvent e) {
        done();
    }

}
