/*
 * Builds a hidden pause menu as a scene2d group: a full-world background, a panel strip and three
 * buttons for restart, resume and the main menu. The constructor attaches the group to the
 * screen's stage, lays everything out around the group's origin and hides it. show recenters the
 * group on the camera and shows the ad banner when an AdController instance exists, and hide turns
 * both off. Restart and resume cast the owning screen to GameScreen, so the menu must be built for
 * a GameScreen, and they set its game state after hiding.
 */
package com.obdeto.moneyfalloverthehill.b;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;
import com.obdeto.moneyfalloverthehill.AdController;
import com.obdeto.moneyfalloverthehill.assets.Assets;
import com.obdeto.moneyfalloverthehill.screens.MainMenuScreen;
import com.obdeto.moneyfalloverthehill.screens.GameScreen;

public class PauseMenu extends Group {

	AbstractScreen screen;

	ButtonLight restartButton, menuButton, resumeButton, panelButton;

	Camera camera;

	// Background.
	private Image background;

	// Ratios.
	private float positionXRatio;
	private float positionYRatio;
	private float sizeRatio;

	public PauseMenu(AbstractScreen screen) {
		this.screen = screen;
		setup();
	}

	public void setup() {
		camera = screen.getStage().getCamera();
		positionXRatio = AppSettings.getWorldPositionXRatio();
		positionYRatio = AppSettings.getWorldPositionYRatio();
		sizeRatio = AppSettings.getWorldSizeRatio();

		screen.getStage().addActor(this);

		buildPanel();
		buildButtons();
		addListeners();
		// hide runs here as well, so building the menu also turns any ad banner off.
		hide();
	}

	public void buildPanel() {

		background = new Image(Assets.getInstance().background);
		background.setSize(AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);
		background.setPosition(getX() - background.getWidth() / 2, getY()
				- background.getHeight() / 2);

		panelButton = new ButtonLight(424, 128, Assets.getInstance().panelRegion,
				true);
		panelButton.setSize(sizeRatio * 424, sizeRatio * 128);
		// The height is measured from the background's bottom edge, not from the panel's own
		// height. With the group at y 0 and positionYRatio 1, the panel's bottom sits 100 units
		// above the background's lower edge.
		panelButton.setPosition(getX() - panelButton.getWidth() / 2, getY()
				- background.getHeight() / 2 + 100 * positionYRatio);
		addActor(panelButton);

		addActor(background);

	}

	public void buildButtons() {
		resumeButton = new ButtonLight(105, 103, Assets.getInstance().resumeRegion,
				true);
		resumeButton.setSize(sizeRatio * 105, sizeRatio * 103);
		// Resume is centered inside the panel, and the other two buttons take their positions from
		// it, so it must be placed first.
		resumeButton.setPosition(panelButton.getX()
				+ panelButton.getWidth() / 2 - resumeButton.getWidth() / 2,
				panelButton.getY() + panelButton.getHeight() / 2
						- resumeButton.getHeight() / 2);
		addActor(resumeButton);

		restartButton = new ButtonLight(90, 85, Assets.getInstance().restartRegion,
				true);
		restartButton.setSize(sizeRatio * 90, sizeRatio * 85);
		// Restart sits left of resume with a fixed 10-unit gap. With sizeRatio 1 and resume at x
		// 0, restart's x is 0 - 90 - 10 = -100.
		restartButton.setPosition(resumeButton.getX() - restartButton.getWidth()
				- 10, resumeButton.getY());
		addActor(restartButton);

		menuButton = new ButtonLight(90, 85, Assets.getInstance().menuRegion, true);
		menuButton.setSize(sizeRatio * 90, sizeRatio * 85);
		// Menu sits right of resume, with a 10-unit gap scaled by positionXRatio.
		menuButton.setPosition(resumeButton.getX() + resumeButton.getWidth()
				+ 10 * positionXRatio, resumeButton.getY());
		addActor(menuButton);
	}

	public void addListeners() {

		restartButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				restartButton.setTextureRegion(
						Assets.getInstance().restartPressedRegion, true);
				restartButton.setScale(1.05f);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				restartButton.setTextureRegion(
						Assets.getInstance().restartRegion, true);
				restartButton.setScale(1f);
				hide();
				((GameScreen) screen).setGameState(GameScreen.StateGame.GAME_RESTART);
			}

		});

		resumeButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				resumeButton.setTextureRegion(
						Assets.getInstance().resumePressedRegion, true);
				resumeButton.setScale(1.05f);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				resumeButton.setTextureRegion(
						Assets.getInstance().resumeRegion, true);
				resumeButton.setScale(1f);
				hide();
				((GameScreen) screen).setGameState(GameScreen.StateGame.GAME_RUNNING);
			}

		});

		menuButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				menuButton.setTextureRegion(
						Assets.getInstance().menuPressedRegion, true);
				menuButton.setScale(1.05f);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				menuButton.setTextureRegion(
						Assets.getInstance().menuRegion, true);
				// Stops the game music before replacing the screen with a new MainMenuScreen built
				// with an empty string.
				Assets.getInstance().gameMusic.stop();
				screen.getGame().setScreen(
						new MainMenuScreen(screen.getGame(), ""));

			}

		});
	}

	public void hide() {
		setVisible(false);
		if (AdController.getInstance() != null) {
			AdController.getInstance().setBannerVisible(false);
		}
	}

	public void show() {
		setPosition(camera.position.x - this.getWidth() / 2,
				camera.position.y - this.getHeight() / 2);
		setVisible(true);
		if (AdController.getInstance() != null) {
			AdController.getInstance().setBannerVisible(true);
			
		}
	}

}
