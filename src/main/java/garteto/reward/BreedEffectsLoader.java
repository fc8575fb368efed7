/*
 * Tween callback that, after its delay, prepares the breeding particle effects at a given point on
 * the shared BreedScene. The first cloud is loaded, started and shown at once. The hearts and the
 * second cloud are only loaded and positioned; HeartsStarter starts them later.
 */
package garteto.reward;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

import garteto.screens.GameScreen;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class BreedEffectsLoader implements TweenCallback {
	final BreedScene scene;
	private final float startY;
	private final float startX;

	BreedEffectsLoader(final BreedScene breedScene, final float startX, final float startY) {
		super();
		scene = breedScene;
		this.startX = startX;
		this.startY = startY;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		// A skipped scene has completed set, so a late callback creates nothing.
		if (!scene.completed) {
			scene.cloudEffect = new ParticleEffect();
			// Each effect reads its definition file and takes its images from the gfx/breed_anim
			// folder.
			scene.cloudEffect.load(Gdx.files.getFileHandle("gfx/breed_anim/breed_cloud", FileType.Internal),
					Gdx.files.getFileHandle("gfx/breed_anim", FileType.Internal));

			scene.cloudEffect.setPosition(startX, startY);
			scene.cloudEffect.start();
			GameScreen.instance.addEffect(scene.cloudEffect);

			scene.heartsEffect = new ParticleEffect();
			scene.heartsEffect.load(Gdx.files.getFileHandle("gfx/breed_anim/hearts", FileType.Internal),
					Gdx.files.getFileHandle("gfx/breed_anim", FileType.Internal));
			scene.heartsEffect.setPosition(startX, startY);

			scene.secondCloudEffect = new ParticleEffect();
			scene.secondCloudEffect.load(Gdx.files.getFileHandle("gfx/breed_anim/breed_cloud", FileType.Internal),
					Gdx.files.getFileHandle("gfx/breed_anim", FileType.Internal));
			scene.secondCloudEffect.setPosition(startX, startY);
		}
	}
}
