/*
 * Runs one level of the game: a Box2D world holding a U-shaped ground, a terrain start segment, a
 * motor-driven vehicle and a bundle of money bodies, all drawn as sprites each frame. The
 * constructor starts music and wires input, while show builds the world and its bodies, so show
 * must run before render, pause or dispose. Each render updates the result panel and prize text,
 * then stepAndRender steps physics and moves the camera. It then turns a finished result into a
 * new current level in LevelProgress, rebuilds the vehicle and money when needsReset is set, and
 * draws every body and then the stage. Other objects use setGameState to unpause, restart or end a
 * round.
 */
package com.obdeto.moneyfalloverthehill.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;
import com.obdeto.moneyfalloverthehill.assets.Assets;
import com.obdeto.moneyfalloverthehill.b.PauseMenu;
import com.obdeto.moneyfalloverthehill.data.LevelProgress;
import com.obdeto.moneyfalloverthehill.f.MoneyBundle;
import com.obdeto.moneyfalloverthehill.f.ResultPanel;
import com.obdeto.moneyfalloverthehill.f.TerrainBuilder;
import com.obdeto.moneyfalloverthehill.f.Vehicle;

public class GameScreen extends AbstractScreen {
	/**
	 * GAME_RUNNING unpauses, GAME_RESTART unpauses and rebuilds, and GAME_OVER opens the result
	 * panel; see setGameState.
	 */
	public enum StateGame { GAME_RUNNING, GAME_RESTART, GAME_OVER }

	//Models: ---------------
	private World world;
	private Box2DDebugRenderer debugRenderer;
	private SpriteBatch batch;
	private OrthographicCamera camera;
	private Body groundBody;
	private Vehicle vehicle;
	private Skin skin;

	//Time step.
	private float timeStep = 1/60f;
	/**
	 * Fixed step: the world advances timeStep (1/60 s) per rendered frame whatever delta is, so
	 * simulated time runs slower when the frame rate drops. The iteration counts trade accuracy of
	 * joints and contacts against cost per step.
	 */
	private int velocityIterations = 8;
	private int positionIterations = 3;

	/**
	 * A ratio that is used to scale position values.
	 */
	private float positionXRatio = AppSettings.getWorldPositionXRatio();
	private float positionYRatio = AppSettings.getWorldPositionYRatio();

	//Ground size
	private float groundWidth = 4.0f*positionXRatio;
	/**
	 * With positionXRatio and positionYRatio of 1 the vehicle gets a width of 4 and a half width
	 * of 2, and it spawns at (-3, 6.5); all four values scale with the ratios.
	 */
	private float halfGroundWidth = groundWidth/2.0f;
	private float startX = -3.0f*positionXRatio;
	private float startY = 6.5f*positionYRatio;

	/**
	 * Holds the result panel UI and is first in the input multiplexer, so its widgets get events
	 * before the back-key listener.
	 */
	private Stage stage = new Stage();

	//Flag indicating whether the vehicle and money need to be reset.
	private boolean needsReset = false;
	// While the pause menu shows, the world does not step.
	private boolean paused = false;

	//Terrain:
	private TerrainBuilder terrain;
	//SCENES----------------------------------------------------------------
	private ResultPanel resultPanel;
	private PauseMenu pauseMenu;
	private MoneyBundle moneyBundle;

