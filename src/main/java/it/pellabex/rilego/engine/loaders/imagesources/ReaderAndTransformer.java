package it.pellabex.rilego.engine.loaders.imagesources;

import it.pellabex.rilego.engine.processors.transformers.ImageRotator;
import it.pellabex.rilego.engine.processors.transformers.SplitToTwo;
import it.pellabex.rilego.engine.project.Project;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class ReaderAndTransformer {

    private Project project;

    /**
     * Reads the raw stream unbuffered and closes it; ImageIO.read returns null when no reader
     * accepts the data.
     */
    private BufferedImage loadFromSource(IImageSource source) throws IOException {

        try (InputStream stream = source.getStream()) {
            return ImageIO.read(stream);
        }

    }
    /**
     * Transforms the source to a set of images: the two halves of a split
     * source, left first, or else the original image; each one turned by the
     * source's rotation.
     *
     * @param source
     * @return
     * @throws IOException
     */
    public BufferedImage[] process(IImageSource source) throws IOException {

        BufferedImage in = loadFromSource(source);
        BufferedImage[] out;

        if (source.getTransformations().isSplit()) {
            out = new BufferedImage[2];
        }else{
            // Without a split, the result is a one-element array holding the decoded image.
            out = new BufferedImage[]{in};
        }

        for (int i = 0; i < out.length; i++) {
            if (source.getTransformations().isSplit()) {
                out[i] = SplitToTwo.getHalf(in, i == 0);
            }
            out[i] = new ImageRotator().rotate(out[i], source.getTransformations().getRotate());
        }

        return out;
    }

    public ReaderAndTransformer(Project project) {
        this.project = project;
    }
}
