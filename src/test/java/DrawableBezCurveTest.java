/*
 * Checks that each root getRootsAtw(30) returns inside [0, 1] is a parameter where BezCurve
 * measures a radius of curvature of 30, within 0.1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DrawableBezCurveTest {
    @Test
    public void rootsAreWhereTheRadiusOfCurvatureIs30() {
        float[] pts = {200, 200, 350, 800, 350, 800, 450, 100};
        DrawableBezCurve d = new DrawableBezCurve(pts[0], pts[1], pts[2], pts[3],
                                                  pts[4], pts[5], pts[6], pts[7]);
        float[] roots = d.getRootsAtw(30);
        assertTrue(roots.length > 0);
        BezCurve c = BezCurve.makeCheapBezCurve(null, pts, 8);
        for (float t : roots) {
            // Roots outside [0, 1] lie off the segment and are not checked.
            if (t >= 0 && t <= 1) {
                assertEquals(30, c.getRadiusOfCurvature(t), 0.1);
            }
        }
    }
}
