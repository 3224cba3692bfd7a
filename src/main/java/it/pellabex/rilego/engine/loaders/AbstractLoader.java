package it.pellabex.rilego.engine.loaders;

import it.pellabex.rilego.engine.loaders.imagesources.IImageSource;
import it.pellabex.rilego.engine.project.Project;

import java.util.LinkedList;
import java.util.List;

/**
 * Base loader holding an initially empty list of image sources that subclasses fill; addToProject
 * appends them to a project.
 */
public abstract class AbstractLoader implements ILoader {

	List<IImageSource> sources = null;
	
	public List<IImageSource> getSources() {
	   return sources;
	}
	
	
	public AbstractLoader() {
		super();
		this.sources = new LinkedList<IImageSource>();
	}

	public void addToProject(Project project)
	{
		if(sources != null) {
			// No duplicate check: calling this twice adds every source twice.
			project.getSources().addAll(this.sources);
		}
	}
	
}
