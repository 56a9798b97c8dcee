/*
 * Test harness that boots libGDX's headless backend once per JVM, replaces graphics, GL, audio and
 * input with mocks, and then creates MoneyFallGame. Tests call start() in their setup. Because the
 * game and the two audio mocks are static, every test shares one game, one Assets instance and the
 * same mocks, and state left by one test is seen by the next. The click helpers reach the stage
 * through whichever input processor the current screen registered last.
 */
package com.obdeto.moneyfalloverthehill;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.nio.IntBuffer;

/**
 * libGDX's headless backend with a 1280x720 screen, a GL20 stand-in that hands out ids and
 * passes shader checks, mocked audio, and an input that keeps its processor; then the game.
 */
public final class Headless {

	public static MoneyFallGame game;
	public static Music music = mock(Music.class);
	public static Sound sound = mock(Sound.class);

	public static synchronized MoneyFallGame start() {
		// Later calls return the first game. synchronized keeps parallel setups from creating a
		// second one.
		if (game != null) return game;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate turns off the backend's render loop, so tests drive render() themselves.
		config.updatesPerSecond = -1;
		// The empty adapter only brings up the Gdx statics; the game itself is created below.
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		// Set after the application starts, so that stages and viewports read a 1280x720 screen.
		Gdx.graphics = new MockGraphics() {
			@Override public int getWidth() { return 1280; }
			@Override public int getHeight() { return 720; }
			@Override public int getBackBufferWidth() { return 1280; }
			@Override public int getBackBufferHeight() { return 720; }
		};
		GL20 gl = mock(GL20.class);
		// Nonzero ids keep shader, program, texture and buffer creation from treating the result
		// as a failure.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenTexture()).thenReturn(1);
		when(gl.glGenBuffer()).thenReturn(1);
		// Writes 1 into the result buffer so the shader compile status reads as success; the next
		// call does the same for the program link status.
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl)
				.glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl)
				.glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
		Gdx.gl = Gdx.gl20 = gl;
		Audio audio = mock(Audio.class);
		// Every newMusic and newSound returns the same static mock, so tests can verify calls such
		// as music.stop().
		when(audio.newMusic(any())).thenReturn(music);
		when(audio.newSound(any())).thenReturn(sound);
		Gdx.audio = audio;
		// Keeps the processor that a screen registers, so that clicks and key presses from the
		// tests reach its stage.
		Gdx.input = new MockInput() {
			InputProcessor processor;
			@Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
			@Override public InputProcessor getInputProcessor() { return processor; }
		};
		game = new MoneyFallGame();
		// Called directly, because the headless application was given an empty adapter, not the
		// game.
		game.create();
		return game;
	}

	/** A click on the actor's centre. */
	public static void click(Actor actor) {
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		// Turns stage y-up into screen y-down, assuming the stage maps 1:1 onto 1280x720: a centre
		// at stage (640, 500) becomes screen (640, 220).
		click((int) point.x, 720 - (int) point.y);
	}

	/** A touch down and up at a point of the 1280x720 screen (y down), through the input processor. */
	public static void click(int x, int y) {
		// Uses pointer 0 and button 0, the left button.
		Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
		Gdx.input.getInputProcessor().touchUp(x, y, 0, 0);
	}
}
