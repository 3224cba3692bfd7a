/*
 * Contract for image-source providers: an identifier, full per-source identifiers, the found
 * sources, and copying them into a project.
 */
package it.pellabex.rilego.engine.loaders;

import it.pellabex.rilego.engine.loaders.imagesources.IImageSource;
import it.pellabex.rilego.engine.project.Project;

import java.util.List;

public interface ILoader {
  String getIdentifier();
  String generateSourceFullIdentifier(IImageSource source);
  List<IImageSource> getSources();
  
  void addToProject(Project project);
}
