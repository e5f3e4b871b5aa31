import java.util.Arrays;

/**
 * Holds a quadratic or cubic Bezier curve in power-basis form, x(t) = ax*t^3 + bx*t^2 + cx*t + dx,
 * and works on it by recursive subdivision. Once a curve has been handed to makeCheapBezCurve it
 * is marked destroyed, and its public operations throw from then on.
 */
final class BezCurve {
    private static final float ERR = 0.05f;

    private final float[] points; // referenced, not copied
    /**
     * The type doubles as the number of floats in the control array: a quad has 3 points (6
     * floats) and a cubic has 4 points (8 floats).
     */
    static final int QUAD  = 6;
    static final int CUBIC = 8;
    private final int type;

    private float[] lengthsArray;
    private float[] Ts;
    private int lastart;

    private static final int limit = 10;
    /**
     * This is the smallest parameter step that subdivision to depth limit can produce, 1/1024. A
     * leaf left at level L spans (1<<L)*minTincrement of t.
     */
    private static final float minTincrement = 1f/(1<<limit);

    private boolean lengthComputed;
    private float[][] subdivCurves;
    private int[] subdividxes;
    private int numSubdivCurves;

    private boolean destroyed; // this curve has been parceled out into one or
                               // more subcurves and can't be used any more

    /**
     * Constructs a <code>BezCurve</code> by referencing (but not copying)
     * an array of floats representing a quadratic or cubic Bezier curve.
     * This constructor doesn't modify <code>pts</code>.
     *
     * @param pts the array of floats
     * @param type the type of the curve - either QUAD or CUBIC
     *
     */
    BezCurve(float[] pts, int type) {
        assert type == CUBIC || type == QUAD : "";
        this.type = type;
        this.points = pts;
        this.lengthsArray = null;
        this.Ts = null;
        this.numSubdivCurves = 0;
        this.subdivCurves = null;
        this.subdividxes = null;
        // Index 0 of lengthsArray and Ts is the fixed start of the curve. cutoffAfter moves
        // lastart forward, so any value above 1 means the lengths have already been computed.
        this.lastart = 1;
        this.lengthComputed = false;
        this.destroyed = false;
        switch (type) {
            case QUAD:
                ax = 0;  ay = 0;
                // A quad gets ax = 0, so the cubic evaluators xat, dxat and friends serve both
                // types. Here bx and cx are the expanded Bernstein coefficients of P0, P1 and P2.
                bx = points[0] - 2*points[2] + points[4];
                cx = 2 * (points[2] - points[0]);
                dx = points[0];
                by = points[1] - 2*points[3] + points[5];
                cy = 2 * (points[3] - points[1]);
                dy = points[1];

                dax = 0;        day = 0;
                dbx = 2 * bx;   dby = 2 * by;
                dcx = cx;       dcy = cy;

                break;
            case CUBIC:
                ax = 3 * (points[2] - points[4]) + points[6] - points[0];
                bx = 3 * (points[0] - 2*points[2] + points[4]);
                cx = 3 * (points[2] - points[0]);
                dx = points[0];
                ay = 3 * (points[3] - points[5]) + points[7] - points[1];
                by = 3 * (points[1] - 2*points[3] + points[5]);
                cy = 3 * (points[3] - points[1]);
                dy = points[1];

                // The derivative coefficients are x'(t) = 3a*t^2 + 2b*t + c.
                dax = 3 * ax;   day = 3 * ay;
                dbx = 2 * bx;   dby = 2 * by;
                dcx = cx;       dcy = cy;
                break;
            default:
                ax = 0;  ay = 0;
                bx = 0;  by = 0;
                cx = 0;  cy = 0;
                dx = 0;  dy = 0;

                dax = 0;        day = 0;
                dbx = 0;        dby = 0;
                dcx = 0;        dcy = 0;
                break;
        }
    }

