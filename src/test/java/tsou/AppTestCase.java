/*
 * Test classes extend this to share one AppServer, started before and stopped after each class,
 * with AppShareData and the server's failing flag and body reset after every test. The helpers
 * drive the Robolectric main looper by hand: waitFor and settle alternate idling it with short
 * sleeps, so results that AsyncTasks deliver from background threads get run.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tsou.lib.base.AppShareData;

/** Runs each test class against the server stand-in, and helps wait for background loads. */
public abstract class AppTestCase {

	protected static AppServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = AppServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@After
	public void resetShared() {
		// Without this, tests that set these shared fields or the server's behaviour would leak
		// them into the next test.
		AppShareData.area = "";
		AppShareData.userId = "";
		server.setFailing(false);
		server.setBody(null);
	}

	/** The intent of the screen opened last. */
	public static Intent started() {
		// getNextStartedActivity consumes the intent, so each call returns the next one, and null
		// once they run out.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the screen that the last opened intent names, as the system would. */
	public static <T extends Activity> T openStarted(Class<T> expected) throws Exception {
		Intent intent = started();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// setup runs create, start, post-create, resume and visible, so the screen has begun its
		// loads when this returns.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			if (step(condition)) {
				return;
			}
		}
		fail("timed out");
	}

	/** Lets background loads that are under way finish and deliver. */
	public static void settle() {
		long end = System.currentTimeMillis() + 1000;
		while (System.currentTimeMillis() < end) {
			// Always runs the full second, even with nothing pending, since its condition never
			// holds.
			step(() -> false);
		}
	}

	/** Runs what the main looper holds; unless the condition then holds, waits a moment. */
	private static boolean step(BooleanSupplier condition) {
		// idle runs posted tasks, including onPostExecute calls queued by finished background
		// work; the sleep gives that work time to finish.
		shadowOf(Looper.getMainLooper()).idle();
		if (condition.getAsBoolean()) {
			return true;
		}
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		return false;
	}

	/** The texts of the visible TextViews under a view, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped, and an invisible view hides its whole subtree.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
