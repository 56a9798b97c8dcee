/*
 * Waits for the launch activity's animation to end, then opens the game's main activity in another
 * package and closes the launcher, so the splash plays once and Back does not return to it.
 */
package com.zalravan.launch;

import android.content.Intent;
import android.view.animation.Animation;

final class MainLaunchListener implements Animation.AnimationListener {

	private MainActivity activity;
	
	MainLaunchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		Intent intent = new Intent();
		intent.setClass(activity, com.obdeto.climboverbadhill.MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
	
}
