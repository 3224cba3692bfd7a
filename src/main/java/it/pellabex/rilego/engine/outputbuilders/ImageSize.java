/*
 * Target pixel size of an output image, optionally with the palette it should be reduced to;
 * MediaType uses it for preferred resolutions, such as 768x935 with 16 gray shades.
 */
package it.pellabex.rilego.engine.outputbuilders;

import java.awt.image.IndexColorModel;

public class ImageSize {

    public static final byte[] GRAY_8_SHADES = new byte[]{
                (byte) 255,
                (byte) 216,
                (byte) 180,
                (byte) 144,
                (byte) 108,
                (byte) 72,
                (byte) 36,
                (byte) 0};
    public static final byte[] GRAY_16_SHADES = new byte[]{
                (byte) 240,
                (byte) 224,
                (byte) 208,
                (byte) 192,
                (byte) 176,
                (byte) 160,
                (byte) 144,
                (byte) 128,
                (byte) 112,
                (byte) 96,
                (byte) 80,
                (byte) 64,
                (byte) 48,
                (byte) 32,
                (byte) 16,
                (byte) 0};
    /**
     * Using the same array for all three channels gives gray entries; these models use 4 and 5
     * bits per pixel and are separate objects from ColorPalette's models of the same name.
     */
    public static final IndexColorModel GRAY_8_SHADES_MODEL = new IndexColorModel(4, 8, GRAY_8_SHADES, GRAY_8_SHADES, GRAY_8_SHADES);
    public static final IndexColorModel GRAY_16_SHADES_MODEL = new IndexColorModel(5, 16, GRAY_16_SHADES, GRAY_16_SHADES, GRAY_16_SHADES);
    int width;
    int height;
    ColorPalette palette;

    public ColorPalette getDestinationPalette() {
        return palette;
    }

    public boolean hasDestinationPalette() {
        return palette != null;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
        // Without a palette, hasDestinationPalette returns false.
        this.palette = null;
    }

    public ImageSize(int width, int height, ColorPalette preferredPalette) {
        this(width, height);
        // Chains to the two-argument constructor, then replaces its null palette; passing null
        // leaves the size without a palette.
        this.palette = preferredPalette;
    }
}
