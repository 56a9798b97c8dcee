/*
 * JUnit tests, run against the shared headless game, for four pieces the game screen uses: the
 * money stack's bodies and its single game-over callback, the terrain builder's segment placement,
 * the actor transition timings, and StyledLabel's style sharing. Each physics test builds its own
 * World, steps it by hand and disposes it at the end.
 */
package com.obdeto.moneyfalloverthehill;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.obdeto.moneyfalloverthehill.assets.Assets;
import com.obdeto.moneyfalloverthehill.b.StyledLabel;
import com.obdeto.moneyfalloverthehill.d.ActorTransitions;
import com.obdeto.moneyfalloverthehill.f.MoneyBundle;
import com.obdeto.moneyfalloverthehill.f.TerrainBuilder;
import com.obdeto.moneyfalloverthehill.screens.GameScreen;
import org.junit.Before;
import org.junit.Test;

public class PartsTest {

	@Before
	public void start() {
		Headless.start();
	}

	@Test
	public void moneyBundleStacksSpriteSizedBoxesAndEndsTheRoundOnce() {
		World world = new World(new Vector2(0, -9.81f), true);
		EdgeShape slope = new EdgeShape();
		// A static slope from (-20, 10) down to (20, -10), at height 0 under x 0, where the money
		// starts.
		slope.set(-20, 10, 20, -10);
		world.createBody(new BodyDef()).createFixture(slope, 0);
		MoneyBundle money = new MoneyBundle(world, 0, 2, 4, 0.6f);
		Body[] bodies = money.getBodies();
		Vector2 corner = new Vector2();
		((PolygonShape) bodies[0].getFixtureList().first().getShape()).getVertex(0, corner);
		// The box's half-width must equal half of its sprite's width.
		assertEquals(((Sprite) bodies[0].getUserData()).getWidth() / 2, Math.abs(corner.x), 1e-4f);
		// Body i must start at y 2 + i * 0.6, e.g. 3.2 for body 2.
		for (int i = 0; i < bodies.length; i++) assertEquals(2 + i * 0.6f, bodies[i].getPosition().y, 1e-4f);

		// A mock screen lets setGameState calls be counted without building a real GameScreen.
		GameScreen screen = mock(GameScreen.class);
		money.listenForCollisions(world, screen);
		// 600 steps of 1/60 s simulate 10 seconds.
		for (int step = 0; step < 600; step++) world.step(1 / 60f, 8, 3);
		assertEquals(0, money.getRemainingCount());
		// times(1) fails if the round end is reported more than once.
		verify(screen, times(1)).setGameState(GameScreen.StateGame.GAME_OVER);
		world.dispose();
	}

	@Test
	public void terrainBuilderPlacesStartRandomAndEndSegments() {
		World world = new World(new Vector2(0, -9.81f), true);
		TerrainBuilder terrain = new TerrainBuilder(6);
		terrain.buildStartSegment(world);
		Body start = terrain.getGroundBody();
		// The start segment must sit at x 0 with a sprite 24.1 wide.
		assertEquals(0, start.getPosition().x, 0f);
		assertEquals(24.1f, ((Sprite) start.getUserData()).getWidth(), 1e-4f);
		terrain.buildRandomSegment(world);
		terrain.buildRandomSegment(world);
		assertEquals(2, terrain.getBodies().size);
		// Random segments follow at x 24 and 48, one 24-unit segment width apart.
		assertEquals(24, terrain.getBodies().get(0).getPosition().x, 0f);
		assertEquals(48, terrain.getBodies().get(1).getPosition().x, 0f);
		assertEquals(4.7f, ((Sprite) terrain.getBodies().get(1).getUserData()).getHeight(), 1e-4f);
		terrain.buildEndSegment(world, 100);
		assertEquals(100, terrain.getGroundBody().getPosition().x, 0f);
		assertTrue(terrain.getGroundBody().getUserData() instanceof Sprite);
		// Four segments, the start, two random ones and the end, and exactly four bodies in the
		// world.
		assertEquals(4, terrain.getSegmentCount());
		assertEquals(4, world.getBodyCount());
		world.dispose();
	}

	@Test
	public void actorTransitionsPulseRemoveAndSlideIn() {
		Actor actor = new Actor();
		ActorTransitions.pulse(actor);
		actor.act(0.1f);
		// The scale must reach 1.2 after 0.1 s and be back at 1 after 0.21 s, with no actions
		// left.
		assertEquals(1.2f, actor.getScaleX(), 1e-4f);
		actor.act(0.1f);
		actor.act(0.01f);
		assertEquals(1f, actor.getScaleX(), 1e-4f);
		assertFalse(actor.hasActions());

		Group group = new Group();
		group.addActor(actor);
		// Passing true must remove the actor from its group within 0.3 s.
		ActorTransitions.scalePulse(actor, 2f, 2f, 0.1f, group, true);
		for (int i = 0; i < 3; i++) group.act(0.1f);
		assertNull(actor.getParent());

		Stage stage = new Stage();
		Actor symbol = new Actor(), duplicate = new Actor();
		symbol.setSize(100, 50);
		duplicate.setSize(40, 20);
		stage.addActor(symbol);
		stage.addActor(duplicate);
		ActorTransitions.slideInActors(stage, symbol, duplicate, 1f);
		// The symbol must start at 1380, the 1280 stage width plus its own width of 100, and the
		// duplicate at -40, minus its width. The positions after three 1-second steps are asserted
		// below.
		assertEquals(1380, symbol.getX(), 0f);
		assertEquals(-40, duplicate.getX(), 0f);
		for (int i = 0; i < 3; i++) stage.act(1f);
		assertEquals(1130, symbol.getX(), 1e-3f);
		assertEquals(25, symbol.getY(), 1e-3f);
		assertEquals(1090, duplicate.getX(), 1e-3f);
		stage.dispose();
	}

	@Test
	public void styledLabelUsesTheSharedFontWithItsOwnStyle() {
		StyledLabel red = new StyledLabel("prize", Color.RED);
		StyledLabel white = new StyledLabel("prize", Color.WHITE);
		assertSame(Assets.getInstance().labelFont, red.getStyle().font);
		assertEquals(Color.RED, red.getStyle().fontColor);
		// Each label must have its own style object, so the colour of one does not change the
		// other.
		assertNotSame(red.getStyle(), white.getStyle());
		assertEquals(Color.WHITE, white.getStyle().fontColor);
	}
}
