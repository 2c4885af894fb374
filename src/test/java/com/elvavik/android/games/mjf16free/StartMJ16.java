package com.elvavik.android.games.mjf16free;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the program: runs MJ16Activity under Robolectric and saves a PNG of its screen (see README). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMJ16 {
	@Test
	public void start() throws Exception {
		MJ16Activity activity = Host.startMenu();
		System.out.println("Main menu saved to " + Host.save(Host.draw(activity, 1), "mj16-main-menu.png"));
	}
}
