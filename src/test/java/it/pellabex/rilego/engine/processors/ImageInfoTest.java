package it.pellabex.rilego.engine.processors;

import static org.junit.Assert.assertEquals;

import it.pellabex.rilego.TestImages;

import java.awt.Color;
import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageInfoTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theSizeIsReadFromPngAndJpegHeaders() throws IOException {
        for (String name : new String[]{"p.png", "p.jpg"}) {
            File image = TestImages.write(new File(tmp.getRoot(), name), 300, 200, Color.RED, Color.BLUE);
            ImageInfo info = new ImageInfo(image.getPath());
            assertEquals(name, 300, info.getWidth());
            assertEquals(name, 200, info.getHeight());
        }
    }
}
