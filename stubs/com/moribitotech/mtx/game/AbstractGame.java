package com.moribitotech.mtx.game;

import com.badlogic.gdx.Game;

/**
 * Stand-in for the MTX library's game base class (MTX is not served by any registry): a libGDX
 * Game, which is all the project uses of it.
 */
public abstract class AbstractGame extends Game {
}
