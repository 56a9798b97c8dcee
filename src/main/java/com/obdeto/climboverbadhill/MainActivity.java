/*
 * Android entry activity: after the superclass has run its own onCreate, it starts the libGDX
 * application with a new MoneyFallGame and the backend's default configuration.
 */
package com.obdeto.climboverbadhill;

import android.os.Bundle;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.obdeto.moneyfalloverthehill.MoneyFallGame;

/**
 * The game activity: hands the game class to libGDX.
 */
public class MainActivity extends AndroidApplication {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize(new MoneyFallGame(), new AndroidApplicationConfiguration());
	}
}
