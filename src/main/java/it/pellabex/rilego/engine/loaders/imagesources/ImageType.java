/*
 * Recognizes image files by extension: each constant holds a label, its raw extensions and a
 * dotted lowercase copy used for matching, and the static lookups test constants in declaration
 * order, returning the first match or null.
 */
package it.pellabex.rilego.engine.loaders.imagesources;

import java.io.File;
import java.util.ArrayList;

public enum ImageType {

    PNG("PNG Image", new String[]{"png"}),
    JPG("Jpeg Image", new String[]{"jpg", "jpeg"})
    ;
    private String label;
    private String[] extensions;
    private String[] compareextensions;

    public String[] getExtensions() {
        return extensions;
    }

    public String getLabel() {
        return label;
    }

    public static boolean isKnown(String filename) {
        return getFromFileName(filename) != null;
    }

    public static boolean isKnown(File file) {
        return getFromFile(file) != null;
    }

    public boolean matchesFileName(String filename) {

        if (filename == null || filename.isEmpty()) {
            return false;
        }
        for (String s : compareextensions) {
            // The match ignores case and includes the dot: "Scan.JPEG" matches JPG through
            // ".jpeg", while a bare "png" matches nothing.
            if (filename.toLowerCase().endsWith(s)) {
                return true;
            }
        }
        return false;
    }

    public static ImageType getFromFile(File file) {

        return getFromFileName(file.getName());
    }

    public static ImageType getFromFileName(String filename) {

        for (ImageType type : ImageType.values()) {
            if (type.matchesFileName(filename)) {
                return type;
            }
        }

        // Null or empty names, and names ending in no listed extension, end here.
        return null;
    }

    private ImageType(String label, String[] extensions) {
        this.label = label;
        this.extensions = extensions;
        ArrayList<String> ext = new ArrayList<String>();
        for (String s : extensions) {
            // For example, "jpeg" becomes ".jpeg".
            ext.add(".".concat(s.toLowerCase()));
        }
        compareextensions = ext.toArray(new String[0]);
    }
}
