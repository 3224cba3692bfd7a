/*
 * Callback that editors invoke with their leaf after its edited value changes.
 */
package it.pellabex.rilego.gui.filtersmanager.nodesmanaging;

import java.util.EventListener;

public interface ValueChangedEventListener extends EventListener {

    public void valueChanged(IEditableTreeLeaf leafChanged);

}
