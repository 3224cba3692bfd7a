/*
 * Lists compression choices, each carrying a display label that both getLabel and toString return.
 */
package it.pellabex.rilego.gui.customclasses;

public enum GuiOutputCompression{
    Lossless("Lossless");

    private String label;

    public String getLabel() {
        return label;
    }

    public String toString(){
        return label;
    }

    GuiOutputCompression(String label) {
        this.label = label;
    }

}
