/*
 * Filters files by image type for both Swing file choosers and java.io listings, accepting
 * directories and any name that ImageType recognises. The description lists every known extension.
 */
package it.pellabex.rilego.gui.customclasses;

import it.pellabex.rilego.engine.loaders.imagesources.ImageType;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class SupportedImagesFileFilter extends FileFilter implements java.io.FileFilter  {

    private String filterlabel;

    /**
     * Lower-cased text after the last dot, e.g. photo.JPG gives jpg; null when there is no dot,
     * the dot is first (.hidden) or the dot is last (name.).
     */
    public static String getExtension(String s) {
        String ext = null;
        int i = s.lastIndexOf('.');

        if (i > 0 &&  i < s.length() - 1) {
            ext = s.substring(i+1).toLowerCase();
        }
        return ext;
    }

    public static boolean isValidFileName(String filename)
    {
        return ImageType.getFromFileName(filename)!=null;
    }

    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }

        return isValidFileName(f.getName());
     }

    //The description of this filter
    @Override
    public String getDescription() {
        return filterlabel;
    }

    public SupportedImagesFileFilter(){
        StringBuilder sb = new StringBuilder();
        sb.append("Image Files (");

        // Puts ; between entries only, so types with extensions a and b yield Image Files
        // (*.a;*.b).
        boolean first = true;

        for(ImageType t: ImageType.values())
        for(String s:t.getExtensions()){
            if(!first)
                sb.append(";");
            first = false;
            sb.append("*.");
            sb.append(s);
        }

        sb.append(")");
        filterlabel = sb.toString();
    }
}
