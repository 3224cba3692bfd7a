package it.pellabex.rilego.engine.processors.transformers;

import it.pellabex.rilego.engine.loaders.imagesources.SourceRotation;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

/**
 * Turns an image by quarter turns: RotateLeft counter-clockwise, RotateRight clockwise.
 * NoRotation returns the image itself.
 */
public class ImageRotator implements IImageRotator {

    @Override
    public BufferedImage rotate(BufferedImage src, SourceRotation rotation) {
        int w = src.getWidth();
        int h = src.getHeight();
        AffineTransform t = new AffineTransform();
        // Each turn is followed by a shift that brings the image back to the origin.
        switch (rotation) {
            case RotateLeft:
                t.translate(0, w);
                t.quadrantRotate(3);
                break;
            case RotateRight:
                t.translate(h, 0);
                t.quadrantRotate(1);
                break;
            case RotateHalfTurn:
                t.translate(w, h);
                t.quadrantRotate(2);
                break;
            default:
                return src;
        }
        return new AffineTransformOp(t, AffineTransformOp.TYPE_NEAREST_NEIGHBOR).filter(src, null);
    }
}
