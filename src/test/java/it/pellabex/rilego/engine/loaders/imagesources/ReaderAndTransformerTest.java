/*
 * Tests ReaderAndTransformer on file sources: splitting and rotating must give two turned halves,
 * left half first, and every stream a source opens while loading, transforming or processing must
 * be closed again.
 */
package it.pellabex.rilego.engine.loaders.imagesources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import it.pellabex.rilego.TestImages;
import it.pellabex.rilego.engine.Engine;
import it.pellabex.rilego.engine.loaders.DiskFileLoader;
import it.pellabex.rilego.engine.outputbuilders.MediaType;
import it.pellabex.rilego.engine.outputbuilders.PdfBuilder;
import it.pellabex.rilego.engine.processors.AbstractFullProcessor;
import it.pellabex.rilego.engine.processors.JEComicsFullProcessorFactory;
import it.pellabex.rilego.engine.project.Project;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReaderAndTransformerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aSplitSourceGivesItsHalvesLeftFirstEachTurned() throws IOException {
        // A 100 x 40 image, red on its left half and blue on its right.
        IImageSource source = new DiskFileLoader(TestImages.write(tmp.newFile("p.png"), 100, 40, Color.RED, Color.BLUE))
                .getSources().get(0);
        source.getTransformations().setSplit(true);
        source.getTransformations().setRotate(SourceRotation.RotateRight);

        // The split comes before the turn: each 50 x 40 half turned right is 40 x 50, as asserted;
        // turning first would give 40 x 100 split into 20 x 100.
        BufferedImage[] out = new ReaderAndTransformer(new Project()).process(source);

        assertEquals(2, out.length);
        assertEquals(40, out[0].getWidth());
        assertEquals(50, out[0].getHeight());
        // Point (20, 25) is the centre of each half, far from the seam between the colours.
        assertTrue(TestImages.near(out[0].getRGB(20, 25), Color.RED));
        assertTrue(TestImages.near(out[1].getRGB(20, 25), Color.BLUE));
    }

    @Test
    public void everyReadOfASourceClosesTheStreamItOpens() throws IOException {
        File page = TestImages.write(tmp.newFile("p.png"), 100, 40, Color.RED, Color.BLUE);
        // An array holds the count so the anonymous classes can change it: plus one for each
        // stream opened, minus one for each stream closed.
        final int[] open = {0};
        AbstractImageSource source = new FileImageSource(new DiskFileLoader(page), page, ImageType.PNG) {
            @Override
            public InputStream getStream() throws FileNotFoundException {
                open[0]++;
                // Wrapping the real stream lets close be counted without altering what is read.
                return new FilterInputStream(super.getStream()) {
                    @Override
                    public void close() throws IOException {
                        open[0]--;
                        super.close();
                    }
                };
            }
        };
        // A full processor for the same source with an A4 builder and a default engine, run here
        // with no document opened.
        AbstractFullProcessor processor = (AbstractFullProcessor) new JEComicsFullProcessorFactory()
                .generateProcessor(source, new PdfBuilder(MediaType.A4), new Engine());

        // Three separate reads of the source: loadImage, the transformer, then the processor; each
        // must close what it opens.
        source.loadImage();
        new ReaderAndTransformer(new Project()).process(source);
        processor.run();

        // Zero means every opened stream was closed.
        assertEquals(0, open[0]);
    }
}
