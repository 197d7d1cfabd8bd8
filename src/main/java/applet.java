/*
 * Opens a fixed 500 by 500 window and puts the game panel in it.
 */
import java.awt.Dimension;

import javax.swing.JFrame;

public class applet extends JFrame {
	public static void main(String[] args) {
		
			 new applet().setVisible(true); 
	}
	applet(){

		
         setTitle("deep sea");
 		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		getContentPane().setPreferredSize(new Dimension(500,500));
		setResizable(false);
		pack();
		setLocationRelativeTo(null);
                   AppletPanel ap=new AppletPanel();
                   getContentPane().add(ap);
			ap.setVisible(true);
			   // init comes after the panel is added, because createImage returns null for a
			   // component that is not yet displayable.
			   ap.init();
		
	}
}
