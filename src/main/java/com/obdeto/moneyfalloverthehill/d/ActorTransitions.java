/*
 * Static helpers that animate scene2d actors. scalePulse scales an actor up and back and can end
 * by removing it from a group. slideInActors parks two actors past opposite stage edges and hands
 * them to EffectCreator.
 */
package com.obdeto.moneyfalloverthehill.d;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.scene2d.effects.EffectCreator;

public class ActorTransitions {

	// Call with no delay and no removal from parent.
	public static void pulse(Actor actor) {
		// Clearing first stops a new pulse from queuing behind earlier actions.
		actor.clearActions();
		scalePulse(actor, 1.2f, 1.2f, 0.1f, null, false);
	}


	public static void scalePulse(final Actor actor, float scaleX, float scaleY,
			final float duration, final Group group, final boolean remove) {

		if (actor == null)
			return;

		actor.addAction(Actions.sequence(
				Actions.scaleTo(scaleX, scaleY, duration, Interpolation.swing),
				Actions.scaleTo(1f, 1f, duration), new Action() {

					@Override
					public boolean act(float delta) {

						// This runs after both scale steps. With remove set, the actor's actions
						// are cleared and it leaves the group, and a null group makes this a
						// no-op.
						if (remove) {
							removeActorFromGroup(group, actor);
							return false;
						}

						return true;
					}
				}));
	}

	

	

	public static void slideInActors(Stage stage, Actor symbol,
			Actor duplicate, float duration) {
		symbol.setPosition(stage.getWidth() + symbol.getWidth(),
				symbol.getHeight() / 2);
		duplicate.setPosition(-duplicate.getWidth(), duplicate.getHeight() / 2);
		float startX = 0;
		float startY = symbol.getY();
		// With a stage 800 wide and a symbol 100 wide, endX is 800 - 100 - 50 = 650, and the
		// duplicate's target is 100 left of that.
		float endX = (stage.getWidth() - symbol.getWidth() - symbol.getWidth() / 2);
		float endY = startY;
		EffectCreator.create_MT(symbol, duration, startX, endX, endY, null,
				false);
		EffectCreator.create_MT(duplicate, duration, startX, endX
				- duplicate.getWidth(), endY, null, false);
	}

	private static void removeActorFromGroup(Group group, Actor actor) {
		if (group == null || actor == null)
			return;
		actor.clearActions();
		group.removeActor(actor);
	}

}
