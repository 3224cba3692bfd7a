/*
 * Minimal tree leaf contract: anything exposing a text label.
 */
package it.pellabex.rilego.gui.filtersmanager.nodesmanaging;

public interface ITreeLeaf {
    String getLabel();
}
