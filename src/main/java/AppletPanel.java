/*
 * Runs a shop-and-story game on moto's loop. init loads seven images, builds one button per line
 * of txt/item.dat plus ivebt, then calls end_start and starts the background thread. runIvent
 * types script pages from the current reader; when a script ends, iveend advances a day and the
 * panel turns to shop play, where iveGame moves money, strtes and mise. A day's end may switch to
 * one of five character scripts through ivecr, and money at or below zero opens badend.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.RenderingHints;
import java.util.StringTokenizer;

public class AppletPanel extends moto {
    Button ivebt=new Button("●");
    Button[] buttons;
    item[] items;
    /**
     * One slot per character script; init fills characters, and end_start fills characterReaders
     * with readers on files 0 to 4.
     */
    chars[] characters =new chars[5];
    filereadme[] characterReaders= new filereadme[5];
    String say="";
    String daysay="";

    int money=0;
    int daycount=0;
    public AppletPanel(){
    super();
    width=500;
    height=500;
        // Images 0 to 4 go with the character scripts chosen in ivecr; dayplus sets 5 for ordinary
        // days and 6 for the shop day.
        img =new Image[7];
     line_max=17;
     fontsize=28;
     bakcolor=new Color(255,255,255);
        tracker = new MediaTracker(this);
    }
	public void init(){
        for(int i=0;i<img.length;i++){
            img[i]=getImage("img/"+i+".jpg");
            tracker.addImage(img[i], i);
        }
		imgive=img[5];
		   setLayout(null);
		reader = new filereadme("txt/",".dat");
		reader.openFile("item");
		sys("imax"+reader.getIndexMax());
		// Both arrays are sized by the file's line count, so each line of item.dat yields one item
		// and one button.
		items= new item[reader.getIndexMax()];
		buttons= new Button[reader.getIndexMax()];
		String txt="";
                      for(int i=0;true;i++){
						  txt=reader.readLine();
						  // readLine() hands back the end marker itself once the lines run out
						  if(txt==reader.getEnd())break;
							sys(txt + "/"+i+"/"+ reader.getIndexMax());
    // Each item line needs at least five whitespace-separated tokens, or nextToken throws
    // NoSuchElementException; extra tokens are ignored.
    StringTokenizer st=new StringTokenizer(txt);
    String[] tokens= new String[5];
				for(int j=0;j<tokens.length;j++){
					sys("token" + j);

					tokens[j]=st.nextToken();
				}
				sys("gimok!");
				// tokens[1] goes to the inm parameter and tokens[2] to nin, so the file order is
				// name, inm, nin, buy, sel.
				items[i] =new item(tokens[0],tokens[1],tokens[2],tokens[3],tokens[4]);
		// Buttons stack 30 pixels apart down the left edge, so the fourth item (i=3) sits at y=90.
		buttons[i] = new Button(tokens[0]+"[" + tokens[3] + "]");
		buttons[i].setSize(200,30);
		buttons[i].setLocation(0,i*30);

		add(buttons[i]);
		buttons[i].addActionListener(this);
                buttons[i].setBackground(new Color(255,255,255));
                buttons[i].setForeground(new Color(0,0,255));
			}
		sys("ok!");
		ivebt.setSize(30,30);
		ivebt.setLocation(width-30,height-30);

		add(ivebt);
                ivebt.addActionListener(this);
                ivebt.setBackground(new Color(200,200,255));
                ivebt.setForeground(new Color(0,0,255));
	    imgbak = this.createImage(width, height);
	    gr = imgbak.getGraphics();

		for(int i=0;i<characterReaders.length;i++){
			sys("cf" + i);

			characters[i] =new chars();

		}
		sys("cfok!");

        ((Graphics2D)gr).setRenderingHint(
            RenderingHints.KEY_TEXT_ANTIALIASING,
            RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        stageFont = createFont("font/mogihaPen.ttf");
        setFont(fontsize);
		sys("imgok!");
        end_start();
        addMouseListener(this);
		start();
    }
public void iveKey(Object o){
	iveflag=IVENT;
	sys("[key]iveflag:" + iveflag);
}
	public void paintStr(String str,int x,int y){
		// With fontsize 28, column x=2 and row y=1 map to (66, 116); red grows 50 per row and blue
		// 7 per column, each capped at 254.
		int px=x*fontsize+10;
		int py=y*fontsize*2+60;
		int r=y*50;
		if(r>255)r=254;
		int b=x*7+30;
		if(b>255)b=254;
		// Outline first: a light pass 2 pixels out, then a dark pass 1 pixel out, then the
		// coloured text on top.
		paintStrBak(str,px,py,2,new Color(250,250,235));
		paintStrBak(str,px,py,1,new Color(0,0,30));
		gr.setColor(new Color(r,0,b));
		gr.drawString(str,px,py);
	}
public void paintStrBak(String str,int x,int y,int i,Color col){
		gr.setColor(col);
		gr.drawString(str,x-i,y);
		gr.drawString(str,x+i,y);
		gr.drawString(str,x,y-i);
		gr.drawString(str,x,y+i);
}
 public void paint(Graphics g) {
	     if(!tracker.checkAll(true)){

            g.drawImage(imgbak,0,0, width,height, this);
            paintLoad(g);
        }
        else
        g.drawImage(imgbak,0,0, width,height, this);
    }
	public void paintClear(){
		 gr.setColor(new Color(255,255,255));
		 gr.fillRect(0,0,width,height);
		        gr.drawImage(imgive,0,0, width,height, this);
	}
	public void paintGame(){
		paintClear();
		int posy,top=20;
		gr.setColor(new Color(0,0,0));
		// With fontsize 28 the four stat lines sit at y=76, 132, 188 and 244; a further 112-pixel
		// gap puts say at 412 and daysay at 468.
		gr.drawString("日付：" + daycount,210,posy=top+fontsize*2);
		gr.drawString("基本金：" + money,210,posy+=fontsize*2);
		gr.drawString("魔属性：" + strtes[1],210,posy+=fontsize*2);
		gr.drawString("人属性：" + strtes[0],210,posy+=fontsize*2);
                posy+=fontsize*4;
		gr.drawString(say,210,posy+=fontsize*2);
		gr.drawString(daysay,210,posy+=fontsize*2);
		repaint();
	}
		/**
		 * This two-slot strtes hides moto's: slot 0 collects nin and slot 1 inm. mise is clamped
		 * to -100..200 in iveGame.
		 */
		int[] strtes={0,0};
		int[] mise={0,0};
	public void paintIvent(){
		paintClear();
		repaint();
			}

public void iveGame(Object o){
sys("Button Click:"+o);
for(int i=0;i<buttons.length;i++){
if(o==buttons[i]){
// The price is taken first; if money falls to zero or below, badend opens and the item's stats are
// not added.
say="ありがとう、"+ items[i].buy()+"になるよ";

 if(change_money(-items[i].buy()))return;

    strtes[0]+=items[i].nin();
    strtes[1]+=items[i].inm();
}
}
if(o==ivebt){
say="";
        String[] cnt={
            "0","0"
        };
		for(int i=0;i<mise.length;i++){

			 // ran gives 0 for a zero stat and at most 0 for a negative one, so mise only falls
			 // when the stat is negative: a stat of -10 adds -9..0.
			 mise[i]+=ran(strtes[i]);
			 if(mise[i]<=-100)
			 mise[i]=-100;
			 if(mise[i]>=200)
			 mise[i]=200;

				     if(strtes[i]>0){
						// c buyers each bring the sel of one random item, then the stat drops by
						// less than c, or by 0 when c is 0.
						int c=ran(strtes[i]);
						 change_money(c*items[ran(items.length)].sel);

				                   	strtes[i]-=ran(c);
						    cnt[i]=c+"";
					}

		  }

		  say="人"+cnt[0]+"/淫"+ cnt[1]+"人買いに来た";
	 // dayplus returns true on a bad end or the shop day, and then no character script is picked.
	 if(dayplus())return;
	 sys("店："+mise[0] + "/"+mise[1]);
               // First match wins: with mise {60,170} the test on mise[0] >= 50 picks script 1
               // before mise[1] is checked.
               if( mise[0] >=150){
	 ivecr(0);

		   return;
		  }
                if( mise[0] >=50){
	 ivecr(1);

		   return;
		  }
                if( mise[1] >=150){
	 ivecr(3);

		   return;
		  }
                if( mise[1] >=50){
	 ivecr(4);

		   return;
		  }
                    if( mise[0] + mise[1] >=0){
	 ivecr(2);

		   return;
		  }
}
paintGame();
}
	public void ivecr(int i){
			 for(int j=0;j<mise.length;j++)
			 mise[j]=0;
	         reader=characterReaders[i];
	         imgive=img[i];
	         ivestt();
        }
	public boolean change_money(int a){
		money+=a;
		// Zero counts as broke: money 30 minus 50 gives -20, and money of exactly 0 also opens
		// badend.
		if(money<=0)

				     {
						ivestt("badend");
						return true;
						}
		return false;
	}
	public boolean dayplus(){
        daycount++;
	int x=-ran(100);
	 daysay="税"+x+"を支払いました";
	 boolean c=change_money(x);
            // end_start sets daycount to 7, so the next call wraps 8 to 0; after that every eighth
            // call lands on the shop day.
            if(daycount>7)
				daycount=0;
			if(daycount==0)
			{
			imgive=img[6];
			say="やぁ、なにを買う？";
			seeBt(true);
			paintGame();
			return true;
			}
		imgive=img[5];

		seeBt(false);
            return c;
			}
		 public void seeBt(boolean c){
        for(int i=0;i<buttons.length;i++){
        buttons[i].setVisible(c);
   }
	}
public void runGame(){

}
    public void runKey(){

    }
    public void runIvent(){
    	sys("runivent");
    // Up to eight rows per page. Lines longer than line_max are cut, and the rest fills the
    // following rows before the next file line is read: 40 characters become rows of 17, 17 and 6.
    for(int i=0;i<8;i++){

       	s=maes;
	if(s.length()>=line_max)
    	{
		maes=s.substring(line_max);
		s=s.substring(0,line_max);
		}
	else
	maes=reader.readLine();
        sys("in puls "+ s + "/ "+s.length() + "/" + maes+"/"+reader.index);
	  // Uses equals, so a line whose text matches the end marker also ends the script, as does any
	  // line containing ●.
	  if(s.equals(reader.getEnd()) || s.indexOf("●")>=0 ){
            sys("s"+s);
		     iveflag=GAME;
		     iveend();
		  sys("[game]iveflag:" + iveflag);
		   return;
	  }
	  if( s.indexOf(">")>=0 ){
	  	// Everything after the first character names the next file; end restarts the whole game
	  	// instead.
	  	String judge=s.substring(1,s.length());
		 sys("---------------jdg:" + judge);
                 if(judge.equals("end"))
			 end_start();
			else

			ivestt(judge);
		   return;
		  }
	  for(int j=0;j<s.length();j++){

	  	gr.setColor(new Color(j*8,0,255-i*20));
	  	paintStr(s.substring(j,1+j),j,i);
	  	repaint();
	     try{
				Thread.sleep(10);    }
			 catch(InterruptedException e){
				 sys("Time Error!\n" + e);
                         }

 }
	  // A page stops early before the end marker, a jump line or an empty line, and an empty line
	  // is skipped by reading one more.
	  if( maes.equals(reader.getEnd())|| maes.indexOf(">")>=0 ||maes.length()<=0 ){
			  	 if(maes.length()<=0)
			  	 	 maes=reader.readLine();
			  sys(">>>>> next papa"+ maes);
		  break;
			  }


}
sys("stop");
iveflag=KEY;
repaint();
		sys("[ivent]iveflag:" + iveflag);
 }

    void ivestt(String rd){
    sys(rd +" open");
		reader.openFile(rd) ;
	ivestt();
  }
    void ivestt(){
	paintClear();
	seeBt(false);
    s="";
    maes="";
	iveflag=IVENT;
    }
	synchronized void iveend(){
        daysay="";
    say="";
   dayplus();
	}
	synchronized void end_start(){
			sys("end_start");
			for(int i=0;i<characters.length;i++){
			sys("cr" + i);
			characters[i].setLove(0);
			 // Fresh readers on txt/0.dat to txt/4.dat, so every character script restarts from
			 // its first line.
			 characterReaders[i]=new filereadme("txt/",".dat");
			 characterReaders[i].openFile ( String.valueOf(i));
			}
			    	imgive=img[5];
			sys("crok!");
			daycount=7;
			    	money=1000;
			strtes[0]=0;
			strtes[1]=0;
			mise[0]=0;
			mise[1]=0;
				sys("ok!");
                            ivestt("opn");
		sys("[ttl]iveflag:" + iveflag);
    }

	 public int par(String s){
		return Integer.parseInt(s);
	}
	 /**
	  * These hide moto's fields of the same names; methods declared only in moto, such as
	  * paintLoad and run, still read moto's copies.
	  */
	 int width,height;
      Image[] img;
       int fontsize,line_max;
Color bakcolor;

MediaTracker tracker;
Image imgive;
}
