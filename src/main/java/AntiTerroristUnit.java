/*
 * Runs a side-scrolling shooting game as a MIDlet on Nokia phones: a loading bar and intro lead to
 * a menu with text pages and a stored top score, and from the menu into four levels of 15 kills
 * each. One TimerTask, scheduled in startApp every 120 ms, reads the shared state field and either
 * advances the menu (Intro.scroll1) or the game (GameCanvas.scroll); both end by calling repaint,
 * and the paint methods also advance counters and spawn terrorists. The nested canvases and inner
 * classes keep no game state of their own but read and write the MIDlet's fields, such as scroll
 * positions, terrorist slots, lives and kills. startApp must load the images before
 * Initialize_game, createlifebox or any terrorist constructor runs, since each reads those image
 * fields.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class AntiTerroristUnit extends MIDlet  {

	Display display;
	Intro intro;
	GameCanvas gamecanvas;
	Gameover gameover; 
	FieldMover mover=new FieldMover(this);
	Timer timer;
	public Image imgmenu,imgblink,imggameover,imgintro,imgbg1,loading,imgmenut;
	/**
	 * Menu bookkeeping: no is the highlighted menu item, 1 to 7; add is 0, -10 or -20 and lifts
	 * every item so the lower ones fit; game is 1 after the game canvas has painted and 0 after
	 * game over, and gameend is 1 from game over until the next start, together choosing the first
	 * item's label. finsc is compared with the score in Gameover.paint; introcnt drives the intro
	 * blink.
	 */
	int upFlag,finsc,x,page=0,add,no,game,gameend,introcnt;
	/**
	 * state selects the screen (codes listed above GameCanvas) and decides what the timer drives;
	 * count counts loading-screen paints; phase is 5 only while the intro waits for fire; fire is
	 * set by a key and cleared by scroll1 once it acts; w and h are the full-screen size taken in
	 * the GameCanvas constructor.
	 */
	int w,h,state,score,count,phase,selectx,selecty,selectno,up,down,right,left,fire;
	/**
	 * 0 means sound on and 1 off; the hit, kill and game-over tunes play only while it is 0.
	 */
	int sound=0;
	/**
	 * Name of the record store that keeps the best kill count as record 1, a single byte.
	 */
	static final String DBNAME = "AntiTerrorUnit1";
	/**
	 * highscorecheck lets the game-over screen write the best score once; Gameover.paint clears it
	 * after writing and PlayAgain sets it back.
	 */
	public boolean highscorecheck=true;
	public boolean highscoretext=false;
	/*********Variables*********/
	int xscreen1,xscreen2,xchs,level,screenno,slevelcounter,pkey,firecounter,levelfirecounter,levelscounter;
	/**
	 * man1diff is the table terrorist's offset from the table's x; flashcount is 0 normally and 1
	 * to 4 while a hit is shown, freezing scroll; noofkilled counts kills in the current level, 15
	 * ends it; who is the slot that fired; xinc and yinc place the muzzle flash; vboxx is the
	 * vertical box's x in levels 3 and 4; boxx and boxy place the medicine box.
	 */
	int man1diff,flashcount,noofkilled,livesremained,xinc,yinc,who,vboxx,boxx,boxy;
    /**
     * pfirekey stays true while fire is held during play, so scroll shoots every tick; fbox is
     * true while the medicine box is in play.
     */
    boolean pfirekey=false,fbox=false;
  
    /**************Images ~ Level 1********/
    Image imgbg2,imgpillar1,imgpillar2,imgmsofa,imglsofa,imgtable,bigbox,imgtarget,box1,box2,box3,vertibox;
    Image man0,man1,man2,man3,man4,manshot03,manshot1,manshot2,manshot4,imgflash,imglevel;
    Image imgseat,sidepiece;
    /***************Image ~ Medicine box*********/
    Image medibox;
    /***************Classes*****************/
    pillar pillar1;
    sofa sofa1;
    table tab;
    target t1;
    /**
     * Levels 1 and 2 use slots 0 to 8 and levels 3 and 4 use slots 0 to 10.
     */
    terrorist []ter=new terrorist[13];
    /**
     * terrorno gives the spawn coin flips, man1pos the table terrorist's offset and lifeboxx the
     * medicine box slot.
     */
    Random terrorno=new Random(),man1pos=new Random(),manno=new Random(),lifeboxx=new Random();
    /****************Sounds*******************/
    byte[] soundBuffer = new byte[1000];
	/**
	 * Field initializers run in textual order before the constructor body, so these loads happen
	 * at MIDlet construction; a tune that cannot be read leaves its field null.
	 */
	Sound intros=loadSound(this, "/intro.ott", soundBuffer);
	Sound gameovers=loadSound(this, "/gameover.ott", soundBuffer);
	Sound userhits=loadSound(this, "/userhit.ott", soundBuffer);
	Sound opponethits=loadSound(this, "/opponethit.ott", soundBuffer);
	/****************************************/
	public AntiTerroristUnit() {	
		// The GameCanvas constructor stores the screen size in w and h, so every later paint can
		// rely on them.
		intro = new Intro(this);
		gamecanvas = new GameCanvas(this);
		display=Display.getDisplay(this);
		/*********Objects*********/
		pillar1=new pillar(4,65,0);
		sofa1=new sofa(75,35);
		tab=new table(4,140,40);
		t1=new target(6,6,25,25);
	}
	/********Display Gameover Screen ***********/
	public void End() {
		// A new Gameover is built on each call; its constructor marks the game ended and plays the
		// game-over tune.
		gameover=new Gameover(this);
		display.setCurrent(gameover);
	}
	/**************Score functionality***************/
	public boolean HighScore(int finsc) {
		// open/create the record store
		RecordStore rs = null;
		// Stores finsc as the only record: the store is read, deleted and recreated, so the new
		// score becomes the first record of a fresh store, which RMS numbers 1. Any
		// RecordStoreException is swallowed.
		byte[] b = null;
		byte[] b1 = new byte[1];
		try {
			// open the record store
			rs = RecordStore.openRecordStore(DBNAME, true);
			try {
				b = rs.getRecord(1);
			} catch (InvalidRecordIDException ire) {

				b1[0] = 0;
			}

			rs.closeRecordStore();
			rs = null;
			// RMS refuses to delete an open store, which is why the close comes first.
			RecordStore.deleteRecordStore(DBNAME);
			rs = RecordStore.openRecordStore(DBNAME, true);
			b1 = new byte[1];
			// The cast keeps the low 8 bits; the game-over screen treats 60 kills as the full
			// score, which fits in a byte.
			b1[0] = (byte) finsc;
			// add the record
			rs.addRecord(b1, 0, b1.length);
			// close the record store
			rs.closeRecordStore(); 
		} 

		// ignore record store errors
		catch (RecordStoreException rse) {
		}

		// The result does not report whether the write worked; Gameover stores it in
		// highscoretext.
		return true;
	}
	/**
	 * Returns the stored best score, or 0 when the store has no record 1 or cannot be opened;
	 * Intro state 5 and Gameover.paint both call it on every repaint.
	 */
	public byte HighScoreDisplayDB() {
		RecordStore rs = null;
		byte[] b = null;
		try {
			// open the record store - will create if doesn't exist
			rs = RecordStore.openRecordStore(DBNAME, true);
			try {
				b = rs.getRecord(1);
				rs.closeRecordStore();
				rs = null;
				return b[0];
			} catch (InvalidRecordIDException ire) {
				rs.closeRecordStore();
				rs = null;
				return 0;
			}
		} catch (RecordStoreException rse) {
			return 0;
		}
	}

	/**
	 * Resets only the score flags; the full game reset is Intro.PlayAgain, which sets the same
	 * flags itself.
	 */
	public void PlayAgain() {
		highscorecheck = true;
		highscoretext = false;
	}
	/************************* Hex string to bytes ************************/
	public static byte[] hexToBytes(String s){
		// Parses pairs of hex digits into bytes, upper-casing first so a-f work: for "1F", '1'
		// gives 16 and 'F' gives 70-65+10 = 15, so the byte is 31. An odd final character is
		// ignored, and any character outside 0-9 is treated as a letter.
		s=s.toUpperCase();
		byte[] out=new byte[s.length()/2];
		int pos=0;
		int idx=0;
		for(int n=s.length()/2;n>0;n--){
			int hi;
			if(s.charAt(idx)>='0' && s.charAt(idx)<='9')
				hi=s.charAt(idx)-48;
			else
				hi=s.charAt(idx)-65+10;
			int value=hi*16;
			if(s.charAt(idx+1)>='0' && s.charAt(idx+1)<='9')
				value=value+(s.charAt(idx+1)-48);
			else
				value=value+(s.charAt(idx+1)-65+10);
			out[pos]=(byte)value;
			idx+=2;
			pos++;
		}
		return out;
	}
	/**********************method startApp **********************/
	public void startApp() {
		// The timer is set only once below, so a resume after pauseApp keeps the running game.
		if(timer!=null)
			return;

		/***************load images******************/		

		try {
			/***********Images ~ Intro Classes**************/
			
			
			imgintro = Image.createImage("/intro.png");
			imgbg1 = Image.createImage("/bg1.png");
			imgbg2 = Image.createImage("/bg2.png");
			loading =Image.createImage("/loading.png");
			imggameover=Image.createImage("/gameover.png");
			imgmenu =Image.createImage("/menutop.png");
			imgmenut =Image.createImage("/menubg.png");
			imglevel=Image.createImage("/levelscreen.png");

			/*****************Images ~ Game**************/
			imgpillar1=Image.createImage("/pillar1.png");
            imgpillar2=Image.createImage("/pillar2.png");
            imgmsofa=Image.createImage("/sofa.png");
            imglsofa=Image.createImage("/seat.png");
            imgtable=Image.createImage("/bigtable.png");
            bigbox=Image.createImage("/longbox.png");
            imgtarget=Image.createImage("/target.png");
            imgflash=Image.createImage("/flash.png");
            man0=Image.createImage("/man0.png");
            man1=Image.createImage("/man1.png");
            man2=Image.createImage("/man2.png");
            man3=Image.createImage("/man3.png");
            man4=Image.createImage("/man4.png");
            manshot03=Image.createImage("/manshot03.png");
            manshot1=Image.createImage("/manshot1.png");
            manshot2=Image.createImage("/manshot2.png");
            manshot4=Image.createImage("/manshot4.png");
            box1=Image.createImage("/box1.png");
            box2=Image.createImage("/box2.png");
            box3=Image.createImage("/box3.png");
            vertibox=Image.createImage("/vertibox.png");
           	sidepiece=Image.createImage("/sidepeice.png");
            imgseat=Image.createImage("/seating.png");
			medibox=Image.createImage("/medibox.png");
			} catch (Exception e) {
		}
     
       
		// Level 1 puts one figure per slot, the slot number also choosing its images; this must
		// follow the image loading, because the terrorist constructor copies the man and manshot
		// fields.
		for(int i=0;i<9;i++){
		  	ter[i]=new terrorist(i,i);
		}
	
		// Start on the loading screen (state 0) with the first menu item highlighted.
		state = 0;
		count = 0;
		up = 0;
		down = 0;
		fire = 0;
        sound=0;
		selectx = 0;
		selecty = 16;
		selectno = 1;
		no = 1;
		// This local mover shadows the field. It is the one scheduled, ticking every 120 ms from
		// here on.
		FieldMover mover=new FieldMover(this);		   
		
		/********intro screen animation**********/
		timer = new Timer();
		// First run at once, then every 120 ms on the timer's own thread, while key events arrive
		// on the UI thread; both write the same fields.
		timer.schedule(mover, 0, 120);

		display.setCurrent(intro);
		// Initialize_game sets level to 1 before createlifebox reads it to place the medicine box,
		// and both read images loaded above.
		Initialize_game();
		createlifebox();
		intros.setGain(255);
		gameovers.setGain(255);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	/*********timer task driving the intro and the game ********/
	static class FieldMover extends TimerTask {
		private final AntiTerroristUnit outer;
		FieldMover(AntiTerroristUnit outer) {
			this.outer = outer;
		}
		public void run() {
			// Only state 10 drives the game; every other state drives the menu. Leaving the game
			// through the soft key therefore pauses its logic without stopping the timer.
			// The game scroll holds the MIDlet's lock, so it never sees the terrorist slots half
			// rebuilt by changelevel or PlayAgain.
			if(outer.state==10){
				synchronized(outer){outer.gamecanvas.scroll();}
			}
			else
				outer.intro.scroll1();
		}
	}

	/**
	 * Canvas for every non-game screen: paint draws the screen for the current state, scroll1 (run
	 * by the timer) acts on a pending fire press, and keyPressed moves the highlight or page and
	 * raises the fire flag.
	 */
	public static class Intro extends FullCanvas {

		private final AntiTerroristUnit outer;

		public Intro(AntiTerroristUnit outer) {
			this.outer = outer;
		}

		public void paint(Graphics g) {
			DirectGraphics dg=DirectUtils.getDirectGraphics(g);
			// count rises once per paint; the loading bar grows 5 px per paint and the intro
			// starts after the 17th paint, about two seconds at one timer repaint per 120 ms.
			outer.count++;
			if (outer.state == 0) {

				g.drawImage(outer.loading,0,0, Graphics.LEFT|Graphics.TOP);	//draw the loading screen
				g.setColor(0,0,0);
				g.fillRect(5,55,outer.count*5,5);
				g.setColor(255, 180, 0);
				g.drawRect(5,55,85,5);
                outer.phase=0;
                if(outer.count>16){
					outer.state=1;
					outer.count=0;
	                outer.phase=0;
	                outer.intros.play(1);
				}
			} 
			else if (outer.state == 1) {			
				g.drawImage(outer.imgintro,0,0, Graphics.LEFT|Graphics.TOP);				//draw the background
				//blink triangle
					outer.introcnt++;
				// introcnt runs 1 to 11 and wraps to 0, and the triangle is skipped when it is 5
				// or 10, so it vanishes for two of every eleven frames.
				if(outer.introcnt%5 != 0){
					dg.fillTriangle(10,65,5,60,15,60,0xFFFF0000);
				}
				if(outer.introcnt>10)
					outer.introcnt=0;
				// phase 5 lets scroll1 send the next fire press from the intro to the menu.
				outer.phase=5;
			}
			/**************HOME PAGE IS HERE****************/
			else if (outer.state == 2) {
				// Opening the menu resets page, so each text screen starts on its first page.
				outer.x = 0;
				outer.page = 0;
          		g.setColor(255,255,255);
          		g.fillRect(0,0,outer.w,outer.h);	
	            g.drawImage(outer.imgmenut,0,outer.imgmenu.getHeight(), Graphics.LEFT|Graphics.TOP);				//draw the background
	            g.setColor(255, 0, 0);
	            g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN, 8));
	            // The first item's label: game 1 (a game in progress) gives Continue2play;
	            // otherwise a finished game (gameend 1) gives Play Again and a first start gives
	            // Start2play.
	            if(outer.gameend==1){
		            if (outer.game == 1) {
					if (outer.no == 1)
					g.setColor(0xF30A14);
					else
					g.setColor(0xFFCC00);
					// Items sit 10 px apart from y 15 to 75 plus add; add of -10 or -20 lifts the
					// list so items 6 and 7 stay on screen.
					g.drawString("Continue2play", 20,15+outer.add,Graphics.TOP|Graphics.LEFT);
					

					}
					else {
						if (outer.no == 1)
						g.setColor(0xF30A14);
						else
						g.setColor(255, 204, 0);
						g.drawString("Play Again",20,15+outer.add,Graphics.TOP|Graphics.LEFT);
					}
				}
		          if(outer.gameend!=1){
					if (outer.game == 1) {
						if (outer.no == 1)
						g.setColor(0xF30A14);
						else
						g.setColor(255, 204, 0);
						g.drawString("Continue2play",20,15+outer.add,Graphics.TOP|Graphics.LEFT);
					}
					else {
						if (outer.no == 1)
						g.setColor(0xF30A14);
						else
						g.setColor(255, 204, 0);
						g.drawString("Start2play",20,15+outer.add,Graphics.TOP|Graphics.LEFT);
					}
				}
			
			if (outer.no == 2) {
				g.setColor(0xF30A14);
				g.drawString("Game2play",20,25+outer.add,Graphics.TOP|Graphics.LEFT);
			}
			else {
				g.setColor(255, 204, 0);
				g.drawString("Game2play",20,25+outer.add,Graphics.TOP|Graphics.LEFT);
			}

			if (outer.no == 3) {
				g.setColor(0xF30A14);
				g.drawString("How2play",20,35+outer.add,Graphics.TOP|Graphics.LEFT);
			}
			else {
				g.setColor(255, 204, 0);
				g.drawString("How2play",20,35+outer.add,Graphics.TOP|Graphics.LEFT);
			}

			if (outer.no == 4) {
				g.setColor(0xF30A14);
				if(outer.sound==0){
					g.drawString("Sound(on)",20,45+outer.add,Graphics.TOP|Graphics.LEFT);
				}
				else{
					g.drawString("Sound(off)",20,45+outer.add,Graphics.TOP|Graphics.LEFT);
				}

			}
			else {
				g.setColor(255, 204, 0);
				if(outer.sound==0){
				g.drawString("Sound(on)",20,45+outer.add,Graphics.TOP|Graphics.LEFT);
				}else {
					g.drawString("Sound(off)",20,45+outer.add,Graphics.TOP|Graphics.LEFT);
				}
			}
			if (outer.no == 5) {
				g.setColor(0xF30A14);
				g.drawString("Top Score",20,55+outer.add,Graphics.TOP|Graphics.LEFT);
			}
			else {
				g.setColor(255, 204, 0);
				g.drawString("Top Score",20,55+outer.add,Graphics.TOP|Graphics.LEFT);
			}

			if (outer.no == 6) {
				g.setColor(0xF30A14);
				g.drawString("About",20,65+outer.add,Graphics.TOP|Graphics.LEFT);
			}
			else {
				g.setColor(255, 204, 0);
				g.drawString("About",20,65+outer.add,Graphics.TOP|Graphics.LEFT);
			}
			
			if (outer.no == 7) {
				g.setColor(0xF30A14);
				g.drawString("Exit",20,75+outer.add,Graphics.TOP|Graphics.LEFT);
			}
			else {
				g.setColor(255, 204, 0);
				g.drawString("Exit",20,75+outer.add,Graphics.TOP|Graphics.LEFT);
			}
			// The header is drawn last so it covers items that add has lifted above the menu
			// background.
			g.drawImage(outer.imgmenu,0,0, Graphics.LEFT|Graphics.TOP);
				}
				/*****************SHOWS THE GAME STORY ******************/
			else if (outer.state == 3) {

				g.drawImage(outer.imgmenu,0,0, Graphics.LEFT|Graphics.TOP);				//draw the background
                g.drawImage(outer.imgmenut,0,outer.imgmenu.getHeight(), Graphics.LEFT|Graphics.TOP);				//draw the background
				
                g.setColor(255, 255, 255);
                g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN, 8));
				// page picks the page of a three-page text, 0 to 2, changed by up and down. Triangles
				// mark that more text lies above or below.
				if (outer.page == 0) {
					g.drawString("Game2play ",outer.w / 2,15,Graphics.TOP|Graphics.HCENTER);
					g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN, 8));
					g.drawString("Attention Agent X.",outer.w / 2,25,Graphics.TOP|Graphics.HCENTER);
					g.drawString("Terrorists have ",outer.w / 2,35,Graphics.TOP|Graphics.HCENTER);
					g.drawString("attacked the emba-",outer.w / 2,45,Graphics.TOP|Graphics.HCENTER);			
					dg.fillTriangle(outer.w / 2,62,(outer.w / 2) - 4,58,(outer.w / 2) + 4,58,0xFF0000FF);
				} else if (outer.page == 1) {
					dg.fillTriangle(outer.w / 2,15,(outer.w / 2) - 4,20,(outer.w / 2) + 4,20,0xFF0000FF);
					g.drawString("ssy and the Ammu-",outer.w / 2,25,Graphics.TOP|Graphics.HCENTER);
					g.drawString("nitions Warehouse.",outer.w / 2,35,Graphics.TOP|Graphics.HCENTER);
					g.drawString("Your mission is to",outer.w / 2,45,Graphics.TOP|Graphics.HCENTER);		
					dg.fillTriangle(outer.w / 2,62,(outer.w / 2) - 4,58,(outer.w / 2) + 4,58,0xFF0000FF);
				} else if (outer.page == 2) {
					dg.fillTriangle(outer.w / 2,15,(outer.w / 2) - 4,20,(outer.w / 2) + 4,20,0xFF0000FF);
					g.drawString("terminate all 60",outer.w / 2,25,Graphics.TOP|Graphics.HCENTER);
					g.drawString("terrorists. Shoot ",outer.w / 2,35,Graphics.TOP|Graphics.HCENTER);
					g.drawString("without mercy!",outer.w / 2,45,Graphics.TOP|Graphics.HCENTER);
				}

			}
			/*****************SHOW HOW TO PLAY ***********************/
			else if (outer.state == 4) {
				g.drawImage(outer.imgmenu,0,0, Graphics.LEFT|Graphics.TOP);				//draw the background
		        g.drawImage(outer.imgmenut,0,outer.imgmenu.getHeight(), Graphics.LEFT|Graphics.TOP);				//draw the background
				
		        g.setColor(255, 255, 255);
		        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN, 8));
				if (outer.page == 0) {
					g.drawString("How2play ",outer.w / 2,15,Graphics.TOP|Graphics.HCENTER);
					g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN, 8));
					g.drawString("Left or 4: ",outer.w / 2,25,Graphics.TOP|Graphics.HCENTER);
					g.drawString("Move target Left.",outer.w / 2,35,Graphics.TOP|Graphics.HCENTER);
					g.drawString("Right or 6: ",outer.w / 2,45,Graphics.TOP|Graphics.HCENTER);
					dg.fillTriangle(outer.w / 2,62,(outer.w / 2) - 4,58,(outer.w / 2) + 4,58,0xFF0000FF);
				} else if (outer.page == 1) {
					dg.fillTriangle(outer.w / 2,12,(outer.w / 2) - 4,16,(outer.w / 2) + 4,16,0xFF0000FF);
					g.drawString("Move target Right.",outer.w / 2,17,Graphics.TOP|Graphics.HCENTER);
					g.drawString("5:To Shoot.",outer.w / 2,27,Graphics.TOP|Graphics.HCENTER);
					g.drawString("You only have",outer.w / 2,37,Graphics.TOP|Graphics.HCENTER);
					g.drawString("5 lives.",outer.w / 2,47,Graphics.TOP|Graphics.HCENTER);
					dg.fillTriangle(outer.w / 2,62,(outer.w / 2) - 4,58,(outer.w / 2) + 4,58,0xFF0000FF);
				} else if (outer.page == 2) {
					dg.fillTriangle(outer.w / 2,12,(outer.w / 2) - 4,17,(outer.w / 2) + 4,17,0xFF0000FF);
					g.drawString("Shoot the Medicine ",outer.w / 2,20,Graphics.TOP|Graphics.HCENTER);
					g.drawString("Box for Extra Life.",outer.w / 2,30,Graphics.TOP|Graphics.HCENTER);
				}

			}
			/******************* show top score ************************/
			else if (outer.state == 5) {

				g.setColor(255, 255, 255);
				g.fillRect(0, 0, outer.w, outer.h);
		        g.drawImage(outer.imgmenu,0,0, Graphics.LEFT|Graphics.TOP);				//draw the background
		        g.drawImage(outer.imgmenut,0,outer.imgmenu.getHeight(), Graphics.LEFT|Graphics.TOP);				//draw the background
		
		        g.setColor(255, 255, 255);
		        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, 0));
				g.drawString("Top score ",outer.w / 2,17,Graphics.TOP|Graphics.HCENTER);
				g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN, 8));
				// The record store is read on every repaint of this screen.
				g.drawString("Kills : "+ outer.HighScoreDisplayDB() ,outer.w / 2,29,Graphics.TOP|Graphics.HCENTER);
				

			}
			/*******************SHOW THE ABOUT MENU HERE**************************/
			else if (outer.state == 6) {
				
				g.setColor(255, 255, 255);
				g.fillRect(0, 0, outer.w, outer.h);
		        g.drawImage(outer.imgmenu,0,0, Graphics.LEFT|Graphics.TOP);				//draw the background
		        g.drawImage(outer.imgmenut,0,outer.imgmenu.getHeight(), Graphics.LEFT|Graphics.TOP);				//draw the background
		
		        g.setColor(255, 255, 255);
				if (outer.page == 0) {
					g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, 0));
					g.drawString("About",outer.w / 2,14,Graphics.TOP|Graphics.HCENTER);
					g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN, 8));
					g.drawString("Copyright \u00A9 ",outer.w / 2,25,Graphics.TOP|Graphics.HCENTER);
					g.drawString("Acme Games Co. ",outer.w / 2,35,Graphics.TOP|Graphics.HCENTER);
					g.drawString("For any enquiries, ",outer.w / 2,45,Graphics.TOP|Graphics.HCENTER);
					dg.fillTriangle(outer.w / 2,62,(outer.w / 2) - 4,58,(outer.w / 2) + 4,58,0xFF0000FF);
				} else if (outer.page == 1) {
					dg.fillTriangle(outer.w / 2,15,(outer.w / 2) - 4,20,(outer.w / 2) + 4,20,0xFF0000FF);
					g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN, 8));
					g.drawString("send an email to ",outer.w / 2,25,Graphics.TOP|Graphics.HCENTER);
					g.drawString("support@acmegames.example",outer.w / 2,35,Graphics.TOP|Graphics.HCENTER);
					g.drawString("Visit us at",outer.w / 2,45,Graphics.TOP|Graphics.HCENTER);
					dg.fillTriangle(outer.w / 2,62,(outer.w / 2) - 4,58,(outer.w / 2) + 4,58,0xFF0000FF);
				} else if (outer.page == 2) {
					dg.fillTriangle(outer.w / 2,15,(outer.w / 2) - 4,20,(outer.w / 2) + 4,20,0xFF0000FF);
					g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN, 8));
					g.drawString("www.acmegames.example",outer.w / 2,25,Graphics.TOP|Graphics.HCENTER);
				}

			}
			/*********************** exit the application here *********************************/
			else if (outer.state == 7) {
				// Reached after scroll1 sets state 7 and repaints, so the MIDlet ends from inside
				// paint.
				outer.destroyApp(false);  
				outer.notifyDestroyed();
			}
		/*******************ON KEY FIRE IS PRESSED SHOW THE GAME ENGINE******************/	
			else if (outer.state == 10) {
				// Only a game that ended is rebuilt here, under the MIDlet's lock; a game left
				// through the soft key keeps gameend 0 and resumes as it was.
				if(outer.gameend==1){
					synchronized(outer){PlayAgain();}
					outer.gameend=0;
				}
				// From here on FieldMover calls gamecanvas.scroll, because state is 10.
				outer.display.setCurrent(outer.gamecanvas);
		
			}
		}
		/**
		 * Restores level 1: counters via Initialize_game, scenery to the constructor values, and
		 * nine fresh figures in slots 0 to 8 after clearing all 13, since levels 3 and 4 filled
		 * slots 9 and 10. outer.new is needed because terrorist is an inner class. createlifebox
		 * runs last so it sees level 1.
		 */
		public void PlayAgain(){
			outer.Initialize_game();
		
			outer.score=0;
			outer.sofa1.x = 75;
			outer.tab.x=140;outer.tab.xch=4;
			outer.pillar1.x=65;
			outer.pillar1.xch=4;
			outer.t1.xch=6;outer.t1.ych=6;
			for(int i=0;i<13;i++)
				outer.ter[i]=null;
			for(int i=0;i<9;i++)
					outer.ter[i]=outer.new terrorist(i,i);
			outer.highscorecheck=true;
			outer.createlifebox();
		}
	/********************* Menu selection happens here*******************************/
		public void scroll1() {

			// Each tick acts on at most one branch and clears fire. A text screen returns to the
			// menu on fire because no still holds the item that opened it; keyPressed moves no
			// only in state 2.
			if (outer.fire == 1 && outer.phase == 5) {
             	outer.state = 2;
				outer.phase = 0;
				outer.fire = 0;
		   	} else if (outer.fire == 1 && outer.state == 2 && outer.no == 1) {
               	outer.state = 10;
				outer.fire = 0;
			} 
			else if (outer.fire == 1 && outer.state == 2 && outer.no == 2) {
				outer.state = 3;
				outer.fire = 0;

			} else if (outer.fire == 1 && outer.state == 3 && outer.no == 2) {
				outer.state = 2;
				outer.fire = 0;

			} 
			else if (outer.fire == 1 && outer.state == 2 && outer.no == 3) {
				outer.state = 4;
				outer.fire = 0;

			}

			else if (outer.fire == 1 && outer.state == 4 && outer.no == 3) {
				outer.state = 2;
				outer.fire = 0;

			}
			/*** Checks the sound function which can on or off ***/
			else if (outer.fire == 1 && outer.state == 2 && outer.no == 4 && outer.sound == 0) {
				outer.sound = 1;
				outer.fire = 0;
			} 
			else  if (outer.fire == 1 && outer.state == 2 && outer.no == 4 && outer.sound == 1) {
				outer.sound = 0;
				outer.fire = 0;
			} 
			/************** Displays Top Score Here ***********/
			else if (outer.fire == 1 && outer.state == 2 && outer.no == 5) {

				outer.state = 5;
				outer.fire = 0;
               } 
			else if (outer.fire == 1 && outer.state == 5 && outer.no == 5) {

				outer.state = 2;
				outer.fire = 0;

			} else if (outer.fire == 1 && outer.state == 2 && outer.no == 6) {

				outer.state = 6;
				outer.fire = 0;

			} else if (outer.fire == 1 && outer.state == 6 && outer.no == 6) {

				outer.state = 2;
				outer.fire = 0;

			} 
			/****************** Exit is selected from the menu *****************/

			else if (outer.fire == 1 && outer.state == 2 && outer.no == 7) {
				// fire stays set here; the repaint below runs paint in state 7, which ends the
				// MIDlet.
				outer.state = 7;
			}
			repaint();
		}

		public void keyPressed(int keyCode) {
               
			// UP and DOWN move no (wrapping 1 to 7) on the menu and page on text screens; FIRE or
			// the left soft key (-6) sets fire for scroll1 to consume.
			int action = getGameAction(keyCode);
			switch (action) {
			case FullCanvas.UP:
				if (outer.state == 2) {
					if (outer.selectno > 1) {
						outer.selectno--;
						outer.selecty = outer.selecty - 10;

					}
					if (outer.selectno <= 1) {
						outer.selectno = 1;
					}

					// Moving up keeps add until near the top: from no 7 with add -20, up gives no
					// 6, 5, 4, 3 still at -20, then no 2 raises add to -10 and no 1 to 0. Up from
					// no 1 wraps to no 7 with add -20.
					outer.no--;
					if (outer.no < 1) {
						outer.fire = 0;
						outer.selecty = 55;
						outer.selectno = 5;
						outer.no = 7;
						outer.add = -20;
					}
					if (outer.no == 2 && outer.add <= -20)
					{ 
						outer.add = outer.add + 10;
					}
					else if (outer.no == 1 && outer.add <= -10)
					{
						outer.add = outer.add + 10;
					}
	            }
			    // Text screens have pages 0 to 2; up stops at 0.
			    if (outer.state == 3 || outer.state == 4 || outer.state == 6) {
					outer.page--;
					if (outer.page <= 0) {
						outer.page = 0;
					}
				}
				break;
			case FullCanvas.DOWN:
				if (outer.state == 2) {
					if (outer.selectno <= 4) {
						outer.selectno++;
						outer.selecty = outer.selecty+ 10;

					}
					// Moving down from 5 to 6 sets add to -10 and from 6 to 7 to -20; down from 7
					// wraps to no 1 with add 0.
					outer.no++;
					if (outer.no > 7) {
						outer.fire = 0;
						outer.selecty = 15;
						outer.selectno = 1;
						outer.no = 1;
						outer.add = 0;
					}

					if (outer.no == 6 && outer.add == 0){
						outer.add = -10;
					}
					if (outer.no == 7 && outer.add == -10) { 
						outer.add = -20;
					} 
			}
						// Down turns the page of the three text screens, stopping at 2.
						if (outer.state == 3 ){
							outer.page++;
							if(outer.page >= 2) {
								outer.page=2;
							}
						}
						if (outer.state == 4){
							outer.page++;
							if(outer.page >= 2) {
								outer.page=2;
							}
						}
						if (outer.state == 6){
							outer.page++;
							if(outer.page >= 2) {
								outer.page=2;
							}
						}
					 	break;
					 case FullCanvas.FIRE:
						// fire is only raised here; scroll1 clears it once it has acted.
						if (outer.fire == 0) {
							outer.fire = 1;
						} break;

					default:
						// left soft key
						if(keyCode == -6)
						{
							// On menu screens the left soft key does what fire does.
							if (outer.fire == 0) {
								outer.fire = 1;
							} break;
					}}
				}
			}

	/*** state: 0 loading, 1 intro, 2 menu, 3 game story, 4 how to play, 5 top score, 6 about, 7 exit, 10 game ***/
	/****************** Game canvas here ****************************************/
	public static class GameCanvas extends FullCanvas{
		private final AntiTerroristUnit outer;
		/**
		 * Takes w and h from the canvas at construction; the MIDlet constructor builds this canvas
		 * before any paint, so all screens can use them. It also resets the score flags.
		 */
		public GameCanvas(AntiTerroristUnit outer) {
			this.outer = outer;
			outer.highscorecheck = true;
			outer.highscoretext = false;
			outer.w=getWidth();
			outer.h=getHeight();
          }
		/************** Scrolling and logic are here*******************************/
		public void scroll(){
		
		   // The scene freezes while a hit is shown (flashcount above 0) or the level screen is up
		   // (slevelcounter 1); only repaint runs then.
		   if(outer.flashcount==0 && outer.slevelcounter==0){
		   	outer.movebg();
		   	outer.pillar1.movepillar();
		   	outer.tab.movetable();
		   	 /******level 1 and 2 scrolling***********************/
		 	if(outer.level==1 || outer.level==2){
			 	outer.sofa1.movesofa();
				for(int i=0;i<9;i++){
					if(outer.ter[i].sflag)
						outer.ter[i].monitorterror();
					// A slot scrolled to x -10 or less becomes eligible to be shown again once it
					// comes back into view.
					if(outer.ter[i].x<=-10)
							outer.ter[i].chance=true;
				}
		 	}
		 	/*********level 3 and 4 scrolling***************************/	
		 	else {
		 		/*****level 3 scrolling here******************/
		 		if(outer.level==3){
				// The vertical box moves faster at x 96 or left: 5 px instead of 4 in level 3, 6
				// instead of 5 in level 4.
				if(outer.vboxx<=96){
						outer.vboxx=outer.vboxx-5;
					}else{
						outer.vboxx=outer.vboxx-4;
					}
		 		}else {
		 			/*****level 4 scrolling here******************/
		 			if(outer.vboxx<=96){
					outer.vboxx=outer.vboxx-6;
				}else{
					outer.vboxx=outer.vboxx-5;
				}
		 		}
				// Once the box is left of -50 it is placed 150 px right of xscreen1, but only
				// while xscreen1 is positive; otherwise it waits further off-screen.
				if(outer.vboxx<-50 && outer.xscreen1>0)
					outer.vboxx=outer.xscreen1+150;
				for(int i=0;i<11;i++){
					if(outer.ter[i].sflag)
						outer.ter[i].monitorterror();
					if(outer.ter[i].x<=-10)
						outer.ter[i].chance=true;
				}
		 }
		/**********************Scrolling of Medicine Box********************/
			if(outer.fbox){
				// The medicine box moves with the background at xchs; once left of -15 it is gone
				// until the next createlifebox.
				outer.boxx=outer.boxx-outer.xchs;
				if(outer.boxx<-15)
					outer.fbox=false;
			}
		/***********User keypresses here 2, 4, 6, 8 and on Fire key for gaming *********/
			if (outer.pkey==8) {outer.t1.moveup();}
			if (outer.pkey==4) {outer.t1.moveleft();}
			if (outer.pkey==6) {outer.t1.moveright();}
			if (outer.pkey==2) {outer.t1.movedown();}
			if(outer.pfirekey)
				outer.shoot();
		   }
			// Repaint runs even when frozen, so the hit flash and level screen keep advancing.
			repaint();
		}
		
   /*********** Draws the game screen: background, terrorists, target, lives and kills ***************/
		public void paint(Graphics g) {
			// Marks a game in progress so the menu offers Continue2play.
			outer.game=1;
            DirectGraphics dg=DirectUtils.getDirectGraphics(g);
	   		// slevelcounter 1 shows the next-level screen, its text chosen by level+1, and returns
	   		// early, so no lives bar is drawn; fire on this screen advances the level.
	   		if(outer.slevelcounter!=0){
	   			g.drawImage(outer.imglevel, 0, 0, Graphics.LEFT|Graphics.TOP);
				g.setColor(0, 0, 0);
				g.fillRect(0, outer.imglevel.getHeight(), outer.w, outer.h);
				g.setColor(255, 255, 255);
				if(outer.level+1==2){
					g.drawString("Get Trigger",outer.w/2,outer.imglevel.getHeight(),Graphics.TOP|Graphics.HCENTER);
	            	g.drawString("Happy baby!",outer.w/2,outer.imglevel.getHeight()+10,Graphics.TOP|Graphics.HCENTER);
					}
			  else if(outer.level+1==3){
					g.drawString("Now to the ",outer.w/2,outer.imglevel.getHeight(),Graphics.TOP|Graphics.HCENTER);
				    g.drawString("Ammn.Warehouse...",outer.w/2,outer.imglevel.getHeight()+10,Graphics.TOP|Graphics.HCENTER);
				    }
				else if(outer.level+1==4){
				    g.drawString("Reload...",outer.w/2,outer.imglevel.getHeight(),Graphics.TOP|Graphics.HCENTER);
				    g.drawString("no time to relax!",outer.w/2,outer.imglevel.getHeight()+10,Graphics.TOP|Graphics.HCENTER);	
				    }
				return;
	   		}else{	
		   	/************* Here the game Level 1 and 2 start here ******************/	
		  	if(outer.level==1 || outer.level==2){		   	
		   		// Spawning and positioning happen here in paint, after scroll has moved the
		   		// scenery the figures are tied to.
		   		outer.setterroristpos1();
		   		outer.drawbg(g);
		   		g.drawImage(outer.imgseat,outer.xscreen1+5, 43, Graphics.TOP|Graphics.LEFT);
		   		g.drawImage(outer.imgseat,outer.xscreen2+5, 43, Graphics.TOP|Graphics.LEFT);
		   		g.drawImage(outer.sidepiece,outer.xscreen1+75, 17, Graphics.TOP|Graphics.LEFT);
		   		dg.drawImage(outer.sidepiece,outer.xscreen1+160, 17,Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
    	   		if(outer.fbox)
		   			g.drawImage(outer.medibox,outer.boxx,outer.boxy, Graphics.TOP|Graphics.LEFT);
		   		// Draw order sets depth: background, seats, side pieces and medicine box, then
		   		// shown figures, then sofa and table over them, ter[7] again in front of those,
		   		// and the pillar over all.
		   		for(int i=0;i<9;i++){
		   			if(outer.ter[i].sflag)
						outer.ter[i].drawterrorist(g);
		   		}
			   	outer.sofa1.drawsofa(g);
		   		outer.tab.drawtable(g);
		   		if(outer.ter[7].sflag)
					outer.ter[7].drawterrorist(g);
			   	outer.pillar1.drawpillar(g);
		   		// During a hit the muzzle flash is drawn at the firing slot's offset, and each
		   		// paint adds one to flashcount.
		   		if(outer.flashcount>0){
					switch(outer.who){
						case 0:outer.xinc=0;outer.yinc=8;break;
						case 1:outer.xinc=9;outer.yinc=12;break;
						case 2:outer.xinc=5;outer.yinc=6;break;
						case 3:outer.xinc=4;outer.yinc=5;break;
						case 4:outer.xinc=2;outer.yinc=15;break;
						case 5:outer.xinc=4;outer.yinc=5;break;
						case 6:outer.xinc=4;outer.yinc=8;break;
						case 7:outer.xinc=4;outer.yinc=15;break;
						case 8:outer.xinc=12;outer.yinc=6;break;
					}
					g.drawImage(outer.imgflash,outer.ter[outer.who].x+outer.xinc , outer.ter[outer.who].y+outer.yinc, Graphics.TOP|Graphics.LEFT);
					outer.flashcount++;
			   	}
		   		outer.t1.drawtarget(g);
		 /*************** If player is hit by terrorist *****************************/
		   		if(outer.flashcount % 2 == 1){
					if(outer.livesremained!=0){
				    	g.setColor(255,0,0);
				    	g.fillRect(0,0,outer.w,outer.h); 
			   		}
					if(outer.flashcount>=5){
						outer.flashcount = 0;
						outer.ter[outer.who].sflag=false;outer.ter[outer.who].scounter=0;
						outer.ter[outer.who].status=1;
						outer.firecounter=0;
					}
		    		// With no lives left, the game-over screen takes over.
		    		if(outer.livesremained==0){
		    			outer.gameend=1;
						outer.End();
		    		}
		   	    }
		   		// Fifteen kills in levels 1 and 2 bring up the level screen.
		   		if(outer.noofkilled==15)
			  	{outer.slevelcounter=1;}
		   }
/******************* Levels 3 and 4 start similar to level 1 and 2 ****************/	
	  else{
	   	// Levels 3 and 4 use eleven slots and the warehouse scenery; ter[4] is drawn in drawscene1
	   	// while shot and here while alive, and slots 5 and 1 are drawn again after the long box so
	   	// they show in front of it.
	   	outer.setterroristpos2();
	   	outer.drawbg(g);
	   	for(int i=0;i<11;i++){
	   		if(outer.ter[i].sflag)
				outer.ter[i].drawterrorist(g);
	   	}
	   	outer.drawscene1(g);
	   	outer.tab.drawtable(g);
		if(outer.fbox)
			g.drawImage(outer.medibox,outer.boxx,outer.boxy, Graphics.TOP|Graphics.LEFT);
		if(outer.ter[4].sflag && outer.ter[4].status!=0)
			outer.ter[4].drawterrorist(g);
		if(outer.ter[5].sflag)
			outer.ter[5].drawterrorist(g);
		if(outer.ter[1].sflag)
			outer.ter[1].drawterrorist(g);
	   	outer.pillar1.drawpillar(g);		
	   	if(outer.flashcount>0){
			switch(outer.who){
				case 0:outer.xinc=2;outer.yinc=15;break;
				case 1:outer.xinc=4;outer.yinc=15;break;
				case 2:outer.xinc=4;outer.yinc=5;break;
				case 3:outer.xinc=4;outer.yinc=5;break;
				case 4:outer.xinc=2;outer.yinc=15;break;
				case 5:outer.xinc=7;outer.yinc=15;break;
				case 6:outer.xinc=4;outer.yinc=5;break;
				case 7:outer.xinc=12;outer.yinc=6;break;
				case 8:outer.xinc=5;outer.yinc=6;break;
				case 9:outer.xinc=12;outer.yinc=6;break;
				case 10:outer.xinc=9;outer.yinc=12;break;

			}
			g.drawImage(outer.imgflash,outer.ter[outer.who].x+outer.xinc , outer.ter[outer.who].y+outer.yinc, Graphics.TOP|Graphics.LEFT);
		   	outer.flashcount++;
	   	}
	   	outer.t1.drawtarget(g);

		if(outer.flashcount % 2 == 1){
			if(outer.livesremained!=0){
	            g.setColor(255,0,0);
		        g.fillRect(0,0,outer.w,outer.h);
		    }
			if(outer.flashcount>=5){
				outer.flashcount = 0;
				outer.ter[outer.who].sflag=false;outer.ter[outer.who].scounter=0;
				
				outer.ter[outer.who].status=1;
				outer.firecounter=0;
			}
		   	if(outer.livesremained==0){
		   		outer.gameend=1;
		   		outer.End();
		   	}
	   }

		// Level 3 ends with the level screen; level 4 ends the game, so 60 kills is a full run.
		if(outer.noofkilled==15 && outer.level==3)
		  {outer.slevelcounter=1;}
		else if(outer.noofkilled==15 && outer.level==4)
		  {outer.gameend=1;outer.End();}
	}
 }
	   	/********Draws the lives bar on the top left screen*********/
		 	
		  	g.setColor(27, 255, 100);
			// 19 px per life, so five lives fill 95 px.
			g.fillRect(0,0, 19*outer.livesremained, 2);
			g.setColor(255, 255, 255);
		  	g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, 8));
	    	// score counts kills over all levels, unlike noofkilled.
	    	g.drawString("Kills : " + outer.score,3,3,Graphics.TOP|Graphics.LEFT);
		}

		/*********************SEE NUMBER FOR KEYS*************************************/
		
		public void keyPressed(int keyCode) {
               
			// Directions set pkey for scroll to act on each tick; FIRE holds pfirekey only while
			// the scene runs.
			int action = getGameAction(keyCode);
			switch (action) {
			case FullCanvas.UP:
				 outer.pkey=8;
					break;
			case FullCanvas.LEFT:
				outer.pkey=4;break;
			case FullCanvas.RIGHT:
				outer.pkey=6;break;
			case FullCanvas.DOWN:
				outer.pkey=2;break;
			case FullCanvas.FIRE:
				if(outer.flashcount==0 && outer.slevelcounter==0){
					 outer.pfirekey=true;
					}
				else if(outer.slevelcounter==1){
					 	// On the level screen fire moves to the next level: changeto2 resets for
					 	// level 2, changelevel builds the eleven level-3 slots and changeto4
					 	// resets for level 4.
					 	outer.level++;
						 	if(outer.level==2){
						 		outer.changeto2();
						 	}
						 	else if(outer.level==3){
						 		outer.changelevel();
						 	}
							else if(outer.level==4){
								outer.changeto4();
						 		
							}
				}
				break;
				default:
					// left soft key
					if(keyCode == -6) {
						// Leaving to the menu sets state 2, so the timer runs the menu and the
						// game stays frozen with its state kept; game is still 1, so the menu
						// offers Continue2play.
						outer.state = 2;
						outer.display.setCurrent(outer.intro);
					}
				}
		}
		
		public void keyReleased(int keyCode) {
                
			// Releasing any direction clears pkey even if another is still held; releasing fire
			// stops shooting.
			int action = getGameAction(keyCode);
			switch (action) {
			case FullCanvas.UP:
				 outer.upFlag=0;
				 outer.pkey=-1;	 break;													
			case FullCanvas.LEFT:
				outer.pkey=-1;break;
			case FullCanvas.RIGHT:
				outer.pkey=-1;break;
			case FullCanvas.DOWN:
				outer.pkey=-1;break;
			case FullCanvas.FIRE:
				outer.pfirekey=false;break;
			}
		}
	}
	/************************* Game over screen ************************/
	public static class Gameover extends FullCanvas{
		private final AntiTerroristUnit outer;
		public Gameover(AntiTerroristUnit outer) {
			this.outer = outer;
			// Marks the game ended so the next start from the menu rebuilds it, and game 0 makes
			// the menu offer Play Again.
			outer.gameend=1;
			outer.game=0;
			try{
				if(outer.sound==0){
					// With sound on, all tunes are stopped before the game-over tune plays; errors
					// from the sound calls are ignored.
					outer.intros.stop();outer.gameovers.stop();
					outer.userhits.stop();outer.opponethits.stop();
					outer.gameovers.play(1);
				}
			}catch(Exception e){}
		}
		public void paint(Graphics g) {
			// The best score is written only when the score beats the stored value and
			// highscorecheck is still true; clearing it keeps later repaints from writing again.
			if(outer.finsc<outer.score && outer.score>outer.HighScoreDisplayDB() && outer.highscorecheck){
				outer.HighScore(outer.score);
				outer.highscoretext=outer.HighScore(outer.score);
				outer.highscorecheck=false;
			}
			g.setColor(0,0,0);
			g.fillRect(0,0,outer.w,outer.h);
			g.drawImage(outer.imggameover,0,0, Graphics.LEFT|Graphics.TOP);
			g.setColor(255,255,255);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, 8));
			// 60 kills means all four levels were finished.
			if(outer.score==60){
				g.drawString("Good Job",outer.w/2,38,Graphics.TOP|Graphics.HCENTER);
				g.drawString("Kills : 60",outer.w/2,48,Graphics.TOP|Graphics.HCENTER);
			}
			else{
				g.drawString("Mission Failed",outer.w/2,38,Graphics.TOP|Graphics.HCENTER);
				g.drawString("Kills : " + outer.score,outer.w/2,48,Graphics.TOP|Graphics.HCENTER);
			}
		}
		public void keyPressed(int keyCode) {
			int action = getGameAction(keyCode);
			switch (action) {
			// Fire or the left soft key returns to the menu.
			case FullCanvas.FIRE:
				outer.state = 2;
				outer.display.setCurrent(outer.intro);
				break;
			default:
				// left soft key
				if(keyCode == -6) {
					outer.state = 2;
					outer.display.setCurrent(outer.intro);
				}
			}
		}
	}
  /************************* Level 2 setup **********************/
	public void changeto2(){
		// Level 2 keeps the nine level-1 figures but hides them and marks them alive, restores
		// five lives and zero kills, and speeds up: background 4 px per tick, table and pillar 5,
		// aim step 10, spawn attempts every 13 paints and 11 ticks before a shown figure fires.
		slevelcounter=0;flashcount=0;
		firecounter=0;livesremained=5;
	    noofkilled=0;
	    for(int i=0;i<9;i++){
	       ter[i].sflag=false;
	       ter[i].status=1;
		}
	    xchs=4;
	    sofa1.x = 75;
		tab.x=140;tab.xch=5;
		pillar1.x=65;
		pillar1.xch=5;
		levelfirecounter=13;levelscounter=11;
		t1.xch=10;t1.ych=10;
		xscreen1=0;
		// The second background copy starts right after the first.
		xscreen2=xscreen1+imgbg1.getWidth();
	    createlifebox();
	
	}
	/******************** Level changes here*******************************/
	public synchronized void changelevel(){
		// Synchronized on the MIDlet, the lock the timer holds around scroll, because the
		// terrorist slots are replaced here. Background, pillar and aim speeds are not set, so
		// level 3 keeps level 2's 4, 5 and 10.
		slevelcounter=0;flashcount=0;
		firecounter=0;livesremained=5;
	    noofkilled=0;
	    levelscounter=9;
	    tab.y=40;
	    tab.x=170;tab.xch=5;
	    pillar1.x=85;
		// The later assignment wins: 12 paints between spawn attempts and 10 ticks before a shown
		// figure fires.
		levelfirecounter=12;levelscounter=10;
		
		// Starting at -60, past the -50 limit, lets scroll re-place the vertical box 150 px right
		// of xscreen1 on the first tick that xscreen1 is positive.
		vboxx=-60;
		xscreen1=0;
		xscreen2=xscreen1+imgbg2.getWidth();
		for(int i=0;i<9;i++){
		  	ter[i]=null;
		}
			
	    // The first argument picks the figure images, the second is the slot; odd slots are drawn
	    // mirrored in levels 3 and 4.
	    ter[0]=new terrorist(4,0);
	    ter[1]=new terrorist(7,1);

	    ter[2]=new terrorist(3,2);
	    ter[3]=new terrorist(5,3);
	    ter[4]=new terrorist(4,4);

	    ter[5]=new terrorist(7,5);
	    ter[6]=new terrorist(3,6);

	    ter[7]=new terrorist(8,7);
	    ter[8]=new terrorist(2,8);
	    ter[9]=new terrorist(8,9);
	    ter[10]=new terrorist(1,10);
		createlifebox();
	}
	/*************************** Level 4 setup ********************/
	public void changeto4(){
		// Level 4 reuses the level-3 figures, resets slots 0 to 9 to hidden and alive, and speeds
		// up: background 5, pillar 6, aim step 12, spawn attempts every 11 paints and 9 ticks
		// before firing.
		slevelcounter=0;flashcount=0;
		firecounter=0;livesremained=5;
	    noofkilled=0;
	    for(int i=0;i<10;i++){
	       ter[i].sflag=false;
	       ter[i].status=1;
		}
	    
		xchs=5;
		tab.y=40;
	    tab.x=170;tab.xch=5;
	    pillar1.x=85;
	    pillar1.xch=6;
		levelfirecounter=11;levelscounter=9;
		t1.xch=12;t1.ych=12;
		vboxx=-60;
		xscreen1=0;
		xscreen2=xscreen1+imgbg2.getWidth();
		createlifebox();
	}
	/******** Level changes methods ends here ************/
	/********************* Background display ***********************************/
	public void drawbg(Graphics g){
		// Draws the two background copies side by side at xscreen1 and xscreen2.
		if(level==1 || level==2){
		    g.drawImage(imgbg1,xscreen1, 0, Graphics.LEFT|Graphics.TOP);
		    g.drawImage(imgbg1,xscreen2, 0, Graphics.LEFT|Graphics.TOP);
	     }
	   if(level==3 || level==4){
		    g.drawImage(imgbg2,xscreen1, 0, Graphics.LEFT|Graphics.TOP);
		    g.drawImage(imgbg2,xscreen2, 0, Graphics.LEFT|Graphics.TOP);
	    }
	}
	/*************************** Scrolling of background ******************/
	public void movebg(){
		// The two copies leapfrog: when one has moved a full width off the left it jumps to the
		// right of the other. In level 1, with a 200 px copy at xchs 3 from 0 and 200, after 67
		// ticks xscreen1 is -201 and xscreen2 -1, so xscreen1 becomes 199. screenno becomes 2
		// after copy 1 jumps and 1 after copy 2 does; the pillar reads it.
		if(slevelcounter==0){
			xscreen1=xscreen1-xchs;xscreen2=xscreen2-xchs;
		   	if(level==1 || level==2){
		  		if(xscreen1<=-imgbg1.getWidth()){
		  			xscreen1=xscreen2+imgbg1.getWidth();
		   			screenno=2;}
		  		if(xscreen2<=-imgbg1.getWidth()){
		  			xscreen2=xscreen1+imgbg1.getWidth();
		   			screenno=1;
		   		}
		   	}
			else{
				if(xscreen1<=-imgbg2.getWidth()){
		  			xscreen1=xscreen2+imgbg1.getWidth();
		   			screenno=2;
		   		}
		  		if(xscreen2<=-imgbg2.getWidth()){
		  			xscreen2=xscreen1+imgbg1.getWidth();
		   			screenno=1;
		   		}

			}
		}
	}
	/************************* Level one initilization ********************************/
	public void Initialize_game(){
		// Sets up level 1: copies from x 0, background 3 px per tick, spawn attempts every 10
		// paints, 9 ticks before firing, five lives, no direction held.
		level=1;xscreen1=0;
		xscreen2=xscreen1+imgbg1.getWidth();
		xchs=3;screenno=1;
		slevelcounter=0;pkey=-1;
		firecounter=0;
		levelfirecounter=10;levelscounter=9;
		flashcount=0;noofkilled=0;livesremained=5;
	}
   /*********** set terrorist position happens in level 1 and 2***************************/
   
	public void setterroristpos1(){
       	// Spawning runs only while no hit is shown. firecounter counts paints; each time it
       	// reaches levelfirecounter one spawn attempt is made.
       	if(flashcount==0){
       		firecounter++;
       		if(firecounter==levelfirecounter){
      /********************* if terrorist is on table *************************/
            if(!ter[1].sflag && ter[1].chance){
            	// nextInt()%8 lies in -7..7, so negating gives 0..7 and man1diff is 25 to 53 in
            	// steps of 4; for a table at x 40 and a draw of 3, man1diff is 37 and x is 77,
            	// inside 20..90, so the table figure appears.
            	int tp1=man1pos.nextInt()%8;
            	if(tp1<0)tp1=-tp1;
            	man1diff=(4*tp1)+25;
        		if(tab.x+man1diff<=90 &&tab.x+man1diff>=20){
	        		ter[1].sflag=true;
	        		ter[1].chance=false;
            	}
        	}
 
      /***********************if terrorist is normal******************************/
       /********** Terrorist firing sequences covered here***********************/   		
   			for(int i=0;i<9;i++){
   			 	// Slots in view (x 20 to 90) get a coin flip: nextInt()%2 is nonzero for odd
   			 	// values. A spawn zeroes firecounter, so the firecounter test lets at most one
   			 	// slot spawn per attempt.
   			 	if(ter[i].x<=90 && ter[i].x>=20 && i!=1){
   				int tnum=terrorno.nextInt()%2;
   			 	if(!ter[i].sflag && tnum!=0 && firecounter==levelfirecounter && ter[i].chance){
   				ter[i].sflag=true;
   				firecounter=0;
   				ter[i].scounter=0;ter[i].chance=false;
   				// Slots 0 and 6 share a spot, as do 4 and 7 on either side of the pillar, so
   				// showing one takes the chance away from its partner.
   				if(i==0 || i==6){
								ter[0].chance=false;ter[6].chance=false;
	   					}
   				if(i==4 || i==7){
								ter[4].chance=false;ter[7].chance=false;
	   					}
   				}	
   				else if(i==4 && ter[i].x<=100){
					// When slot 4 is in view up to x 100 but not shown by the branch above, slot 7
					// on the pillar's other side is shown instead, without the coin flip or chance
					// test.
					ter[7].sflag=true;firecounter=0;
					ter[7].scounter=0;ter[7].chance=false;
					
					ter[7].chance=false;
   					}			
   				
   				}
   				
   			}
   				// Reached only on an attempt paint, so attempts repeat every levelfirecounter
   				// paints whether or not anything spawned.
   				firecounter=0;
   				}
		}
      	   	/***************terrorist positioning level 1 and 2 covered here*************************/
	   for(int i=0;i<9;i++)
		{
        // Every paint ties each slot to scenery, with shifted coordinates for the shot image
        // (status 0): slots 0 and 6 follow whichever copy lies between -250 and 180, the second
        // copy winning when both do; 1 rides the table; 2, 3, 5 and 8 the sofa; 4 and 7 stand left
        // and right of the pillar.
        switch(i){
        case 0:
            if(ter[i].status!=0){
                if(xscreen1<180 && xscreen1>-250){
                    ter[i].x=xscreen1+25;
                }
                if(xscreen2<180 && xscreen2>-250){
                    ter[i].x=xscreen2+25;
                }
                ter[i].y=17;
            }
            else{
                if(xscreen1<180 && xscreen1>-250){
                    ter[i].x=xscreen1+14;
                }
                if(xscreen2<180 && xscreen2>-250){
                    ter[i].x=xscreen2+14;
                }
                ter[i].y=11;
            }
        break;
        case 1:
            if(ter[i].status!=0){
                ter[i].x=tab.x+man1diff;
            }
            else{
                ter[i].x=tab.x+man1diff-11;
            }
            ter[i].y=tab.y-20;
        break;
        case 2:
            if(ter[i].status==0){
                ter[i].x=sofa1.x+15;
            }
            else{
                ter[i].x=sofa1.x+20;
            }
            ter[i].y=22;
        break;
        case 3:
                if(ter[i].status!=0){
                    ter[i].x=sofa1.x+82;	
            	}
            	else{
                ter[i].x=sofa1.x+80;

            	}
            	ter[i].y=35;
	    	break;
        case 4:
            if(ter[i].status!=0){
                ter[i].x=pillar1.x-15;			
            	}
            else{
                ter[i].x=pillar1.x-30;
            }
            ter[i].y=10;
        break;
        case 5:
            if(ter[i].status!=0){
                ter[i].x=sofa1.x+15;
                ter[i].y=35;
            }
            else{
               ter[i].x=sofa1.x+15;
               ter[i].y=30;
           }
        break;
        case 6:
            if(ter[i].status!=0){
                if(xscreen1<180 && xscreen1>-250){
                    ter[i].x=xscreen1+15;
                }
                if(xscreen2<180 && xscreen2>-250){
                    ter[i].x=xscreen2+15;
                }	
                ter[i].y=17;
            }	
            else{
            	if(xscreen1<180 && xscreen1>-250){
                    ter[i].x=xscreen1+14;
            	}
            	if(xscreen2<180 && xscreen2>-250){
                    ter[i].x=xscreen2+14;
            	}
            	ter[i].y=11;
            }
        break;
        case 7:
            if(ter[i].status!=0){
                ter[i].x=pillar1.x+imgpillar1.getWidth();	 	
            }
            else{
                ter[i].x=pillar1.x+imgpillar1.getWidth()-10;
                
            }
            ter[i].y=10;
        break;
        case 8:
            ter[i].x=sofa1.x+65;
            ter[i].y=22;
        break;
         }
		}
	}

	/************************* Player shoot method ******************************/
		public void shoot(){
			// The aim point is the target's centre. In levels 3 and 4 a shot kills the first
			// shown, alive figure whose alive image contains that point exactly.
			if(level!=1 && level!=2){
				for(int i=0;i<11;i++){
					if( ( (t1.x>=ter[i].x) && (t1.x<=(ter[i].x + ter[i].imgaliveterrorist.getWidth())) ) 	
							&& ((t1.y>=ter[i].y) && (t1.y<=(ter[i].y + ter[i].imgaliveterrorist.getHeight())) ) 
							&& ter[i].sflag && ter[i].status==1){

						// scounter 10 is at or past levelscounter in levels 3 and 4 (10 and 9), so
						// monitorterror hides the shot figure on the next tick.
						ter[i].scounter=10;	
						ter[i].status=0;ter[i].chance=false;
						noofkilled++;score++;

				
   						try{
     						// The kill tune plays only with sound on; the break below ends the
     						// search, so one shot kills at most one figure.
     						if(sound==0){
     							intros.stop();gameovers.stop();
								userhits.stop();opponethits.stop();
							    opponethits.play(1);
       						}
   						}catch(Exception e){}
       		
						break;
					}
				}

			} else {
               for(int i=0;i<9;i++){
               	
				// Levels 1 and 2 allow 2 px of slack: the hit counts if x-2 or x+2, and y-2 or
				// y+2, falls inside the image. A figure at x 50 and 12 px wide spans 50 to 62, so
				// aim x 48 hits here (48+2 = 50) but would miss in levels 3 and 4.
				if( ( ((t1.x-2>=ter[i].x) && (t1.x-2<=( ter[i].x + ter[i].imgaliveterrorist.getWidth()) ) ) || 
					( (t1.x+2>=ter[i].x) && (t1.x+2<=(ter[i].x + ter[i].imgaliveterrorist.getWidth())) ) )
            		&& ( ((t1.y-2>=ter[i].y) && (t1.y-2<=(ter[i].y + ter[i].imgaliveterrorist.getHeight())) )
                    || ( (t1.y+2>=ter[i].y) && (t1.y+2<=(ter[i].y + ter[i].imgaliveterrorist.getHeight())) ) )
            		&& ter[i].sflag && ter[i].status==1){

            		// With level 1's levelscounter of 9 the shot figure is hidden on the next
            		// tick; with level 2's 11, scounter first steps to 11 and it is hidden one
            		// tick later.
            		ter[i].scounter=10;
					ter[i].status=0;ter[i].chance=false;
					noofkilled++;score=score+1;


       				try{
         				if(sound==0){
         					intros.stop();gameovers.stop();
							userhits.stop();opponethits.stop();
							opponethits.play(1);    			
	       				}
       				}catch(Exception e){}
       		
	   				break;
	   			}
			}
		}
		/************ Shooting the life box gives an extra life **************/
			if( fbox && (t1.x>=boxx) && (t1.x<=(boxx+medibox.getWidth()) ) 
	   		 && (t1.y >=boxy) && (t1.y<=(boxy+medibox.getHeight()))){
	   		 		if(livesremained<5)
	   		 			livesremained++;
	   		 		fbox=false;
					}
		}
		/*******************************level 3 and 4 scenery **********************************/
		public void drawscene1(Graphics g){
			// Crates are tied to both background copies; the shot ter[4] is drawn after copy 1's
			// crates, so it shows in front of them but behind copy 2's crates and the vertical
			// box, drawn last.
			g.drawImage(box3,xscreen1+80,26, Graphics.TOP|Graphics.LEFT);
			g.drawImage(box3,xscreen1+107,22,  Graphics.TOP|Graphics.LEFT);
			g.drawImage(box1,xscreen1+92,10,  Graphics.TOP|Graphics.LEFT);
		  	if(ter[4].sflag && ter[4].status==0)
				  ter[4].drawterrorist(g);
			g.drawImage(box3,xscreen2+80,26,  Graphics.TOP|Graphics.LEFT);
			g.drawImage(box3,xscreen2+107,22,  Graphics.TOP|Graphics.LEFT);
			g.drawImage(box1,xscreen2+92,10,  Graphics.TOP|Graphics.LEFT);
			g.drawImage(box2,xscreen2-25,28,  Graphics.TOP|Graphics.LEFT);
			g.drawImage(box3,xscreen2-2,35,  Graphics.TOP|Graphics.LEFT);
		  	g.drawImage(vertibox,vboxx,12,  Graphics.TOP|Graphics.LEFT);

		}
	/**************************level 3 and 4 terrorist positions ***********************************/
	public void setterroristpos2()
	{
       	// Same spawn scheme as setterroristpos1, with slot 10 on the table; pairs 0 and 1 flank
       	// the pillar and 4 and 5 the vertical box.
       	if(flashcount==0){
       		firecounter++;
       		if(firecounter==levelfirecounter){
       		if(!ter[10].sflag && ter[10].chance){
			int tp1=man1pos.nextInt()%8;
			if(tp1<0)tp1=-tp1;
			man1diff=(4*tp1)+25;
        		if(tab.x+man1diff<=90 &&tab.x+man1diff>=20){
	        		ter[10].sflag=true;
	        		ter[10].chance=false;
			}
        	}
		for(int i=0;i<10;i++){
			if(ter[i].x<=90 && ter[i].x>=20){
				int tnum=terrorno.nextInt()%2;
				if(!ter[i].sflag && tnum!=0 && firecounter==levelfirecounter && ter[i].chance){
				ter[i].sflag=true;
				firecounter=0;ter[i].scounter=0;ter[i].chance=false;
				if(i==0 || i==1){
					ter[0].chance=false;ter[1].chance=false;
					}
				if(i==4 || i==5){
					ter[4].chance=false;ter[5].chance=false;
					}
				}
				else if(i==0 && ter[i].x<=80){
					// When slot 0 is in view up to x 80 but not shown above, slot 1 on the
					// pillar's far side is shown instead.
					ter[1].sflag=true;
					firecounter=0;ter[1].scounter=0;
					ter[1].chance=false;

					ter[1].chance=false;}
			}
		}

		firecounter=0;
		}}
	
	for(int i=0;i<11;i++)
		{
	        // Positions for levels 3 and 4: 0 and 1 flank the pillar, 2 and 3 follow copy 1, 4 and
	        // 5 flank the vertical box, 6 to 9 follow copy 2 and 10 rides the table; shot images
	        // get shifted coordinates where the two differ.
	        switch(i){
	        case 0:
	            if(ter[i].status!=0){
	                ter[i].x=pillar1.x-15;

	            	}
	            else{
	                ter[i].x=pillar1.x-30;

	            }
	            ter[i].y=10;
	        break;
	        case 1:
            if(ter[i].status!=0){
                ter[i].x=pillar1.x+imgpillar1.getWidth();				
			}
            else{
                ter[i].x=pillar1.x+imgpillar1.getWidth()-10;

            }
            ter[i].y=10;
        break;
	        case 2:
	            if(ter[i].status!=0){
	            	ter[i].x=xscreen1+80;
	            	}
	            else{
	                ter[i].x=xscreen1+68;

	            }
	            ter[i].y=15;
	        break;
	        case 3:
                if(ter[i].status!=0){
                    ter[i].x=xscreen1+117;
                	ter[i].y=10;
                    }	
                else{
                ter[i].x=xscreen1+117;
                ter[i].y=8;

                }
	            break;
	        case 4:
	            if(ter[i].status!=0){
	                ter[i].x=vboxx-15;
	                }
	            else{
	                ter[i].x=vboxx-30;
	            }
	            ter[i].y=20;
	        break;
	        case 5:
			ter[i].x=vboxx+vertibox.getWidth();
	        ter[i].y=20;	  		
	        break;
	        case 6:
	        ter[i].x=xscreen2-17;
                ter[i].y=16;

	        break;
	        case 7:
	        ter[i].x=xscreen2+22;
                ter[i].y=24;

	        break;
	        case 8:
                if(ter[i].status!=0){
                    ter[i].x=xscreen2+66;	
    	            	}
                else{
                ter[i].x=xscreen2+56;
                 }
                ter[i].y=20;
	        break;
	        case 9:
	        ter[i].x=xscreen2+130;
                ter[i].y=10;
	        break;
	        case 10:
                if(ter[i].status!=0){
                    ter[i].x=tab.x+man1diff;
                	}
                else{
                 ter[i].x=tab.x+man1diff-11;
                 }
            ter[i].y=tab.y-20;
            break;			
        	}
			}
	}
	/************************* Sound Engine ************************************** */
		public static Sound loadSound(MIDlet m, String resource,byte b[])
		{      
			try
			{                       
				// One read call, so at most 1000 bytes of each tune are taken; exactly the bytes
				// read are copied into a fresh array before the Sound is built in Nokia's tone
				// format. Any failure, including a missing resource, prints the trace and yields
				// null.
				DataInputStream dis=new DataInputStream( m.getClass().getResourceAsStream(resource));			
				int noOfBytes=dis.read(b);
				byte []output=new byte[noOfBytes];
				System.arraycopy(b,0,output,0,output.length);
				Sound s = new Sound(output,Sound.FORMAT_TONE);
				dis.close();
				return s;
			}
			catch( Exception e)
           	{
				e.printStackTrace();}
			return null;
		}
	/************************* Medical box is created here ************************/
	public void createlifebox(){
		// Levels 1 and 2 place the box at 762 px minus its width, y 48; levels 3 and 4 at 756 px,
		// y 20. At level 1's 3 px per tick a box near 750 takes some 250 unfrozen ticks, about
		// half a minute, to reach the screen's left edge.
		int boxcal=lifeboxx.nextInt()%3;
		if(boxcal<0)
			boxcal=-boxcal;
		// the random slot is not applied; the box always starts in the first slot
		boxcal=0;
		if(level==1 || level==2){
			boxx=(2+boxcal)*381-medibox.getWidth();
			boxy=48;
		}	
		if(level==3 || level==4){
			boxx=(1+boxcal)*381+375;
			boxy=20;
		}	
		fbox=true;
	}
	/*********** Classes for scrolling objects *******************************************************/
   	public class terrorist{
   		/**
   		 * sflag: on screen; chance: may be shown again (cleared when shown, set once off-screen
   		 * left); scounter: ticks since shown; status 1 alive, 0 shot; no: the slot index.
   		 */
   		boolean sflag=false,chance=true;int x,y,scounter=0;
   		int status=1,no;
   		Image imgaliveterrorist;
   		Image imgdeadterrorist;
   		/**
   		 * number picks alive and shot images from the five figures, copying the MIDlet's image
   		 * fields at this moment; j is the slot index that controls mirroring and is stored in who
   		 * when this figure fires.
   		 */
   		public terrorist(int number,int j){
   			no=j;
   			switch(number){
   			case 0:imgaliveterrorist=man0;imgdeadterrorist=manshot03;break;
   			case 1:imgaliveterrorist=man1;imgdeadterrorist=manshot1;break;
   			case 2:imgaliveterrorist=man2;imgdeadterrorist=manshot2;break;
   			case 3:imgaliveterrorist=man3;imgdeadterrorist=manshot03;break;
   			case 4:imgaliveterrorist=man4;imgdeadterrorist=manshot4;break;
   			case 5:imgaliveterrorist=man3;imgdeadterrorist=manshot03;break;
   	    	case 6:imgaliveterrorist=man0;imgdeadterrorist=manshot03;break;
   	    	case 7:imgaliveterrorist=man4;imgdeadterrorist=manshot4;break;
   	    	case 8:imgaliveterrorist=man2;imgdeadterrorist=manshot2;break;

   			}
   		}	
   		public void drawterrorist(Graphics g){
            DirectGraphics dg=DirectUtils.getDirectGraphics(g);
	   		Image t;
   			if(status==0)	t=imgdeadterrorist;
   			else t=imgaliveterrorist;
   			// Levels 1 and 2 mirror slots 5, 6 and 7 and an alive slot 8; otherwise odd slots are
   			// mirrored.
   			if(sflag && (level==1 || level==2)){
   				if( no==5 || no==6 || no==7 || (status!=0 && no==8) ){
   					dg.drawImage(t,x, y,  Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
   				}
   				else g.drawImage(t,x, y,  Graphics.TOP|Graphics.LEFT);
	   		}
   			else{
   				if( no==1 || no==3 || no==5 || no==7 || no==9 )
   					dg.drawImage(t,x, y,  Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
   				else g.drawImage(t,x, y,  Graphics.TOP|Graphics.LEFT);
	   		}
   		}
   		
   		/**
   		 * Runs each unfrozen tick for shown figures. After levelscounter ticks it fires if alive
   		 * and between x -3 and 96: in level 1 a figure shown at scounter 0 fires on the 10th tick,
   		 * 1.2 s later. Firing sets flashcount 1, which freezes scroll and lets paint show the
   		 * flash, takes a life, releases fire and resets every other slot's scounter. A shot or
   		 * off-screen figure is hidden instead.
   		 */
   		public void monitorterror(){
   			if(scounter<levelscounter){
   				scounter++;
   			}	
   			else{
					if(x>=-3 && status==1 && x<=96){
						flashcount=1;livesremained--;who=no;pfirekey=false;
						for(int i=0;i<(level<3?9:11);i++){
							if(i!=no)
								ter[i].scounter=0;
						}
		    			try{
             				if(sound==0){
             					intros.stop();gameovers.stop();
								userhits.stop();opponethits.stop();
								userhits.play(1);
		       				}
		       			}catch(Exception e){
		       			}	    		
					}
					else{
						sflag=false;
						scounter=0;status=1;
					}
   			}
   		}
   	}
   	
   	public class table{
   		int x,y,xch;
	   	boolean sflag=false;
   		public table(int ch,int num1,int num2){
   			x=num1;y=num2;xch=ch;
   		}
   		/**
   		 * While x is beyond 130 or far left, the table is hidden and re-placed from xscreen2 each
   		 * tick, so it tracks the second background copy until within 130; from then it moves by
   		 * its own xch and is drawn.
   		 */
   		public void movetable(){
   			if(level!=1 && level!=2){
	   			if(x>130 || x+bigbox.getWidth()<=-150){
	   				sflag=false;
	   				x=xscreen2+190;
	   			}
	   			if(x<=130 && x+bigbox.getWidth()>-150){
	   				x=x - xch;
	   				sflag=true;
	   			}
   			}
   			else{
	   			if(x>130 || x+imgtable.getWidth()<=-150){
	   				sflag=false;
	   				x=xscreen2+120;
	   			}
	   			if(x<=130 && x+imgtable.getWidth()>-150){
	   				x=x - xch;
	   				sflag=true;
	   			}

   			}
   		}
   		/**
   		 * Drawn only while sflag, with the table image in levels 1 and 2 and the long box in 3 and
   		 * 4.
   		 */
   		public void drawtable(Graphics g){
   			if(sflag){
	   			if((level==1) || (level==2))		g.drawImage(imgtable, x, y,  Graphics.TOP|Graphics.LEFT);
				if((level==3) || (level==4))		g.drawImage(bigbox, x, y,  Graphics.TOP|Graphics.LEFT);
   			}
   		}
   	}

   	public class pillar{
   		int x,y,xch;Image imgpillar;
   		public pillar(int ch,int num1,int num2){
   			x=num1;y=num2;xch=ch;
   		}
   		/**
   		 * The pillar moves at its own xch; once its right edge is left of -15 it jumps onto the
   		 * leading copy given by screenno, 95 px in, or 85 px into copy 1 in levels 2 and 4. If
   		 * that copy's x is not above 10 it stays and retries next tick.
   		 */
   		public void movepillar(){
   			x=x - xch;
   			if(x+imgpillar1.getWidth()<-15){
   				if(screenno==1 && xscreen2>10){
	   				x=xscreen2+95;
	   			}	
				else if(screenno==2 && xscreen1>10){
					if(level==2 || level==4)
	        				x=xscreen1+85;        
	        			else
	   						x=xscreen1+95;
   				}
   			}	
   		}
   		public void drawpillar(Graphics g){
			if((level==1) || (level==2))		g.drawImage(imgpillar1, x, y,  Graphics.TOP|Graphics.LEFT);
			else				g.drawImage(imgpillar2, x, y,  Graphics.TOP|Graphics.LEFT);
   		}
   	}
   	public class sofa{
   		int x,y;
   		public sofa(int num1,int num2){
   			x=num1;y=num2;
   		}
  
   		public void movesofa(){
   			// The sofa is pinned to copy 1, so only that copy shows it.
   			x=xscreen1+75;
   		}
   		/**
   		 * Draws a seat, the middle sofa 31 px right and 5 px higher, and a mirrored seat 81 px
   		 * right.
   		 */
   		public void drawsofa(Graphics g){
            DirectGraphics dg=DirectUtils.getDirectGraphics(g);
			g.drawImage(imglsofa,x, y,  Graphics.TOP|Graphics.LEFT);
   			g.drawImage(imgmsofa,x+31, y-5,   Graphics.TOP|Graphics.LEFT);
			dg.drawImage(imglsofa,x+81, y,Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
   		}
   	}
   	public class target{
   		/**
   		 * x and y are the aim point, kept within 0..96 and 0..65. Left steps are larger than right
   		 * ones: in level 1 left moves 10 px and right 6.
   		 */
   		int x,y,xch,ych;
   		public target(int c1,int c2,int n1,int n2){
			x=n1;y=n2;
			xch=c1;ych=c2;
   		}
   		public void moveleft(){
   			if(level==1)
				x=x - (xch + 4);
			else if(level==2)
				x=x - (xch + 5);
			else if(level==3)
				x=x - (xch + 5);
			else if(level==4)
				x=x - (xch +6 );
						
		     if(x<= 0)
                x=0;
       	}
   		public void moveright(){
   			x=x+xch;
     		if(x>=96)x=96;
     	}
   		public void moveup(){
   			y=y - ych;
			if(y<=0)
                y=0;
       	}
   		public void movedown(){
   			y=y+ych;
       		if(y>=65)y=65;
       	}

   		public void drawtarget(Graphics g){

			// Drawn centred, so x and y are the very point shoot tests.
			g.drawImage(imgtarget, x, y,  Graphics.HCENTER|Graphics.VCENTER);
   		}
   	}
}
