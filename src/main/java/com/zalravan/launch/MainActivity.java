/*
 * Launcher activity that calls _7723.toast with itself, fills the window with a plain green View
 * and fades that view from transparent to opaque over 1.5 seconds. What happens once the fade ends
 * is left to the MainLaunchListener the animation is given.
 */
package com.zalravan.launch;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import unnamed._7723;

/**
 * The launcher: shows the toast and a splash that fades in; when the fade ends, the listener
 * starts the game activity.
 */
public final class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_7723.toast(this);
		View splash = new View(this);
		splash.setBackgroundColor(Color.rgb(40, 120, 60));
		setContentView(splash);
		Animation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(1500);
		animation.setAnimationListener(new MainLaunchListener(this));
		splash.startAnimation(animation);
	}
}
