package com.moribitotech.mtx.scene2d.effects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Stand-in for the MTX library's effect helpers: only the move-to effect that the project uses.
 */
public class EffectCreator {

	/**
	 * After delay seconds, moves the actor to (x, y) over duration; then, when removeActor is
	 * set, removes it from group.
	 */
	public static void create_MT(Actor actor, float duration, float delay, float x, float y,
			Group group, boolean removeActor) {
		actor.addAction(Actions.sequence(Actions.delay(delay), Actions.moveTo(x, y, duration),
				Actions.run(() -> {
					if (removeActor && group != null) group.removeActor(actor);
				})));
	}
}
