/*
 * Page orientation for PdfBuilder: Landscape makes open swap the media box sides, and the label
 * also serves as toString.
 */
package it.pellabex.rilego.engine.outputbuilders;

public enum OutputDirection {

    Portrait("Portrait"), Landscape("Landscape");
    private String label;

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return this.label;
    }

    private OutputDirection(String label) {
        this.label = label;
    }
}
