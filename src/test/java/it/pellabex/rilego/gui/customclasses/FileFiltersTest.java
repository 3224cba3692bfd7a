/*
 * Checks the two file chooser filters: both accept directories, the PDF filter matches the
 * extension in any letter case and rejects other kinds, and the packages filter accepts .zip files
 * but neither a bare name "zip" nor an image.
 */
package it.pellabex.rilego.gui.customclasses;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class FileFiltersTest {

    @Test
    public void choosersShowFoldersAndOnlyTheirOwnKindOfFile() {
        // The system temporary directory serves as a folder that surely exists.
        File folder = new File(System.getProperty("java.io.tmpdir"));
        PDFFileFilter pdf = new PDFFileFilter();
        assertTrue(pdf.accept(folder));
        assertTrue(pdf.accept(new File("book.PDF")));
        assertFalse(pdf.accept(new File("book.zip")));

        SupportedPackagesFileFilter packages = new SupportedPackagesFileFilter();
        assertTrue(packages.accept(folder));
        assertTrue(packages.accept(new File("pages.zip")));
        assertFalse(packages.accept(new File("zip")));
        assertFalse(packages.accept(new File("page.png")));
    }
}
