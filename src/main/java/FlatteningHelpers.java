import java.util.Arrays;

/**
 * Splits quadratic and cubic Bezier curves by de Casteljau. Each array holds the control points
 * x then y; type is the number of floats, 6 for a quad and 8 for a cubic, as in BezCurve.
 */
final class FlatteningHelpers {
    static void subdivideCubic(float[] src, int srcoff,
                               float[] left, int leftoff,
                               float[] right, int rightoff) {
        subdivideAt(0.5f, src, srcoff, left, leftoff, right, rightoff, BezCurve.CUBIC);
    }

    static void subdivideQuad(float[] src, int srcoff,
                              float[] left, int leftoff,
                              float[] right, int rightoff) {
        subdivideAt(0.5f, src, srcoff, left, leftoff, right, rightoff, BezCurve.QUAD);
    }

    // Splits the curve at t: the part before t goes to left, the part after it to right, and
    // both hold the point at t. src is copied first, so left or right may be src itself.
    static void subdivideAt(float t, float[] src, int srcoff,
                            float[] left, int leftoff,
                            float[] right, int rightoff, int type) {
        float[] p = Arrays.copyOfRange(src, srcoff, srcoff + type);
        // A cubic runs last = 6, 4, 2, 0. Each level has one point fewer, and at last = 0 the one
        // point left is the point at t, which is written to both halves.
        for (int last = type - 2; last >= 0; last -= 2) {
            // p[0..last+1] holds the points of this level: its first is the next point of left,
            // its last the next point of right, going back from the end.
            left[leftoff + type - 2 - last] = p[0];
            left[leftoff + type - 1 - last] = p[1];
            right[rightoff + last] = p[last];
            right[rightoff + last + 1] = p[last + 1];
            for (int i = 0; i < last; i++) {
                // This pairs x with x and y with y, two floats on. At t = 0.5, x values of 0 and
                // 100 give 50.
                p[i] += t * (p[i + 2] - p[i]);
            }
        }
    }
}
