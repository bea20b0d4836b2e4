/*
 * Stand-in for the Nokia device API (com.nokia.mid.ui.DirectGraphics), which no registry serves:
 * the members the game calls, drawn through MIDP 2.0 Graphics.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectGraphics {

	public static final int FLIP_HORIZONTAL = 0x2000;

	private final Graphics g;

	DirectGraphics(Graphics g) {
		this.g = g;
	}

	/** Fills the triangle in the colour's RGB, leaving the Graphics colour as it was. */
	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor) {
		int color = g.getColor();
		g.setColor(argbColor & 0xFFFFFF);
		g.fillTriangle(x1, y1, x2, y2, x3, y3);
		g.setColor(color);
	}

	/** Draws the image mirrored for FLIP_HORIZONTAL, and as it is for 0. */
	public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
		if (manipulation == FLIP_HORIZONTAL)
			g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), Sprite.TRANS_MIRROR, x, y, anchor);
		else
			g.drawImage(img, x, y, anchor);
	}
}
