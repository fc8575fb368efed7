/*
 * Loads a TextureAtlas from the pack file cached on external storage and hands it to the game
 * stage; ImageDownloadTask posts it to the game thread, where GL textures can be created.
 */
package garteto.reward;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.data.GameStage;

class AtlasLoaderTask implements Runnable 
{
	final ImageDownloadTask owner;
	
	AtlasLoaderTask(ImageDownloadTask parent)
	{
		this.owner=parent;
	}

	@Override
	public void run() 
	{
		// Reads from the same cache folder that ImageDownloadTask writes the pack file into.
		TextureAtlas adAtlas= new TextureAtlas(Gdx.files.external("/Android/data/com.calnoria.android.game.petgame/.cache/.adcache/"+UserDataManager.getInstance().userData.config.newgameAnimatedPlayButtonPack));
		GameStage.instance.showPuppyButton(adAtlas);
	}
}
