/*
 * Image source for one entry of a zip package: its identifier is the entry name, and each
 * getStream call asks the ZipPackageLoader for a new stream over that entry.
 */
package it.pellabex.rilego.engine.loaders.imagesources;

import it.pellabex.rilego.engine.loaders.ILoader;
import it.pellabex.rilego.engine.loaders.ZipPackageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

public class ZipImageSource extends AbstractImageSource {

    ZipEntry sourceEntry;
    ZipPackageLoader loader;
    
    @Override
    public ILoader getLoader() {
        return loader;
    }

    @Override
    public String getIdentifier() {
        return sourceEntry.getName();
    }

    @Override
    public InputStream getStream() throws IOException {
        // Callers close this stream; loadImage and SourceInfo use try-with-resources.
        return loader.getEntryStream(sourceEntry);
    }

    
    public ZipImageSource(ZipEntry sourceEntry, ZipPackageLoader loader, ImageType type) {
        super(type);
        this.sourceEntry = sourceEntry;
        this.loader = loader;
    }

    
}
