/*
 * Turns image files on disk into FileImageSource entries, either from given files or by scanning a
 * directory to a set depth. Only a directory-scanning loader has a location; it uses it to build
 * full and relative identifiers.
 */
package it.pellabex.rilego.engine.loaders;

import it.pellabex.rilego.engine.loaders.imagesources.FileImageSource;
import it.pellabex.rilego.engine.loaders.imagesources.IImageSource;
import it.pellabex.rilego.engine.loaders.imagesources.ImageType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DiskFileLoader extends AbstractLoader {

	File location;
	
	static final String separator = File.separator;
	
	public String getIdentifier() {
		if(location != null)
			return location.getAbsolutePath();
		return "";
	}

	/**
	 * Trims both parts and joins them with one separator, dropping at most one leading separator
	 * from the second: with '/', '/a/b ' and '/c.png' give '/a/b/c.png'.
	 */
	public static String concatenatePaths(String first, String second)
	{
		String firstPart = first.trim();
		String secondPart = second.trim();
		if(!firstPart.endsWith(separator))
			firstPart = firstPart.concat(separator);
		if(secondPart.startsWith(separator))
			secondPart = secondPart.substring(1);
		return firstPart.concat(secondPart);
	}
	
	public String generateSourceFullIdentifier(IImageSource source) {
		if(location != null) {
			return concatenatePaths(getIdentifier(), source.getIdentifier());
		}
		return source.getIdentifier();
	}

	

	/**
	 * Only existence is checked here; these files are not filtered by ImageType.isKnown, and
	 * location stays null, so the identifier is empty.
	 */
	public DiskFileLoader(File[] files) {
		super();
		for(File f : files) {
		  importSource(f);
		}
	}

	public DiskFileLoader(File file) {
		this(new File[]{file});
	}

	/**
	 * recursiveSteps 0 takes only readable known-type files directly in dir, and 1 adds one level
	 * of subdirectories; a non-directory or unlistable dir adds nothing.
	 */
	private void populateFromDir(File dir, List<File> dest, int recursiveSteps) {
		if(dir.isDirectory()) {
			File[] files = dir.listFiles();
			if(files == null)
				return;
			for(File f : files) {
				if(f.isFile() && f.canRead() && ImageType.isKnown(f)) {
					dest.add(f);
				} 
				else if(f.isDirectory() && (recursiveSteps > 0))
				{
					populateFromDir(f, dest, recursiveSteps-1);
				}
			}			
			
			return;
		}
		
	}
	
	public DiskFileLoader(File dir, int recursiveSteps) {
		super();
		location = dir;

		ArrayList<File> files = new ArrayList<File>();
		
		populateFromDir(dir, files, recursiveSteps);

		importSources(files.toArray(new File[0]));

	}

	private void importSource(File f) {
		if(f.exists()) {
			FileImageSource source = new FileImageSource(this, f, ImageType.getFromFileName( f.getName() ));
			sources.add(source);
		}
	}
	
	public String getRelativePath(FileImageSource source) {
		if(source.getLoader() == this) {
			if(location != null) {
				// Strips the location prefix, so location /img and file /img/x/a.png give
				// /x/a.png.
				return source.getLocation().getAbsolutePath().substring(location.getAbsolutePath().length());
			} else
				return source.getLocation().getAbsolutePath();
		}
		// Null for sources owned by another loader.
		return null;
	}
	
	private void importSources(File[] files) {
		for(File f : files) {
			importSource(f);
		}
	}

}
