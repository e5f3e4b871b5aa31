import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Opens the canvas in a window; closing the window ends the program.
 */
class SMFrame{
	public static void main(String[] args){
		Frame f = new Frame("Bezier curve");
		SMCanvas canvas = new SMCanvas(30);
		// The starting curve's control points reach x = 450 and y = 800.
		canvas.setPreferredSize(new Dimension(500, 850));
		f.add(canvas);
		f.pack();
		// An AWT Frame does nothing by itself when closed, so this listener is what ends the
		// program.
		f.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				System.exit(0);
			}
		});
		f.setVisible(true);
	}
}
