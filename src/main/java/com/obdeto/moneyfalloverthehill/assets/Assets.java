/*
 * Lazily created singleton whose constructor loads every UI, game and audio resource. The first
 * getInstance call must therefore come after libGDX has set up Gdx.files, Gdx.audio and a GL
 * context. Screens and bodies read the fixed assets directly from the public fields. Money and
 * terrain textures go through texture(path), which caches them by path. The static soundVolume
 * does not depend on the instance and can be set before it exists.
 */
package com.obdeto.moneyfalloverthehill.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Every texture, region, sprite, sound, music track and font the game uses, loaded once.
 */
public class Assets {

	/** The volume of every click sound; 0 mutes them. */
	public static float soundVolume = 1.0f;

	/**
	 * Null until the first getInstance call.
	 */
	private static Assets instance;

	// Main menu.
	public Texture backgroundTexture, titleTexture;
	public TextureRegion playButtonTexture, playButtonPressedTexture, leftButtonTexture,
			leftButtonPressedTexture, rightButtonTexture, rightButtonPressedTexture,
			soundOnTexture, soundOffTexture, musicOnTexture, musicOffTexture, infoButtonTexture;
	public Sprite decorSprite;

	// Dialog and pause menu.
	public TextureRegion background, dialogRegion, closeRegion, closePressedRegion, panelRegion,
			resumeRegion, resumePressedRegion, restartRegion, restartPressedRegion, menuRegion,
			menuPressedRegion;

	// Game.
	public Texture groundTexture, chassisTexture, wheelTexture, cargoTexture;

	public Sound clickSound;
	public Music gameMusic;
	public BitmapFont labelFont;

	// The money and terrain textures, by path.
	private final ObjectMap<String, Texture> textures = new ObjectMap<String, Texture>();

	public static Assets getInstance() {
		// Builds the object on the first call; every later call returns that same object.
		if (instance == null) instance = new Assets();
		return instance;
	}

	private Assets() {
		backgroundTexture = new Texture("ui/menu_background.png");
		titleTexture = new Texture("ui/title.png");
		playButtonTexture = region("ui/play.png");
		playButtonPressedTexture = region("ui/play_pressed.png");
		leftButtonTexture = region("ui/left.png");
		leftButtonPressedTexture = region("ui/left_pressed.png");
		rightButtonTexture = region("ui/right.png");
		rightButtonPressedTexture = region("ui/right_pressed.png");
		soundOnTexture = region("ui/sound_on.png");
		soundOffTexture = region("ui/sound_off.png");
		musicOnTexture = region("ui/music_on.png");
		musicOffTexture = region("ui/music_off.png");
		infoButtonTexture = region("ui/info.png");
		// The sprite wraps a texture of its own that no other field references.
		decorSprite = new Sprite(new Texture("ui/decor.png"));

		background = region("ui/dim.png");
		dialogRegion = region("ui/dialog.png");
		closeRegion = region("ui/close.png");
		closePressedRegion = region("ui/close_pressed.png");
		panelRegion = region("ui/panel.png");
		resumeRegion = region("ui/resume.png");
		resumePressedRegion = region("ui/resume_pressed.png");
		restartRegion = region("ui/restart.png");
		restartPressedRegion = region("ui/restart_pressed.png");
		menuRegion = region("ui/menu.png");
		menuPressedRegion = region("ui/menu_pressed.png");

		groundTexture = new Texture("game/sky.png");
		chassisTexture = new Texture("game/chassis.png");
		wheelTexture = new Texture("game/wheel.png");
		cargoTexture = new Texture("game/cargo.png");

		// Both audio files are read as internal assets.
		clickSound = Gdx.audio.newSound(Gdx.files.internal("sound/click.wav"));
		gameMusic = Gdx.audio.newMusic(Gdx.files.internal("sound/music.wav"));
		labelFont = new BitmapFont(Gdx.files.internal("skin/font.fnt"));
	}

	/**
	 * Each region wraps its own new texture and covers the whole image.
	 */
	private static TextureRegion region(String path) {
		return new TextureRegion(new Texture(path));
	}

	/** The texture at the path, loaded on the first call and shared by the later ones. */
	public Texture texture(String path) {
		// The first call for a path such as "terrain/hill.png" loads the texture and stores it.
		// Later calls return that same Texture object.
		if (!textures.containsKey(path)) textures.put(path, new Texture(path));
		return textures.get(path);
	}

	/** Plays the game music in a loop. */
	public void playMusic() {
		// Looping is set before play, so the track repeats from its first run.
		gameMusic.setLooping(true);
		gameMusic.play();
	}

	public void stopMusic() {
		// In libGDX, stop rewinds the track, so the next playMusic starts from the beginning.
		gameMusic.stop();
	}
}
