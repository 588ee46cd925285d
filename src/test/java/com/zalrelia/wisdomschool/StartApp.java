/*
 * Launches the app the way a user would and prints the first screen. It registers the media
 * provider, reads the launcher intent from the package manager, builds that activity, waits for it
 * to finish, builds the activity it started, and prints the visible view tree.
 */
package com.zalrelia.wisdomschool;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README): the server stand-in, then the launcher activity from the manifest, through
 * Applacation, followed to the first screen a user sees, whose text is printed. Run by name only.
 */
public class StartApp extends ScreenTest {

	@Test
	public void start() throws Exception {
		mediaStore();
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Activity welcome = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		System.out.println("started " + app().getClass().getSimpleName() + ", " + welcome.getClass().getSimpleName());
		// The launcher screen moves on by itself, and only the intent it starts tells which screen
		// comes next.
		waitFor(() -> welcome.isFinishing());
		Intent next = nextStarted();
		Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		System.out.println("first screen: " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	/**
	 * Walks the tree depth first. A view that is not VISIBLE skips its whole subtree, a TextView
	 * prints its text, any other leaf prints its class name, and a ViewGroup prints nothing of its
	 * own.
	 */
	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			System.out.println("  " + ((TextView) v).getText());
		} else if (!(v instanceof ViewGroup)) {
			System.out.println("  [" + v.getClass().getSimpleName() + "]");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
