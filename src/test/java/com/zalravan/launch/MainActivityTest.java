/*
 * Checks that launching MainActivity shows three long toasts, starts the game's MainActivity in
 * com.obdeto.climboverbadhill and then finishes itself.
 */
package com.zalravan.launch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Toast;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void showsThreeToastsThenStartsTheGameActivityAndFinishes() {
		// setup takes the activity through create, start and resume, so every toast and start
		// request is made before the checks.
		MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
		// Robolectric records activity starts instead of running them; this reads the next
		// recorded one.
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(com.obdeto.climboverbadhill.MainActivity.class.getName(),
				started.getComponent().getClassName());
		assertTrue(launcher.isFinishing());
	}
}
