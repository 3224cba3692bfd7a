/*
 * Holds a title, an author, an ordered list of image sources, a processors factory and an output
 * builder. sortSources() reorders that list in place using SourcesSorter.
 */
package it.pellabex.rilego.engine.project;

import it.pellabex.rilego.engine.loaders.imagesources.IImageSource;
import it.pellabex.rilego.engine.loaders.imagesources.SourcesSorter;
import it.pellabex.rilego.engine.outputbuilders.IOutputBuilder;
import it.pellabex.rilego.engine.processors.IProcessorsFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Project {
    String title;
    String author;
    List<IImageSource> sources=new ArrayList<IImageSource>();
    private IProcessorsFactory factory;
    private IOutputBuilder builder;
    
     public IOutputBuilder getBuilder() {
        return builder;
    }

    public void setBuilder(IOutputBuilder builder) {
        this.builder = builder;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setFactory(IProcessorsFactory factory) {
        this.factory = factory;
    }

    public IProcessorsFactory getFactory() {
        return factory;
    }

    /**
     * Returns the live list, not a copy, so callers add and remove sources directly and see the
     * effect of sortSources().
     */
    public List<IImageSource> getSources() {
        return sources;
    }

    public void sortSources()
    {
        Collections.sort(sources,new SourcesSorter());
    }
    
    /**
     * Title and author start as empty strings, while factory and builder stay null until they are
     * set.
     */
    public Project() {
        title="";
        author="";
    }
}
