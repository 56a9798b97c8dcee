/*
 * Creates twelve dynamic money boxes stacked in a column that share one sprite as user data.
 * listenForCollisions installs a world contact listener whose preSolve marks each box collected
 * the first time it touches any static body. Once all twelve are marked, it sets the screen to
 * GAME_OVER a single time. getRemainingCount reports how many boxes are not yet marked.
 */
package com.obdeto.moneyfalloverthehill.f;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.obdeto.moneyfalloverthehill.assets.Assets;
import com.obdeto.moneyfalloverthehill.screens.GameScreen;

public class MoneyBundle {

	private int collectedCount = 0;
	private boolean finished = false;
	private Body bodies[];
	private boolean collected[];
	private Sprite sprite;

	public MoneyBundle(World world, float startX, float startY, float size,
			float offsetY) {

		bodies = new Body[12];
		collected = new boolean[bodies.length];
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		PolygonShape shape = new PolygonShape();
		// The half-extents are size/16, so the box is the sprite's size/8 square.
		shape.setAsBox(size / 16f, size / 16f, new Vector2(0, 0), 0f);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 1.2f;
		fixtureDef.restitution = 0.3f;
		fixtureDef.friction = 0f;
		fixtureDef.shape = shape;

		sprite = new Sprite(Assets.getInstance().texture("data/money.png"));
		// The origin is the center of the size/8 sprite. For example, size 8 gives a 1 x 1 sprite
		// with its origin at 0.5, 0.5.
		sprite.setOrigin(size / 16f, size / 16f);
		sprite.setSize(size / 8f, size / 8f);

		for (int i = 0; i < bodies.length; i++) {
			collected[i] = false;
			// Box i starts offsetY above box i - 1.
			bodyDef.position.set(startX, startY + i * offsetY);
			bodies[i] = world.createBody(bodyDef);
			bodies[i].createFixture(fixtureDef);
			bodies[i].setUserData(sprite);

		}

		// Box2D copies the shape into each fixture, so the shape can be disposed once all twelve
		// bodies exist.
		shape.dispose();

	}

	public boolean listenForCollisions(World world, final GameScreen screen) {

		ContactListener contactListener = new ContactListener() {

			@Override
			public void beginContact(Contact contact) {

			}

			@Override
			public void endContact(Contact contact) {
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {

				Body bodyA = contact.getFixtureA().getBody();
				Body bodyB = contact.getFixtureB().getBody();

				for (int i = 0; i < bodies.length; i++) {
					// This matches when either fixture belongs to box i and the other body is
					// static, and the collected flag keeps repeated contacts from counting twice.
					if (((bodyA == getBodies()[i] && bodyB.getType() == BodyDef.BodyType.StaticBody) || (bodyB == getBodies()[i] && bodyA
							.getType() == BodyDef.BodyType.StaticBody))
							&& !collected[i]) {
						collected[i] = true;
						collectedCount++;
					}
				}

				// preSolve runs on each step while boxes touch, so finished keeps GAME_OVER from
				// being set again.
				if (collectedCount == bodies.length && !finished) {
					screen.setGameState(GameScreen.StateGame.GAME_OVER);
					finished = true;
				}

			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {

			}
		};

		// This replaces any contact listener the world already had, and the method returns true
		// unconditionally.
		world.setContactListener(contactListener);

		return true;
	}

	

	public Body[] getBodies() {
		return bodies;
	}

	/*
	 * Returns number of uncollected money items.
	 */
	public int getRemainingCount() {
		// For example, 5 collected leaves 12 - 5 = 7.
		return bodies.length - collectedCount;
	}

}
