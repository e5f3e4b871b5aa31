/**
 * Press contract: down takes a point and returns a Clickable; release follows.
 */
interface Clickable {
    public Clickable down(double x, double y);
    public void release();
}
