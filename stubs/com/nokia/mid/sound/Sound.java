/*
 * Stand-in for the Nokia device API (com.nokia.mid.sound.Sound), which no registry serves. The
 * phone's speaker is not rebuilt: the tone is kept, the gain is ignored, and play writes one
 * line to standard output naming the tone by its length in bytes.
 */
package com.nokia.mid.sound;

public class Sound {

	public static final int FORMAT_TONE = 1;

	private final byte[] data;

	public Sound(byte[] data, int type) {
		this.data = data;
	}

	public void setGain(int gain) {
	}

	public void play(int loops) {
		System.out.println("Sound: tone of " + data.length + " bytes, " + loops + " loop(s)");
	}

	public void stop() {
	}
}