    // Creates a BezCurve based on the 4 cubic Bezier polynomial coefficients
    // you provide. This can be useful if you are doing some kind of transformation
    // on the coefficients. note that pts is not copied; its first six values
    // are overwritten with the control points derived from the coefficients.
    BezCurve(final float[] pts,
                 final float ax, final float ay,
                 final float bx, final float by,
                 final float cx, final float cy,
                 final float dx, final float dy)
    {
        this.type = CUBIC;
        this.points = pts;
        this.lengthsArray = null;
        this.Ts = null;
        this.numSubdivCurves = 0;
        this.subdivCurves = null;
        this.subdividxes = null;
        this.lastart = 1;
        this.lengthComputed = false;
        this.destroyed = false;

        this.ax = ax; this.ay = ay;
        this.bx = bx; this.by = by;
        this.cx = cx; this.cy = cy;
        this.dx = dx; this.dy = dy;

        // This inverts the power-basis formulas for the first three control points only. The
        // fourth control point, pts[6..7], is left unchanged. With c = 3(P1-P0), P1 works out to
        // P0 + c/3.
        points[0] = dx;
        points[1] = dy;
        points[2] = cx/3  + points[0];
        points[3] = cy/3  + points[1];
        points[4] = bx/3 - points[0] + 2*points[2];
        points[5] = by/3 - points[1] + 2*points[3];

        dax = 3 * ax;   day = 3 * ay;
        dbx = 2 * bx;   dby = 2 * by;
        dcx = cx;       dcy = cy;
    }

    /**
     * Constructs a <code>BezCurve</code>, taking over the data structures
     * of another one instead of allocating new ones, and then declares
     * the old one destroyed (it can't be used again later).
     *
     * @param src the curve to copy from
     * @param pts the array to reference
     * @param type the type of the curve - either QUAD or CUBIC
     */
    static BezCurve makeCheapBezCurve(BezCurve src, float[] pts, int type) {
        // If src is null, nothing is taken over and src is not marked destroyed.
        BezCurve ret = new BezCurve(pts, type);
        ret.copyDataStructures(src);
        return ret;
    }

    // returns the length of the curve.
    float length() {
        if (destroyed) {
            throw new InternalError("this object has been destroyed");
        }

        if (lengthComputed) {
            // The final entry of the running length sum is the total length of the curve.
            return lengthsArray[numSubdivCurves];
        } else if (lastart > 1) {
            throw new InternalError("Inconsistent state: this index is for " +
                                    "use only after the curve has been " +
                                    "cutoff, and hence its length already " +
                                    "computed.");
        }
        // The curve is subdivided to at most depth limit=10, which gives up to 1024 leaves and
        // fits the 1024 slots allocated here.
        initDataStructures(1024);
        System.arraycopy(points, 0, subdivCurves[0], 0, type);
        subdivAndGetLengths(0, limit);
        lengthComputed = true;
        return lengthsArray[numSubdivCurves];
    }

    // linearly goes through the hierarchy, adding up all the chord lengths
    // and appending the running total to lengthsArray.
    // we do this by recursively subdividing the bezier curve into sub curves,
    // until the chord length and arclength are close enough.
    private void subdivAndGetLengths(int treePos, int level) {
        // the length of the control polygon
        float polylen = polyLength(subdivCurves[treePos], 0, type);
        // the cord length.
        float linelen = linelen(subdivCurves[treePos][0],
                                subdivCurves[treePos][1],
                                subdivCurves[treePos][type-2],
                                subdivCurves[treePos][type-1]);
        // A leaf is accepted once the control polygon and the chord differ by less than ERR, or
        // once the depth limit is reached. Its length is estimated as the mean of the two, which
        // always lies between the chord (a lower bound) and the polygon (an upper bound).
        if (level == 0 || (polylen - linelen < ERR)) {
            Ts[numSubdivCurves + 1] = Ts[numSubdivCurves] + (1<<level)*minTincrement;
            lengthsArray[numSubdivCurves+1] = lengthsArray[numSubdivCurves] +
                                              (polylen + linelen)/2.0f;
            subdividxes[numSubdivCurves] = treePos;
            numSubdivCurves++;
        } else {
            // Slots are assigned like a binary tree. The left half reuses treePos in place, and
            // the right half goes to treePos with bit (level-1) set. Because of this, sibling
            // subtrees never write to the same slot. At the top level the right child of 0 is slot
            // 512.
            int rightChildPos = treePos | (1<<(level-1));
            // subdivide overwrites the parent curve with its left half, so the right child has to
            // be produced before the left one is recursed into.
            subdivide(subdivCurves[treePos],    0,
                          subdivCurves[rightChildPos], 0, type);
            subdivAndGetLengths(treePos, level-1);
            subdivAndGetLengths(rightChildPos, level-1);
        }
    }

