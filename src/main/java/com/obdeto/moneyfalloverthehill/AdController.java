/*
 * Holds menu-side state and logs each change through Gdx.app: the selected level, the ad level
 * that caps the selection, the set of awarded levels and the banner flag. It also routes the back
 * key and opens the info dialog. The constructor stores itself in a static field, so getInstance
 * returns null until MoneyFallGame.create has run, and each new controller replaces the one before
 * it. The LevelData is one static instance, shared by every controller.
 */
package com.obdeto.moneyfalloverthehill;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.IntSet;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.obdeto.moneyfalloverthehill.b.DialogBox;

/**
 * The one ad controller: level select, the ad levels unlocked and awarded, the info dialog and
 * the back key. The ad network itself is not here: the banner is a stand-in that keeps and logs
 * its state.
 */
public class AdController {

	private static final String TAG = "AdController";
	private static final LevelData levelData = new LevelData();
	private static AdController instance;

	private final AbstractGame game;
	private boolean levelSelectOpen;
	/**
	 * Starts at 1. The arrow methods keep it within 1..adLevel.
	 */
	private int selectedLevel = 1;
	/**
	 * The upper bound that the arrows clamp selectedLevel against.
	 */
	private int adLevel = 1;
	private final IntSet awardedLevels = new IntSet();
	private boolean bannerVisible;

	public AdController(AbstractGame game) {
		this.game = game;
		instance = this;
	}

	public static AdController getInstance() {
		return instance;
	}

	public static LevelData getLevelData() {
		return levelData;
	}

	public boolean isLevelSelectOpen() {
		return levelSelectOpen;
	}

	public void openLevelSelect() {
		levelSelectOpen = true;
		Gdx.app.log(TAG, "level select open at level " + selectedLevel);
	}

	/** Moves the selected level back, not below 1. */
	public void selectPreviousLevel() {
		// Clamps to 1..adLevel. With selected 1 the result stays 1. If adLevel was lowered to 2
		// while 5 was selected, min(4, 2) makes it jump to 2. If adLevel is below 1, the max keeps
		// it at 1.
		selectedLevel = Math.max(1, Math.min(selectedLevel - 1, adLevel));
		Gdx.app.log(TAG, "selected level " + selectedLevel);
	}

	/** Moves the selected level forward, not past the ad level. */
	public void selectNextLevel() {
		// With selected 3 and adLevel 3, min(4, 3) keeps it at 3. setAdLevel does not reclamp the
		// selection, so an out-of-range value comes back into range only on the next arrow press.
		selectedLevel = Math.max(1, Math.min(selectedLevel + 1, adLevel));
		Gdx.app.log(TAG, "selected level " + selectedLevel);
	}

	public int getSelectedLevel() {
		return selectedLevel;
	}

	public void setAdLevel(int level) {
		// Takes any value unchecked, including values below the current selection.
		adLevel = level;
		Gdx.app.log(TAG, "ad level " + level);
	}

	public int getAdLevel() {
		return adLevel;
	}

	public void awardLevel(int level) {
		awardedLevels.add(level);
		Gdx.app.log(TAG, "awarded level " + level);
	}

	public boolean isAwarded(int level) {
		return awardedLevels.contains(level);
	}

	public void showInfo() {
		// The current screen must be an AbstractScreen, or the cast throws ClassCastException.
		new DialogBox((AbstractScreen) game.getScreen(), "Let all the money land!").show();
	}

	/** Closes an open level select, else leaves the game. */
	public void onBackPressed() {
		// The first back press only closes the level select; the next one exits the application.
		if (levelSelectOpen) {
			levelSelectOpen = false;
			Gdx.app.log(TAG, "level select closed");
		} else {
			Gdx.app.exit();
		}
	}

	public void setBannerVisible(boolean visible) {
		bannerVisible = visible;
		Gdx.app.log(TAG, "banner " + (visible ? "shown" : "hidden"));
	}

	public boolean isBannerVisible() {
		return bannerVisible;
	}
}
