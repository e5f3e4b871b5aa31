/*
 * Paints a cubic Bezier from four movable points with AWT Graphics2D: the black curve, red
 * handles, the green control polygon and, at parameter t, the curve point, first-derivative (red)
 * and second-derivative (blue) vectors and the osculating circle. Each draw and root query
 * rebuilds a BezCurve from the current point positions, so moved points take effect on the next
 * call. Mouse presses go to the points in order until one reports a hit.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;
import java.util.Arrays;
import java.util.Vector;

class DrawableBezCurve implements Clickable{
    /**
     * Order is start, control, control, end, which matches the x,y layout that updateCurve builds
     * for BezCurve.
     */
    private Vector<myPoint> points;
    /**
     * Curve parameter marked by draw; it starts at 0.5, and setCurT does not clamp it.
     */
    double t;

    public DrawableBezCurve(double x1, double y1, double x2, double y2,
                    double x3, double y3, double x4, double y4) {
        points = new Vector<myPoint> (4);
        points.add(new myPoint(x1, y1));
        points.add(new myPoint(x2, y2));
        points.add(new myPoint(x3, y3));
        points.add(new myPoint(x4, y4));
        t = 0.5;
    }

    private BezCurve updateCurve() {
        // A null source means no arrays are taken over; each call builds a fresh eight-float array
        // from the points.
        return
            BezCurve.makeCheapBezCurve(null,
                                   new float[] { (float)points.get(0).getX(),
                                   (float)points.get(0).getY(),
                                   (float)points.get(1).getX(),
                                   (float)points.get(1).getY(),
                                   (float)points.get(2).getX(),
                                   (float)points.get(2).getY(),
                                   (float)points.get(3).getX(),
                                   (float)points.get(3).getY()},
                                   BezCurve.CUBIC);
    }

    public Shape getShape() {
        Path2D p  = new Path2D.Double();
        p.moveTo(points.get(0).getX(), points.get(0).getY());
        p.curveTo(points.get(1).getX(), points.get(1).getY(),
                  points.get(2).getX(), points.get(2).getY(),
                  points.get(3).getX(), points.get(3).getY());
        return p;
    }

    public void setCurT(double t) {
        this.t = t;
    }

    private void drawCurve(Graphics2D g2) {
            // Handles are filled after the curve so they paint over it.
            g2.setColor(Color.black);
            g2.draw(getShape());
            g2.setColor(Color.red);
            for (myPoint pt : points) {
                g2.fill(pt.getRect());
            }
    }

    private void drawCtrlPoly(Graphics2D g2) {
        myPoint prev = null;
        g2.setColor(Color.green);
        // Joins consecutive points only: three segments for four points, skipped for the first
        // point while prev is null.
        for (myPoint pt : points) {
            if (prev != null) {
                g2.drawLine((int)prev.getX(), (int)prev.getY(),
                            (int)pt.getX(), (int)pt.getY());
            }
            prev = pt;
        }

    }

    public void draw(Graphics2D g2) {
        drawCurve(g2);
        drawCtrlPoly(g2);

        BezCurve c = updateCurve();
        int cx = (int) c.xat((float) t);
        int cy = (int) c.yat((float) t);

        g2.setColor(Color.red);
        g2.fillOval(cx-3, cy-3, 6, 6);
        // The vector is drawn at its raw length, not normalized, so its length on screen scales
        // with the derivative.
        g2.drawLine(cx, cy, (int)(cx+c.dxat((float) t)),
                        (int)(cy+c.dyat((float) t)));

        g2.setColor(Color.blue);
        g2.drawLine(cx, cy, (int)(cx+c.ddxat((float) t)),
                        (int)(cy + c.ddyat((float) t)));

        float t = (float) this.t;
        float roc = c.getRadiusOfCurvature(t);
        float dx = c.dxat(t), dy = c.dyat(t);
        float ddx = c.ddxat(t), ddy = c.ddyat(t);
        float nx = c.getNx(t), ny = c.getNy(t);
        // The sign of the cross product shows which side the curve bends to; getNx/getNy give the
        // left normal, so sign points it at the center. Example: d=(1,0), dd=(0,2) gives cross 2,
        // sign 1, normal (0,1), center at cy+roc.
        int sign = dx*ddy-dy*ddx < 0 ? -1 : 1;
        float centerx = cx + sign*nx*roc,
              centery = cy + sign*ny*roc;

        // Bounding box of the circle around the computed center; the int casts truncate.
        g2.drawOval((int)(centerx - roc), (int)(centery - roc),
                    (int) (roc*2), (int) (roc*2));

    }

    public double getCurT() {
        return t;
    }

    public float[] getRootsAtw(double width) {
        BezCurve c = updateCurve();
        float[] ret = new float[60];
        // The result has the two Newton estimates, started at t=0 and t=0.5, of where the radius
        // of curvature is 30.
        return Arrays.copyOf(ret, c.rootsOfROCminusw(ret, 0));
    }

    public Draggable mouseDownAt(MouseEvent e) {
        return (Draggable) this.down(e.getX(), e.getY());
    }

    @Override
    public Clickable down(double x, double y) {
        Draggable d = null;
        // The first point in list order that reports a hit wins, so overlapping handles favor
        // earlier points.
        for (myPoint pt : points) {
            if ((d = pt.down(x, y)) != null) {
                return d;
            }
        }
        return null;
    }

    @Override
    public void release() {
    }
}
