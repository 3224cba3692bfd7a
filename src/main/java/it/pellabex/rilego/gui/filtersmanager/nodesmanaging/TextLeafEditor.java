/*
 * An empty class with no fields, methods or superclass beyond Object.
 */
package it.pellabex.rilego.gui.filtersmanager.nodesmanaging;

public class TextLeafEditor {
}
