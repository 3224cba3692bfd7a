package it.pellabex.rilego.engine.loaders.imagesources;

import it.pellabex.rilego.engine.loaders.ILoader;

import java.io.IOException;
import java.io.InputStream;

public interface IImageSource {

    /**
     * AbstractImageSource locks on this object while building info and decoding images.
     */
    ILoader getLoader();

    String getIdentifier();

    /**
     * SourcesSorter orders sources by this value.
     */
    String getFullIdentifier();

    SourceTransformation getTransformations();

    /**
     * Returns the type of image
     *
     * @return
     */
    ImageType getType();

    /**
     * Not intended to be widely used since calls to this method usually result
     * in bad performance. Use AbstractIMageSource.loadImage() if possible.
     *
     * @return
     * @throws IOException
     */
    InputStream getStream() throws IOException;

    SourceInfo getInfo();
}
