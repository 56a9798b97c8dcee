/*
 * Drives the main menu of a headless game run through clicks and key presses, and checks its
 * layout, the music and sound toggles, level select and the info dialog. Each test starts from
 * openMenu, which resets the static audio flags and the mock call records and then builds a fresh
 * MainMenuScreen. This reset is needed because those flags, Assets.soundVolume and the
 * AdController and LevelProgress singletons outlive a single test. buttonAt reads the button under
 * a point whose y is counted down from the top, the same coordinates the tests pass to click.
 */
package com.obdeto.moneyfalloverthehill.screens;

import static com.obdeto.moneyfalloverthehill.Headless.click;
import static com.obdeto.moneyfalloverthehill.Headless.music;
import static com.obdeto.moneyfalloverthehill.Headless.sound;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.obdeto.moneyfalloverthehill.AdController;
import com.obdeto.moneyfalloverthehill.Headless;
import com.obdeto.moneyfalloverthehill.MoneyFallGame;
import com.obdeto.moneyfalloverthehill.assets.Assets;
import com.obdeto.moneyfalloverthehill.b.DialogBox;
import com.obdeto.moneyfalloverthehill.data.LevelProgress;
import org.junit.Before;
import org.junit.Test;

public class MainMenuScreenTest {

	private MoneyFallGame game;
	private Stage stage;

	@Before
	public void openMenu() {
		game = Headless.start();
		// The toggle tests leave these statics off, so they are set back to on before the new
		// screen reads them.
		MainMenuScreen.musicEnabled = true;
		MainMenuScreen.soundEnabled = true;
		Assets.soundVolume = 1f;
		// Clears calls left by earlier tests on the shared music and sound mocks, so every verify
		// here counts only what this menu does.
		clearInvocations(music, sound);
		game.setScreen(new MainMenuScreen(game, ""));
		stage = ((MainMenuScreen) game.getScreen()).getStage();
	}

	private ButtonLight buttonAt(float x, float y) {
		// Flips y into the 720-high stage, whose y grows upward. For example, buttonAt(638, 365)
		// tests the stage point (638, 355), which falls inside the play button at (490, 213). The
		// cast fails if the point hits any other kind of actor.
		return (ButtonLight) stage.hit(x, 720 - y, true);
	}

	@Test
	public void laysOutTheMenuAndPlaysMusic() {
		assertTrue(stage.getActors().first() instanceof Image);
		assertEquals(7, stage.getActors().size);
		ButtonLight play = buttonAt(638, 365);
		assertEquals(490, play.getX(), 0.01f);
		assertEquals(213, play.getY(), 0.01f);
		// The info button sits 193 units in from the right edge of the 1280-wide stage.
		assertEquals(1280 - 193, buttonAt(1183, 640).getX(), 0.01f);
		verify(music).play();
		// One frame is rendered only to show that the laid-out menu draws without throwing.
		game.getScreen().render(1 / 60f);
	}

	@Test
	public void playRecordsLevelOneAndOpensTheGame() {
		// Sets a level other than 1, so the test shows that the play click resets it.
		LevelProgress.getInstance().setCurrentLevel(4);
		click(638, 365);
		assertEquals(1, LevelProgress.getInstance().getCurrentLevel());
		assertEquals(1, LevelProgress.getInstance().getLevelStatus(1));
		assertTrue(game.getScreen() instanceof GameScreen);
		assertNotNull(((GameScreen) game.getScreen()).getVehicle());
	}

	@Test
	public void soundToggleMutesClicksAndItsIconFollowsTheFlag() {
		click(155, 665);
		assertEquals(0f, Assets.soundVolume, 0f);
		assertSame(Assets.getInstance().soundOffTexture, buttonAt(155, 665).getTextureRegion());
		click(51, 665);
		verify(sound).play(0f);
		// The new menu must pick up the off icon from the static flag alone.
		game.setScreen(new MainMenuScreen(game, ""));
		stage = ((MainMenuScreen) game.getScreen()).getStage();
		assertSame(Assets.getInstance().soundOffTexture, buttonAt(155, 665).getTextureRegion());
		click(155, 665);
		assertEquals(1f, Assets.soundVolume, 0f);
		assertSame(Assets.getInstance().soundOnTexture, buttonAt(155, 665).getTextureRegion());
	}

	@Test
	public void musicToggleStopsMusicAndTheFlagDecidesTheNextMenu() {
		click(51, 665);
		verify(music).stop();
		assertSame(Assets.getInstance().musicOffTexture, buttonAt(51, 665).getTextureRegion());
		// Drops the stop and the first menu's play, so the check below sees only what the second
		// menu does.
		clearInvocations(music);
		game.setScreen(new MainMenuScreen(game, ""));
		stage = ((MainMenuScreen) game.getScreen()).getStage();
		verify(music, never()).play();
		assertSame(Assets.getInstance().musicOffTexture, buttonAt(51, 665).getTextureRegion());
		click(51, 665);
		verify(music).play();
		assertTrue(MainMenuScreen.musicEnabled);
	}

	@Test
	public void arrowsOpenLevelSelectThenMoveWithinTheAdLevelAndAward() {
		AdController ads = AdController.getInstance();
		LevelProgress progress = LevelProgress.getInstance();
		progress.setCurrentLevel(2);
		progress.recordResult(3, 1);
		progress.recordResult(2, 5);
		progress.recordResult(2, 5);
		progress.recordResult(2, 10);
		// AdController is a singleton, so a level select left open by an earlier test is closed
		// first.
		if (ads.isLevelSelectOpen()) ads.onBackPressed();
		click(526, 550);
		assertTrue(ads.isLevelSelectOpen());
		click(753, 550);
		assertEquals(3, ads.getAdLevel());
		assertTrue(ads.isAwarded(2));
		assertFalse(ads.isAwarded(3));
		// After two more right presses the selection is still 3, so it does not move past the ad
		// level.
		click(753, 550);
		click(753, 550);
		assertEquals(3, ads.getSelectedLevel());
		click(526, 550);
		assertEquals(2, ads.getSelectedLevel());
	}

	@Test
	public void infoPulsesAndShowsADialogThatItsCloseButtonHides() {
		ButtonLight info = buttonAt(1183, 640);
		click(1183, 640);
		assertTrue(info.hasActions());
		DialogBox dialog = null;
		// Keeps the last DialogBox on the stage; if there is none, dialog stays null and the next
		// line fails.
		for (Actor actor : stage.getActors()) if (actor instanceof DialogBox) dialog = (DialogBox) actor;
		assertTrue(dialog.isVisible());
		click(914, 205);
		assertFalse(dialog.isVisible());
	}

	@Test
	public void backKeyClosesAnOpenLevelSelect() {
		AdController.getInstance().openLevelSelect();
		Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
		assertFalse(AdController.getInstance().isLevelSelectOpen());
	}
}
