/*
 * In-memory byte buffer for one encoded image, tagged with the type of bytes written to it.
 */
package it.pellabex.rilego.engine.processors;

import it.pellabex.rilego.engine.loaders.imagesources.ImageType;

import java.io.ByteArrayOutputStream;

public class ProcessorOutput extends ByteArrayOutputStream {

    ImageType type;

    public ImageType getType() {
        return type;
    }

    public void setType(ImageType type) {
        this.type = type;
    }
}