    // Cut the curve after arc length len and return the t at which the cut
    // happens. The remaining lengths and Ts are rebased to the part after
    // the cut.
    float cutoffAfter(float len) {
        if (destroyed) {
            throw new InternalError("this object has been destroyed");
        }
        float thisLength = length();
        // A length at or beyond the end of the curve cuts nothing and maps to t = 1.
        if (thisLength <= len) {
            return 1f;
        }
        int i = lastart;
        while (lengthsArray[i] < len) {
            i++;
        }
        // This interpolates t linearly inside leaf i. For example, with Ts 0.5→0.75, lengths 10→14
        // and len = 12, t comes out as 0.625.
        float t = Ts[i-1] + (Ts[i] - Ts[i-1])*
                  ((len - lengthsArray[i-1])/
                   (lengthsArray[i] - lengthsArray[i-1]));
        // The remaining lengths and Ts are rebased so the part after the cut starts at 0 with
        // parameter range [0,1]. That way a later call measures len from the previous cut. If t
        // were 1 the rescale would divide by zero, but the early return above already rules that
        // case out.
        for (int j = i; j < numSubdivCurves+1; j++) {
            lengthsArray[j] -= len;
        }
        lengthsArray[i-1] = 0;
        lastart = i;
        for (int j = i; j < numSubdivCurves+1; j++) {
            Ts[j] = (Ts[j] - t)/(1-t);
        }
        Ts[i-1] = 0;
        return t;
    }

    private final float ax, ay, bx, by, cx, cy, dx, dy;
    private final float dax, day, dbx, dby, dcx, dcy;

    float xat(float t) {
        return t*(t*(t*ax + bx) + cx) + dx;
    }
    float yat(float t) {
        return t*(t*(t*ay + by) + cy) + dy;
    }
    float dxat(float t) {
        return t*(t*dax + dbx) + dcx;
    }
    float dyat(float t) {
        return t*(t*day + dby) + dcy;
    }
    float ddxat(float t) {
        return 2*dax*t + dbx;
    }
    float ddyat(float t) {
        return 2*day*t + dby;
    }

    // unit normal to the curve at t
    float getNx(float t) {
        return (float) (-dyat(t)/Math.hypot(dxat(t), dyat(t)));
    }

    float getNy(float t) {
        return (float) (dxat(t)/Math.hypot(dxat(t), dyat(t)));
    }

    float getRadiusOfCurvature(float t) {
        return (float) getROC.f(t);
    }

    private RRfun getROC = new RRfun() {
        public double domainMin() {
            return 0;
        }
        public double domainMax() {
            return 1;
        }
        public double f(double t_) {
            float t = (float) t_;
            float dx = dxat(t), dy = dyat(t);
            float ddx = ddxat(t), ddy = ddyat(t);
            // The radius of curvature is |v|^3 / |v × a|, where the denominator is written via
            // Lagrange's identity. For a straight section that denominator is 0, which gives
            // Infinity or NaN.
            return Math.pow(Math.hypot(dx, dy), 3) /
                   Math.sqrt((dx*dx + dy*dy)*(ddx*ddx + ddy*ddy) - Math.pow(ddx*dx + ddy*dy, 2));
        }
        public double dfdx(double t) { // doesn't matter
            return 0;
        }
    };

