/*
 * Per-source edit settings read by ReaderAndTransformer: whether to split the image in two and how
 * to rotate the result; a new instance means no split and no rotation.
 */
package it.pellabex.rilego.engine.loaders.imagesources;

public class SourceTransformation {

    boolean split;
    SourceRotation rotate;

    public SourceRotation getRotate() {
        return rotate;
    }

    /**
     * If parameter is null, then sets no-rotation.
     * @param rotate
     */
    public final void setRotate(SourceRotation rotate) {
        // Null maps to NoRotation, so setRotate never stores null.
        if (rotate != null) {
            this.rotate = rotate;
        } else {
            this.rotate = SourceRotation.NoRotation;
        }
    }

    public boolean isSplit() {
        return split;
    }

    public void setSplit(boolean split) {
        this.split = split;
    }

    public SourceTransformation() {
        this.split = false;
        this.rotate = SourceRotation.NoRotation;
    }
}
