/*
 * Writes a PDF with one image per page, sized from the target media. Callers call open with the
 * destination stream, then add2Output for each batch of outputs from the PNG compressor that
 * getCompressor returns, then close. setDirection must come before open to change the page shape.
 * The iText Document created in open is shared by every later call.
 */
package it.pellabex.rilego.engine.outputbuilders;

import com.lowagie.text.Chapter;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import it.pellabex.rilego.engine.processors.ICompressor;
import it.pellabex.rilego.engine.processors.PNGCompressor;
import it.pellabex.rilego.engine.processors.ProcessorOutput;
import it.pellabex.rilego.engine.project.Project;

import java.awt.Color;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;

public class PdfBuilder implements IOutputBuilder {

    private BufferedOutputStream out;
    private Document document;
    private IMediaType targetMedia;
    private OutputDirection direction = OutputDirection.Portrait;

    public PdfBuilder(IMediaType targetMedia) {
        this.targetMedia = targetMedia;
    }

    /**
     * Landscape turns the media box, swapping its width and height; takes effect at open.
     */
    public void setDirection(OutputDirection direction) {
        this.direction = direction;
    }

 
    @Override
    public void open(OutputStream stream,Project project) throws BuilderException {
        out = new BufferedOutputStream(stream);
        MediaBoxSize mb = targetMedia.getMediaBoxSize();

        // Points come from the MediaBoxSize centimetres; for A4, 21 cm becomes about 595 points.
        // Landscape replaces this rectangle with one whose width and height are swapped.
        Rectangle pageSize = new Rectangle(mb.getWidthPoints(), mb.getHeightPoints());
        if (direction == OutputDirection.Landscape) {
            pageSize = new Rectangle(mb.getHeightPoints(), mb.getWidthPoints());
        }
        pageSize.setBackgroundColor(Color.WHITE);
        
        //pagesize, marginleft, marginright, margintop, marginbottom
        document = new Document(pageSize, 0, 0, 0, 0);
        document.setHeader(null);
        document.setFooter(null);
        //Get access to the pdf document
        try {
            // Binds the writer to the document before open, so pages added later are written to
            // out.
            PdfWriter.getInstance(document, out);
        } catch (DocumentException ex) {
            throw new BuilderException("Unable to initialize writer",ex);
        }
        if (project!=null) {
            document.addTitle(project.getTitle());
            document.addAuthor(project.getAuthor());
        }
        document.open();

        // Margins are zero both in the constructor and here so that images can span the full page;
        // a false result from setMargins aborts open with a BuilderException.
        if (!document.setMargins(0, 0, 0, 0)) {
            throw new BuilderException("Unable to set document margins");
        }
       

    }

    @Override
    public void close() {
        // Closing the document ends the PDF written through the writer bound in open.
        document.close();
    }
    
    public void addPage() throws DocumentException {
        document.newPage();
    }

    public void testPage() throws DocumentException {
        addPage();
        Chapter chp = new Chapter("TEST", 1);
        document.add(chp);



    }
    
    @Override
    public void add2Output(ProcessorOutput[] items) throws BuilderException {
        for (ProcessorOutput item : items) {
            try {
                // Every item starts its own page; iText adds no page while the current one is
                // still empty, so the first image leaves no blank leading page.
                addPage();
                Image image = Image.getInstance(item.toByteArray());
                // scaleToFit on the page size keeps the image's proportions; for example, on a
                // 595x842 page a 1200x1200 image becomes 595x595.
                Rectangle page = document.getPageSize();
                //This instruction should resize the image to fit to the media box
                image.scaleToFit(page.getWidth(), page.getHeight()); 

                // position of the image in the document
                image.setAlignment(Image.ALIGN_MIDDLE);
                document.add(image);
            } catch (DocumentException ex) {
                // A failure on any item stops the loop; pages already added stay in the document.
                throw new BuilderException("Unable to add image to document",ex);
            } catch (MalformedURLException ex) {
                throw new BuilderException("Unable to add image to document",ex);
            } catch (IOException ex) {
                throw new BuilderException("Unable to add image to document",ex);
            }
                     
        }
    }

    @Override
    public OutputStream getOutputStream(){
        return out;
    }

    @Override
    public IMediaType getTargetMedia() {
        return targetMedia;
    }

    @Override
    public ICompressor getCompressor() {
        // Each call returns a new PNGCompressor.
        return new PNGCompressor();
    }
}
