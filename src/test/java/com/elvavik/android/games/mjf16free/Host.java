package com.elvavik.android.games.mjf16free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Does the host's part for the tests: a device id, a 800x480 screen, and the draw passes a device makes. */
public final class Host {
	public static final int WIDTH = 800, HEIGHT = 480;

	/** Starts the launcher as the device does and draws it until the main menu shows. */
	public static MJ16Activity startMenu() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "robolectric-device");
		RuntimeEnvironment.setQualifiers("w" + WIDTH + "dp-h" + HEIGHT + "dp-land-mdpi");
		ActivityController<MJ16Activity> c = Robolectric.buildActivity(MJ16Activity.class).setup();
		draw(c.get(), 3);
		return c.get();
	}

	/** Measures, lays out and draws the activity's window, idling the main looper between passes. */
	public static Bitmap draw(Activity activity, int passes) {
		Bitmap b = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < passes; i++) {
			View root = activity.getWindow().getDecorView();
			root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, WIDTH, HEIGHT);
			root.draw(new Canvas(b));
			idle();
		}
		return b;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Draws and idles until the condition holds, for at most the given milliseconds. */
	public static boolean waitFor(Activity activity, long millis, java.util.function.BooleanSupplier done) {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) return false;
			draw(activity, 1);
			try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
		}
		return true;
	}

	/** Lets the activity's threads (the board's workers, its dialogs' animations, its result and save threads) end where the
	 * game waits for the player, destroys the activity as the system does (that stops its ad timers), and waits until none
	 * of the program's threads runs. Lists those still running. */
	public static String end(ActivityController<? extends Activity> c) {
		if (!c.get().isDestroyed()) {
			for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !quiet();) {
				draw(c.get(), 1);
				shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
				try { Thread.sleep(20); } catch (InterruptedException e) { break; }
			}
			c.pause().stop().destroy();
		}
		for (long end = System.currentTimeMillis() + 20000; !running().isEmpty() && System.currentTimeMillis() < end;)
			try { Thread.sleep(20); } catch (InterruptedException e) { break; }
		return running();
	}

	/** Whether none of the program's threads runs, and none is started by a message that the main looper holds now. */
	public static boolean quiet() {
		return running().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle() && running().isEmpty();
	}

	/** The program's threads that run now, other than the test's own and the board's ad timers (they do nothing after the
	 * activity's pause). */
	static String running() {
		StringBuilder names = new StringBuilder();
		for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
			if (t.getKey() != Thread.currentThread() && t.getKey().isAlive() && !(t.getKey() instanceof DelayedMessageThread)
					&& !(t.getKey() instanceof AdTimeoutThread))
				for (StackTraceElement f : t.getValue())
					if (f.getClassName().startsWith("com.elvavik.")) {
						names.append(f).append(' ');
						break;
					}
		return names.toString();
	}

	public static File save(Bitmap b, String name) throws Exception {
		File f = new File("target", name).getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}
}
