package com.moribitotech.mtx.settings;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the MTX library's settings: the layouts are written for a 1280x720 world, and the
 * ratios map that world onto the real screen size.
 */
public class AppSettings {

	public static final float WORLD_WIDTH = 1280;
	public static final float WORLD_HEIGHT = 720;

	public static float getWorldPositionXRatio() {
		return Gdx.graphics.getWidth() / WORLD_WIDTH;
	}

	public static float getWorldPositionYRatio() {
		return Gdx.graphics.getHeight() / WORLD_HEIGHT;
	}

	/** The smaller of the two position ratios, so scaled sizes fit on both axes. */
	public static float getWorldSizeRatio() {
		return Math.min(getWorldPositionXRatio(), getWorldPositionYRatio());
	}
}
