/*
 * Describes an output palette: whether it is color, how many entries it has, and the
 * IndexColorModel that images are mapped to. Two gray palettes are prebuilt from byte tables.
 */
package it.pellabex.rilego.engine.outputbuilders;

import java.awt.image.IndexColorModel;

public class ColorPalette {

    /**
     * Casting to byte stores values above 127 as negative numbers; IndexColorModel reads each byte
     * as unsigned.
     */
    static final byte[] GRAY_8_SHADES_VALUES = new byte[]{
                (byte) 255,
                (byte) 216,
                (byte) 180,
                (byte) 144,
                (byte) 108,
                (byte) 72,
                (byte) 36,
                (byte) 0};
    static final byte[] GRAY_16_SHADES_VALUES = new byte[]{
                (byte) 255,
                (byte) 238,
                (byte) 221,
                (byte) 204,
                (byte) 187,
                (byte) 170,
                (byte) 153,
                (byte) 136,
                (byte) 119,
                (byte) 102,
                (byte) 85,
                (byte) 68,
                (byte) 51,
                (byte) 34,
                (byte) 17,
                (byte) 0};
    /**
     * Passing one array as red, green and blue gives gray entries, at 8 bits per pixel with 8 or
     * 16 entries. Static fields initialize in text order, so the tables must come before the
     * models and the models before the palette constants, or they would be built from null.
     */
    static final IndexColorModel GRAY_8_SHADES_MODEL = new IndexColorModel(8, 8, GRAY_8_SHADES_VALUES, GRAY_8_SHADES_VALUES, GRAY_8_SHADES_VALUES);
    static final IndexColorModel GRAY_16_SHADES_MODEL = new IndexColorModel(8, 16, GRAY_16_SHADES_VALUES, GRAY_16_SHADES_VALUES, GRAY_16_SHADES_VALUES);
    public static final ColorPalette GRAY_8_SHADES = new ColorPalette(false, 8, GRAY_8_SHADES_MODEL);
    public static final ColorPalette GRAY_16_SHADES = new ColorPalette(false, 16, GRAY_16_SHADES_MODEL);
    int colorCount;
    boolean color;
    IndexColorModel colorModel;

    public boolean isColor() {
        return color;
    }

    public int getColorCount() {
        return colorCount;
    }

    public IndexColorModel getColorModel() {
        return colorModel;
    }

    public ColorPalette(boolean color, int colorCount, IndexColorModel colorModel) {
        this.colorCount = colorCount;
        this.color = color;
        this.colorModel = colorModel;
    }
}
