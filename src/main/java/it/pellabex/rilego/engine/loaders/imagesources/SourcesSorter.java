package it.pellabex.rilego.engine.loaders.imagesources;

import java.util.Comparator;

/**
 * Sorts the image sources based on their full identifier
 *
 */
public class SourcesSorter implements Comparator<IImageSource> {

    @Override
    public int compare(IImageSource s1, IImageSource s2) {
        // Plain string order, so "p10.png" sorts before "p2.png".
        return s1.getFullIdentifier().compareTo(s2.getFullIdentifier());
    }
}
