/*
 * Tween callback, scheduled five seconds into the breeding scene, that starts the hearts and
 * second cloud effects and adds them to the game screen, unless the scene was skipped or neither
 * effect exists.
 */
package garteto.reward;

import garteto.screens.GameScreen;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class HeartsStarter implements TweenCallback {
	final BreedScene scene;

	HeartsStarter(final BreedScene breedScene) {
		scene = breedScene;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		if (!scene.completed && (scene.heartsEffect != null || scene.secondCloudEffect != null)) {
			if (scene.heartsEffect != null) {
				scene.heartsEffect.start();
				GameScreen.instance.addEffect(scene.heartsEffect);
			}

			if (scene.secondCloudEffect != null) {
				scene.secondCloudEffect.start();
				GameScreen.instance.addEffect(scene.secondCloudEffect);
			}
		}
	}
}
