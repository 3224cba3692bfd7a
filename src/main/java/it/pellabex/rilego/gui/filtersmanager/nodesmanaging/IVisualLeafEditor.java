/*
 * Contract for a labelled editor bound to one leaf; setEnabled is declared so Swing components
 * fulfil it through their existing method.
 */
package it.pellabex.rilego.gui.filtersmanager.nodesmanaging;

public interface IVisualLeafEditor<T> {
 abstract public void  setEnabled ( boolean enabled );
	void setLeaf(IEditableTreeLeaf<T> leaf);
        IEditableTreeLeaf<T> getLeaf();
        T getValue();
        void setValue(T aValue);
        void setLabel(String aLabel);
        void addListener(ValueChangedEventListener listener);
}
