package it.pellabex.rilego.engine.loaders.imagesources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import it.pellabex.rilego.TestImages;
import it.pellabex.rilego.engine.loaders.DiskFileLoader;
import it.pellabex.rilego.engine.project.Project;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReaderAndTransformerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aSplitSourceGivesItsHalvesLeftFirstEachTurned() throws IOException {
        IImageSource source = new DiskFileLoader(TestImages.write(tmp.newFile("p.png"), 100, 40, Color.RED, Color.BLUE))
                .getSources().get(0);
        source.getTransformations().setSplit(true);
        source.getTransformations().setRotate(SourceRotation.RotateRight);

        BufferedImage[] out = new ReaderAndTransformer(new Project()).process(source);

        assertEquals(2, out.length);
        assertEquals(40, out[0].getWidth());
        assertEquals(50, out[0].getHeight());
        assertTrue(TestImages.near(out[0].getRGB(20, 25), Color.RED));
        assertTrue(TestImages.near(out[1].getRGB(20, 25), Color.BLUE));
    }
}
