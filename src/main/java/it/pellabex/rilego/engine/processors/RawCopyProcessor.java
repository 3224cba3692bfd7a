/*
 * Passes a source image through unchanged. run copies the source stream byte for byte into one
 * ProcessorOutput tagged with the source's own type. output is reset to null at the start of run
 * and set only after the copy finishes, so getOutput returns null before run and after any
 * failure. Errors are logged through the engine, never thrown.
 */
package it.pellabex.rilego.engine.processors;

import it.pellabex.rilego.engine.Engine;
import it.pellabex.rilego.engine.loaders.imagesources.IImageSource;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RawCopyProcessor implements IImageProcessor {

    IImageSource source;
    ProcessorOutput[] output;
    Engine engine;

    /**
     * Static synchronized, so copies are serialized across all instances. Both streams, including
     * the caller's, are closed through their buffered wrappers when the copy ends or fails.
     */
    public static synchronized void copy(InputStream from, OutputStream to) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(from);
            out = new BufferedOutputStream(to);

            while (true) {
                int data = in.read();
                if (data != -1) {
                    out.write(data);
                } else {
                    break;
                }
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    @Override
    public void run() {
        InputStream sourceStream = null;
        try {
            // Cleared first so that a rerun which fails does not leave the previous output
            // visible.
            output = null;
            ProcessorOutput out = new ProcessorOutput();
            out.setType(source.getType());
            sourceStream = source.getStream();

            try {
                // On a copy error the error is logged and nothing is published, so no truncated
                // image reaches the builder.
                copy(sourceStream, out);
            } catch (IOException ex) {
                engine.logException("Error during image Processing", ex);
                return;
            }
            output = new ProcessorOutput[]{out};
        } catch (IOException ex) {
            engine.logException("Error during image Processing", ex);

        } finally {
            try {
                // Closes the source stream on every path once it has been opened.
                if (sourceStream != null) {
                    sourceStream.close();
                }
            } catch (IOException ex) {
                engine.logException("Error during image Processing", ex);
            }

        }
    }

    @Override
    public Engine getEngine() {
        return engine;
    }

    public RawCopyProcessor(IImageSource source, Engine engine) {
        this.source = source;
        this.engine = engine;
    }

    @Override
    public IImageSource getSourceImage() {
        return source;
    }

    @Override
    public ProcessorOutput[] getOutput() {
        return output;
    }
}
