package it.pellabex.rilego.engine.outputbuilders;

public enum MediaType implements IMediaType {

    /**
     * A4 and ColorTablet share the same page box and have no preferred resolution.
     */
    A4("A4", new MediaBoxSize(21,29.7f)),
    ColorTablet("ColorTablet", new MediaBoxSize(21,29.7f)),
    /**
     * The width matches A4, so it stays 595.3 points; a height of 25.57 cm gives about 724.8
     * points.
     */
    ILIAD("ILIAD", new MediaBoxSize(21f,25.57f),new ImageSize(768, 935, ColorPalette.GRAY_16_SHADES)),
    PRS500("Sony PRS 500", new MediaBoxSize(21f,27.12f), new ImageSize(583, 753, ColorPalette.GRAY_8_SHADES));
    private String label;
    private MediaBoxSize mediaBoxSize;
    private ImageSize preferredResolution;

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        // Returns the label, so lists show "Sony PRS 500" rather than PRS500.
        return this.label;
    }

    private MediaType(String label, MediaBoxSize mediaBoxSize) {
        this.label = label;
        this.mediaBoxSize = mediaBoxSize;
        this.preferredResolution = null;
    }

    private MediaType(String label, MediaBoxSize mediaBoxSize, ImageSize preferredResolution) {
        this.label = label;
        this.mediaBoxSize = mediaBoxSize;
        this.preferredResolution = preferredResolution;
    }

    @Override
    public MediaBoxSize getMediaBoxSize() {
        return mediaBoxSize;
    }
    /**
     * Gets the preferred resolution for this media
     * @return preferred default resolution
     * @see MediaType
     */
    @Override
    public ImageSize getPreferredResolution() {
        return preferredResolution;
    }
    /**
     * Returns true is the media has a preferred resolution.
     * @return true if a preferred resolution is set
     */
    @Override
    public boolean hasPreferredResolution() {
        return this.preferredResolution != null;
    }
}
