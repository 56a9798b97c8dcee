/*
 * Builds a level's ground from static Box2D chain bodies, each carrying a sprite sized to its
 * tile. The start segment sits at x 0 and uses the first edge segment. Random segments pick one of
 * the level's chains and sit at tileSize times the number of segments built so far. The end
 * segment uses the last edge segment at an offset the caller gives. Every build increments
 * segmentCount, so calling buildStartSegment first puts the first random segment at tileSize.
 */
package com.obdeto.moneyfalloverthehill.f;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.moribitotech.mtx.settings.AppSettings;
import com.obdeto.moneyfalloverthehill.AdController;
import com.obdeto.moneyfalloverthehill.LevelData;
import com.obdeto.moneyfalloverthehill.assets.Assets;

public class TerrainBuilder {

	private Body groundBody;
	private float positionXRatio = AppSettings.getWorldPositionXRatio();
	private float positionYRatio = AppSettings.getWorldPositionYRatio();
	private float tileSize = 24 * positionXRatio;
	private Array<Body> bodies;
	private LevelData levelData;
	private int segmentCount = 0, levelIndex;
	private Vector2 chains[][];

	public TerrainBuilder(int levelIndex) {
		bodies = new Array<Body>();
		levelData = AdController.getLevelData();
		this.levelIndex = levelIndex;
		// levelIndex is 1-based, so level 1 reads row 0 of the segment data.
		chains = levelData.getSegments()[levelIndex - 1];
	}

	public Body getGroundBody() {
		return groundBody;
	}

	public void buildStartSegment(World world) {

		BodyDef segmentBodyDef = new BodyDef();
		FixtureDef segmentFixture = new FixtureDef();
		segmentBodyDef.type = BodyDef.BodyType.StaticBody;
		ChainShape shape = new ChainShape();
		shape.createChain(levelData.getEdgeSegments()[0]);
		Sprite partSprite = new Sprite(Assets.getInstance().texture(
				levelData.getStartTexturePath()));

		segmentFixture.shape = shape;
		// High friction and zero restitution keep bodies on the ground from bouncing or sliding
		// easily, and each segment type uses the same settings.
		segmentFixture.friction = 1.5f;
		segmentFixture.restitution = 0f;

		// The origin is at the sprite's center, and the extra 0.1 and 0.2 scaled units slightly
		// enlarge the sprite beyond its tile.
		partSprite.setOrigin(tileSize / 2,
				(tileSize * levelData.getStartHeight()) / (LevelData.SCALE * 2));
		partSprite.setSize(tileSize + 0.1f * positionXRatio,
				(tileSize * levelData.getStartHeight() + 0.2f * positionYRatio)
						/ LevelData.SCALE);

		groundBody = world.createBody(segmentBodyDef);
		groundBody.createFixture(segmentFixture);
		// The texture is loaded once per path and shared through Assets.
		groundBody.setUserData(partSprite);
		shape.dispose();
		segmentCount++;
	}

	public void buildEndSegment(World world, float startOffset) {

		BodyDef segmentBodyDef = new BodyDef();
		FixtureDef segmentFixture = new FixtureDef();
		segmentBodyDef.type = BodyDef.BodyType.StaticBody;
		segmentBodyDef.position.set(startOffset, 0);
		ChainShape shape = new ChainShape();
		shape.createChain(levelData.getEdgeSegments()[levelData
				.getEdgeSegments().length - 1]);
		Sprite partSprite = new Sprite(Assets.getInstance().texture(
				levelData.getEndTexturePath()));

		segmentFixture.shape = shape;
		segmentFixture.friction = 1.5f;
		segmentFixture.restitution = 0f;

		// The end sprite is 1.2 tiles wide. With tileSize 24, that is 28.8 + 0.1 wide, with origin
		// x 24 / 2.4 = 10.
		partSprite
				.setOrigin(tileSize / 2.4f,
						(tileSize * levelData.getEndHeight()) / (LevelData.SCALE * 2.0f));
		partSprite.setSize((tileSize * 1.2f) + 0.1f * positionXRatio,
				(tileSize * levelData.getEndHeight() + 0.2f * positionYRatio)
						/ LevelData.SCALE);

		groundBody = world.createBody(segmentBodyDef);
		groundBody.createFixture(segmentFixture);
		groundBody.setUserData(partSprite);
		shape.dispose();
		segmentCount++;
	}

	public Array<Body> getBodies() {
		return bodies;
	}

	public void buildRandomSegment(World world) {

		BodyDef segmentBodyDef = new BodyDef();
		FixtureDef segmentFixture = new FixtureDef();
		segmentBodyDef.type = BodyDef.BodyType.StaticBody;
		// With tileSize 24, after the start segment and two random ones segmentCount is 3, so this
		// segment starts at x 72.
		segmentBodyDef.position.set(tileSize * segmentCount, 0);
		ChainShape shape = new ChainShape();
		// MathUtils.random with ints includes both ends, so segmentIndex runs from 1 to
		// chains.length and is shifted back to 0-based for the chain, texture and height arrays.
		int segmentIndex = MathUtils.random(1, chains.length);
		shape.createChain(chains[segmentIndex - 1]);
		Sprite partSprite = new Sprite(Assets.getInstance().texture(
				levelData.getSegmentTextures()[levelIndex - 1][segmentIndex - 1]));

		segmentFixture.shape = shape;
		segmentFixture.friction = 1.5f;
		segmentFixture.restitution = 0f;

		partSprite.setOrigin(
				tileSize / 2,
				(tileSize * levelData.getSegmentHeights()[levelIndex - 1][segmentIndex - 1])
						/ (LevelData.SCALE * 2));
		// Unlike in the start and end sprites, the 0.2 height margin here is added after dividing
		// by SCALE.
		partSprite.setSize(
				tileSize + 0.1f * positionXRatio,
				(tileSize * levelData.getSegmentHeights()[levelIndex - 1][segmentIndex - 1])
						/ LevelData.SCALE + 0.2f * positionYRatio);

		// Random segments go only into bodies; groundBody stays the last start or end body.
		Body segmentBody = world.createBody(segmentBodyDef);
		segmentBody.createFixture(segmentFixture);
		segmentBody.setUserData(partSprite);
		bodies.add(segmentBody);
		shape.dispose();
		segmentCount++;
	}

	public int getSegmentCount() {
		return segmentCount;
	}

	

}
