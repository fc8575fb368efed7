/*
 * Runs the breeding cutscene for two pet actors on the game stage. Callers set the actors and call
 * start, which loads assets, hides the UI, sends the other birds away and walks the pair to a
 * random meeting point. tryStart then does nothing until both actors report finishing. A running
 * scene reports the breeding to the user data and plays music and timed particle effects through
 * BreedEffectsLoader and HeartsStarter. It ends after 18.5 seconds or on skip, when finish
 * restores the UI, music, birds and tool mode and opens a dialog three seconds later.
 */
package garteto.reward;

import android.os.Handler;
import android.util.Log;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Disposable;
import com.calnoria.android.game.petgame.BirdlandGame;

import java.util.LinkedList;

import garteto.animation.ClickableImage;
import garteto.animation.AnimatedActor;
import garteto.animation.PetActor;
import garteto.animation.TimedResourceActor;
import garteto.model.SceneObjectState;
import garteto.screens.GameScreen;
import garteto.data.GameStage;
import aurelienribon.tweenengine.Tween;
import garteto.ui.Paths;
import garteto.ui.Timer;
import garteto.ui.TimerListener;

public class BreedScene implements Disposable
{
	/**
	 * Effects created by the delayed tween callbacks and removed again on skip or dispose.
	 */
	ParticleEffect cloudEffect, secondCloudEffect, heartsEffect;
	public Vector2 position;
	public boolean started = false;
	PetActor firstActor, secondActor;
	private ClickableImage skipButton;
	/**
	 * Guards registerBreedPair so the breeding is reported at most once per loadAssets.
	 */
	private boolean breedRequested = false;
	private Music fallingMusic;
	private Timer introTimer, pulseTimer, fadeTimer, endTimer;
	GameStage scene;
	private ParticleEffect backgroundEffect;
	
	/**
	 * Tool mode to restore in finish; loadAssets records the current value here before switching
	 * to 5.
	 */
	private int savedToolMode = GameStage.toolMode;

	public boolean running = false;

	/**
	 * Set only by skip; the tween callbacks check it so no effect is created or started after a
	 * skip.
	 */
	public boolean completed = false;

	private Timer loopTimer;

	/**
	 * Set by dispose; finish checks it so cleanup and the dialog run at most once per loadAssets.
	 */
	private boolean disposed = false;

	public BreedScene(GameStage scene)
	{
		this.scene = scene;
		Log.d("asata", running + "");
	}

