/*
 * Draws combo box entries: the default list renderer first sets selection colours, focus border
 * and plain text, then an ImageOwnerObject entry gets its icon and label laid over that.
 */
package it.pellabex.rilego.gui.customclasses;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows an ImageOwnerObject as its icon followed by its label; other values as text.
 */
public class ImageComboBoxRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Must run first, because it sets the colours and border and, for values that are not
        // ImageOwnerObject, the text that is shown.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof ImageOwnerObject) {
            ImageOwnerObject owner = (ImageOwnerObject) value;
            setIcon(owner.getImageIcon());
            setText(owner.getLabel());
        }
        return this;
    }
}
