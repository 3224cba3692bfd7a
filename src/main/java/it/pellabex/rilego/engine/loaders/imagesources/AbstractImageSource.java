package it.pellabex.rilego.engine.loaders.imagesources;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * This class provides basic functionalities. Extends this class to create a new
 * ImageSource based on a different type of container.
 *
 */
public abstract class AbstractImageSource implements IImageSource {

    ImageType type;
    SourceInfo info;
    SourceTransformation transformations;

    @Override
    public String getFullIdentifier() {
        return getLoader().generateSourceFullIdentifier(this);
    }

    @Override
    public ImageType getType() {
        return type;
    }

    @Override
    public SourceTransformation getTransformations() {
        return transformations;
    }

    /**
     * Info is built lazily once and guarded by the loader's lock, so sources sharing one loader do
     * not build it concurrently.
     */
    @Override
    public SourceInfo getInfo() {
        synchronized (getLoader()) {
            if (info == null) {
                info = new SourceInfo(this);
            }
            return info;
        }
    }

    /**
     * Decoding is serialized on the loader; ImageIO.read returns null when no registered reader
     * accepts the data. The stream is closed once read.
     */
    public BufferedImage loadImage() throws IOException {
        synchronized (getLoader()) {
            try (BufferedInputStream bstream = new BufferedInputStream(getStream())) {
                return ImageIO.read(bstream);
            }
        }
    }

    public AbstractImageSource(ImageType type) {
        this.type = type;
        this.transformations = new SourceTransformation();
        // Left null so getInfo computes it on first use.
        this.info = null;
    }
}
