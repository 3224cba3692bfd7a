/*
 * Wraps the JH Labs ContrastFilter behind IImageFilter. It keeps brightness and contrast as small
 * integer steps, and filter() turns them into the library's float factors and writes the result
 * into a new image compatible with the source.
 */
package it.pellabex.rilego.engine.processors.imagefilters;

import com.jhlabs.image.ContrastFilter;

import java.awt.image.BufferedImage;

public class BrightessContrastFilter implements IImageFilter {

    public static final int MIN_CONTRAST = 0;
    public static final int MAX_CONTRAST = 10;
    public static final int MIN_BRIGHTNESS = -10;
    public static final int MAX_BRIGHTNESS = 10;

    int contrast;
    int brightness;

    public int getBrightness() {
        return brightness;
    }

    /**
     * A value outside -10..10 is ignored without error, and the previous brightness is kept.
     */
    public void setBrightness(int brightness) {
        if (brightness >= MIN_BRIGHTNESS && brightness <= MAX_BRIGHTNESS)
            this.brightness = brightness;
    }

    public int getContrast() {
        return contrast;
    }

    /**
     * A contrast outside 0..10 is ignored in the same way, so contrast can only be raised.
     */
    public void setContrast(int contrast) {
        if (contrast >= MIN_CONTRAST && contrast <= MAX_CONTRAST)
            this.contrast = contrast;
    }

    @Override
    public BufferedImage filter(BufferedImage src) {
        // Each contrast step adds 1% and each brightness step adds 2%. Contrast 5 gives 1.05,
        // brightness -10 gives 0.8, and zero gives 1 for both.
        float ct = 1+contrast*0.01f;
        float br = 1+brightness*0.02f;
        BufferedImage out=null;
        ContrastFilter cf = new ContrastFilter();
        out=cf.createCompatibleDestImage(src, null);
        cf.setContrast(ct);
        cf.setBrightness(br);
        cf.filter(src, out);
        return out;
    }

    @Override
    public IImageFilter clone() {
        return new BrightessContrastFilter(this);
    }

    /**
     * clone() uses this copy constructor, so the copy starts with the same settings and can then
     * be changed on its own.
     */
    public BrightessContrastFilter(BrightessContrastFilter source) {
        this.brightness = source.brightness;
        this.contrast = source.contrast;
    }

    public BrightessContrastFilter() {
        brightness =0;
        contrast=0;
    }
}
