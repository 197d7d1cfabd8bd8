/*
 * Base panel for a text game. A background thread ticks every 100 ms and uses iveflag to pick one
 * paint method and one run method. Button clicks are routed to the ive handlers by the same flag.
 * Drawing goes through gr into the off-screen imgbak, which paint copies to the screen. Subclasses
 * replace these hooks and end_start.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.List;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class moto extends JPanel implements Runnable,ActionListener,MouseListener  {

/**
 * Bounds for strChange: each strtes slot stays within -300..300.
 */
final int STRMAX=300;
final int STRMIN=-STRMAX;
final String strTTL="TITLE";
/**
 * Rows per page in this class's runIvent.
 */
final int LEN=5;
  public  Font stageFont;

String s;
String maes;
Button ivebt=new Button("●");
int[] strtes=new int[5];
int width,height;
filereadme reader;
 int iveflag;
/**
 * IVENT types a script, KEY waits for a click between pages, TTL shows the title, GAME is play;
 * actionPerformed sends GAME and any untested value to iveGame.
 */
final int TTL=3;
final int IVENT=0;
final int GAME=1;
final int KEY=2;
/**
 * Grid unit for setPos: setPos(b,20,3,1,2) gives a 200 by 30 component at (10,20).
 */
final int p=10;
int r;
  int rmax;
Thread tr;
 boolean ranflag, goflag;

int fontsize;

    Image imgbak;
    MediaTracker tracker;
    Graphics gr;
    Color bakcolor;
    public moto(){
        s="";
    	maes="";
    width=500;
    height=500;
	iveflag=IVENT;
		r=0;
		rmax=100;
		ranflag=true;
		goflag=false;
    fontsize=12;
    bakcolor=new Color(255,255,255);
    	tracker = new MediaTracker(this);
    }
//----------------------------
//         Applet Core
//----------------------------
    public void init(){
    	stageFont= createFont("font/mogihaPen.ttf");
    	setFont(24);
    	add(ivebt);
         ivebt.addActionListener(this);
         ivebt.setBackground(new Color(200,200,255));
         ivebt.setForeground(new Color(0,0,255));
	    imgbak = this.createImage(width, height);
	    gr = imgbak.getGraphics();
        reader = new filereadme("txt/",".txt");
		end_start();

		start();
        addMouseListener(this);


        }
         public void  setPos(Button b,int w,int h,int x,int y){
            b.setSize(w*p,h*p);
	        b.setLocation(x*p,y*p);
	        	        	        }
	        	        public void  setPos(List b,int w,int h,int x,int y){
            b.setSize(w*p,h*p);
	        b.setLocation(x*p,y*p);
	        	        	        }
    public void paint(Graphics g) {
        if(!tracker.checkAll(true)){

            g.drawImage(imgbak,0,0, this);
            paintLoad(g);
        }
        else
        g.drawImage(imgbak,0,0, this);
    }
    public void update(Graphics g) {
        paint(g);
    }
	public  void paintLoad(Graphics g){
        g.setFont(new Font("TimesRoman", Font.ITALIC, 10));
		 g.setColor(new Color(ran(255),255,0));
		 g.drawString("NOW LOADING",0,height-5);
	}
    public void paintTtl(){
    		int n=10;
		 gr.setColor(new Color(ran(255),ran(255),ran(255)));
		 gr.drawString(strTTL, n+=15+ran(width),ran(height));
		 		 gr.drawString("From 月の森", n+=15+ran(width),ran(height));
		 gr.drawString("http://studio.example", n+=15+ran(width),ran(height));
    	}
    public void paintIvent(){
    	  gr.setColor(bakcolor);
        gr.fillRect(0,0,width,height);
		}
    public  void paintGame(){
           gr.setColor(bakcolor);
        gr.fillRect(0,0,width,height);
	}
    public  void paintKey(){
         		    }
