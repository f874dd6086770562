/*
 * Drives MainActivity through Robolectric and checks the screen after each player action. start()
 * builds a fresh activity before every test, tap() clicks and then lets the looper run, and type()
 * turns a word into taps on matching free buttons. assertBoard() is the shared check for a freshly
 * shown level. The tests depend on the bundled five levels, their hint words and letter lines, and
 * on progress stored in the activity's preferences under "one".
 */
package com.dratatec.dratatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * What the player does in the app, each through MainActivity as Robolectric starts it, with taps by
 * performClick() and the main looper run on until the animations have ended.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Buttons in screen order. type() searches them and assertBoard() joins their texts in this
	 * order, so the letter strings in the tests read from button1 to button10.
	 */
	static final int[] BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
			R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.button10};

	MainActivity activity;

	@Before
	public void start() {
		// setup() carries the activity through create, start, resume and visible, so the layout is
		// inflated and level 1 is drawn before any test step.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
	}

	void settle() {
		// Three seconds of looper time is meant to outlast the fade animations, so their end
		// callbacks have already set visibility and clickability before anything is asserted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	void tap(int id) {
		activity.findViewById(id).performClick();
		settle();
	}

	/** Types a word as a player would: each letter on the first button that holds it and is unused. */
	void type(String word) {
		for (char letter : word.toCharArray()) {
			for (int id : BUTTONS) {
				// A button counts as free only while VISIBLE, and a used one ends INVISIBLE. For
				// level 1 (HTARUESNLM), "HAUS" taps button1, button3, button5 and button7. A
				// repeated letter moves on to its next free button, and a letter with no free
				// button is silently skipped.
				if (text(id).equals(String.valueOf(letter)) && view(id).getVisibility() == View.VISIBLE) {
					tap(id);
					break;
				}
			}
		}
	}

	View view(int id) {
		return activity.findViewById(id);
	}

	String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/**
	 * An empty entry field with all ten buttons VISIBLE is the state of a freshly shown or reset
	 * level.
	 */
	void assertBoard(String level, String hints, String letters) {
		assertEquals(View.VISIBLE, view(R.id.mainFrame).getVisibility());
		assertEquals(level, text(R.id.level));
		assertEquals(hints, text(R.id.word1) + "," + text(R.id.word2) + "," + text(R.id.word3) + "," + text(R.id.word4));
		String shown = "";
		for (int id : BUTTONS) {
			assertEquals(View.VISIBLE, view(id).getVisibility());
			shown += text(id);
		}
		assertEquals(letters, shown);
		assertEquals("", text(R.id.editText));
	}

	@Test
	public void startShowsTheFirstLevel() {
		assertBoard("1", "Garten,Dach,Wand,Fenster", "HTARUESNLM");
		assertEquals(View.INVISIBLE, view(R.id.previousLevel).getVisibility());
		assertEquals(View.GONE, view(R.id.popup_won).getVisibility());
	}

	/** An application whose assets, once set, come from another package file. */
	public static class OtherAssets extends Application {
		static AssetManager assets;

		@Override
		public AssetManager getAssets() {
			// While the field is null, the normal application assets are used, so only the test
			// that sets it sees the zip.
			return assets != null ? assets : super.getAssets();
		}
	}

	@Test
	@Config(application = OtherAssets.class)
	public void wordsAndLettersLongerThanTheReadBufferKeepTheirUmlauts() throws IOException {
		// the Ä of KÄSE and the Ä of the last letters line each start on byte 1023 of their file
		String words = "Garten,Dach,Wand,Fenster,HAUS\n".repeat(33) + "Milch,Reibe,Emmentaler,Raclette,KÄSE\n";
		// Each letters line is 20 ASCII bytes, so 51 of them fill bytes 0 to 1019; Ü then takes
		// two bytes and the comma one, which puts Ä on bytes 1023 and 1024. For words, 33 lines of
		// 30 bytes plus "Milch,Reibe,Emmentaler,Raclette,K" come to 1023 bytes.
		String letters = "H,T,A,R,U,E,S,N,L,M\n".repeat(51) + "Ü,Ä,K,S,E,R,I,L,C,H\n";
		File apk = File.createTempFile("assets", ".apk");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
			out.putNextEntry(new ZipEntry("assets/words.txt"));
			out.write(words.getBytes(StandardCharsets.UTF_8));
			out.putNextEntry(new ZipEntry("assets/letters.txt"));
			out.write(letters.getBytes(StandardCharsets.UTF_8));
		}
		// The zip holds its entries under assets/, the path an apk uses, so the built AssetManager
		// serves them as words.txt and letters.txt.
		OtherAssets.assets = new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
		try {
			// Both loaders must return the file text unchanged; a two-byte letter split at the
			// boundary would show up as a mismatch.
			assertEquals(words, activity.loadWords());
			assertEquals(letters, activity.loadLetters());
		} finally {
			// Cleared in finally because the field is static, so a failing assertion cannot leave
			// the zip in place for later tests.
			OtherAssets.assets = null;
			apk.delete();
		}
	}

	@Test
	public void aLetterIsAppendedAndItsButtonUsed() {
		tap(R.id.button1);
		tap(R.id.button3);
		assertEquals("HA", text(R.id.editText));
		assertEquals(View.INVISIBLE, view(R.id.button1).getVisibility());
		// A used button also stops taking clicks, while untapped buttons such as button2 stay as
		// they were.
		assertFalse(view(R.id.button1).isClickable());
		assertEquals(View.VISIBLE, view(R.id.button2).getVisibility());
	}

	@Test
	public void theAnswerSolvesTheLevel() {
		type("HAUS");
		assertEquals(1, activity.level);
		// The "one" preference counts solved levels, so it reads 1 after the first answer.
		assertEquals(1, activity.getPreferences(Context.MODE_PRIVATE).getInt("one", 0));
		assertEquals(View.GONE, view(R.id.mainFrame).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.popup_won).getVisibility());
		assertEquals("Wort 1 enträtselt\nHAUS", text(R.id.wonResult));
	}

	@Test
	public void aPartialOrWrongAnswerDoesNotSolve() {
		// HAU is a prefix of the answer, and HAUT has the answer's length but differs, so neither
		// one solves.
		type("HAU");
		assertEquals(View.VISIBLE, view(R.id.mainFrame).getVisibility());
		type("T");
		assertEquals("HAUT", text(R.id.editText));
		assertEquals(0, activity.level);
		assertEquals(View.VISIBLE, view(R.id.mainFrame).getVisibility());
		assertEquals(View.GONE, view(R.id.popup_won).getVisibility());
	}

	@Test
	public void wonNextShowsTheNextLevel() {
		type("HAUS");
		tap(R.id.wonNext);
		assertEquals(View.GONE, view(R.id.popup_won).getVisibility());
		assertBoard("2", "Sand,Wasser,Strand,Welle", "MERKEASTOL");
		// Buttons used in the previous level take clicks again on the new board.
		assertTrue(view(R.id.button1).isClickable());
	}

	@Test
	public void backspaceBringsBackTheLastLetter() {
		tap(R.id.button1);
		tap(R.id.button3);
		tap(R.id.returnButton);
		assertEquals("H", text(R.id.editText));
		assertEquals(View.VISIBLE, view(R.id.button3).getVisibility());
		assertTrue(view(R.id.button3).isClickable());
		assertEquals(View.INVISIBLE, view(R.id.button1).getVisibility());
	}

	@Test
	public void backspaceTakesTheFirstUsedButtonOfALetterAndIgnoresAnEmptyField() {
		// Backspace on an empty field changes nothing.
		tap(R.id.returnButton);
		assertEquals("", text(R.id.editText));
		type("HAUS");
		tap(R.id.wonNext);
		// level 2 holds E on button2 and button5
		tap(R.id.button5);
		// button5 is tapped before button2, yet backspace brings back button2, the first button in
		// screen order that holds E, not the one used first.
		tap(R.id.button2);
		tap(R.id.returnButton);
		assertEquals("E", text(R.id.editText));
		assertEquals(View.VISIBLE, view(R.id.button2).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.button5).getVisibility());
	}

	@Test
	public void deleteClearsTheFieldAndBringsBackEveryButton() {
		type("HAU");
		tap(R.id.delete);
		assertBoard("1", "Garten,Dach,Wand,Fenster", "HTARUESNLM");
		assertTrue(view(R.id.button1).isClickable());
	}

	@Test
	public void solvingAnOlderLevelMovesOnlyTheShownLevel() {
		type("HAUS");
		tap(R.id.wonNext);
		type("MEER");
		tap(R.id.wonNext);
		// Going back from level 3 and solving level 2 again leaves both counters at 2: replaying
		// an older level adds no progress.
		tap(R.id.previousLevel);
		assertEquals("2", text(R.id.level));
		type("MEER");
		assertEquals(2, activity.level);
		assertEquals(2, activity.actualLevelNumber);
		assertEquals("Wort 2 enträtselt\nMEER", text(R.id.wonResult));
	}

	@Test
	public void previousAndNextReplaySolvedLevels() {
		type("HAUS");
		tap(R.id.wonNext);
		// nextLevel stays GONE on the newest unlocked level, and skipLevel is GONE while an older
		// level is replayed.
		assertEquals(View.GONE, view(R.id.nextLevel).getVisibility());
		tap(R.id.previousLevel);
		assertBoard("1", "Garten,Dach,Wand,Fenster", "HTARUESNLM");
		assertEquals(View.INVISIBLE, view(R.id.previousLevel).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.nextLevel).getVisibility());
		assertEquals(View.GONE, view(R.id.skipLevel).getVisibility());
		tap(R.id.nextLevel);
		assertBoard("2", "Sand,Wasser,Strand,Welle", "MERKEASTOL");
		assertEquals(View.VISIBLE, view(R.id.previousLevel).getVisibility());
	}

	@Test
	public void skipUnlocksTheNextLevelAndAfterTheLastOpensTheAllSolvedPopup() {
		assertEquals(View.VISIBLE, view(R.id.skipLevel).getVisibility());
		tap(R.id.button1);
		// A skip with a letter already typed still opens level 2 fresh, and it counts as solving
		// level 1, both in memory and in the stored progress.
		tap(R.id.skipLevel);
		assertBoard("2", "Sand,Wasser,Strand,Welle", "MERKEASTOL");
		assertTrue(view(R.id.button1).isClickable());
		assertEquals(1, activity.level);
		assertEquals(1, activity.getPreferences(Context.MODE_PRIVATE).getInt("one", 0));
		// Four more skips go from level 2 past level 5, the last one, so the all-solved popup
		// replaces the board.
		for (int i = 0; i < 4; i++) {
			tap(R.id.skipLevel);
		}
		assertEquals(View.VISIBLE, view(R.id.popup_update).getVisibility());
		assertEquals(View.GONE, view(R.id.mainFrame).getVisibility());
	}

	@Test
	public void solvingTheLastLevelOpensTheAllSolvedPopupAndPrevUpdateGoesBack() {
		// Four skips from level 1 reach level 5. Its letters FUSSBALLEI hold both S and both L on
		// separate buttons, so type() can use each of them.
		for (int i = 0; i < 4; i++) {
			tap(R.id.skipLevel);
		}
		type("FUSSBALL");
		assertEquals(5, activity.level);
		assertEquals(View.VISIBLE, view(R.id.popup_update).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.updateText).getVisibility());
		assertEquals(View.GONE, view(R.id.popup_won).getVisibility());
		tap(R.id.prevUpdate);
		assertEquals(View.GONE, view(R.id.popup_update).getVisibility());
		assertBoard("5", "Tor,Rasen,Elf,Schiri", "FUSSBALLEI");
	}

	@Test
	public void progressSurvivesARestart() {
		type("HAUS");
		tap(R.id.wonNext);
		tap(R.id.previousLevel);
		// Calling start() again builds a new activity on the same preferences, so only saved state
		// carries over; the board reopens on level 1, the level shown before the restart.
		start();
		assertEquals(1, activity.level);
		assertBoard("1", "Garten,Dach,Wand,Fenster", "HTARUESNLM");
		assertEquals(View.VISIBLE, view(R.id.nextLevel).getVisibility());
	}

	@Test
	public void aStartWithEveryLevelSolvedOpensTheAllSolvedPopup() {
		// commit() writes synchronously, so the values are stored before the new activity reads
		// them; 5 solved with level 5 shown is the all-solved state.
		activity.getPreferences(Context.MODE_PRIVATE).edit().putInt("one", 5).putInt("actualLevel", 5).commit();
		start();
		assertEquals(View.VISIBLE, view(R.id.popup_update).getVisibility());
		assertEquals(View.GONE, view(R.id.mainFrame).getVisibility());
	}

	@Test
	public void rateOpensTheMarketOrToastsWithoutIt() {
		type("HAUS");
		tap(R.id.rate2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.dratatec.dratatec", intent.getDataString());
		// With checkActivities(true), startActivity throws when no activity resolves the intent,
		// which stands for a phone without a market app; the expected toast text starts with a
		// space.
		shadowOf(activity.getApplication()).checkActivities(true);
		tap(R.id.rate2);
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheSolvedLevelOrAllLevels() {
		type("HAUS");
		tap(R.id.share2);
		assertShared("Ich habe das Level 1 mit HAUS gelöst");
		tap(R.id.wonNext);
		for (int i = 0; i < 4; i++) {
			tap(R.id.skipLevel);
		}
		tap(R.id.share);
		assertShared("Ich habe alle Level");
	}

	void assertShared(String start) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Teilen über", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		// Only the start of the shared text is compared, and the whole text is passed as the
		// failure message so a mismatch shows what was sent.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).startsWith(start));
	}
}
