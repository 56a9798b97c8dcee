package com.obdeto.moneyfalloverthehill.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.obdeto.moneyfalloverthehill.MoneyFallGame;

/**
 * Stand-in for the phone: opens a 1280x720 desktop window on the game class, and does nothing
 * else.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(1280, 720);
		config.setForegroundFPS(60);
		new Lwjgl3Application(new MoneyFallGame(), config);
	}
}
