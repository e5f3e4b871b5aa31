/*
 * Drives SMCanvas with synthetic mouse events and checks the result by painting it into an image
 * and looking for red pixels: a dragged handle must move, and a press away from the handles must
 * move the marked point.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class SMCanvasTest {
    private final SMCanvas canvas = new SMCanvas(30);

    public SMCanvasTest() {
        // Sized to match the 500 by 850 image that redNear paints into.
        canvas.setSize(500, 850);
    }

    private MouseEvent at(int id, int x, int y) {
        return new MouseEvent(canvas, id, 0, 0, x, y, 1, false);
    }

    // Whether the canvas paints red within 2 pixels of (x, y): other lines may cross the spot.
    private boolean redNear(int x, int y) {
        BufferedImage img = new BufferedImage(500, 850, BufferedImage.TYPE_INT_RGB);
        canvas.update(img.createGraphics());
        for (int i = x - 2; i <= x + 2; i++) {
            for (int j = y - 2; j <= y + 2; j++) {
                if (img.getRGB(i, j) == Color.red.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void draggedHandleIsDrawnAtItsNewPlace() {
        assertTrue(redNear(200, 200));
        canvas.mousePressed(at(MouseEvent.MOUSE_PRESSED, 200, 200));
        canvas.mouseDragged(at(MouseEvent.MOUSE_DRAGGED, 100, 300));
        canvas.mouseReleased(at(MouseEvent.MOUSE_RELEASED, 100, 300));
        assertTrue(redNear(102, 302));
        assertFalse(redNear(200, 200));
    }

    @Test
    public void pressOffTheHandlesSetsTFromX() {
        // The starting curve's points at t = 0.25 and t = 0.5.
        canvas.mousePressed(at(MouseEvent.MOUSE_PRESSED, 125, 500));
        // Both presses fit t = x / 500 across the 500-pixel width: 125 gives 0.25 and 250 gives
        // 0.5.
        assertTrue(redNear(288, 535));
        canvas.mouseDragged(at(MouseEvent.MOUSE_DRAGGED, 250, 500));
        assertTrue(redNear(343, 637));
        // The old mark must be gone once the drag moves it.
        assertFalse(redNear(288, 535));
    }
}
