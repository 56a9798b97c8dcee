/*
 * Builds the main menu from a title and six ButtonLight actors on the screen's stage, with sizes
 * and positions scaled by AppSettings ratios. The play button sets the game to level 1 and opens a
 * new GameScreen. The arrow buttons drive the level picker and ad-level awards through
 * AdController, but only when an instance exists. The sound and music buttons flip static flags
 * that outlive this screen and are read again whenever a menu is built. The constructor calls
 * setupScreen before it installs input, and the back key is passed on to AdController.
 */
package com.obdeto.moneyfalloverthehill.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;
import com.obdeto.moneyfalloverthehill.AdController;
import com.obdeto.moneyfalloverthehill.assets.Assets;
import com.obdeto.moneyfalloverthehill.data.LevelProgress;
import com.obdeto.moneyfalloverthehill.d.ActorTransitions;

public class MainMenuScreen extends AbstractScreen {
	/**
	 * Static, so the choice survives when a new MainMenuScreen is built; the constructor and
	 * createButtons read these flags to pick the music and the icons.
	 */
	public static boolean musicEnabled = true;
	public static boolean soundEnabled = true;
  //SIZE, POSITION (RATIOS)
	private float sizeRatio = AppSettings.getWorldSizeRatio();
	private float positionXRatio = AppSettings.getWorldPositionXRatio();
	private float positionYRatio = AppSettings.getWorldPositionYRatio();
  //HUD///////
  private ButtonLight soundButton, musicButton, playButton, leftButton, rightButton, infoButton;

  public MainMenuScreen (final AbstractGame game, final String title) {
    super(game, title);

    // setupScreen adds the stage actors before the stage is placed in the input multiplexer.
    setupScreen();

    //Initiate music.
    if(musicEnabled) Assets.getInstance().playMusic();

    final InputAdapter backKeyListener = new InputAdapter() {

      @Override
      public boolean keyDown (final int keycode) {
        if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
          // The back key only reaches AdController, so with no instance it does nothing; returning
          // false leaves the key unhandled.
          if(AdController.getInstance()!=null) {
            AdController.getInstance().onBackPressed();
          }
        }
        return false;
      }
    };
    final InputMultiplexer multiplexer = new InputMultiplexer(getStage(), backKeyListener);
    Gdx.input.setInputProcessor(multiplexer);
    Gdx.input.setCatchBackKey(true);

