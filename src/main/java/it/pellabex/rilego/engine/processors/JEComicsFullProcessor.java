/*
 * Converts a decoded page into images sized and coloured for the target media. process picks a
 * destination palette from the media's preferred resolution and converts to grayscale first when
 * that palette is not colour. It may split the page with the transformer. Each piece is then
 * rotated, scaled to fit the preferred resolution while keeping its aspect ratio, passed through
 * each filter in list order, and finally dithered into the palette's indexed colour model. The
 * static helpers carry out the grayscale and palette steps.
 */
package it.pellabex.rilego.engine.processors;

import com.jhlabs.image.DiffusionFilter;
import com.mortennobel.imagescaling.ResampleOp;

import it.pellabex.rilego.engine.Engine;
import it.pellabex.rilego.engine.loaders.imagesources.IImageSource;
import it.pellabex.rilego.engine.loaders.imagesources.SourceTransformation;
import it.pellabex.rilego.engine.outputbuilders.ColorPalette;
import it.pellabex.rilego.engine.outputbuilders.IMediaType;
import it.pellabex.rilego.engine.outputbuilders.ImageSize;
import it.pellabex.rilego.engine.processors.imagefilters.FiltersList;
import it.pellabex.rilego.engine.processors.imagefilters.IImageFilter;
import it.pellabex.rilego.engine.processors.transformers.ITransformer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorConvertOp;
import java.util.LinkedList;

public class JEComicsFullProcessor extends AbstractFullProcessor {

    /**
     * Draws an image onto a new 8-bit grayscale image
     *
     * @param source
     * @return
     */
    static BufferedImage toGrayscale(BufferedImage source) {
        BufferedImage gray = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D out2d = gray.createGraphics();
        out2d.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);
        out2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        out2d.drawImage(source, 0, 0, null);
        out2d.dispose();
        return gray;
    }

    static BufferedImage adaptToPalette(BufferedImage source, ColorPalette palette) {

        DiffusionFilter f = new DiffusionFilter();
        // Three dither levels are used per palette colour, capped at 255. For example, 16 colours
        // give 48 levels, and 100 colours give 300, which is cut to 255.
        int colors = palette.getColorCount() * 3;
        if (colors > 0xFF) {
            colors = 0xFF;
        }
        f.setLevels(colors);
        f.setColorDither(palette.isColor());
        f.setSerpentine(true);
        // The diffusion dither writes into an image compatible with the source. Drawing that onto
        // the indexed image then maps each pixel onto the palette's colour model.
        BufferedImage dither = f.createCompatibleDestImage(source, null);
        f.filter(source, dither);
       
        BufferedImage out = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_BYTE_INDEXED, palette.getColorModel());
        Graphics2D out2d = out.createGraphics();
        out2d.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);
        out2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        out2d.drawImage(dither, 0, 0, null);
        out2d.dispose();
        return out;
    }

    static BufferedImage convertToGrayscale(BufferedImage source) {
        // The colour-converted result is redrawn by toGrayscale, so the returned image always has
        // a one-byte gray raster.
        BufferedImageOp op = new ColorConvertOp(ColorSpace.getInstance(ColorSpace.CS_GRAY), null);
        return toGrayscale(op.filter(source, null));
    }

    @Override
    protected BufferedImage[] process(BufferedImage imagesource) {
        LinkedList<BufferedImage> outList = new LinkedList<>();
        BufferedImage[] images;
        
        ColorPalette palette = null;
       
        if(mediaType.hasPreferredResolution() && mediaType.getPreferredResolution().hasDestinationPalette()){
         palette = mediaType.getPreferredResolution().getDestinationPalette();
        }
        // Conversion happens before splitting and scaling, so every later step works on gray data.
        if (palette != null && !palette.isColor()) {
            imagesource = convertToGrayscale(imagesource);
        }
        //Transforms source image to one or more images
        if (getTransformer() == null || source.getTransformations() == null || !source.getTransformations().isSplit()) {
            images = new BufferedImage[]{imagesource};

        } else {
            images = transformer.split(imagesource);
        }
        for (BufferedImage image : images) {
            // Rotation applies whenever a transformer and transformations exist, split or not, by
            // the amount from getRotate.
            if (getTransformer() != null && source.getTransformations() != null) {
                SourceTransformation t = source.getTransformations();
                image = getTransformer().rotate(image, t.getRotate());

            }
            if (mediaType.hasPreferredResolution()) {
                ImageSize size = mediaType.getPreferredResolution();
                int width = size.getWidth();
                int height = size.getHeight();
                // The side that is tighter against the target fixes the scale. A 1000x1500 image
                // (r≈0.667) into 600x800 (s=0.75) becomes 533x800. A 2000x1000 image (r=2) becomes
                // 600x300.
                float r = (1.0f * image.getWidth()) / image.getHeight();
                float s = (1.0f * width) / height;
                int newWidth, newHeight;
                if (r > s) {
                    newWidth = width;
                    newHeight = Math.round(width / r);
                } else {
                    newWidth = Math.round(height * r);
                    newHeight = height;
                }
                ResampleOp resample = new ResampleOp(newWidth, newHeight);
                image = resample.filter(image, null);
            }
            if (filters != null) {
                // Filters run after scaling, so they work on the resized image, in list order.
                for (IImageFilter filter : filters) {
                    image = filter.filter(image);
                }
            }
            // The palette step comes last, so the filters' output is what gets quantized.
            if (palette != null) {
                image = adaptToPalette(image, palette);
            }
            outList.add(image);
        }
        return outList.toArray(new BufferedImage[0]);

    }

    public JEComicsFullProcessor(FiltersList filters, ITransformer transformer, IMediaType mediaType, ICompressor compressor, IImageSource source, Engine engine) {
        super(filters, transformer, mediaType, compressor, source, engine);
    }
}
