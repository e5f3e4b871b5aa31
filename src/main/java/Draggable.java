/**
 * Clickable that, once pressed, follows pointer positions passed to dragTo.
 */
interface Draggable extends Clickable {
    public void dragTo(double x, double y);
}
