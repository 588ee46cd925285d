/*
 * Base class for the Robolectric screen tests. It starts one SchoolServer per test class and keeps
 * it in a static field, writes a signed-in profile into shared preferences, and syncs the test
 * thread with the app's worker threads by idling the main looper only when none of them is
 * running. The other helpers start activities, read text from views and dialogs, consume started
 * intents, and create pictures on external storage. startServer has to have run before any helper
 * that reads server.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import server.Data;
import server.SchoolServer;

/** What the screen tests share: a fresh server stand-in per test class, a signed-in member, and waiting
 * for the screens' worker threads. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
	/**
	 * This is static and can be replaced during a test (ScanAlbumTest restarts it), so helpers
	 * always read the current field.
	 */
	protected static SchoolServer server;

	@BeforeClass
	public static void startServer() {
		server = SchoolServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Saves the profile LoginTask saves for a seeded member, with a token the server issued. */
	protected static void signIn(String memberId) {
		Data.Member m = server.data.members.get(memberId);
		Data.Clazz c = server.data.classes.get(m.classId);
		// Each call asks the server for a new token. "class" and "class_name" both get the class
		// name, and the teachers are joined with commas, so ["a","b"] becomes "a,b".
		String[][] prefs = { { "usertoken", server.data.issueToken(memberId) }, { "member_id", m.id },
				{ "member_name", m.name }, { "phone", m.phone }, { "email", m.email }, { "avatar", m.avatar },
				{ "birthday", m.birthday }, { "sex", m.sex }, { "class_id", c.id }, { "class_name", c.name },
				{ "class", c.name }, { "school_id", c.schoolId }, { "school_name", c.schoolName },
				{ "jiebie", c.startYear }, { "grade", c.categories }, { "chairman", c.headTeacher },
				{ "teacher", String.join(",", c.teachers) } };
		for (String[] p : prefs) {
			PhoneInfoUtils.setShareData(app(), p[0], p[1]);
		}
	}

	/** Registers the device's media store stand-in, holding these pictures (a camera intent with a file
	 * output calls it too). */
	protected static void mediaStore(File... pictures) {
		// Each call builds a new provider. attachInfo gives it the application context under the
		// "media" authority before it is registered with the content resolver.
		MediaProvider media = new MediaProvider(pictures);
		ProviderInfo info = new ProviderInfo();
		info.authority = "media";
		media.attachInfo(app(), info);
		ShadowContentResolver.registerProviderInternal("media", media);
	}

	/** Idles the main looper until cond holds, at most 10 s. The screens' worker threads build the pages
	 * their adapters show and then post to the main looper, so it idles only once they have finished. */
	protected static void waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling while a worker still runs could check cond before the worker has posted its
			// result, so the looper is idled only when all workers are quiet.
			if (!workerRunning()) {
				shadowOf(Looper.getMainLooper()).idle();
				// Holding the same lock the server uses keeps cond from reading data while the
				// server thread is changing it.
				synchronized (server.data) { // the server changes its data under this lock
					if (cond.getAsBoolean()) {
						return;
					}
				}
			}
			// Cond is tested before the deadline, so even a slow poll gets at least one check.
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits, at most 10 s, until a worker thread has posted what to handler, and leaves it unhandled;
	 * then the list a view shows must still be the one its adapter told it of. */
	protected static void assertListUntouchedOncePosted(Handler handler, int what, ListView list) {
		long end = System.currentTimeMillis() + 10000;
		// This busy-waits without idling the looper, so the posted message stays in the queue. The
		// comparison therefore catches an adapter whose data changed on the worker thread before
		// the list was notified.
		while (!handler.hasMessages(what)) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			Thread.yield();
		}
		assertEquals("the adapter's count changed without telling the list", list.getCount(), list.getAdapter().getCount());
	}

	/** Whether another thread is running (not waiting) in the app's code. */
	private static boolean workerRunning() {
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			Thread.State state = t.getKey().getState();
			// Threads that are WAITING or TIMED_WAITING, such as idle pool threads, are ignored.
			// The current thread is skipped because the test classes are in the same package
			// prefix.
			if (t.getKey() != Thread.currentThread() && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
				for (StackTraceElement frame : t.getValue()) {
					if (frame.getClassName().startsWith("com.zalrelia.")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup drives the activity through create, start, resume and visible, so the layout
		// exists when this returns.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The next activity the app started, or null. */
	protected static Intent nextStarted() {
		// Each call consumes one intent, so calls return the started activities in order.
		return shadowOf(app()).getNextStartedActivity();
	}

	protected static String text(Activity a, int id) {
		return String.valueOf(((TextView) a.findViewById(id)).getText());
	}

	protected static String text(View v, int id) {
		return String.valueOf(((TextView) v.findViewById(id)).getText());
	}

	protected static String text(Dialog d, int id) {
		return text(d.getWindow().getDecorView(), id);
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps the confirm button of the latest two-button dialog. */
	protected static void confirm() {
		// Fails with an exception if no dialog has been shown yet.
		ShadowDialog.getLatestDialog().findViewById(R.id.call_alertdialog_confirm_textview).performClick();
	}

	/** The tab screen on the mine tab, as the member taps it after login. */
	protected static TabActivity openMineTab() {
		TabActivity tab = start(TabActivity.class, new Intent());
		tab.findViewById(R.id.tab_mine_linearlayout).performClick();
		return tab;
	}

	/** Scrolls the list to its last row and tells its scroll listener the scroll stopped there. */
	protected static void scrollToLast(ListView list) {
		list.setSelection(list.getCount() - 1);
		// The test waits until layout reports the last row as visible, because the idle callback
		// is meant to look at the position after the scroll.
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** A small JPEG at path under the device's external storage, e.g. "DCIM/Camera/a.jpg". */
	protected static File picture(String path) throws IOException {
		File f = new File(Environment.getExternalStorageDirectory(), path);
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			// A 40x30 bitmap compressed as JPEG at quality 90, written after the parent folders
			// are created.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}
}
