package it.pellabex.rilego.gui.customclasses;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows directories and PDF documents in a file chooser.
 */
public class PDFFileFilter extends FileFilter {

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || "pdf".equals(SupportedImagesFileFilter.getExtension(f.getName()));
    }

    @Override
    public String getDescription() {
        return "PDF Documents (*.pdf)";
    }
}
