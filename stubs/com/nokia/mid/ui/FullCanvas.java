/*
 * Stand-in for the Nokia device API (com.nokia.mid.ui.FullCanvas), which no registry serves:
 * a full-screen MIDP Canvas. As on a Nokia phone, the number keys 2, 4, 5, 6 and 8 give the
 * game actions UP, LEFT, FIRE, RIGHT and DOWN; every other key is left to Canvas.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	protected FullCanvas() {
		setFullScreenMode(true);
	}

	public int getGameAction(int keyCode) {
		switch (keyCode) {
		case KEY_NUM2: return UP;
		case KEY_NUM4: return LEFT;
		case KEY_NUM5: return FIRE;
		case KEY_NUM6: return RIGHT;
		case KEY_NUM8: return DOWN;
		default: return super.getGameAction(keyCode);
		}
	}
}
