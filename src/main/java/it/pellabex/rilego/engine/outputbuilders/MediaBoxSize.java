package it.pellabex.rilego.engine.outputbuilders;

/**
 * Represents the size of a document once is exported. If the document is
 * intended to be printed a page size should be used (eg: A3). IF the document
 * is intended to be used with an eletronic device a resolution should be used
 * (eg 1024x768)
 *
 */
public class MediaBoxSize {

    float width;
    float height;
    /**
     * Points per centimetre, 72 / 2.54 ≈ 28.35; A4 at 21 x 29.7 cm gives about 595.3 x 841.9
     * points.
     */
    public static final float CM2POINTS = 72f / 2.54f;

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeightPoints() {
        return height * CM2POINTS;
    }

    public float getWidthPoints() {
        return width * CM2POINTS;
    }

    public MediaBoxSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
