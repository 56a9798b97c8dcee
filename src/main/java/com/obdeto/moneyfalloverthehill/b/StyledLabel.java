/*
 * A Label whose color-taking constructor builds a LabelStyle from the shared label font in Assets,
 * while the other constructor passes a given style straight through.
 */
package com.obdeto.moneyfalloverthehill.b;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obdeto.moneyfalloverthehill.assets.Assets;

public class StyledLabel extends Label {

	/* -- Styled Label constructors -- */

	public StyledLabel(CharSequence text, Color color) {

		this(text, new LabelStyle(Assets.getInstance().labelFont, color));
	}

	public StyledLabel(CharSequence text, LabelStyle labelStyle) {

		super(text, labelStyle);
	}

}