	private void loadAssets()
	{
		// Resets the per-run flags so the same instance can run again.
		breedRequested = false;
		fallingMusic = Gdx.audio.newMusic(Gdx.files.getFileHandle("snd/FallingInLove.ogg", FileType.Internal));
		
		Texture texture = new Texture(Gdx.files.getFileHandle("gfx/skipAnimation.png", FileType.Internal));
		skipButton = new ClickableImage(texture);
		
		// The skip button sits 10 pixels from the right edge and 5 above the bottom.
		skipButton.setX(Paths.screenSize[1] - skipButton.getWidth() - 10);
		skipButton.setY(5);
		skipButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				skip();
				return true;
			}
		});

		completed = false;
		disposed = false;
		scene.addActor(skipButton);

		// Hides the regular UI; finish shows it again with ui_visible.
		scene.animateUiToggle("ui_invisible");
		
		savedToolMode =  GameStage.toolMode;
		
		GameStage.toolMode = 5;
	}

	/**
	 * setActors must already have been called, since both the bird dispersal and layoutActors read
	 * the two actors.
	 */
	public void start() 
	{
		loadAssets();
				
		scene.sendOtherBirdsAway(firstActor, secondActor);
		layoutActors();
		
		started = true;
	}


	public void layoutActors()
	{		
		// x is random between 150 pixels in from each side of the visible area, shifted into scene
		// coordinates by the scene offset; for example, sceneX 0 and width 800 give x in 150 to
		// 650. y stays 50 pixels inside the cage's bottom and top.
		float x = (float) MathUtils.random(-GameStage.instance.getSceneX() + 150, -GameStage.instance.getSceneX() + Paths.screenSize[1] - 150);
		float y = MathUtils.random(GameStage.instance.cageBottomLeft.y + 50, GameStage.instance.cageTopLeft.y - 50);
		
		Vector2 oldPos = new Vector2(x, y);
		// The second actor's target is one of its own widths to the right of the first's.
		Vector2 newPos = new Vector2(x + secondActor.getWidth(), y);

		// Both pets walk side by side to a random meeting point
		if(firstActor instanceof TimedResourceActor){
			
			TimedResourceActor tra = (TimedResourceActor)firstActor;			

			tra.setWalkTarget(oldPos);
			tra.setSpeed(12);
			
			SceneObjectState nextState = new SceneObjectState();
			SceneObjectState nextStateBase = new SceneObjectState(); 
			// When the first actor has to walk left, an extra state with maxFrame RIGHT and zOrder
			// 46 is queued before the base state; the second actor mirrors this with LEFT when
			// walking right.
			if(oldPos.x < tra.getX()){				
				nextState.maxFrame = AnimatedActor.RIGHT;
				nextState.zOrder = 46;
				tra.actionQueue.add(nextState);
			}

			nextStateBase.zOrder = -6;
			nextStateBase.selected = true;			

			tra.actionQueue.add(nextStateBase);
			tra.updateActions();					
		}

		if(secondActor instanceof TimedResourceActor){
			TimedResourceActor tra = (TimedResourceActor)secondActor;
			tra.setWalkTarget(newPos);
			tra.setSpeed(12);						

			SceneObjectState nextState = new SceneObjectState();
			SceneObjectState nextStateBase = new SceneObjectState(); 
			if(newPos.x > tra.getX()){				
				nextState.maxFrame = AnimatedActor.LEFT;
				nextState.zOrder = 46;
				tra.actionQueue.add(nextState);
			}


			nextStateBase.zOrder = -6;
			nextStateBase.selected = true;
			tra.actionQueue.add(nextStateBase);
			tra.updateActions();					
		}

		// position is the meeting point shifted by the first actor's width and height.
		this.position = new Vector2(x + firstActor.getWidth(), y + firstActor.getHeight()); 
	}

	public void setActors(PetActor firstActor, PetActor secondActor)
	{
		this.firstActor = firstActor;
		this.secondActor = secondActor;
	}	

	public void tryStart()
	{	
		// Repeated calls are harmless: nothing happens once completed, while running, or before
		// both actors finish.
		if(!completed)
		{
			if(firstActor.isFinishing() && secondActor.isFinishing() && !running)
			{
				Log.d("asata", "START");
				GameStage.instance.hudGroup.setTouchable(Touchable.disabled);

				// Both queues are replaced and given the same single state object, dropping
				// anything left over from the walk.
				SceneObjectState finishingState = new SceneObjectState();
				finishingState.zOrder = -3;
				firstActor.actionQueue = new LinkedList<SceneObjectState>();
				secondActor.actionQueue = new LinkedList<SceneObjectState>();
				firstActor.currentAction = null;
				secondActor.currentAction = null;
				firstActor.actionQueue.add(finishingState);
				secondActor.actionQueue.add(finishingState);

				firstActor.updateActions();
				secondActor.updateActions();

				running = true;
				// The breeding is reported as soon as the scene starts, so ending the scene early
				// cannot lose it.
				registerBreedPair();

				// After 18.5 seconds, this timer ends the scene through finish.
				introTimer = new Timer(18.5f, false, true, new TimerListener() {

					@Override
					public void onTick(Timer t) {
						finish();	
					}
				});

				BirdlandGame.getInstance().addUpdateable(introTimer);

				// Effects start at the first actor's top-right corner, not at position.
				playHeartsEffect(firstActor.getX() + firstActor.getWidth(),  firstActor.getY() + firstActor.getHeight());


				// Theme music stops before the cutscene track, which plays only when music is
				// enabled; finish restores the theme.
				scene.disposeThemeMusic();
				
				if(GamePreferences.getInstance().musicOn)
				{
					fallingMusic.play();
				}
			}
		}
	}

	/**
	 * Starts the background hearts now, loads and shows the first cloud after 2 seconds, and
	 * starts the hearts and second cloud after 5 seconds, all on the game's tween manager.
	 */
	private void playHeartsEffect(float x, float y) 
	{
		backgroundEffect = new ParticleEffect();
		backgroundEffect.load(Gdx.files.getFileHandle("gfx/breed_anim/heartsbg", FileType.Internal), Gdx.files.getFileHandle("gfx/breed_anim", FileType.Internal));
		backgroundEffect.start();
		
		GameScreen.instance.addEffect(backgroundEffect);
		
		Tween.call(new BreedEffectsLoader(BreedScene.this, x, y)).delay(2.0f).start(BirdlandGame.getInstance().tweenManager);
		Tween.call(new HeartsStarter(BreedScene.this)).delay(5.0f).start(BirdlandGame.getInstance().tweenManager);
	}

	public void skip()
	{
		// Works once per run and only before dispose. It reports the breeding if tryStart has not,
		// stops the timers and removes any effects. It sets completed before finish so pending
		// tween callbacks do nothing.
		if(!completed && !disposed)
		{
			registerBreedPair();			
			
			disposeQuietly(introTimer);
			disposeQuietly(fadeTimer);
			disposeQuietly(endTimer);
			disposeQuietly(pulseTimer);
			disposeQuietly(loopTimer);
			disposeQuietly(pulseTimer);


			GameScreen.instance.removeEffect(cloudEffect);
			GameScreen.instance.removeEffect(secondCloudEffect);
			GameScreen.instance.removeEffect(heartsEffect);
			GameScreen.instance.removeEffect(backgroundEffect);

			completed = true;
			finish();
		}
	}

	private void disposeQuietly(Disposable d) 
	{
		if(d != null)
		{
			d.dispose();
		}
	}

	void finish() 
	{
		// Runs from the intro timer or from skip; the actors are resumed before dispose clears the
		// references to them.
		GameStage.instance.hudGroup.setTouchable(Touchable.enabled);

		((TimedResourceActor) firstActor).onResume();
		((TimedResourceActor) secondActor).onResume();

		running = false;
		started = false;
		Log.d("asata", "END");
		
		// Cleanup runs only on the first finish after loadAssets.
		if(!disposed)
		{
			Paths.mode = 1;
			dispose();

			scene.updateThemeMusic("", scene.getCage().name);
			scene.animateUiToggle("ui_visible");
			scene.resetBirds();
			
			GameStage.toolMode  = savedToolMode;	
			// The dialog opens about 3 seconds later on the UI thread.
			showDelayedDialog();
		}		
	}

	private void registerBreedPair() 
	{
		if(!breedRequested)
		{
			UserDataManager.getInstance().startBreeding(firstActor.data, secondActor.data);

			breedRequested = true;
		}		
	}

	private void showDelayedDialog() 
	{
		BirdlandGame.getInstance().activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() 
			{
				// The Handler is created inside the UI-thread runnable, so it posts to the main
				// thread's looper.
				new Handler().postDelayed(new Runnable()
				{
					public void run() {
						
						// The game or activity may be gone by the time the delay ends.
						if(BirdlandGame.getInstance() != null && BirdlandGame.getInstance().activity != null)
						{
							BirdlandGame.getInstance().activity.showDialog(9);
						}					
					}
				}, 3000);
			}
		});
	}

	@Override
	public void dispose() {
		// Setting disposed first keeps finish from cleaning up again; any exception in the steps
		// below is logged rather than thrown.
		disposed = true;
		
		try 
		{
			GameScreen.instance.removeEffect(cloudEffect);
			GameScreen.instance.removeEffect(secondCloudEffect);
			GameScreen.instance.removeEffect(heartsEffect);
			GameScreen.instance.removeEffect(backgroundEffect);
			
			skipButton.remove();
			skipButton.pressedRegion.getTexture().dispose();
			
			if(fallingMusic != null)
			{
				fallingMusic.dispose();
			}		

			firstActor = null;
			secondActor = null;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}		
	}	
}
