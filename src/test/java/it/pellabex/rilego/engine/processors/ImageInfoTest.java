/*
 * Checks that ImageInfo reads width and height from PNG and baseline JPEG headers, and that a
 * progressive JPEG leaves the width at -1, meaning unknown.
 */
package it.pellabex.rilego.engine.processors;

import static org.junit.Assert.assertEquals;

import it.pellabex.rilego.TestImages;

import java.awt.Color;
import java.io.File;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageInfoTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theSizeIsReadFromPngAndJpegHeaders() throws IOException {
        // The same 300 x 200 picture in both formats; the name passed as the message shows which
        // format failed.
        for (String name : new String[]{"p.png", "p.jpg"}) {
            File image = TestImages.write(new File(tmp.getRoot(), name), 300, 200, Color.RED, Color.BLUE);
            ImageInfo info = new ImageInfo(image.getPath());
            assertEquals(name, 300, info.getWidth());
            assertEquals(name, 200, info.getHeight());
        }
    }

    @Test
    public void aProgressiveJpegLeavesTheSizeUnknown() throws IOException {
        File image = tmp.newFile("p.jpg");
        // Uses the first JPEG writer ImageIO offers, set to write progressive scans with its
        // default settings.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setProgressiveMode(ImageWriteParam.MODE_DEFAULT);
        try (ImageOutputStream out = ImageIO.createImageOutputStream(image)) {
            writer.setOutput(out);
            // No stream metadata, no thumbnails and no image metadata: only the pixels and the
            // progressive setting.
            writer.write(null, new IIOImage(TestImages.draw(300, 200, Color.RED, Color.BLUE), null, null), param);
        }

        // -1 is the value ImageInfo gives when it cannot find the size.
        assertEquals(-1, new ImageInfo(image.getPath()).getWidth());
    }
}
