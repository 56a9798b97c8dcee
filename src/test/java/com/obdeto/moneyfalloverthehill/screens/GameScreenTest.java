/*
 * Drives a real GameScreen at level 3 inside the shared headless game, rendering frames by hand at
 * 1/60 s. Helpers find stage actors by type, read the private world field by reflection, render
 * until the result table shows and click result buttons by their text. LevelProgress and
 * AdController are singletons, so results recorded here stay for later tests.
 */
package com.obdeto.moneyfalloverthehill.screens;

import static com.obdeto.moneyfalloverthehill.Headless.click;
import static com.obdeto.moneyfalloverthehill.Headless.music;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.obdeto.moneyfalloverthehill.AdController;
import com.obdeto.moneyfalloverthehill.Headless;
import com.obdeto.moneyfalloverthehill.MoneyFallGame;
import com.obdeto.moneyfalloverthehill.b.PauseMenu;
import com.obdeto.moneyfalloverthehill.data.LevelProgress;
import com.obdeto.moneyfalloverthehill.f.Vehicle;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;

public class GameScreenTest {

	private MoneyFallGame game;
	private GameScreen screen;

	@Before
	public void openGame() {
		game = Headless.start();
		// Set before the screen is built, because Vehicle reads the current level in its
		// constructor. Level 3 gives cargo A but no cargo B.
		LevelProgress.getInstance().setCurrentLevel(3);
		game.setScreen(new GameScreen(game, ""));
		screen = (GameScreen) game.getScreen();
	}

	private <T> T find(Class<T> type) {
		// Returns the first direct stage child of the type, or null. A null makes the callers
		// throw NullPointerException.
		for (Actor actor : screen.getStage().getActors()) if (type.isInstance(actor)) return type.cast(actor);
		return null;
	}

	private World world() throws Exception {
		// getDeclaredField throws NoSuchFieldException if the field's name changes.
		Field field = GameScreen.class.getDeclaredField("world");
		field.setAccessible(true);
		return (World) field.get(screen);
	}

	private void renderUntilResult() {
		// Stops after 1200 frames (20 simulated seconds) or as soon as the first Table is visible.
		// It does not fail by itself; the caller asserts visibility.
		for (int frame = 0; frame < 1200 && !find(Table.class).isVisible(); frame++) screen.render(1 / 60f);
	}

	private void clickButton(String text) {
		// Clicks every button with the text, then renders one frame so the screen acts on the
		// panel's choice.
		for (Actor actor : find(Table.class).getChildren())
			if (actor instanceof TextButton && text.equals(((TextButton) actor).getText().toString())) click(actor);
		screen.render(1 / 60f);
	}

	@Test
	public void buildsTheWorldDrivesTheVehicleAndDrawsEveryBodyBySprite() throws Exception {
		Vehicle vehicle = screen.getVehicle();
		assertTrue(vehicle.motorJoint.isMotorEnabled());
		assertTrue(vehicle.motorJoint.getMotorSpeed() < 0);
		assertNotNull(vehicle.getCargoA());
		assertNull(vehicle.getCargoB());
		float startX = vehicle.getChassis().getPosition().x;
		for (int frame = 0; frame < 120; frame++) screen.render(1 / 60f);
		// After 120 frames (2 s) the chassis must have moved toward greater x.
		assertTrue(vehicle.getChassis().getPosition().x > startX);
		Array<Body> bodies = new Array<>();
		world().getBodies(bodies);
		int statics = 0;
		for (Body body : bodies) {
			assertTrue(body.getUserData() instanceof Sprite);
			if (body.getType() == BodyDef.BodyType.StaticBody) statics++;
		}
		assertEquals(2, statics);
		// With 2 static bodies and 4 vehicle bodies at level 3 (chassis, two wheels, cargo A), the
		// remaining 12 bodies are the other dynamic bodies.
		assertEquals(2 + 4 + 12, bodies.size);
	}

	@Test
	public void landedMoneyEndsTheRoundAndTheResultPanelMovesTheLevel() {
		Vehicle first = screen.getVehicle();
		renderUntilResult();
		Table panel = find(Table.class);
		assertTrue(panel.isVisible());
		assertEquals("YOU WIN", ((Label) panel.getChildren().get(0)).getText().toString());
		assertEquals("15000 $", ((Label) panel.getChildren().get(1)).getText().toString());
		assertEquals(1, LevelProgress.getInstance().getLevelStatus(3));
		assertEquals(1, LevelProgress.getInstance().countResults(1, 3));
		// Level 7 must have no result 0 recorded.
		assertEquals(0, LevelProgress.getInstance().countResults(0, 7));
		clickButton("NEXT");
		// NEXT must move level 3 to 4, build a new vehicle and hide the panel.
		assertEquals(4, LevelProgress.getInstance().getCurrentLevel());
		assertNotSame(first, screen.getVehicle());
		assertFalse(panel.isVisible());

		LevelProgress.getInstance().setCurrentLevel(1);
		LevelProgress.getInstance().recordResult(1, 1);
		renderUntilResult();
		assertEquals("YOU WIN", ((Label) panel.getChildren().get(0)).getText().toString());
		clickButton("BACK");
		// BACK from level 1 must land on level 7, whose vehicle carries cargo B.
		assertEquals(7, LevelProgress.getInstance().getCurrentLevel());
		assertNotNull(screen.getVehicle().getCargoB());
	}

	@Test
	public void pauseMenuStopsTheWorldAndItsButtonsResumeRestartAndLeave() {
		screen.render(1 / 60f);
		screen.pause();
		PauseMenu menu = find(PauseMenu.class);
		assertTrue(menu.isVisible());
		assertTrue(AdController.getInstance().isBannerVisible());
		Vector2 position = screen.getVehicle().getChassis().getPosition().cpy();
		screen.render(1 / 60f);
		// While paused, a render must not move the chassis.
		assertEquals(position, screen.getVehicle().getChassis().getPosition());

		// Buttons are found by child index (2 resume, 3 restart, 4 menu), so adding children to
		// PauseMenu shifts them.
		click(menu.getChildren().get(2)); // resume
		assertFalse(menu.isVisible());
		assertFalse(AdController.getInstance().isBannerVisible());
		screen.render(1 / 60f);
		assertNotEquals(position, screen.getVehicle().getChassis().getPosition());

		Vehicle before = screen.getVehicle();
		float speed = before.motorJoint.getMotorSpeed();
		screen.pause();
		click(menu.getChildren().get(3)); // restart
		screen.render(1 / 60f);
		assertNotSame(before, screen.getVehicle());
		// A restarted vehicle must keep the motor speed the screen set.
		assertEquals(speed, screen.getVehicle().motorJoint.getMotorSpeed(), 0f);
		assertFalse(menu.isVisible());

		screen.pause();
		// Clears earlier calls on the shared music mock, so that only this click can satisfy the
		// verify.
		clearInvocations(music);
		click(menu.getChildren().get(4)); // menu
		verify(music).stop();
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}

	@Test
	public void backKeyStopsTheMusicAndOpensTheMainMenu() {
		clearInvocations(music);
		// Sends BACK through the processor the screen registered, as a device key press would.
		Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
		verify(music).stop();
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}
}
