/*
 * Plays the game end to end in the headless emulator. Each test launches a fresh MIDlet in start,
 * sends key presses through the emulator's display access, and polls game fields with await until
 * the expected state appears or time runs out. The helpers build on each other: press and hold
 * wrap await, menu reaches the menu, select steps to an item, and play starts a run. bringOut,
 * kill and die then force terrorists out, aim at them, or give up the last life. Standard output
 * is captured in a buffer so tests can find the tone lines that Sound.play prints, and stop puts
 * the console back.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Random;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Each test starts the MIDlet in MicroEmulator headless, as the phone does, and plays it with the
 * device's key codes, then reads the game's fields, the record store and the tones that the Sound
 * stand-in writes: intro 8 bytes, game over 7, player hit 6, terrorist hit 5.
 */
public class AntiTerroristUnitTest {

	/**
	 * Raw key code, sent without getKeyCode; the tests use it to go from a running game or the
	 * game-over screen back to the menu.
	 */
	static final int SOFT_LEFT = -6;
	/**
	 * Substrings searched for in the captured output; the byte count that Sound.play prints is
	 * what tells these three tones apart.
	 */
	static final String HIT_TONE = "tone of 5 bytes", PLAYER_HIT_TONE = "tone of 6 bytes",
			GAME_OVER_TONE = "tone of 7 bytes";
	/**
	 * Static so that start can wait for a new instance instead of accepting the MIDlet the
	 * previous test left current.
	 */
	static MIDlet last;

	/**
	 * Kept so that stop can restore the real console after the redirect below.
	 */
	final PrintStream console = System.out;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	AntiTerroristUnit game;

	@Before
	public void start() {
		// Autoflush makes each println from Sound reach the buffer at once, before await next
		// reads it.
		System.setOut(new PrintStream(out, true));
		// The system class loader loads AntiTerroristUnit in the same loader as this test, so the
		// instanceof check and the cast below succeed. The 96 by 65 screen gives the edges that
		// the target test reaches.
		Headless.main(new String[] { "--rms", "memory", "--resizableDevice", "96", "65",
				"--appclassloader", "system", "AntiTerroristUnit" });
		// Both checks are needed, because until the new MIDlet is created the emulator still
		// reports the previous test's instance.
		await("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() instanceof AntiTerroristUnit
				&& MIDletBridge.getCurrentMIDlet() != last);
		game = (AntiTerroristUnit) MIDletBridge.getCurrentMIDlet();
		last = game;
	}

	@After
	public void stop() {
		// The game's timer outlives the emulator's MIDlet; in the menu state it does nothing.
		game.fire = 0;
		game.state = 2;
		System.setOut(console);
	}

