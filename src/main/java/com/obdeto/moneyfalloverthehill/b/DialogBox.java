/*
 * Builds a hidden dialog as a scene2d group: a full-world background image, a panel, a close
 * button on the panel's corner and a white text label, all laid out around the group's local
 * origin. The constructor adds the group to the screen's stage and builds it straight away. show
 * moves the group to the camera position and makes it visible, and clicking the close button hides
 * it again.
 */
package com.obdeto.moneyfalloverthehill.b;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;
import com.obdeto.moneyfalloverthehill.assets.Assets;

public class DialogBox extends Group {

	AbstractScreen screen;

	ButtonLight closeButton, panel;

	Camera camera;

	// Background.
	private Image background;

	private StyledLabel textLabel;
	// Ratios.
	private float positionXRatio;
	private float positionYRatio;
	private float sizeRatio;

	private String text;

	public DialogBox(AbstractScreen screen, String text) {
		this.screen = screen;
		this.text = text;
		setup();
	}

	private void buildLabel() {

		// The label's preferred width is known only once it holds its text, so it is created
		// before it is placed. The x value centers it on the panel: a panel at x -275 and 550 wide
		// with a label 100 wide gives -275 + 275 - 50 = -50.
		textLabel = new StyledLabel(text, Color.WHITE);
		textLabel.setPosition(panel.getX() + panel.getWidth() / 2
				- textLabel.getPrefWidth() / 2,
				panel.getY() + panel.getHeight() / 2 + 20 * positionYRatio);
		addActor(textLabel);

	}

	public void setup() {
		camera = screen.getStage().getCamera();
		positionXRatio = AppSettings.getWorldPositionXRatio();
		positionYRatio = AppSettings.getWorldPositionYRatio();
		sizeRatio = AppSettings.getWorldSizeRatio();

		screen.getStage().addActor(this);

		// The close button and the label read the panel's position and size, so buildPanel must
		// run before them.
		buildPanel();
		buildCloseButton();
		buildLabel();
		addListeners();
		hide();
	}

	public void buildPanel() {

		background = new Image(Assets.getInstance().background);
		background.setSize(AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);
		// The group's own x and y still hold their initial values here, so the background and
		// panel are centered on the group origin that show later moves.
		background.setPosition(getX() - background.getWidth() / 2, getY()
				- background.getHeight() / 2);

		panel = new ButtonLight(550, 308, Assets.getInstance().dialogRegion, true);
		panel.setSize(sizeRatio * 550, sizeRatio * 308);
		panel.setPosition(getX() - panel.getWidth() / 2, getY() - panel.getHeight()
				/ 2);
		addActor(panel);

		addActor(background);

	}

	public void buildCloseButton() {
		closeButton = new ButtonLight(50, 49, Assets.getInstance().closeRegion, true);
		closeButton.setSize(sizeRatio * 50, sizeRatio * 49);
		// The button is centered on the panel's top-right corner, so half of it hangs outside the
		// panel.
		closeButton
				.setPosition(
						panel.getX() + panel.getWidth() - closeButton.getWidth() / 2,
						panel.getY() + panel.getHeight() - closeButton.getHeight()
								/ 2);
		addActor(closeButton);
	}

	public void addListeners() {

		closeButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				closeButton.setTextureRegion(
						Assets.getInstance().closePressedRegion, true);
				closeButton.setScale(1.05f);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				closeButton.setTextureRegion(
						Assets.getInstance().closeRegion, true);
				closeButton.setScale(1f);
				hide();

			}

		});
	}

	public void hide() {
		setVisible(false);
	}

	public void show() {
		setPosition(camera.position.x - this.getWidth() / 2,
				camera.position.y - this.getHeight() / 2);
		setVisible(true);
	}

}