	/**
	 * Runs before show, when no world exists yet, so only music, the terrain builder, the result
	 * panel and input are set up here.
	 */
	public GameScreen (final AbstractGame game, final String title) {
    super(game, title);

    //Initiate music.
    Assets.getInstance().playMusic();

    terrain = new TerrainBuilder(1);

    resultPanel = new ResultPanel();

    final InputAdapter backKeyListener = new InputAdapter() {

      @Override
      public boolean keyDown (final int keycode) {
        // Both the desktop Escape key and the Android back key leave for the main menu, stopping
        // the game music first; returning false does not mark the key as handled.
        if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
            Assets.getInstance().gameMusic.stop();
            getGame().setScreen(new MainMenuScreen(getGame(), ""));
        }
        return false;
      }
    };
    //Sets up the input event handlers.
		final InputMultiplexer multiplexer = new InputMultiplexer(stage, backKeyListener);
		Gdx.input.setInputProcessor(multiplexer);
		// Catching the back key keeps Android from acting on it, so the listener above receives it
		// instead.
		Gdx.input.setCatchBackKey(true);
  }


	@Override
	public void dispose() {
		super.dispose();

		// world, debugRenderer, batch and skin are created only in show(), so dispose expects show to
		// have run.
		world.dispose();

		debugRenderer.dispose();
		batch.dispose();
		skin.dispose();
		stage.dispose();
	}

	@Override
	public Stage getStage() {
		return this.stage;
	}

	@Override
	public void hide() {
		// Leaving the screen disposes the world, renderers, skin and stage at once.
		dispose();
	}

	@Override
	public void pause() {
		// The world stops stepping until setGameState with GAME_RUNNING or GAME_RESTART clears
		// paused, since resume does nothing.
		pauseMenu.show();
		paused = true;
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Panel state and prize text are updated before physics steps and drawing in the same frame.
		resultPanel.update();

		updatePrizeText();

		stepAndRender();
	}

	@Override
	public void resize(int width, int height) {
		// Integer division: an 800x480 window gives a 13x8 unit viewport (800/60 truncates to 13),
		// which matches the ground sprite sized with the same /60 in createGround.
		camera.viewportWidth = width/60;
		camera.viewportHeight = height/60;


	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {

		// Gravity pulls 9.81 units downward, and the true flag lets resting bodies sleep.
		world = new World(new Vector2(0, -9.81f), true);

		debugRenderer = new Box2DDebugRenderer();

		batch = new SpriteBatch();

		camera = new OrthographicCamera();
		batch.setProjectionMatrix(camera.combined);
		// createGround needs the world, so it follows world creation; the terrain, vehicle and
		// money are then added to that same world.
		createGround();

		//Start segment:
		terrain.buildStartSegment(world);

		vehicle = new Vehicle(world, startX, startY, groundWidth, halfGroundWidth);
		//Control movement
		vehicle.motorJoint.enableMotor(true);
		// A negative speed turns the motor clockwise in Box2D; a wheelRadius of 0.5 gives a target
		// of -0.25 rad/s. resetVehicle repeats these two calls for each rebuilt vehicle.
		vehicle.motorJoint.setMotorSpeed(-vehicle.wheelRadius * 0.5f);

		// The money spawns two Y-ratio units above the vehicle start (at y 8.5 with a ratio of 1),
		// and listenForCollisions is handed this screen.
		moneyBundle = new MoneyBundle(world, startX, startY + 2 * positionYRatio, 4, 0.6f);
		moneyBundle.listenForCollisions(world, this);

		//SCENES-----------------------------------------------------------------------------------
		skin = new Skin(Gdx.files.internal("skin/uiskin.json"));

		// setup needs both the stage and the loaded skin, so it runs after the skin is created.
		resultPanel.setup(this, stage, skin);
		pauseMenu = new PauseMenu(this);
	}


//-------------------------------------------------------------------------------------------------
	private void stepAndRender() {
		// While paused the world is frozen, but the scene is still drawn and the stage still acts,
		// so the pause menu stays live.
		if (!paused) world.step(timeStep, velocityIterations, positionIterations);

		// Move camera
		camera.position.set(camera.position.x, terrain.getGroundBody().getPosition().y + 6.5f * positionYRatio, 0);


		// The camera keeps its x and follows the terrain ground body's height plus 6.5 Y-ratio
		// units; the projection is refreshed before each batch.
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		// The static ground's sprite is drawn centred on the camera every frame, so it works as a
		// backdrop filling the view rather than following groundBody's position.
		Sprite sprite = (Sprite) groundBody.getUserData();
		sprite.setPosition(camera.position.x - sprite.getWidth() / 2,
				camera.position.y - sprite.getHeight() / 2);
		sprite.setRotation(groundBody.getAngle() * MathUtils.radiansToDegrees);
		sprite.draw(batch);
		batch.end();

		//Result dialog :
		if(resultPanel.isFinished())
		{
			// Choice 1 and any unmatched value advance one level, wrapping from LEVEL_COUNT to 1,
			// while -1 goes back, wrapping from 1 to LEVEL_COUNT; with LEVEL_COUNT 7, next from 7
			// gives 1 and previous from 1 gives 7.
			switch(resultPanel.getChoice())
			{
				case 1:
				{
					if(LevelProgress.getInstance().getCurrentLevel() == LevelProgress.LEVEL_COUNT)
					{
						LevelProgress.getInstance().setCurrentLevel(1);
					}
					else {
						LevelProgress.getInstance().setCurrentLevel(LevelProgress.getInstance().getCurrentLevel() + 1);
					}
					break;
				}
				case -1:
				{
					if(LevelProgress.getInstance().getCurrentLevel() == 1)
					{
						LevelProgress.getInstance().setCurrentLevel(LevelProgress.LEVEL_COUNT);
					}
					else {
						LevelProgress.getInstance().setCurrentLevel(LevelProgress.getInstance().getCurrentLevel() - 1);
					}
					break;
				}
				default:
				{
					if(LevelProgress.getInstance().getCurrentLevel() == LevelProgress.LEVEL_COUNT)
					{
						LevelProgress.getInstance().setCurrentLevel(1);
					}
					else {
						LevelProgress.getInstance().setCurrentLevel(LevelProgress.getInstance().getCurrentLevel() + 1);
					}
				}
			}
			// The new level takes effect through the rebuild just below, and deactivating the
			// panel makes this block run once per result.
			needsReset = true;
			resultPanel.setActive(false);
		}

		//Reset vehicle if flag is "on".
		if(needsReset){
			// This runs after world.step has returned, so destroying bodies here never meets a
			// locked world.
			resetVehicle();
			needsReset = false;
		}

		batch.begin();
		drawGroundBody(terrain.getGroundBody());
		drawBody(vehicle.getChassis());
		drawBody(vehicle.getFrontWheel());
		drawBody(vehicle.getRearWheel());
		for (Body money : moneyBundle.getBodies()) drawBody(money);

		// Cargo sprites are drawn only for the levels that use them: cargo A on levels 3, 4 and 6,
		// both cargos on 5 and 7, and none otherwise.
		switch(LevelProgress.getInstance().getCurrentLevel())
		{
			case 3:
			{
				drawBody(vehicle.getCargoA());
				break;
			}

			case 4:
			{
				drawBody(vehicle.getCargoA());
				break;
			}

			case 5:
			{
				drawBody(vehicle.getCargoA());
				drawBody(vehicle.getCargoB());
				break;
			}
			case 6:
			{
				drawBody(vehicle.getCargoA());
				break;
			}
			case 7:
			{
				drawBody(vehicle.getCargoA());
				drawBody(vehicle.getCargoB());
				break;
			}
		}
		batch.end();

		//Stage
		this.stage.act();
		// The stage draws last, so the result panel and pause menu sit above the game sprites.
		this.stage.draw();
	}

	/**
	 * Creates the static ground body with its sprite.
	 *    
	 */
	public void createGround () {
    BodyDef groundBodyDef = new BodyDef();
    FixtureDef groundFixtureDef = new FixtureDef();
		// Set its world position
		groundBodyDef.type = BodyDef.BodyType.StaticBody;
		groundBodyDef.position.set(0, 0);

		// Create a new shape
		ChainShape groundShape = new ChainShape();
		// A U-shaped chain: two walls joined by a floor
		groundShape.createChain(new Vector2[] { new Vector2(positionXRatio * -7, positionYRatio * 20), new Vector2(positionXRatio * -7, 0), new Vector2(positionXRatio *7, 0), new Vector2(positionXRatio *7, positionYRatio * 20)});

		// Zero restitution keeps bodies that land on the ground from bouncing.
		groundFixtureDef.shape = groundShape;
		groundFixtureDef.friction = 0.5f;
		groundFixtureDef.restitution = 0.0f;

		Sprite groundSprite = new Sprite(Assets.getInstance().groundTexture);

    // The origin sits at half the size so the sprite rotates about its centre; an 800x480 screen
    // gives a 13x8 sprite with origin (6, 4).
    groundSprite.setOrigin(Gdx.graphics.getWidth() / 120, Gdx.graphics.getHeight() / 120);
    groundSprite.setSize(Gdx.graphics.getWidth() / 60, Gdx.graphics.getHeight() / 60);

		// Create a body from the defintion and add it to the world
		groundBody = world.createBody(groundBodyDef);
		// The fixture keeps its own copy of the chain, which is why the shape can be disposed
		// right after.
		groundBody.createFixture(groundFixtureDef);

		// The sprite rides on the body's user data, and stepAndRender casts it back to Sprite.
		groundBody.setUserData(groundSprite);

		// Clean up after ourselves
		groundShape.dispose();

	}

	public void drawBody (final Body b) {
		// Centres the sprite on the body's position and turns it by the body's angle in degrees;
		// every body passed in must carry a Sprite as user data for the cast to succeed.
		Sprite bSprite = (Sprite) b.getUserData();
		bSprite.setPosition(b.getPosition().x - bSprite.getWidth() / 2,
				b.getPosition().y - bSprite.getHeight() / 2);
		bSprite.setRotation(b.getAngle() * MathUtils.radiansToDegrees);
		bSprite.draw(batch);
	}

	public void setGameState(StateGame state) {
		// GAME_OVER leaves paused as it is, so the world keeps stepping while the result panel
		// shows.
		switch (state) {
			case GAME_RUNNING:
				paused = false;
				break;
			case GAME_RESTART:
				// Rebuilt after the next step, like the reset after a result.
				needsReset = true;
				paused = false;
				break;
			case GAME_OVER:
				resultPanel.setActive(true);
				// updateHud records the round and picks the win or lose view.
				updateHud();
				break;
		}
	}

	public Vehicle getVehicle() {
		return vehicle;
	}

	//Draws the sprite with its bottom edge at the body's position:
	public void drawGroundBody (final Body b) {
		// Pick up the sprite and draw it
		Sprite bSprite = (Sprite) b.getUserData();
		bSprite.setPosition(b.getPosition().x - bSprite.getWidth() / 2,
				b.getPosition().y);
		bSprite.setRotation(b.getAngle() * MathUtils.radiansToDegrees);
		bSprite.draw(batch);
	}

	//Reset vehicle.
	public void resetVehicle(){

		// All vehicle and money bodies are destroyed and rebuilt at the start position, while the
		// terrain and ground stay in place; the cargo bodies may be null, hence the checks.
		world.destroyBody(vehicle.getChassis());
		world.destroyBody(vehicle.getFrontWheel());
		world.destroyBody(vehicle.getRearWheel());

		if(vehicle.getCargoA() != null ) world.destroyBody(vehicle.getCargoA());
		if(vehicle.getCargoB() != null ) world.destroyBody(vehicle.getCargoB());

		for (Body money : moneyBundle.getBodies()) world.destroyBody(money);

		vehicle = new Vehicle(world, startX, startY, groundWidth, halfGroundWidth);
		moneyBundle = new MoneyBundle(world, startX, startY + 2 * positionYRatio, 4, 0.6f);
		// The new bundle registers for collisions again because the old bodies are gone.
		moneyBundle.listenForCollisions(world, this);

		vehicle.motorJoint.enableMotor(true);
		vehicle.motorJoint.setMotorSpeed(-vehicle.wheelRadius * 0.5f);
	}

	public void updateHud(){

		// Runs once a round, when all the money has landed: the round is recorded as won for the
		// current level before its status is read.
		LevelProgress.getInstance().recordResult(LevelProgress.getInstance().getCurrentLevel(), 1);

			if(LevelProgress.getInstance().getLevelStatus(LevelProgress.getInstance().getCurrentLevel()) == 1)
			{
				resultPanel.showWin();

			}else {
				resultPanel.showLose();
			}
	}

	public void updatePrizeText() {
		// Levels 2 to 7 set a prize label; level 1 or any other value leaves the label unchanged.
		// This runs every frame from render.
		switch(LevelProgress.getInstance().getCurrentLevel()) {
			case 2: {
				resultPanel.setPrizeText("5000 $");
				break;
			}
			case 3: {
				resultPanel.setPrizeText("15000 $");
				break;
			}
			case 4: {
				resultPanel.setPrizeText("50000 $");
				break;
			}
			case 5: {
				resultPanel.setPrizeText("100000 $");
				break;
			}
			case 6: {
				resultPanel.setPrizeText("150000 $");
				break;
			}
			case 7: {
				resultPanel.setPrizeText("200000 $");
				break;
			}
		}
	}
}
