package it.pellabex.rilego.engine.loaders.imagesources;

/**
 * Whether an image is taller than wide (portrait) or wider than tall (landscape).
 */
public enum Orientation {

    PORTRAIT("Portrait"), LANDSCAPE("Landscape");
    private String label;

    public String getLabel() {
        return label;
    }

    /**
     * A square image counts as portrait.
     */
    public static Orientation getFromSize(int width, int height) {
        if (width > height) {
            return LANDSCAPE;
        }
        return PORTRAIT;
    }

    private Orientation(String label) {
        this.label = label;
    }
}