    // an implementation of the false position algorithm
    private static double falsePosition(RRfun f, double x0, double x1) {
        // do up to 100 iterations.
        int iterLimit = 100;
        int side = 0;
        // eps is 2^-10. The loop stops once the bracket is within that relative width.
        double eps = 0.0009765625;
        double t = x1, ft = f.f(t);
        double s = x0, fs = f.f(s);
        double r = s, fr;
        for (int i = 0; i < iterLimit && Math.abs(t-s) > eps*Math.abs(t+s); i++) {
            // This is the secant point of the bracket endpoints. Halving the stale endpoint's
            // value whenever the same side is kept twice running is the Illinois variant, and it
            // stops one-sided convergence from stalling.
            r = (fs*t - ft*s) / (fs - ft);
            fr = f.f(r);
            if (fr * ft > 0) {
                // fr and ft have the same sign.
                t = r; ft = fr;
                if (side == -1) {
                    fs /= 2;
                }
                side = -1;
            } else if (fs * fr > 0) {
                // fs and fr have the same sign.
                s = r; fs = fr;
                if (side == 1) {
                    ft /= 2;
                }
                side = 1;
            } else {
                // Stop when fr is zero or has lost its sign relation to both endpoints.
                break;
            }
        }
        return r;
    }

    private static double Newton(RRfun f, double x0) {
        double ret = x0;
        // maximum of 20 iterations.
        double fx0 = f.f(x0);
        // The derivative is estimated by a central difference with step 1e-4, so 0.0002 is 2h.
        double x1 = x0 - 0.0002*fx0/(f.f(x0 + 0.0001) - f.f(x0 - .0001));
        int count = 0;
        while (Math.abs(fx0) > 0.1 && count < 20) {
            x0 = x1;
            fx0 = f.f(x0);
            count++;
            x1 = x0 - 0.0002*fx0/(f.f(x0 + 0.0001) - f.f(x0 - .0001));
        }
        // Converged means |f| ≤ 0.1. If that is not reached within 20 steps, the starting guess is
        // returned instead.
        if (count < 20) {
            ret = x0;
        }
        return ret;
    }

    public int rootsOfROCminusw(float[] roots, int off) {
        RRfun f =
            new RRfun() {
                public double f(double t) {
                    // 30 is the target radius that the roots are searched for.
                    return getROC.f(t) - 30;
                };
            };
        int ret = off;
        roots[ret++] = (float) Newton(f, 0);
        roots[ret++] = (float) Newton(f, 0.5);
        return ret - off;
    }

    private static void subdivide(float[] src, int srcoff,
                                  float[] dst, int dstoff, int type) {
        switch (type) {
        case QUAD:
            FlatteningHelpers.subdivideQuad(src, srcoff, src, srcoff, dst, dstoff); break;
        case CUBIC:
            FlatteningHelpers.subdivideCubic(src, srcoff, src, srcoff, dst, dstoff); break;
        default:
            throw new InternalError("Unsupported curve type");
        }
    }

    // returns the length of the polygon through the nCoords/2 points in poly,
    // starting at off.
    private static float polyLength(float[] poly, int off, int nCoords) {
        assert nCoords % 2 == 0 && poly.length >= off + nCoords : "";
        float acc = 0;
        // This adds up the lengths of the segments between consecutive points. Fewer than two
        // points gives 0.
        for (int i = off + 2; i < off + nCoords; i += 2) {
            acc += linelen(poly[i], poly[i+1], poly[i-2], poly[i-1]);
        }
        return acc;
    }

    private static float linelen(float x1, float y1, float x2, float y2) {
        return (float)Math.hypot(x2 - x1, y2 - y1);
    }

