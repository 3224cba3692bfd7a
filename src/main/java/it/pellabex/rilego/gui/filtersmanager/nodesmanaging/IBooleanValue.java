/*
 * Declares no methods; it only serves as a type marker.
 */
package it.pellabex.rilego.gui.filtersmanager.nodesmanaging;

public interface IBooleanValue {

}
