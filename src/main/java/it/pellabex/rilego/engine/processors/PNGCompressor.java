/*
 * Encodes an image as PNG with ImageIO into a ProcessorOutput tagged ImageType.PNG.
 */
package it.pellabex.rilego.engine.processors;

import it.pellabex.rilego.engine.loaders.imagesources.ImageType;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class PNGCompressor implements ICompressor{

    @Override
    public ProcessorOutput compress(BufferedImage input) {
        ProcessorOutput output = new ProcessorOutput();
        output.setType(ImageType.PNG);
        try {
            ImageIO.write(input, "png", output);
            return output;
        } catch (IOException ex) {
            Logger.getLogger(PNGCompressor.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }
}
