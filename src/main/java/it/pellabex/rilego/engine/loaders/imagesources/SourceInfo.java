/*
 * Reads an image source's header once, at construction, to learn its size, orientation and format.
 * The stream comes from the source and is closed after analyzeStream. Failures leave the defaults,
 * which isKnown reports as unknown. AbstractImageSource.getInfo builds one lazily while holding
 * the loader's lock.
 */
package it.pellabex.rilego.engine.loaders.imagesources;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.devlib.schmidt.imageinfo.ImageInfo;

/**
 * This class obtains and contains informations about the Image contained in the
 * source.
 *
 */
public class SourceInfo {

    /**
     * These defaults mark an unknown image: no type and -1 sizes until a successful check
     * overwrites them.
     */
    private ImageType type = null;
    private Orientation orientation = null;
    private int width = -1;
    private int height = -1;

    
    

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isKnown() {
        // A readable header in a format other than JPEG or PNG sets the sizes but leaves type
        // null, so this still returns false.
        return type != null && width > 0 && height > 0;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    private void analyzeStream(InputStream stream) {

        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setInput(stream);
        imageInfo.setDetermineImageNumber(true);
        imageInfo.setCollectComments(true);

        // A failed check only prints a message; all fields keep their unknown defaults.
        if (!imageInfo.check()) {
            System.err.println("Not a supported image file format.");
        } else {
            this.width = imageInfo.getWidth();
            this.height = imageInfo.getHeight();
            this.orientation = Orientation.getFromSize(width, height);
            switch (imageInfo.getFormat()) {

                case ImageInfo.FORMAT_JPEG:
                    this.type = ImageType.JPG;
                    break;
                case ImageInfo.FORMAT_PNG:
                    this.type = ImageType.PNG;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Errors from opening the stream are logged and leave the info unknown. The stream is closed
     * once analyzed.
     */
    public SourceInfo(IImageSource source) {
        try (InputStream stream = source.getStream()) {
            analyzeStream(stream);
        } catch (IOException ex) {
            Logger.getLogger(SourceInfo.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
