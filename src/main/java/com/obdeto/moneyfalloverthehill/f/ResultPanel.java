/*
 * Builds a centred 500x300 scene2d table with a title, a prize line and two buttons, and turns a
 * click into a pending choice that a screen polls. setup must run first, because every other
 * method uses the labels and table it creates. A click stores its button's choice and sets
 * finished. setActive(false) clears both and hides the table, and update keeps the table's
 * visibility in step with active each frame.
 */
package com.obdeto.moneyfalloverthehill.f;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.screen.AbstractScreen;

/**
 * The round's result: a title set by showWin or showLose, the prize text, and a back and a next
 * button. The choice is -1 for back and 1 for next; the panel shows while it is active.
 */
public class ResultPanel {

	private Table table;
	private Label titleLabel, prizeLabel;
	private boolean active, finished;
	private int choice;

	public void setup(AbstractScreen screen, Stage stage, Skin skin) {
		titleLabel = new Label("", skin);
		prizeLabel = new Label("", skin);
		table = new Table(skin);
		table.setBackground("panel");
		// Pads the table by 30 and each cell by 10.
		table.pad(30).defaults().pad(10);
		// The two labels span both button columns.
		table.add(titleLabel).colspan(2).row();
		table.add(prizeLabel).colspan(2).row();
		table.add(button("BACK", -1, skin)).width(160);
		table.add(button("NEXT", 1, skin)).width(160);
		table.setSize(500, 300);
		// Centred from the stage size at setup time: a 1280x720 stage puts the table at (390,
		// 210). The table is not repositioned later.
		table.setPosition((stage.getWidth() - table.getWidth()) / 2,
				(stage.getHeight() - table.getHeight()) / 2);
		table.setVisible(false);
		stage.addActor(table);
	}

	private TextButton button(String text, final int buttonChoice, Skin skin) {
		TextButton button = new TextButton(text, skin);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// choice and finished stay set until setActive(false) clears them. A second click
				// before that overwrites choice.
				choice = buttonChoice;
				finished = true;
			}
		});
		return button;
	}

	public void update() {
		table.setVisible(active);
	}

	public void showWin() {
		titleLabel.setText("YOU WIN");
	}

	public void showLose() {
		titleLabel.setText("YOU LOSE");
	}

	public void setPrizeText(String text) {
		prizeLabel.setText(text);
	}

	public boolean isFinished() {
		return finished;
	}

	public int getChoice() {
		return choice;
	}

	/** Inactive hides the panel and clears the choice. */
	public void setActive(boolean active) {
		this.active = active;
		if (!active) {
			finished = false;
			choice = 0;
			table.setVisible(false);
		}
	}
}
