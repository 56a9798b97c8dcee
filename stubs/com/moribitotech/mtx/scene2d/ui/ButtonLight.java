package com.moribitotech.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stand-in for the MTX library's light button: an actor that draws its texture region at its
 * size and scale, scaled about its centre, and takes clicks through the listeners added to it.
 * The flag that the callers pass has no effect here.
 */
public class ButtonLight extends Actor {

	private TextureRegion textureRegion;

	public ButtonLight(float width, float height, TextureRegion textureRegion, boolean flag) {
		this.textureRegion = textureRegion;
		setSize(width, height);
	}

	public void setTextureRegion(TextureRegion textureRegion, boolean flag) {
		this.textureRegion = textureRegion;
	}

	public TextureRegion getTextureRegion() {
		return textureRegion;
	}

	@Override
	protected void sizeChanged() {
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(textureRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(),
				getHeight(), getScaleX(), getScaleY(), getRotation());
	}
}