    // The banner is hidden while the menu is showing.
    if(AdController.getInstance()!=null) AdController.getInstance().setBannerVisible(false);
  }

  private void createButtons(){
    // Each button's layout y gives its top edge, so the scaled height is subtracted; with all
    // ratios at 1 the play button spans y 213 to 496.
    playButton = new ButtonLight(297, 283, Assets.getInstance().playButtonTexture, true);
    playButton.setSize(297*sizeRatio, 283*sizeRatio);
    playButton.setPosition(490 * positionXRatio, 496*positionYRatio - playButton.getHeight());
    playButton.addListener(new ClickListener(){
      @Override
      public void clicked(InputEvent event, float x, float y) {
        // Play records a result of 1 for level 1 and resets the current level to 1 before a fresh
        // GameScreen is made, so that screen starts on level 1.
        LevelProgress.getInstance().recordResult(1, 1);
        LevelProgress.getInstance().setCurrentLevel(1);
        Assets.getInstance().decorSprite.setScale(1.0f * sizeRatio);
        getGame().setScreen(new GameScreen(getGame(), "Test 7"));
      }

      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // The click sound plays at Assets.soundVolume, which the sound button sets to 0 or 1, so a
        // muted game plays it silently.
        Assets.getInstance().clickSound.play(Assets.soundVolume);
        playButton.setTextureRegion(Assets.getInstance().playButtonPressedTexture, true);
        return super.touchDown(event, x, y, pointer, button);
      }

      @Override
      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        // Released on or off the button, it shows its normal image again.
        playButton.setTextureRegion(Assets.getInstance().playButtonTexture, true);
      }
    });
    this.getStage().addActor(playButton);

    leftButton = new ButtonLight(105, 103, Assets.getInstance().leftButtonTexture, true);
    leftButton.setSize(105*sizeRatio, 103*sizeRatio);
    leftButton.setPosition(474 * positionXRatio, 222*positionYRatio - leftButton.getHeight());
    leftButton.addListener(new ClickListener(){
      @Override
      public void clicked(InputEvent event, float x, float y) {
        if(AdController.getInstance()!=null) {
          // The first press opens the level picker. Later presses, while it is open, move the
          // selection back, first awarding unlocks when LevelProgress.rewardsEnabled is set.
          if (AdController.getInstance().isLevelSelectOpen()){
            if(LevelProgress.rewardsEnabled){ // Reward any levels the player has now unlocked
              AdController.getInstance().setAdLevel(LevelProgress.getInstance().getHighestUnlocked());
              awardLevelUnlocks();
            }
            AdController.getInstance().selectPreviousLevel();
          } else {
            AdController.getInstance().openLevelSelect();
          }
        }
      }

      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        Assets.getInstance().clickSound.play(Assets.soundVolume);
        leftButton.setTextureRegion(Assets.getInstance().leftButtonPressedTexture, true);
        return super.touchDown(event, x, y, pointer, button);
      }

      @Override
      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        // Released on or off the button, it shows its normal image again.
        leftButton.setTextureRegion(Assets.getInstance().leftButtonTexture, true);
      }
    });
    this.getStage().addActor(leftButton);

    rightButton = new ButtonLight(105, 103, Assets.getInstance().rightButtonTexture, true);
    rightButton.setSize(105*sizeRatio, 103*sizeRatio);
    rightButton.setPosition(701 * positionXRatio, 222*positionYRatio - rightButton.getHeight());
    rightButton.addListener(new ClickListener(){
      @Override
      public void clicked(InputEvent event, float x, float y) {
        if(AdController.getInstance()!=null) {
          // Works like the left button but moves the selection forward.
          if (AdController.getInstance().isLevelSelectOpen()){
            if(LevelProgress.rewardsEnabled) { // Reward any levels the player has now unlocked
              AdController.getInstance().setAdLevel(LevelProgress.getInstance().getHighestUnlocked());
              awardLevelUnlocks();
            }
            AdController.getInstance().selectNextLevel();
          } else {
            AdController.getInstance().openLevelSelect();
          }
        }
      }

      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        Assets.getInstance().clickSound.play(Assets.soundVolume);
        rightButton.setTextureRegion(Assets.getInstance().rightButtonPressedTexture, true);
        return super.touchDown(event, x, y, pointer, button);
      }

      @Override
      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        // Released on or off the button, it shows its normal image again.
        rightButton.setTextureRegion(Assets.getInstance().rightButtonTexture, true);
      }
    });
    this.getStage().addActor(rightButton);

    soundButton = new ButtonLight(76, 75, Assets.getInstance().soundOnTexture, true);
    soundButton.setSize(76*sizeRatio, 75*sizeRatio);
    // The starting icon follows the flag, because the static flag may already be off from an
    // earlier menu.
    if(soundEnabled) soundButton.setTextureRegion(Assets.getInstance().soundOnTexture, true);
    else soundButton.setTextureRegion(Assets.getInstance().soundOffTexture, true);
    soundButton.setPosition(118 * positionXRatio, 91*positionYRatio - soundButton.getHeight());
    soundButton.addListener(new ClickListener(){
      @Override
      public void clicked(InputEvent event, float x, float y) {
        // Toggling sets the shared sound volume and the flag together: off gives 0.0 and on gives
        // 1.0.
        if(soundEnabled) {
          Assets.soundVolume = 0.0f;
          soundButton.setTextureRegion(Assets.getInstance().soundOffTexture, true);
          soundEnabled = false;
        } else {
          Assets.soundVolume = 1.0f;
          soundButton.setTextureRegion(Assets.getInstance().soundOnTexture, true);
          soundEnabled = true;
        }
      }

      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        Assets.getInstance().clickSound.play(Assets.soundVolume);
        // The pressed look is the off icon, whatever the current state.
        soundButton.setTextureRegion(Assets.getInstance().soundOffTexture, true);
        return super.touchDown(event, x, y, pointer, button);
      }

      @Override
      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // ClickListener.touchUp calls clicked first when the release is over the button, so the
        // icon chosen next already reflects the toggled flag.
        super.touchUp(event, x, y, pointer, button);
        // A release off the button fires no click, so the icon goes back to the flag's.
        if(soundEnabled) soundButton.setTextureRegion(Assets.getInstance().soundOnTexture, true);
        else soundButton.setTextureRegion(Assets.getInstance().soundOffTexture, true);
      }
    });
    this.getStage().addActor(soundButton);

    musicButton = new ButtonLight(76, 75, Assets.getInstance().musicOnTexture, true);
    musicButton.setSize(76*sizeRatio, 75*sizeRatio);
    if(musicEnabled) musicButton.setTextureRegion(Assets.getInstance().musicOnTexture, true);
    else musicButton.setTextureRegion(Assets.getInstance().musicOffTexture, true);
    musicButton.setPosition(14 * positionXRatio, 91*positionYRatio - musicButton.getHeight());
    musicButton.addListener(new ClickListener(){
      @Override
      public void clicked(InputEvent event, float x, float y) {
        // The music stops or starts at once; there is no pressed image, so the icon changes only
        // on a full click.
        if(musicEnabled) {
          musicButton.setTextureRegion(Assets.getInstance().musicOffTexture, true);
          Assets.getInstance().stopMusic();
          musicEnabled = false;
        } else {
          musicButton.setTextureRegion(Assets.getInstance().musicOnTexture, true);
          Assets.getInstance().playMusic();
          musicEnabled = true;
        }
      }

      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        Assets.getInstance().clickSound.play(Assets.soundVolume);
        return super.touchDown(event, x, y, pointer, button);
      }
    });
    this.getStage().addActor(musicButton);

    infoButton = new ButtonLight(193, 158, Assets.getInstance().infoButtonTexture, true);
    infoButton.setSize(193 * sizeRatio, 158 * sizeRatio);
    // Anchored at the bottom-right corner, with x at WORLD_WIDTH minus the scaled width and y at
    // 0.
    infoButton.setPosition(AppSettings.WORLD_WIDTH - infoButton.getWidth(), 0);
    infoButton.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        if (AdController.getInstance() != null) {
          AdController.getInstance().showInfo();
        }
      }

      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        Assets.getInstance().clickSound.play(Assets.soundVolume);
        ActorTransitions.pulse(infoButton);
        return super.touchDown(event, x, y, pointer, button);
      }
    });
    this.getStage().addActor(infoButton);
  }

  /**
   * Awards ad levels 1 to 5, each when the current level's count for 1, 5, 10, 15 or 20 is above 1.
   */
  private void awardLevelUnlocks() {
    // Called only inside the arrow buttons' AdController null check, so getInstance is not null
    // here. Each check stands alone, so one call can award several levels; a count of 2 for 5
    // awards level 2, while a count of exactly 1 awards nothing.
    int currentLevel = LevelProgress.getInstance().getCurrentLevel();

    if(LevelProgress.getInstance().countResults(1, currentLevel) > 1) {
      AdController.getInstance().awardLevel(1);
    }
    if(LevelProgress.getInstance().countResults(5, currentLevel) > 1) {
      AdController.getInstance().awardLevel(2);
    }
    if(LevelProgress.getInstance().countResults(10, currentLevel) > 1) {
      AdController.getInstance().awardLevel(3);
    }
    if(LevelProgress.getInstance().countResults(15, currentLevel) > 1) {
      AdController.getInstance().awardLevel(4);
    }
    if(LevelProgress.getInstance().countResults(20, currentLevel) > 1) {
      AdController.getInstance().awardLevel(5);
    }
  }

	public void setupScreen(){

    // The dark grey clear colour shows wherever the background texture does not cover.
    setOpenGLClearColor(0.1f, 0.1f, 0.1f, 1.0f);
		
		//Add Screen Background
		setBackgroundTexture(new TextureRegion(Assets.getInstance().backgroundTexture));

		//Set back button active
		this.setBackButtonActive(true);
    //Add Title
    Image title = new Image(Assets.getInstance().titleTexture);
    // The title is 896 by 120 scaled, with its top edge at 659, so with ratios of 1 it covers y
    // 539 to 659; it is added before the buttons, which therefore draw above it.
    title.setSize(896 * sizeRatio, 120 * sizeRatio);
    title.setPosition(214 * positionXRatio, 659 * positionYRatio - title.getHeight());
    this.getStage().addActor(title);

    //Add Buttons
    createButtons();
  }
	@Override
	public void render(float delta) {
		super.render(delta);		
	}
}
