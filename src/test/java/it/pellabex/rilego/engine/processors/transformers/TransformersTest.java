/*
 * Tests ImageRotator and SplitToTwo on tiny images where a single red pixel shows where a corner
 * went.
 */
package it.pellabex.rilego.engine.processors.transformers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import it.pellabex.rilego.engine.loaders.imagesources.SourceRotation;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class TransformersTest {

    /**
     * TYPE_INT_RGB pixels read back through getRGB with full alpha, the same as Color.getRGB, so
     * plain equality works.
     */
    static final int MARK = Color.RED.getRGB();

    /**
     * A 3 x 2 image, white but for its top-left pixel.
     */
    static BufferedImage marked() {
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 2; y++) {
                image.setRGB(x, y, Color.WHITE.getRGB());
            }
        }
        image.setRGB(0, 0, MARK);
        return image;
    }

    @Test
    public void quarterTurnsSwapTheSidesAndMoveTheCornerTheWayTheyTurn() {
        ImageRotator rotator = new ImageRotator();
        BufferedImage right = rotator.rotate(marked(), SourceRotation.RotateRight);
        assertEquals(2, right.getWidth());
        assertEquals(3, right.getHeight());
        // Turning right makes the 3 x 2 image 2 x 3 and moves the top-left corner to the
        // top-right, (1, 0).
        assertEquals(MARK, right.getRGB(1, 0));

        BufferedImage left = rotator.rotate(marked(), SourceRotation.RotateLeft);
        assertEquals(2, left.getWidth());
        // Turning left moves the corner to the bottom-left of the 2 x 3 image, (0, 2).
        assertEquals(MARK, left.getRGB(0, 2));

        BufferedImage half = rotator.rotate(marked(), SourceRotation.RotateHalfTurn);
        assertEquals(3, half.getWidth());
        // A half turn keeps 3 x 2 and moves the corner to the bottom-right, (2, 1).
        assertEquals(MARK, half.getRGB(2, 1));
    }

    @Test
    public void noRotationKeepsTheImage() {
        BufferedImage image = marked();
        // assertSame checks that no copy is made when nothing turns.
        assertSame(image, new ImageRotator().rotate(image, SourceRotation.NoRotation));
    }

    @Test
    public void theRightHalfOfAnOddWidthPageKeepsTheLastColumn() {
        BufferedImage page = new BufferedImage(5, 2, BufferedImage.TYPE_INT_RGB);
        page.setRGB(4, 0, MARK);

        // For width 5 the left half is 5 / 2 = 2 columns and the right half 5 - 2 = 3, so column 4
        // lands at column 2 of the right half.
        BufferedImage right = SplitToTwo.getHalf(page, false);

        assertEquals(2, SplitToTwo.getHalf(page, true).getWidth());
        assertEquals(3, right.getWidth());
        assertEquals(MARK, right.getRGB(2, 0));
    }
}
