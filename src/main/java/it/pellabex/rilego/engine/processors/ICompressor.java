/*
 * Encodes one processed image into a typed in-memory output.
 */
package it.pellabex.rilego.engine.processors;

import java.awt.image.BufferedImage;

public interface ICompressor {

    ProcessorOutput compress(BufferedImage input);

}
