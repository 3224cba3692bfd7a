package it.pellabex.rilego;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Draws the test pages: the left half in one colour, the right half in another.
 */
public class TestImages {

    public static BufferedImage draw(int width, int height, Color left, Color right) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(left);
        g.fillRect(0, 0, width / 2, height);
        g.setColor(right);
        g.fillRect(width / 2, 0, width - width / 2, height);
        g.dispose();
        return image;
    }

    /**
     * Writes the page as PNG or JPEG, after the file's extension.
     */
    public static File write(File file, int width, int height, Color left, Color right) throws IOException {
        file.getParentFile().mkdirs();
        String format = file.getName().endsWith(".png") ? "png" : "jpg";
        ImageIO.write(draw(width, height, left, right), format, file);
        return file;
    }

    public static File zip(File zip, File... entries) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File f : entries) {
                out.putNextEntry(new ZipEntry("pages/" + f.getName()));
                out.write(Files.readAllBytes(f.toPath()));
            }
        }
        return zip;
    }

    /**
     * True when the colour is within a few levels of the expected one on every channel, as JPEG
     * and filters leave it.
     */
    public static boolean near(int rgb, Color expected) {
        Color c = new Color(rgb);
        return Math.abs(c.getRed() - expected.getRed()) < 40 && Math.abs(c.getGreen() - expected.getGreen()) < 40
                && Math.abs(c.getBlue() - expected.getBlue()) < 40;
    }
}
