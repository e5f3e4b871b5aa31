/*
 * An AWT canvas that draws an editable curve. Pressing the mouse either grabs a handle that the
 * curve returns, or, on empty space, sets the curve's current t from the cursor's x position. A
 * drag then moves the grabbed handle or keeps updating t. Each repaint clears to white, draws the
 * curve, and prints t and the roots the curve returns for the width given to the constructor.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Arrays;

class SMCanvas extends Canvas implements MouseListener, MouseMotionListener{
	private DrawableBezCurve c;
	private Draggable d = null;
	private double width;
	public SMCanvas(double width){
		super();
		setBackground(Color.white);
		addMouseMotionListener(this);
		addMouseListener(this);
		this.c = new DrawableBezCurve(200, 200, 350.0, 800.0, 350.0, 800.0, 450, 100.0);
		this.width = width;
	}
	
	public void mousePressed(MouseEvent e){
		d = c.mouseDownAt(e);
		if(d==null){
			// t is the cursor x as a fraction of the canvas width, so x=300 on a 600-wide canvas
			// gives 0.5. The float cast keeps the division from truncating to 0.
			c.setCurT((float)e.getX()/this.getWidth());
			repaint();
		}
	}
	
	public void mouseDragged(MouseEvent e){
		if(d!=null) d.dragTo(e.getX(), e.getY());
		else c.setCurT((float)e.getX()/this.getWidth());
		repaint();
	}
	
	public void mouseReleased(MouseEvent e){
		if(d!=null) d.release();
		// Clearing the grab means a later drag sets t instead of moving a handle.
		d=null;
	}
	
	public void mouseMoved(MouseEvent e){}
	public void mouseClicked(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	public void mouseEntered(MouseEvent e){}
	
	public void paint(Graphics g){
		// Goes straight to update, which paints the whole area itself.
		update(g);		
	}

	public void update(Graphics g){
		Graphics2D g2 = (Graphics2D) g;
		Dimension dim = this.getSize();
		int w = (int)dim.getWidth();
		int h = (int)dim.getHeight();
		g2.setPaint(Color.white);
		g2.fillRect(0, 0, w, h);
		
		this.c.draw(g2);
		
		g2.drawString("Current t = "+this.c.getCurT(), 10, 10);
		g2.drawString("ROC-30 roots at t = " +Arrays.toString(this.c.getRootsAtw(this.width)), 10, 30);
	}
}