    private void initDataStructures(int numCurves) {
        // initialize Ts and lengthsArray
        if (Ts == null || Ts.length < numCurves) {
            Ts = new float[numCurves+1];
            Ts[0] = 0;
        }
        if (lengthsArray == null || lengthsArray.length < numCurves) {
            lengthsArray = new float[numCurves+1];
            lengthsArray[0] = 0;
        }
        if (subdivCurves == null || subdivCurves.length < numCurves) {
            // Each slot has room for at least a cubic, so the arrays can be handed over to a curve
            // of either type.
            subdivCurves = new float[numCurves][Math.max(CUBIC, type)];
            subdividxes = new int[numCurves];
        }
    }

    private void copyDataStructures(BezCurve c) {
        // we take over c's arrays instead of allocating new ones.
        if (c != null) {
            lengthsArray = c.lengthsArray;
            Ts = c.Ts;
            // The arrays are handed over, not copied. Any further use of c would corrupt the new
            // curve, which is why c is marked destroyed.
            if (c.subdivCurves != null && c.subdivCurves[0].length >= type) {
                // only the first curve's array is checked to be big enough
                // for this curve's type.
                subdivCurves = c.subdivCurves;
                subdividxes = c.subdividxes;
            }
            c.destroyed = true;
        }
    }

    int numFlattenedCurves() {
        return numSubdivCurves;
    }

    float[] getCurve(int i) {
        // The index goes through subdividxes, so the slot order can differ from the order along
        // the curve.
        return subdivCurves[subdividxes[i]];
    }

    // An insertion sort.
    private static void isort(int[] a, int off, int len) {
        for (int i = off + 1; i < off + len; i++) {
            int ai = a[i];
            int j = i - 1;
            for (; j >= off && (a[j] > ai); j--) {
                a[j+1] = a[j];
            }
            a[j+1] = ai;
        }
    }

    private static void isort(float[] a, int off, int len) {
        for (int i = off + 1; i < off + len; i++) {
            float ai = a[i];
            int j = i - 1;
            for (; j >= off && (a[j] > ai); j--) {
                a[j+1] = a[j];
            }
            a[j+1] = ai;
        }
    }

    // returns true if x and y are within err of each other.
    static boolean within(float x, float y, float err) {
        float d = y - x;
        if (d <= err && d >= -err) {
            return true;
        }
        return false;
    }

    static boolean within(float x1, float y1, float x2, float y2, float err) {
        assert err > 0 : "";
        if (within(x1, x2, err) && within(y1, y2, err)) {
            return true;
        }
        return false;
    }

    private static int eliminateDuplicates(float[] T, int off, int len, float err) {
        if (len == 0) {
            return 0;
        }
        int i = off;
        for (int j = off; j < off + len; j++) {
            // This compacts runs of values within err of the last kept value. It assumes T is
            // sorted and returns the new count. For example, 0.1, 0.1005, 0.5 with err 0.001 gives
            // 2.
            if (!BezCurve.within(T[i], T[j], err)) {
                i++;
                T[i] = T[j];
            }
        }
        return i - off + 1;
    }

    private static interface Fun {
        int f(float[] zeroes, int off);
    }
    // A function from the real numbers to the real numbers.
    interface RRfun {
        double f(double x);
    }

    private final Fun INCREASING_X = new Fun() {
        public int f(float[] f, int off) {
           return findZeroesdX(f, off);
        }
    };
    private final Fun INCREASING_Y = new Fun() {
        public int f(float[] f, int off) {
           return findZeroesdY(f, off);
        }
    };
    private final Fun NO_INFLECTIONS = new Fun() {
        public int f(float[] f, int off) {
           return findInfPts(f, off);
        }
    };
    private final Fun NO_TOO_BENDY_SECTIONS = new Fun() {
        public int f(float[] f, int off) {
           return findNotTooBendySections(f, off);
        }
    };
    private final Fun[] MONOTONIC_XY_FUNS = {INCREASING_X, INCREASING_Y};
    private final Fun[] MONOTONIC_AND_NO_INF_FUNS = {INCREASING_X, INCREASING_Y, NO_INFLECTIONS};
    private final Fun[] NO_INF_NO_TOO_BENDY = {NO_INFLECTIONS, NO_TOO_BENDY_SECTIONS};

