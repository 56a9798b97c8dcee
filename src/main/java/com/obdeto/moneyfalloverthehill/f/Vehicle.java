/*
 * Builds a dynamic car in a Box2D world from a start point and two widths: a box chassis and two
 * circle wheels held by sprung wheel joints. Depending on LevelProgress's current level, it adds
 * one or two cargo boxes on the chassis' rear. Every body gets a Sprite as user data, sized to its
 * fixture and centred on it, for a renderer to place from the body's transform. The motor joint
 * gets a torque limit here, but its motor is not enabled; callers must enable it and give it a
 * speed. Shapes are disposed once the fixtures exist, because Box2D copies them.
 */
package com.obdeto.moneyfalloverthehill.f;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;
import com.badlogic.gdx.physics.box2d.joints.WheelJointDef;
import com.obdeto.moneyfalloverthehill.assets.Assets;
import com.obdeto.moneyfalloverthehill.data.LevelProgress;

/**
 * A chassis groundWidth wide on two wheels; motorJoint drives the rear wheel. Levels 3 to 7 add
 * cargo A on the chassis, levels 5 and 7 cargo B too. Every body carries its Sprite.
 */
public class Vehicle {

	public WheelJoint motorJoint;
	public float wheelRadius;

	private Body chassis, frontWheel, rearWheel, cargoA, cargoB;

	public Vehicle(World world, float startX, float startY, float groundWidth,
			float halfGroundWidth) {
		// When halfGroundWidth is half of groundWidth, e.g. 2 of 4, the wheel radius is 1 and
		// chassisHalfHeight is 0.25.
		wheelRadius = halfGroundWidth / 2;
		float chassisHalfHeight = groundWidth / 16;

		PolygonShape box = new PolygonShape();
		box.setAsBox(halfGroundWidth, chassisHalfHeight);
		chassis = createBody(world, box, startX, startY, 1f, 0.5f, Assets.getInstance().chassisTexture,
				groundWidth, 2 * chassisHalfHeight);
		box.dispose();

		CircleShape circle = new CircleShape();
		circle.setRadius(wheelRadius);
		// With half-width 2 and radius 1 the offset is 1.3, so each wheel reaches 0.3 past its end
		// of the chassis.
		float wheelOffset = halfGroundWidth - wheelRadius * 0.7f;
		// Places the wheel tops exactly at the chassis underside, e.g. startY - 0.25 - 1.
		float wheelY = startY - chassisHalfHeight - wheelRadius;
		// Wheels use friction 1.5, against 0.5 for the chassis, so they grip the ground better
		// than the chassis does.
		frontWheel = createBody(world, circle, startX + wheelOffset, wheelY, 1f, 1.5f,
				Assets.getInstance().wheelTexture, 2 * wheelRadius, 2 * wheelRadius);
		rearWheel = createBody(world, circle, startX - wheelOffset, wheelY, 1f, 1.5f,
				Assets.getInstance().wheelTexture, 2 * wheelRadius, 2 * wheelRadius);
		circle.dispose();

		joinWheel(world, frontWheel);
		// Only the rear joint is kept; the front wheel turns freely.
		motorJoint = joinWheel(world, rearWheel);
		// Caps the torque the motor can apply to the rear wheel at 40.
		motorJoint.setMaxMotorTorque(40f);

		int level = LevelProgress.getInstance().getCurrentLevel();
		// With half-width 2 each cargo box is 0.8 wide.
		float cargoSize = halfGroundWidth * 0.4f;
		// The cargo sits at the chassis' rear end, so nothing that slides forward is caught behind it.
		float cargoX = startX - halfGroundWidth + cargoSize / 2;
		// Puts the box's bottom on the chassis top: startY + 0.25 + 0.4 with the numbers above.
		float cargoY = startY + chassisHalfHeight + cargoSize / 2;
		PolygonShape cargoBox = new PolygonShape();
		// One shape serves both cargo boxes.
		cargoBox.setAsBox(cargoSize / 2, cargoSize / 2);
		if (level >= 3 && level <= 7) {
			cargoA = createBody(world, cargoBox, cargoX, cargoY, 3f, 0.8f,
					Assets.getInstance().cargoTexture, cargoSize, cargoSize);
		}
		if (level == 5 || level == 7) {
			// Sits one box width further forward, so cargo B touches cargo A's side. Otherwise
			// cargoB stays null, as cargoA does below level 3.
			cargoB = createBody(world, cargoBox, cargoX + cargoSize, cargoY, 3f, 0.8f,
					Assets.getInstance().cargoTexture, cargoSize, cargoSize);
		}
		cargoBox.dispose();
	}

	/**
	 * Every body is dynamic. The sprite origin is its centre, so the sprite rotates about the
	 * body's position.
	 */
	private static Body createBody(World world, Shape shape, float x, float y, float density,
			float friction, Texture texture, float width, float height) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(x, y);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = density;
		fixtureDef.friction = friction;
		Body body = world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		Sprite sprite = new Sprite(texture);
		sprite.setSize(width, height);
		sprite.setOrigin(width / 2, height / 2);
		body.setUserData(sprite);
		return body;
	}

	private WheelJoint joinWheel(World world, Body wheel) {
		WheelJointDef jointDef = new WheelJointDef();
		// The anchor is the wheel's centre, and the world-up axis (0, 1) at creation makes the
		// suspension move up and down relative to the chassis.
		jointDef.initialize(chassis, wheel, wheel.getPosition(), new Vector2(0, 1));
		// A 4 Hz spring damped at 0.7 lets the suspension settle after a bump instead of bouncing
		// on.
		jointDef.frequencyHz = 4f;
		jointDef.dampingRatio = 0.7f;
		return (WheelJoint) world.createJoint(jointDef);
	}

	public Body getChassis() {
		return chassis;
	}

	public Body getFrontWheel() {
		return frontWheel;
	}

	public Body getRearWheel() {
		return rearWheel;
	}

	public Body getCargoA() {
		return cargoA;
	}

	public Body getCargoB() {
		return cargoB;
	}
}
