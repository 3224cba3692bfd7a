package it.pellabex.rilego;

import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;

import java.io.IOException;

/**
 * Reads back the image that a page of a generated PDF shows.
 */
public class TestPdf {

    public static PRStream image(PdfReader pdf, int page) {
        PdfDictionary xobjects = pdf.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        return (PRStream) PdfReader.getPdfObject(xobjects.get((PdfName) xobjects.getKeys().iterator().next()));
    }

    /**
     * The red level of the image's first pixel, looked up in the palette of an indexed image.
     */
    public static int firstPixelRed(PdfReader pdf, int page) throws IOException {
        PRStream image = image(pdf, page);
        int first = PdfReader.getStreamBytes(image)[0] & 0xFF;
        PdfObject space = PdfReader.getPdfObject(image.get(PdfName.COLORSPACE));
        if (space.isArray()) {
            byte[] lookup = PdfReader.getPdfObject(((PdfArray) space).getPdfObject(3)).getBytes();
            return lookup[3 * first] & 0xFF;
        }
        return first;
    }
}