    int breakIntoMonotonicAndInflectionpts() {
        if (destroyed) {
            throw new InternalError("this object has been destroyed");
        }
        // The upper bound on pieces is roots plus 1, and each derivative quadratic contributes at
        // most 2 roots. For example, monotonic x and y plus inflections gives 2+2+2+1 = 7.
        return breakInto(MONOTONIC_AND_NO_INF_FUNS, 7);
    }

    int breakIntoMonotonicPieces() {
        if (destroyed) {
            throw new InternalError("this object has been destroyed");
        }
        return breakInto(MONOTONIC_XY_FUNS, 5);
    }

    int breakIntoNoInfs() {
        if (destroyed) {
            throw new InternalError("this object has been destroyed");
        }
        return breakInto(new Fun[]{NO_INFLECTIONS}, 3);
    }

    int breakOptimally() {
        if (destroyed) {
            throw new InternalError("this object has been destroyed");
        }
        return breakInto(NO_INF_NO_TOO_BENDY, 7);
    }

    private void subdivide(int i) {
        float[] c = getCurve(i);
        subdivide(c, 0, subdivCurves[numSubdivCurves], 0, type);
        // After subdivision, the new right half sits in the newest slot. Its index is inserted
        // right after i so that subdividxes stays in curve order.
        shiftOver(subdividxes, i+1, numSubdivCurves - i-1, 1);
        subdividxes[i + 1] = numSubdivCurves;
        numSubdivCurves++;
    }

    private static void shiftOver(int[] a, int off, int num, int shiftBy) {
        assert shiftBy >= 0 : "";
        for (int i = off + num -1; i >= off; i--) {
            a[i+shiftBy] = a[i];
        }
    }

    private int breakInto(Fun[] breakingFuns, int upperBoundNumCurves) {
        initDataStructures(upperBoundNumCurves);

        lengthComputed = false;
        numSubdivCurves = 1;
        Ts[0] = 0;
        // each breaking function appends the ts at which the curve should
        // be split to Ts.
        for (Fun f : breakingFuns) {
            // Each function writes its roots at the current count and returns how many it wrote.
            // Roots from different functions can coincide; duplicates are removed after sorting.
            numSubdivCurves += f.f(Ts, numSubdivCurves);
        }
        // numSubdivCurves - 1 because 0 was already there.
        isort(Ts, 1, numSubdivCurves - 1);
        numSubdivCurves = 1 + eliminateDuplicates(Ts, 1, numSubdivCurves - 1, 0.001f);
        System.out.println("Breaking at ts: " + Arrays.toString(Ts));
        Ts[numSubdivCurves] = 1;
        // split the curve at each t, rescaling the remaining ts to the
        // right part after each split.
        float[] tmpTs = new float[upperBoundNumCurves];
        // Each split turns the remaining piece into a new [0,1] curve. So each later t is remapped
        // as (t - t_i)/(1 - t_i): a cut at 0.5 followed by 0.75 becomes a cut at 0.5 on the
        // remainder.
        System.arraycopy(Ts, 0, tmpTs, 0, numSubdivCurves);
        System.arraycopy(points, 0, subdivCurves[0], 0, type);
        for (int i = 1; i < numSubdivCurves; i++) {
            float t = tmpTs[i];
            // This splits the current remainder in place. The left part stays in slot i-1 and the
            // right part goes to slot i.
            FlatteningHelpers.subdivideAt(t,
                    subdivCurves[i-1], 0, subdivCurves[i-1], 0, subdivCurves[i], 0,
                    type);
            for (int j = i + 1; j < numSubdivCurves; j++) {
                tmpTs[j] = (tmpTs[j] - t)/(1 - t);
            }
        }
        for (int i = 0; i < numSubdivCurves; i++) {
            subdividxes[i] = i;
        }
        return numSubdivCurves;
    }

