package it.pellabex.rilego.gui.customclasses;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Usable both by JFileChooser and by File.listFiles. Accepts directories, so the chooser can
 * navigate into them, and the zip archives that ZipPackageLoader reads.
 */
public class SupportedPackagesFileFilter extends FileFilter implements java.io.FileFilter {

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || "zip".equals(SupportedImagesFileFilter.getExtension(f.getName()));
    }

    @Override
    public String getDescription() {
        return "Zip Packages (*.zip)";
    }
}
