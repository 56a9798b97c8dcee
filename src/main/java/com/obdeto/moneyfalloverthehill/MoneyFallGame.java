/*
 * Creates the AdController before the first screen, so getInstance already returns it when the
 * main menu, which is given an empty string, opens.
 */
package com.obdeto.moneyfalloverthehill;

import com.moribitotech.mtx.game.AbstractGame;
import com.obdeto.moneyfalloverthehill.screens.MainMenuScreen;

/**
 * The game class that both starts hand to libGDX: creates the ad controller and opens the main
 * menu.
 */
public class MoneyFallGame extends AbstractGame {

	@Override
	public void create() {
		new AdController(this);
		setScreen(new MainMenuScreen(this, ""));
	}
}