    int findZeroesdX(float[] zeroes, int off) {
        int ret = quadraticRoots(dax, dbx, dcx, zeroes, off);
        ret = filterNotIn01(zeroes, off, ret);
        return ret - off;
    }

    int findZeroesdY(float[] zeroes, int off) {
        int ret = quadraticRoots(day, dby, dcy, zeroes, off);

        ret = filterNotIn01(zeroes, off, ret);
        return ret - off;
    }

    private int findNotTooBendySections(float[] ts, int off) {
        float x12 = points[2] - points[0];
        float y12 = points[3] - points[1];
        BezCurve toBreakUp = null;
        // If the first control segment is already axis-aligned, the curve is used unrotated.
        if (y12 != 0 && x12 != 0) {
            // rotate the curve so that its first control segment lies along
            // the x axis, and store the rotated points in rotpts.
            double theta = Math.atan2(y12, x12);
            float cos = (float) Math.cos(theta);
            float sin = (float) Math.sin(theta);
            float[] rotpts = new float[CUBIC];
            for (int i = 0; i < type; i+=2) {
                // This rotates by -theta, which puts the first control segment along the positive
                // x axis.
                rotpts[i] = cos*points[i] + sin*points[i+1];
                rotpts[i+1] = cos*points[i+1] - sin*points[i];
            }
            toBreakUp = new BezCurve(rotpts, type);
        } else {
            toBreakUp = this;
        }

        int ret = off;
        // The roots of x' and y' of the rotated curve are where the tangent is parallel to the
        // first segment's direction or perpendicular to it.
        ret += toBreakUp.findZeroesdX(ts, ret);
        ret += toBreakUp.findZeroesdY(ts, ret);
        return ret - off;
    }

    private int findInfPts(float[] infpts, int off) {
        // A curve with no cubic term, such as a quad, has no inflection points.
        if (ax == 0 && ay == 0) {
            return 0;
        }
        // Inflections are the zeros of the cross product x'y'' - y'x''. For a cubic in power form
        // this cross product reduces to the quadratic a*t^2 + b*t + c used here.
        float a = dax*dby - dbx*day;
        float b = 2*(dcy*dax - day*dcx);
        float c =     dcy*dbx - dcx*dby;
        int ret = quadraticRoots(a, b, c, infpts, off);
        ret = filterNotIn01(infpts, off, ret);
        return ret - off;
    }

    private static int filterNotIn01(float[] nums, int off, int last) {
        int ret = off;
        for (int i = off; i < last; i++) {
            // Roots at or very near the ends are dropped, so no zero-length pieces are produced.
            // The bounds are strict and asymmetric: 1e-4 and 0.999.
            if (nums[i] > 1e-4f && nums[i] < 0.999f) {
                nums[ret++] = nums[i];
            }
        }
        return ret;
    }

    /**
     * This writes up to 2 real roots starting at off and returns the index after the last one
     * written. When a and b are both 0 it writes nothing, even if c is 0.
     */
    private static int quadraticRoots(float a, float b, float c, float[] zeroes, int off) {
        int ret = off;
        if (a != 0) {
            float dis = b*b - 4*a*c;
            if (dis > 0) {
                float t = (-b - (float)Math.sqrt(dis))/(2*a);
                zeroes[ret++] = t;
                t = (-b + (float)Math.sqrt(dis))/(2*a);
                zeroes[ret++] = t;
            } else if (dis == 0) {
                float t = (-b)/(2*a);
                zeroes[ret++] = t;
            }
        } else if (b != 0) {
            float t = -c/b;
            zeroes[ret++] = t;
        }
        return ret;
    }
}
