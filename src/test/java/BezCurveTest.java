/*
 * Checks BezCurve against answers known by hand: lengths, cut parameters, the pieces each
 * splitting method leaves, and that a curve taken over by makeCheapBezCurve stops working. Pieces
 * are read back with getCurve and must join end to start, running from (0, 0) to (300, 0).
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BezCurveTest {
    private static BezCurve curve(float... pts) {
        // Null as the first argument means no existing curve is taken over.
        return BezCurve.makeCheapBezCurve(null, pts, pts.length);
    }

    private static BezCurve straight() {
        return curve(0, 0, 100, 0, 200, 0, 300, 0);
    }

    @Test
    public void lengthOfStraightCubicAndParabola() {
        // Evenly spaced control points on the x axis give a straight segment of length 300.
        assertEquals(300, straight().length(), 1e-3);
        // |B'(t)| = |(100, 200 - 400t)|, integrated in closed form: 147.894
        assertEquals(147.894, curve(0, 0, 50, 100, 100, 0).length(), 0.5);
    }

    @Test
    public void cutoffAfterMeasuresFromThePreviousCut() {
        BezCurve c = straight();
        assertEquals(0.5, c.cutoffAfter(150), 1e-6);
        // After the cut at 150 the remaining part is 150 long, so 75 is again halfway.
        assertEquals(0.5, c.cutoffAfter(75), 1e-6);
        // A symmetric arch is cut at its middle at t = 0.5.
        for (BezCurve arch : new BezCurve[] {curve(0, 0, 50, 100, 100, 0),
                                             curve(0, 0, 0, 100, 100, 100, 100, 0)}) {
            assertEquals(0.5, arch.cutoffAfter(arch.length() / 2), 1e-3);
        }
    }

    @Test
    public void piecesJoinAndRunOneWay() {
        BezCurve c = curve(0, 0, 100, 100, 200, -100, 300, 0);
        // The leaves that length() leaves behind, in curve order.
        c.length();
        assertPieces(c, c.numFlattenedCurves(), c.numFlattenedCurves(), false);
        // Here y = 300(t - 3t^2 + 2t^3), which turns near t = 0.211 and 0.789 and inflects at 0.5.
        // That gives 2 pieces without inflections, 3 monotonic pieces, and 4 with both kinds of
        // split.
        assertPieces(c, c.breakIntoNoInfs(), 2, false);
        assertPieces(c, c.breakIntoMonotonicPieces(), 3, true);
        assertPieces(c, c.breakIntoMonotonicAndInflectionpts(), 4, true);
        assertPieces(c, c.breakOptimally(), 2, false);
    }

    private static void assertPieces(BezCurve c, int n, int expected, boolean monotonic) {
        assertEquals(expected, n);
        assertEquals(n, c.numFlattenedCurves());
        float x = 0, y = 0;
        for (int i = 0; i < n; i++) {
            float[] p = c.getCurve(i);
            assertEquals(x, p[0], 1e-3);
            assertEquals(y, p[1], 1e-3);
            x = p[6];
            y = p[7];
            BezCurve piece = curve(p);
            for (int k = 0; monotonic && k < 2; k++) {
                float[] v = new float[11];
                for (int j = 0; j <= 10; j++) {
                    v[j] = k == 0 ? piece.xat(j / 10f) : piece.yat(j / 10f);
                }
                // Direction comes from the end samples; each sampled step may then go back by at
                // most 0.01.
                float way = Math.signum(v[10] - v[0]);
                for (int j = 0; j < 10; j++) {
                    assertTrue(way * (v[j + 1] - v[j]) >= -1e-2f);
                }
            }
        }
        assertEquals(300, x, 1e-3);
        assertEquals(0, y, 1e-3);
    }

    @Test
    public void takenOverCurveIsDestroyed() {
        BezCurve src = straight();
        BezCurve.makeCheapBezCurve(src, new float[] {0, 0, 1, 1, 2, 2, 3, 3}, 8);
        assertThrows(InternalError.class, src::length);
    }
}
