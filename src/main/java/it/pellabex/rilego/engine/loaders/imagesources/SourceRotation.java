package it.pellabex.rilego.engine.loaders.imagesources;

/**
 * Specifies how will be rotated the source
 * 
 */
public enum SourceRotation {

   
    /**
     * SourceTransformation starts at NoRotation and also maps null to it.
     */
    NoRotation, RotateLeft, RotateRight, RotateHalfTurn
}
