package it.pellabex.rilego.engine.processors;

import it.pellabex.rilego.engine.loaders.imagesources.ImageType;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Reads up to the first 50 KB of an image and takes its type from the file name. Width and height
 * stay -1 until a size parser succeeds.
 */
public class ImageInfo {

    static final int BUFFSIZE = 50 * 1024;

    private ImageType type = null;

    private int width = -1;

    private int height = -1;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isKnown() {
        return type != null;
    }

    /**
     * Size is reset to -1 on every call, then read from the first block once the type is known
     * from the name. With a null stream, the file named by filename is read instead.
     */
    protected void assignImage(BufferedInputStream stream, String filename) {
        type = null;
        byte buff[] = null;
        width = height = -1;
        if (stream == null) {
            buff = readBlock(filename);
        } else {
            buff = readBlock(stream);
        }
        type = ImageType.getFromFileName(filename);
        if (buff != null && type != null) {
            getImageSize(buff, type);
        }
    }

    /**
     * A single read may fill less than BUFFSIZE, and the rest stays zero. Closing the
     * DataInputStream also closes the caller's stream. Returns null on I/O error.
     */
    private byte[] readBlock(BufferedInputStream stream) {
        DataInputStream dis = null;
        byte buff[] = new byte[BUFFSIZE];
        try {
            dis = new DataInputStream(stream);
            dis.read(buff);
            dis.close();
            return buff;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private byte[] readBlock(String filename) {

        FileInputStream fis = null;
        BufferedInputStream bis = null;

        byte[] buff = null;
        try {
            fis = new FileInputStream(filename);
            bis = new BufferedInputStream(fis);
            buff = readBlock(bis);
            fis.close();
            bis.close();
            return buff;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gives the unsigned value of a byte, so (byte) 0xC0 yields 192 rather than -64.
     */
    public static int b2int(byte b) {

        return b & 0x00FF;
    }

    private int seek(byte what, byte[] source) {
        for (int k = 0; k < source.length; k++) {
            if (source[k] == what) {
                return k;
            }
        }
        return -1;
    }

    /**
     * Returns false whenever offset + sig.length is not strictly less than source.length.
     */
    public static boolean checkSig(byte[] source, int offset, byte[] sig) {
        if (offset + sig.length < source.length) {
            for (int i = 0; i < sig.length; i++) {
                if (sig[i] != source[i + offset]) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Walks JPEG markers after SOI and skips 0xFF fill bytes. SOF0/SOF1 carry height, then width,
     * as big-endian 16-bit values. Markers in parameterless have no length field and are stepped
     * over by one byte. The walk stops where a SOF's size fields would pass the block's end, so a
     * JPEG with no SOF0/SOF1 in the block (a progressive one) leaves the size unknown.
     */
    protected boolean getImageSizeJPG(byte[] buff) {
        byte b = 0;
        byte[] validSig = {(byte) (0xFF), (byte) (0xD8)};
        byte[] parameterless = {1, (byte) (0xD0), (byte) (0xD1), (byte) (0xD2), (byte) (0xD3), (byte) (0xD4), (byte) (0xD5), (byte) (0xD6), (byte) (0xD7)};
        if (checkSig(buff, 0, validSig)) {

            int i = 2;
            while (i + 7 < buff.length) {
                while (buff[i] == (byte) (0xFF)) {
                    i++;
                }
                b = buff[i];
                if (b == (byte) (0xC0) || b == (byte) (0xC1)) {
                    // For a marker at m, the length is at m+1..m+2 and precision at m+3. After i
                    // += 3, height is at m+4..m+5 and width at m+6..m+7.
                    i += 3;
                    height = (b2int(buff[i + 1]) << 8) + b2int(buff[i + 2]);
                    width = (b2int(buff[i + 3]) << 8) + b2int(buff[i + 4]);
                    return true;
                } else {
                    if (seek(b, parameterless) == -1) {
                        // skip the segment using its length field
                        int g = (b2int(buff[i + 1]) << 8) + b2int(buff[i + 2]);
                        if (g > 0) {
                            // The length counts its own two bytes, so i lands on the segment's
                            // last byte and the i++ below reaches the next marker.
                            i += g;
                        }
                    }
                }
                i++;
            }
            return false;
        } else {
            return false;
        }

    }

    /**
     * Reads the PNG IHDR size fields, width at bytes 16-19 and height at 20-23. Only the low 16
     * bits of each (18-19 and 22-23) are used.
     */
    protected boolean getImageSizePNG(byte[] buff) {
        byte[] validSig = {(byte) (0x89), (byte) (0x50), (byte) (0x4E), (byte) (0x47), (byte) (0x0D), (byte) (0x0A), (byte) (0x1A), (byte) (0x0A)};
        if (checkSig(buff, 0, validSig)) {
            width = (b2int(buff[18]) << 8) + b2int(buff[19]);
            height = (b2int(buff[22]) << 8) + b2int(buff[23]);
            return true;
        } else {
            return false;
        }

    }

    /**
     * Only JPG and PNG are handled. Any other type returns false and leaves the size unchanged.
     */
    protected boolean getImageSize(byte[] buff, ImageType imageType) {
        switch (imageType) {
            case JPG:
                return getImageSizeJPG(buff);
            case PNG:
                return getImageSizePNG(buff);
        }
        return false;
    }

    public ImageInfo(String filename) {
        assignImage(null, filename);
    }

    public ImageInfo(BufferedInputStream stream, String filename) {
        assignImage(stream, filename);
    }

}