public void paintStr(String s,int x,int y){
    // Row y must stay at 5 or below, since at y=6 red is -45 and Color throws
    // IllegalArgumentException; LEN of 5 keeps y at most 4.
    gr.setColor(new Color(255-y*50,0, x*8));
    gr.drawString(s, x*fontsize+10,y*fontsize+20);
}
  /**
   * Reads the font from the classpath and sizes it to 24 points; on an I/O or format error it
   * prints the trace and returns null.
   */
  public Font createFont(String fileName){
    Font lFont = null;
    InputStream is = null;
    try{
       is = getClass().getResourceAsStream( fileName );
      lFont = Font.createFont(Font.TRUETYPE_FONT,is);
      lFont = lFont.deriveFont(24.0F);
      is.close();

    }catch(IOException e){
      e.printStackTrace();
    }catch(FontFormatException e){
      e.printStackTrace();
    }
    return lFont;
  }

  /**
   * stageFont and gr must already be set; only IllegalArgumentException is caught.
   */
  public void setFont(int i){
      sys("setFont:" +stageFont);
    sys("i" + i);
    try{
     stageFont=stageFont.deriveFont((float)i);
          gr.setFont(stageFont);

}
catch(IllegalArgumentException e){
 sys("Font Error!\n" + e );

}
  }

    /**
     * Checks the file system relative to the working directory and returns null when the file is
     * absent.
     */
    public Image getImage(String s){
    File f=new File(s);
    sys("image read:" + s + "(" + f.exists()+")");
    if(!f.exists()){
    sys(" file is none :" + s);
        return null;
    }
    return new ImageIcon(s).getImage();
    }
    public void mouseExited(MouseEvent e) { }
    public void mouseEntered(MouseEvent e) { }
    public void mouseClicked(MouseEvent e) { }
    public void mousePressed(MouseEvent e) { }
    public void mouseReleased(MouseEvent e) { }
	public void actionPerformed(ActionEvent e){
 sys("iveflag:" +iveflag);
	      if(iveflag==KEY)
		iveKey(e.getSource());
		else if(iveflag==TTL)
		iveTtl(e.getSource());
	        else if(iveflag==IVENT)
		iveIvent(e.getSource());
	       else
		iveGame(e.getSource());
		repaint();
	}
	  public void iveKey(Object o){
	      iveflag=IVENT;
	}
	  public void iveTtl(Object o){
	      ivestt("opn");
	  }
	  public void iveIvent(Object o){

	  }
	  public void iveGame(Object o){


	}

	/**
	 * Adds l to slot i and clamps it: 280 plus 50 becomes 300.
	 */
	public int strChange(int i,int l){
	    sys("[strtes] " + i +"/"+l);
	     strtes[i]+=l;
	     if(strtes[i]>=STRMAX)  	strtes[i]=STRMAX;
	     else if(strtes[i]<=STRMIN)   strtes[i]=STRMIN;
	    return strtes[i] ;
        }
	public void strClear(){
      for(int i=0;i<strtes.length;i++)
          strtes[i]=0;
  }
    /**
     * Returns the index of the largest slot; <= lets later slots win ties, so {3,5,5,1,0} gives 2.
     */
    public int strMax(){
        int max=0;
        for(int i=1;i<strtes.length;i++){
            if(strtes[max]<=strtes[i]){
                max=i;
            }
        }

        return max;
    }
	public synchronized void gostart(){
		goflag=false;
		notify();

	}
	public void gostop(){
		goflag=true;

	}
  public void start(){
	  	tr=new Thread(this);
	  	tr.start();
  }
  public void stop(){
	  	ranflag=false;
  }
  /**
   * Each tick waits for tracked images, steps r through 0..rmax-1, runs the pair for iveflag and
   * repaints; while runIvent types a page, the loop waits for it.
   */
  public  synchronized void run(){
	  	while(ranflag){
	  		try{
					tracker.waitForAll();

			} catch (InterruptedException e) { }
	  		r++;
	  		if(r>=rmax)  r=0;

	  		switch(iveflag){

	  			case IVENT:
	  				paintIvent();
	  				runIvent();
	  				break;
	  			case GAME:
	  				paintGame();
	  				runGame();
	  				break;
	  			case KEY:
	  				paintKey();
	  				runKey();
	  				break;
	  			case TTL:
	  				paintTtl();
	  				runTtl();
	  				break;
	 				}
				repaint();
			 try{
				Thread.sleep(100);    }
			 catch(InterruptedException e){ }
				    }

		}
	 public void runTtl(){
	     repaint();
	 }
        public   void runKey(){
        }
        public void check(String s){

	}
    public void runIvent(){
 // Reads one line ahead: s is the row to draw and maes the next line, which decides where the page
 // breaks.
 for(int i=0;i<LEN;i++){

       	s=maes;
		maes=reader.readLine();
              sys("in puls "+ s + "/ "+s.length());
	  if(s.equals(reader.getEnd())){
		   	 iveend();
		     iveflag=GAME;
		   return;
	  }
	  // The rest of the line names the next file; ending returns to the title through end_start,
	  // and check gets the name either way.
	  if( s.indexOf(">")>=0 ){
	  	String judge=s.substring(1,s.length());
		 sys("---------------jdg:" + judge);

			if(judge.equals("ending"))
			{iveend();
			end_start();
			}
			else{
			iveend();
			ivestt(judge);
			}
			check(judge);

		   return;
		  }
	  for(int j=0;j<s.length();j++){
	  	paintStr(s.substring(j,1+j),j,i);
	  	repaint();
	     try{
				Thread.sleep(10);    }
			 catch(InterruptedException e){
				 sys("Time Error!\n" + e);

			}
	 }

	  // The page ends before the end marker, a jump line or an empty line; an empty line is
	  // skipped.
	  if( maes.equals(reader.getEnd())|| maes.indexOf(">")>=0 ||maes.length()<=0 ){
			  	 if(maes.length()<=0)
			  	 	 maes=reader.readLine();
			  sys(">>>>> next papa");

		  break;
			  }

}

sys("stop");
// The finished page waits in KEY until a click, and iveKey then returns to IVENT.
iveflag=KEY;

 }
 public void runGame(){
        	 		}
    void ivestt(String rd){
    	sys("ivestt");
    	sys(rd +" open");
	reader.openFile(rd) ;
	iveflag=IVENT;
    s="";
    // The first pass draws these two spaces as row 0 while reading the file's first line into
    // maes, so text starts on row 1.
    maes="  ";
    }
	synchronized void iveend(){

		}
		synchronized void end_start(){
			sys("end_start");

			gr.setColor(bakcolor);
        gr.fillRect(0,0,width,height);
			strClear();
			// TTL sends the next click to iveTtl, which opens the opening script.
			iveflag=TTL;
    }
	int ran(int i){
   // 0..i-1 for positive i, 0 for i of 0, and i+1..0 for negative i, since the cast truncates
   // toward zero.
   return (int)(Math.random()*i);
   }
	void sys(String s){
	System.out.println("[main]" + s);

}
}
