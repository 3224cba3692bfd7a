/*
 * Runs a full decode, process and compress pass for one image source. run decodes the source
 * stream into a BufferedImage through the shared loader, passes it to the subclass's process, and
 * compresses each returned image with the configured compressor into ProcessorOutput entries. The
 * outputs field stays null until run reaches the array step, so getOutput returns null before run
 * and after a failure on the first run. Failures are logged through the engine, not rethrown.
 * preview repeats decode and process without compressing.
 */
package it.pellabex.rilego.engine.processors;

import it.pellabex.rilego.engine.Engine;
import it.pellabex.rilego.engine.loaders.imagesources.IImageSource;
import it.pellabex.rilego.engine.outputbuilders.IMediaType;
import it.pellabex.rilego.engine.processors.imagefilters.FiltersList;
import it.pellabex.rilego.engine.processors.transformers.ITransformer;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

import javax.imageio.ImageIO;

public abstract class AbstractFullProcessor implements IImageProcessor {

    IMediaType mediaType;
    FiltersList filters;
    /**
     * Assigned only after every image is compressed, so a run that throws leaves the earlier value
     * in place.
     */
    ProcessorOutput[] outputs = null;
    IImageSource source;
    ICompressor compressor;
    ITransformer transformer;
    Engine engine;

    public FiltersList getFilters() {
        return filters;
    }

    public ICompressor getCompressor() {
        return compressor;
    }

    public ITransformer getTransformer() {
        return transformer;
    }

    /**
     * Turns one decoded image into any number of images; run treats a null result as no images.
     */
    protected abstract BufferedImage[] process(BufferedImage b);

    public BufferedImage preview() throws IOException {
        BufferedImage b = loadFromStream(getSourceImage().getStream());
        BufferedImage[] images = process(b);
        // Only the first processed image is returned, so process must yield at least one element
        // here.
        return images[0];
    }

    /**
     * Static synchronized, so decoding is serialized across all processors. ImageIO.read returns
     * null when no registered reader recognizes the stream. The stream is closed once read.
     */
    public static synchronized BufferedImage loadFromStream(InputStream stream) throws IOException {
        try (BufferedInputStream bstream = new BufferedInputStream(stream)) {
            return ImageIO.read(bstream);
        }
    }

    @Override
    public final void run() {
        long processTime = System.currentTimeMillis();
        try {
            BufferedImage b = loadFromStream(getSourceImage().getStream());
            BufferedImage[] images = process(b);
            LinkedList<ProcessorOutput> outlist = new LinkedList<>();
            if (images != null) {
                for (BufferedImage image : images) {
                    // The compressor's result is added as it comes, so a null result becomes a
                    // null entry in outputs.
                    ProcessorOutput output = getCompressor().compress(image);
                    outlist.add(output);
                }
            }
            outputs = outlist.toArray(new ProcessorOutput[0]);
            // processTime changes from a start timestamp to elapsed milliseconds. The log shows
            // whole seconds by integer division, e.g. 1999 ms is logged as 1 s.
            processTime = System.currentTimeMillis() - processTime;

            engine.logMessage(String.format("Source '%s' processed in %d s", getSourceImage().getIdentifier(), processTime / 1000));
        } catch (Exception ex) {
            engine.logException(String.format("Error during source '%s' Processing", getSourceImage().getFullIdentifier()), ex);
        }
    }

    @Override
    public IImageSource getSourceImage() {
        return source;
    }

    @Override
    public ProcessorOutput[] getOutput() {
        return outputs;
    }

    public AbstractFullProcessor(FiltersList filters, ITransformer transformer, IMediaType mediaType, ICompressor compressor, IImageSource source, Engine engine) {
        // The processor stores filters.clone(), not the caller's list. A null list stays null, and
        // process then skips filtering.
        if (filters != null) {
            this.filters = filters.clone();
        } else {
            this.filters = null;
        }
        this.mediaType = mediaType;
        this.engine = engine;
        this.compressor = compressor;

        this.source = source;
        this.transformer = transformer;
    }

    @Override
    public Engine getEngine() {
        return engine;
    }
}
