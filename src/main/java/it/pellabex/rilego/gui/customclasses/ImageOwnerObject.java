/*
 * Contract for objects that supply an icon and a text label.
 */
package it.pellabex.rilego.gui.customclasses;

import javax.swing.ImageIcon;

public interface ImageOwnerObject {

    public ImageIcon getImageIcon();
    public String getLabel();
}
