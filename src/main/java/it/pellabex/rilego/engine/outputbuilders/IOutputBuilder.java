package it.pellabex.rilego.engine.outputbuilders;

import it.pellabex.rilego.engine.processors.ICompressor;
import it.pellabex.rilego.engine.processors.ProcessorOutput;
import it.pellabex.rilego.engine.project.Project;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Call open before add2Output and close, because PdfBuilder creates its document in open. Each
 * add2Output call may carry several outputs, and PdfBuilder gives each one its own page.
 */
public interface IOutputBuilder {

    /***
     * Gets the output stream construtor is writing to.
     * @return 
     */
    OutputStream getOutputStream();

    /**
     * Gets the Device or media this output is intended to be 
     * @return
     */
    IMediaType getTargetMedia();

    /**
     * If not null, specifies the compressor which will create ProcessorOutputs
     * the builder can use. If null the builder should use a PNG compressor.
     *
     * @return the compressor this builder can accept, null if it can
     * accept any or no output
     */
    ICompressor getCompressor();

    /**
     * Opens the Output channel, writes headers
     *
     * @param out
     * @param project
     * @throws IOException
     * @throws BuilderException
     */
    void open(OutputStream out, Project project) throws IOException, BuilderException;

    /**
     * Closes the output Channel writes footers
     *
     * @throws IOException
     */
    void close() throws IOException, BuilderException;

    /**
     * Adds the an image to the document
     * 
     * @param pos
     * @throws IOException
     * @throws BuilderException 
     */
    void add2Output(ProcessorOutput[] pos) throws IOException, BuilderException;
}
