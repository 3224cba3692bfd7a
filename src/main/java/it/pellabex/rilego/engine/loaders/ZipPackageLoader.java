/*
 * Lists the image entries of a zip archive as ZipImageSource entries and later streams their bytes
 * from the same archive. The constructor opens and scans the archive at once, throwing IOException
 * if it cannot be opened.
 */
package it.pellabex.rilego.engine.loaders;

import it.pellabex.rilego.engine.loaders.imagesources.IImageSource;
import it.pellabex.rilego.engine.loaders.imagesources.ImageType;
import it.pellabex.rilego.engine.loaders.imagesources.ZipImageSource;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipPackageLoader extends AbstractLoader {

	File packageFile;
	/**
	 * Kept open after parsing so getEntryStream can read entries later.
	 */
	ZipFile zipFile;
	
	public BufferedInputStream getEntryStream(ZipEntry entry) throws IOException {
		// Each call opens a new buffered stream over the entry.
		return new BufferedInputStream(zipFile.getInputStream(entry));
	}

	public String getIdentifier() {
		return this.zipFile.getName();
	}

	public String generateSourceFullIdentifier(IImageSource source) {
		// Archive path, then '#', then the entry's identifier.
		return getIdentifier().concat("#").concat(source.getIdentifier());
	}
	
	private void parsePackage() throws IOException {
		zipFile = new ZipFile(packageFile);
		Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>) zipFile.entries();
		while(entries.hasMoreElements()) {
			ZipEntry entry = entries.nextElement();
			// Directory entries and names of unknown image type are skipped.
			if (!entry.isDirectory() && ImageType.isKnown(entry.getName())) {
				// add file
				ZipImageSource zipSource = new ZipImageSource(entry, this, ImageType.getFromFileName(entry.getName()));
				sources.add(zipSource);
			}
		}
	}

	public ZipPackageLoader(File packageFile) throws IOException {
		super();
		this.packageFile = packageFile;
		parsePackage();
	}	
	
}
