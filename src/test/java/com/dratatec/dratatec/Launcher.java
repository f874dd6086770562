/*
 * Drives one scripted session and reports where it ends. After setup and after each tap, the main
 * looper is advanced three seconds so that animation callbacks have run before the next step. It
 * then prints the visible views that carry app ids, the last activity launch and the latest toast.
 * Finally it renders the window into a PNG.
 */
package com.dratatec.dratatec;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start of the app, doing the phone's part: Robolectric creates MainActivity, the views named
 * in -Dtaps= (ids, comma-separated) are tapped in turn, then the screen is printed and saved as
 * target/screen.png. Not part of the test run; start it with
 * mvn -B test -Dtest=Launcher -Dtaps=button1,button3
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// An unset property gives "", and splitting that yields a single empty entry, which the
		// isEmpty check skips; stray commas are skipped the same way.
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (!tap.isEmpty()) {
				// Ids are looked up by name at run time, so the names in -Dtaps= are the layout's
				// id names, such as button1 or wonNext.
				activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName())).performClick();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			}
		}
		View screen = activity.getWindow().getDecorView();
		print(screen);
		Intent intent = null;
		// Drains the whole queue of started activities and keeps only the last one, so earlier
		// launches are not printed.
		for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
			intent = next;
		}
		if (intent != null) {
			// For a chooser, the wrapped send intent sits in EXTRA_INTENT; for any other intent
			// this is null, and only the action, data and title are printed.
			Intent sent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			System.out.println("intent: " + intent.getAction() + " " + intent.getDataString() + " " + intent.getStringExtra(Intent.EXTRA_TITLE)
					+ (sent == null ? "" : " " + sent.getType() + ": " + sent.getStringExtra(Intent.EXTRA_TEXT)));
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		// The bitmap takes the decor view's laid-out width and height, so the PNG has the size of
		// the emulated screen.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private void print(View view) {
		// A hidden view returns before its children are visited, so nothing under an invisible or
		// gone parent is printed.
		if (!view.isShown()) {
			return;
		}
		// Only ids whose top byte is 0x7f, the app's own resource package, are printed. Framework
		// ids and unset ids (NO_ID is -1) are skipped, but the walk still goes down into their
		// children.
		if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
			String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
			System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + text.replace("\n", " / "));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
