package com.dratatec.dratatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of shared/JOBS.md, each through MainActivity as Robolectric starts it, with taps by
 * performClick() and the main looper run on until the animations have ended.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static final int[] BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
			R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.button10};

	MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
	}

	void settle() {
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
}
