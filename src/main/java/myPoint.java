/*
 * A draggable point with a 5x5 hit box placed two pixels up and left of the truncated coordinates.
 * down() arms dragging only when the press lands inside the box, and release() disarms it.
 */
import java.awt.Rectangle;
import java.awt.geom.Point2D;

class myPoint implements Draggable{
	private Tuple<Point2D, Rectangle> data;
	private boolean down;
	public myPoint(double x, double y){
		super();
		this.data = new Tuple<Point2D, Rectangle>(new Point2D.Double(x,y), new Rectangle((int)(x-2),(int)(y-2),5,5));
		this.down = false;
	}

	public Draggable down(double x, double y){
		if(contains(x,y)){
			down=true;
			return this;
		}
		return null;
	}

	/**
	 * Ignored unless a prior down() hit this point. After a move the box stays centred on the point.
	 */
	public void dragTo(double x, double y){
		if(down==true){
			this.data.f = new Point2D.Double(x,y);
			// The rectangle is changed in place, so one taken earlier from getRect follows the
			// point.
			this.data.s.x=(int)(x-2);
			this.data.s.y=(int)(y-2);
		}
	}

	public void release(){
		down=false;
	}
	
	public double getX(){
		return this.data.f.getX();
	}
	
	public double getY(){
		return this.data.f.getY();
	}
	
	public Rectangle getRect(){return this.data.s;}
	
	public boolean contains(double x, double y){
		if(this.data.s.contains(x,y)) return true;
		else return false;
	}
}