	/**
	 * Polls every 5 ms. The 20-second deadline turns a hang into an assertion failure that names
	 * what was awaited.
	 */
	void await(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("waited for " + what, System.currentTimeMillis() < end);
			LockSupport.parkNanos(5000000);
		}
	}

	/**
	 * The tests compare this with game.gamecanvas, game.intro or the Gameover class to tell which
	 * screen is shown.
	 */
	Displayable current() {
		return Display.getDisplay(game).getCurrent();
	}

	DisplayAccess keys() {
		return MIDletBridge.getMIDletAccess(game).getDisplayAccess();
	}

	/**
	 * Works only while a Canvas is current; any other displayable makes the cast throw
	 * ClassCastException.
	 */
	int code(int gameAction) {
		return ((Canvas) current()).getKeyCode(gameAction);
	}

	/**
	 * Press and release come before the wait, so the game sees a single tap; the condition then
	 * confirms that it reacted.
	 */
	void press(int keyCode, String what, BooleanSupplier then) {
		keys().keyPressed(keyCode);
		keys().keyReleased(keyCode);
		await(what, then);
	}

	/**
	 * The key stays down for the whole wait, for movement that repeats while held, and is released
	 * only once the condition holds.
	 */
	void hold(int keyCode, String what, BooleanSupplier until) {
		keys().keyPressed(keyCode);
		await(what, until);
		keys().keyReleased(keyCode);
	}

	void menu() {
		// FIRE is sent only when the intro has reached phase 5.
		await("the intro", () -> game.state == 1 && game.phase == 5);
		press(code(Canvas.FIRE), "the menu", () -> game.state == 2);
	}

	void select(int item) {
		while (game.no != item) {
			// Copied to a local because the lambda needs an effectively final value to compare
			// against.
			int no = game.no;
			press(code(Canvas.DOWN), "the next item", () -> game.no != no);
		}
	}

	void play() {
		menu();
		select(1);
		press(code(Canvas.FIRE), "the game", () -> current() == game.gamecanvas);
	}

	/** An active live terrorist on screen, or else one brought out there, as chance would. */
	AntiTerroristUnit.terrorist bringOut() {
		// bringOut starts scanning only when no flash and no level screen are showing.
		await("a clear screen", () -> game.flashcount == 0 && game.slevelcounter == 0);
		AntiTerroristUnit.terrorist pick = null;
		// Levels 1 and 2 scan 9 slots and later levels scan 11, matching the test below where
		// ter[10] exists only from level 3.
		int slots = game.level < 3 ? 9 : 11;
		while (pick == null) {
			for (int i = 0; i < slots; i++) {
				AntiTerroristUnit.terrorist t = game.ter[i];
				// The x range keeps the target on screen, and a slot already out beats one that is
				// not. For example, if slot 2 (not out) and slot 5 (out) both qualify, pick ends
				// as slot 5, and a later qualifying slot that is not out cannot replace it.
				if (t.status == 1 && t.x >= 10 && t.x <= 75 && (pick == null || t.sflag && !pick.sflag))
					pick = t;
			}
			// There is no deadline here, so the scan repeats until some terrorist qualifies.
			LockSupport.parkNanos(5000000);
		}
		if (!pick.sflag) {
			// Resetting the counter and clearing chance before setting sflag brings the pick out
			// now instead of waiting for its chance.
			pick.scounter = 0;
			pick.chance = false;
			pick.sflag = true;
		}
		return pick;
	}

	void kill(int fireKey) {
		int score = game.score;
		AntiTerroristUnit.terrorist t = bringOut();
		// The target is re-aimed on every poll, 2 pixels inside the terrorist's corner, because
		// the terrorist moves with the scene. Fire is pressed again only while pfirekey is clear
		// and no flash shows, and a rise in score marks the kill.
		await("a kill", () -> {
			game.t1.x = t.x + 2;
			game.t1.y = t.y + 2;
			if (!game.pfirekey && game.flashcount == 0)
				keys().keyPressed(fireKey);
			return game.score > score;
		});
		keys().keyReleased(fireKey);
	}

	void die() {
		// With a single life left, the next shot from the brought-out terrorist ends the game.
		game.livesremained = 1;
		bringOut();
		await("the game-over screen", () -> current() instanceof AntiTerroristUnit.Gameover);
	}

	@Test
	public void startFillsTheLoadingBarThenBlinksTheIntroWithItsTone() {
		await("the loading bar", () -> game.state == 0 && game.count >= 10);
		await("the intro with its tone", () -> game.state == 1 && out.toString().contains("tone of 8 bytes"));
		// introcnt going to 5 and then 6 is the triangle's blink.
		await("the triangle hidden", () -> game.introcnt == 5);
		await("the triangle shown", () -> game.introcnt == 6);
	}

	@Test
	public void menuMovesOverSevenItemsAndWraps() {
		menu();
		// UP from item 1 wraps to item 7 with a row shift of -20, and DOWN from 7 wraps back to 1
		// with shift 0.
		press(code(Canvas.UP), "the last item", () -> game.no == 7);
		assertEquals(-20, game.add);
		press(code(Canvas.DOWN), "the first item", () -> game.no == 1);
		assertEquals(0, game.add);
	}

	@Test
	public void menuRowsShiftSoItemsSixAndSevenStayOnScreen() {
		menu();
		// Going down, the rows shift only at item 6 (-10) and item 7 (-20).
		int[] down = { 0, 0, 0, 0, -10, -20 };
		for (int i = 0; i < 6; i++) {
			int no = i + 2;
			press(code(Canvas.DOWN), "item " + no, () -> game.no == no);
			assertEquals("row shift at item " + no, down[i], game.add);
		}
		// Going up, the -20 shift holds down to item 3, then is -10 at item 2 and 0 at item 1.
		int[] up = { -20, -20, -20, -20, -10, 0 };
		for (int i = 0; i < 6; i++) {
			int no = 6 - i;
			press(code(Canvas.UP), "item " + no, () -> game.no == no);
			assertEquals("row shift at item " + no, up[i], game.add);
		}
	}

	@Test
	public void start2playScrollsTheSceneAndBringsOutTerrorists() {
		play();
		assertEquals(10, game.state);
		// These positions are taken before the wait so that the asserts after it can prove the
		// scene scrolled.
		int bg = game.xscreen1, pillar = game.pillar1.x;
		await("a terrorist out", () -> {
			for (int i = 0; i < 9; i++)
				if (game.ter[i].sflag)
					return true;
			return false;
		});
		assertNotEquals(bg, game.xscreen1);
		assertNotEquals(pillar, game.pillar1.x);
	}

	@Test
	public void arrowsAndNumberKeysMoveTheTargetWithinTheScreen() {
		play();
		// The target stops at 0 and at 96 by 65. Keys 2, 4, 6 and 8 move it as the arrows do, and
		// one held step from an edge moves it 6 pixels, from 65 to 59 or from 0 to 6.
		hold(code(Canvas.RIGHT), "the right edge", () -> game.t1.x == 96);
		hold(Canvas.KEY_NUM4, "the left edge", () -> game.t1.x == 0);
		hold(Canvas.KEY_NUM2, "the top edge", () -> game.t1.y == 0);
		hold(code(Canvas.DOWN), "the bottom edge", () -> game.t1.y == 65);
		hold(code(Canvas.UP), "a step up", () -> game.t1.y == 59);
		hold(Canvas.KEY_NUM8, "a step down", () -> game.t1.y == 65);
		hold(Canvas.KEY_NUM6, "a step right", () -> game.t1.x == 6);
		hold(code(Canvas.LEFT), "a step left", () -> game.t1.x == 0);
	}

	@Test
	public void fireOverATerroristKillsItWithTheHitTone() {
		play();
		kill(Canvas.KEY_NUM5);
		assertEquals(1, game.noofkilled);
		assertEquals(1, game.score);
		assertTrue(out.toString().contains(HIT_TONE));
	}

	@Test
	public void aTerroristLeftAliveShootsAndALifeIsLost() {
		play();
		bringOut();
		// A terrorist left unshot costs one life, from 5 to 4, and shows the flash.
		await("a shot with its flash", () -> game.livesremained == 4 && game.flashcount > 0);
		assertTrue(out.toString().contains(PLAYER_HIT_TONE));
		await("the flash to end", () -> game.flashcount == 0);
		// The count is still 4 after the flash ends, so one shot took exactly one life.
		assertEquals(4, game.livesremained);
	}

	@Test
	public void shootingTheMedicineBoxGivesOneLifeUpToFive() {
		play();
		int fire = code(Canvas.FIRE);
		// Two rounds: 3 lives become 4, and 5 stays capped at 5.
		for (int lives = 3; lives <= 5; lives += 2) {
			// no terrorist out, so that none shoots meanwhile
			await("a clear screen", () -> game.flashcount == 0);
			for (int i = 0; i < 9; i++)
				game.ter[i].sflag = false;
			game.livesremained = lives;
			game.boxx = 40;
			game.fbox = true;
			hold(fire, "the box shot", () -> {
				game.t1.x = game.boxx + 2;
				game.t1.y = game.boxy + 2;
				return !game.fbox;
			});
			assertEquals(Math.min(lives + 1, 5), game.livesremained);
		}
	}

	@Test
	public void fifteenKillsALevelLeadThroughFourLevelsToGoodJob() {
		play();
		int fire = code(Canvas.FIRE);
		// Expected xchs, t1.xch, levelfirecounter and levelscounter after entering levels 2, 3 and
		// 4, indexed by level minus 1.
		int[][] setups = { { 4, 10, 13, 11 }, { 4, 10, 12, 10 }, { 5, 12, 11, 9 } };
		for (int level = 1; level <= 4; level++) {
			for (int k = 0; k < 15; k++)
				kill(fire);
			if (level == 4)
				break;
			int next = level + 1;
			await("the level screen", () -> game.slevelcounter == 1);
			// Lives are lowered to 2 first so the assert below shows that starting a level
			// restores 5.
			game.livesremained = 2;
			press(fire, "level " + next, () -> game.level == next && game.slevelcounter == 0);
			int[] setup = setups[level - 1];
			assertEquals(5, game.livesremained);
			assertEquals(0, game.noofkilled);
			assertEquals(setup[0], game.xchs);
			assertEquals(setup[1], game.t1.xch);
			assertEquals(setup[2], game.levelfirecounter);
			assertEquals(setup[3], game.levelscounter);
			assertEquals(next >= 3, game.ter[10] != null);
		}
		await("the game-over screen", () -> current() instanceof AntiTerroristUnit.Gameover);
		// 15 kills in each of 4 levels, at one point per kill, makes 60.
		assertEquals(60, game.score);
	}

	@Test
	public void losingTheLastLifeFailsTheMissionAndPlayAgainStartsAFreshGame() {
		play();
		kill(code(Canvas.FIRE));
		die();
		assertTrue(out.toString().contains(GAME_OVER_TONE));
		await("the best score kept", () -> game.HighScoreDisplayDB() == 1);
		press(code(Canvas.FIRE), "the menu", () -> game.state == 2 && current() == game.intro);
		// gameend 1 and game 0 mark the run as finished, so menu item 1 starts a fresh game
		// instead of resuming.
		assertEquals(1, game.gameend);
		assertEquals(0, game.game);
		press(code(Canvas.FIRE), "a fresh game", () -> current() == game.gamecanvas && game.gameend == 0);
		assertEquals(0, game.score);
		assertEquals(5, game.livesremained);
		assertEquals(1, game.level);
	}

	@Test
	public void theBestScoreIsKeptOnlyWhenBeaten() {
		// The stored best is 2. A run of 1 kill must leave it, and a later run of 3 kills must
		// replace it.
		game.HighScore(2);
		play();
		kill(code(Canvas.FIRE));
		die();
		press(SOFT_LEFT, "the menu", () -> game.state == 2 && current() == game.intro);
		assertEquals(2, game.HighScoreDisplayDB());
		press(code(Canvas.FIRE), "a fresh game", () -> current() == game.gamecanvas);
		for (int k = 0; k < 3; k++)
			kill(code(Canvas.FIRE));
		die();
		await("the new best", () -> game.HighScoreDisplayDB() == 3);
	}

	@Test
	public void softKeyPausesAndContinue2playResumesTheSameRun() throws Exception {
		play();
		kill(code(Canvas.FIRE));
		press(SOFT_LEFT, "the menu", () -> game.state == 2 && current() == game.intro);
		assertEquals(1, game.game);
		// count keeps rising while the menu is painted, and an unchanged xscreen1 shows the scene
		// was held still meanwhile.
		int bg = game.xscreen1, paints = game.count;
		await("the menu painted", () -> game.count > paints + 3);
		assertEquals(bg, game.xscreen1);
		press(code(Canvas.FIRE), "the game again", () -> current() == game.gamecanvas);
		assertEquals(1, game.score);
		await("the scene moving again", () -> game.xscreen1 != bg);
		// the phone pausing and resuming the MIDlet keeps the run as well
		MIDletBridge.getMIDletAccess(game).pauseApp();
		MIDletBridge.getMIDletAccess(game).startApp();
		assertEquals(10, game.state);
		assertSame(game.gamecanvas, current());
	}

	@Test
	public void storyHowToPlayAndAboutPageUpAndDownThenFireReturns() {
		menu();
		// Each pair is a menu item and the state it opens. Each screen has three pages, and DOWN
		// on the last page keeps page 2.
		int[][] screens = { { 2, 3 }, { 3, 4 }, { 6, 6 } };
		for (int[] screen : screens) {
			select(screen[0]);
			press(code(Canvas.FIRE), "screen " + screen[1], () -> game.state == screen[1] && game.page == 0);
			press(code(Canvas.DOWN), "page 2", () -> game.page == 1);
			press(code(Canvas.DOWN), "page 3", () -> game.page == 2);
			press(code(Canvas.DOWN), "page 3 kept", () -> game.page == 2);
			press(code(Canvas.UP), "page 2 again", () -> game.page == 1);
			press(code(Canvas.FIRE), "the menu", () -> game.state == 2);
		}
	}

	@Test
	public void soundOffSilencesTheHitAndGameOverTones() {
		menu();
		select(4);
		// Item 4 toggles sound, where 1 means off and 0 means on.
		press(code(Canvas.FIRE), "Sound(off)", () -> game.sound == 1);
		select(1);
		press(code(Canvas.FIRE), "the game", () -> current() == game.gamecanvas);
		kill(code(Canvas.FIRE));
		die();
		String tones = out.toString();
		assertFalse(tones.contains(HIT_TONE));
		assertFalse(tones.contains(PLAYER_HIT_TONE));
		assertFalse(tones.contains(GAME_OVER_TONE));
		press(code(Canvas.FIRE), "the menu", () -> game.state == 2);
		select(4);
		press(code(Canvas.FIRE), "Sound(on)", () -> game.sound == 0);
	}

	@Test
	public void topScoreShowsTheKeptBestOrZero() {
		menu();
		select(5);
		press(code(Canvas.FIRE), "the top score", () -> game.state == 5);
		// A fresh in-memory record store has no best score, so 0 is read; HighScore then writes 42
		// directly.
		assertEquals(0, game.HighScoreDisplayDB());
		game.HighScore(42);
		assertEquals(42, game.HighScoreDisplayDB());
		press(code(Canvas.FIRE), "the menu", () -> game.state == 2);
	}

	@Test
	public void exitEndsTheMidlet() {
		menu();
		// UP from item 1 wraps to Exit, item 7.
		press(code(Canvas.UP), "Exit", () -> game.no == 7);
		press(code(Canvas.FIRE), "the end", () -> MIDletBridge.getCurrentMIDlet() != game);
	}

	@Test
	public void hexToBytesReadsEitherCase() {
		// Upper and lower case digits read alike. 0xff needs a cast because Java bytes are signed.
		assertArrayEquals(new byte[] { 0x0a, (byte) 0xff, 0x10, 0x7f }, AntiTerroristUnit.hexToBytes("0aFf107F"));
	}

	@Test
	public void pairedTerroristsShareOneChance() {
		play();
		game.terrorno = new Random() {
			// Every nextInt() call on terrorno returns 1, so the game's draws from it are fixed.
			public int nextInt() {
				return 1;
			}
		};
		await("slot 4 beside the pillar", () -> game.flashcount == 0 && game.ter[4].x >= 25 && game.ter[4].x <= 75);
		for (int i = 0; i < 9; i++) {
			game.ter[i].sflag = false;
			// Only slots 4 and 7 hold a chance, and no slot is out.
			game.ter[i].chance = i == 4 || i == 7;
		}
		game.firecounter = game.levelfirecounter - 1;
		await("slot 4 out", () -> game.ter[4].sflag);
		// Once slot 4 comes out, slot 7 has lost its chance and stayed in, so the two slots share
		// one chance.
		assertFalse(game.ter[7].chance);
		assertFalse(game.ter[7].sflag);
	}
}
