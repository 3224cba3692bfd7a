/*
 * Smooths an image with the JH Labs SmartBlurFilter, taking the radius and threshold from the
 * chosen SmoothLevel. The level starts as Normal and is the only state that clone() copies.
 */
package it.pellabex.rilego.engine.processors.imagefilters;

import com.jhlabs.image.SmartBlurFilter;

import java.awt.image.BufferedImage;

public class SmartSmoothFilter implements IImageFilter{

    /**
     * Preset blur settings; Normal uses radius 4 and threshold 8.
     */
    public enum SmoothLevel {
        Normal("Normal",4,8);
        String label;
        int radius;
        int threshold;
        public String getLabel()
        {
            return label;
        }
        public int getRadius()
        {
            return radius;
        }
        public int getThreshold()
        {
            return threshold;
        }
        SmoothLevel(String label,int radius,int threshold)
        {
            this.label=label;
            this.radius=radius;
            this.threshold=threshold;
        }
    }
    public SmoothLevel getLevel() {
        return level;
    }

    /**
     * If level is set to null, the next filter() call throws a NullPointerException when it reads
     * the radius.
     */
    public void setLevel(SmoothLevel level) {
        this.level = level;
    }

    @Override
    public BufferedImage filter(BufferedImage src) {
        BufferedImage out=null;
        SmartBlurFilter f = new SmartBlurFilter();
        f.setRadius(level.radius);
        f.setThreshold(level.threshold);
        out=f.createCompatibleDestImage(src, null);
        f.filter(src, out);
        return out;
    }

    @Override
    public IImageFilter clone() {
        SmartSmoothFilter filter = new SmartSmoothFilter();
        // Enum constants are shared singletons, so copying the reference is enough.
        filter.level=level;
        return filter;
    }

    SmoothLevel level =SmoothLevel.Normal;

}
