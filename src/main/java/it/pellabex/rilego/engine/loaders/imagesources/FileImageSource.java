/*
 * Image source backed by a file on disk: it keeps the file and its owning DiskFileLoader, opens a
 * fresh stream on each getStream call, and relies on AbstractImageSource for decoding and for the
 * lazily built info.
 */
package it.pellabex.rilego.engine.loaders.imagesources;

import it.pellabex.rilego.engine.loaders.DiskFileLoader;
import it.pellabex.rilego.engine.loaders.ILoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FileImageSource extends AbstractImageSource {

    DiskFileLoader loader;
    String relativePath; //relative to the importFolder
    File location;
    String identifier;

    public File getLocation() {
        return location;
    }

    @Override
    public ILoader getLoader() {
        return loader;
    }

    //in this case identifier is the path relative to the loader
    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getFullIdentifier() {
        return loader.generateSourceFullIdentifier(this);
    }


    /**
     * Throws FileNotFoundException when the file cannot be opened.
     */
    @Override
    public InputStream getStream() throws FileNotFoundException {
        // Each call opens a new stream that the caller must close; loadImage and SourceInfo close
        // it with try-with-resources.
        return new FileInputStream(location);
    }

    public FileImageSource(DiskFileLoader loader, File src, ImageType type) {
        super(type);
        this.loader = loader;
        this.location = src;
        // Computed once, after loader and location are assigned, and returned unchanged by
        // getIdentifier.
        this.identifier = loader.getRelativePath(this);
    }
    
    
}
