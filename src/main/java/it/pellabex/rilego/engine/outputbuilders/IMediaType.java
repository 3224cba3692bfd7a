package it.pellabex.rilego.engine.outputbuilders;

public interface IMediaType {

    /**
     * Page size in centimetres; MediaBoxSize converts it to points.
     */
    MediaBoxSize getMediaBoxSize();

    /**
     * Gets the preferred resolution for this media
     *
     * @return preferred default resolution
     * @see MediaType
     */
    ImageSize getPreferredResolution();

    /**
     * Returns true is the media has a preferred resolution.
     *
     * @return true if a preferred resolution is set
     */
    boolean hasPreferredResolution();
    
    
}
