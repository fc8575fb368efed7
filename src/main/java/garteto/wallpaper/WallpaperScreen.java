/*
 * Builds and runs the wallpaper scene. show creates a WallpaperStage sized to the screen, swapping
 * width and height in landscape, then loadCage reads item track data and the cage description,
 * trying the external cache copy first and the bundled asset if that fails. The cage parser is
 * given this screen and the stage; loadTheme, addItem and addBird turn element attributes into a
 * theme texture, item views and bird views. Item and bird atlases are cached in maps keyed by item
 * id and bird colour and disposed with the screen.
 */
package garteto.wallpaper;

import android.util.Log;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

import garteto.model.Bird2;
import garteto.model.PlacedItem;
import garteto.model.TrackParser;
import garteto.xml.PetXmlLoader;
import garteto.xml.XmlLoader;
import garteto.ui.AppUtils;
import garteto.ui.Callback;
import garteto.ui.Paths;

import org.xml.sax.Attributes;

public class WallpaperScreen implements Screen,Callback
{
	WallpaperStage stage;
	private static String TAG = "WallpaperScreen";

	private TrackParser data;
	private PetXmlLoader xmlParser =  new PetXmlLoader();
	private XmlLoader cageParser =  new XmlLoader();
	public HashMap<String,TextureAtlas> itemAtlases;
	public HashMap<String,TextureAtlas> birdAtlases;
	private WallpaperApp app;
	
	public WallpaperScreen(WallpaperApp app)
	{
		itemAtlases = new HashMap<String, TextureAtlas>();
		birdAtlases = new HashMap<String, TextureAtlas>();
		this.app = app;
	}


	@Override
	public void render(float delta) 
	{
		if(stage != null)
		{
			stage.act(delta);
			stage.draw();
		}
	}

	@Override
	public void resize(int width, int height) 
	{
	}

	@Override
	public void show()
	{
		// The stage gets the current data field, which loadCage replaces and hands to stage.data
		// right after.
		if(AppUtils.isLandscape())
		{
			stage = new WallpaperStage(Paths.screenSize[1],Paths.screenSize[0],data,true,app);
		}
		else
		{
			stage = new WallpaperStage(Paths.screenSize[0],Paths.screenSize[1],data,true,app);
		}
		loadCage();
	}
	
	public void loadCage()
	{
		Log.i(TAG,"fillCageFirstTime");
		String dir =  "gfx/res_"+Paths.screenSize[0]+"_"+ Paths.screenSize[1]+ "/";
		data = new TrackParser();
		garteto.xml2.XmlLoader loader = new garteto.xml2.XmlLoader();
		try
		{
			// A failed items_data load is only logged; the stage still receives this parser.
			loader.load(dir+"items/items_data.xml",data,FileType.Internal);
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		stage.data = data;
		try
		{
			// Records the cage source: false for the external cache, set true before falling back
			// to the bundled file.
			stage.embedded = false;
			cageParser.parse("/Android/data/com.calnoria.android.game.petgame/.cache/cage_data.xml",FileType.External,this,stage);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			stage.embedded = true;
			try 
			{
				cageParser.parse("gfx/cage_data/cage_data.xml",FileType.Internal,this,stage);
			}
			catch (Exception e1) 
			{
				e1.printStackTrace();
			}
		}


	}


	public void loadTheme(Attributes attrs)
	{
		String path = attrs.getValue("path");
		// parseBoolean gives false for a missing or non-true embed attribute, selecting the
		// external cache.
		boolean embedded = Boolean.parseBoolean(attrs.getValue("embed"));
		stage.loadTheme(path, embedded);
	}

	
	public void addItem(Attributes attrs)
	{
		String type = attrs.getValue("type");
		String pack =   attrs.getValue("packId");
		String id =  attrs.getValue("itemId");
		String side = attrs.getValue("side");

		int x = 0;
		// y is in 800-unit layout coordinates and must parse as an integer, or this throws
		// NumberFormatException.
		int y = Integer.parseInt(attrs.getValue("y"));
		PlacedItem item = new PlacedItem();

		item.itemId = id;
		item.packId = pack;

		item.animated = Boolean.parseBoolean(attrs.getValue("isanimated"));
		item.food = Boolean.parseBoolean(attrs.getValue("isfeed"));
		item.standable = Boolean.parseBoolean(attrs.getValue("isstandable"));



		// The atlas is loaded from the item's pack directory once per item id; later items with
		// the same id reuse it.
		if(!itemAtlases.containsKey(id))
		{
			itemAtlases.put(id,new TextureAtlas(Gdx.files.internal("gfx/res_"+Paths.screenSize[0]+"_"+Paths.screenSize[1]+"/items/"+pack+"/pack")));
		}
		int width = itemAtlases.get(id).findRegion(id).getRegionWidth();
		item.gridX = y;
		// Right-side items are aligned so their right edge meets the screen's right edge; others
		// start at x 0.
		item.locked = side.equals("right");

		item.gridY = width;

		if(AppUtils.isLandscape())
		{
			item.posX = item.locked ? Paths.screenSize[1]-width : 0;
			// Scales y from 800 units to the screen: with screenSize[0] 480 and y 400, posY = 480
			// * 400 / 800 = 240.
			item.posY = (int) ((float)Paths.screenSize[0] * y / 800f);
		}
		else
		{
			item.posX = item.locked ? Paths.screenSize[0]-width : x;
			item.posY = (int) ((float)Paths.screenSize[1] * y / 800f);
		}


		if(type.equals("stick"))
		{
	
	
		}
		else if(type.equals("feeder"))
		{
	
			// Feeders start full at 1000 of 1000, and a bottom feeder is moved to a fixed (100,
			// 0), overriding the scaled position.
			item.maxValue = 1000;
			item.currentValue = 1000;
			item.food = true;
			if(side.equals("bottom"))
			{
				item.posX = 100;
				item.posY = 0;
			}
	
		}
		else if(type.equals("other"))
		{
	

		}
		addItemActor(item, itemAtlases.get(id));
	}
	

	
	
	
	public void addBird(Attributes attrs)
	{
		Log.i(TAG,"addBird");
		int age = Integer.parseInt((attrs.getValue("age")));
		// Birds at age 1 produce no view.
		if(age  !=  1)
		{
			Bird2 bird = new Bird2();
			bird.colors = attrs.getValue("color");
			bird.hunger = Float.parseFloat(attrs.getValue("hunger"));
			bird.happiness = Float.parseFloat(attrs.getValue("happy"));
			bird.speed = Float.parseFloat(attrs.getValue("dirty"));
			bird.stage = Integer.parseInt(attrs.getValue("age"));
			bird.species =  attrs.getValue("specie");
			bird.fromEmbed = Boolean.parseBoolean(attrs.getValue("embed"));
			addBirdActor(bird);
		}
	}
	
	public void addBirdActor(Bird2 bird)
	{
		TextureAtlas pack = null;

		// Only stages 2 and 3 get an actor; other stages are ignored.
		if( (bird.stage == 3) || (bird.stage == 2) )
		{
			if(birdAtlases.containsKey(bird.colors))
			{
				pack = birdAtlases.get(bird.colors);
			}
			else
			{
				// Bundled birds load from assets, cached birds from external storage, where a load
				// failure abandons this bird without caching anything.
				if(bird.fromEmbed)
				{
					pack = new TextureAtlas(Gdx.files.internal("gfx/res_"+Paths.screenSize[0]+"_"+Paths.screenSize[1]+"/"+stage.cageDir+"/"+bird.colors+"/pack"));
				}
				else
				{
					try 
					{
						pack = new TextureAtlas(Gdx.files.external("/Android/data/com.calnoria.android.game.petgame/.cache/"+stage.cageDir+"/"+bird.colors+"/pack"));
						
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
						return;
					}
				}

				birdAtlases.put(bird.colors, pack);
			}
			Array<TextureAtlas.AtlasRegion> regions = pack.findRegions(bird.colors);
			BirdView actor ;

			try
			{
				actor = new BirdView(bird,regions,app);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return;
			}
			// A species XML failure is only logged; the actor is still added to the stage.
			try
			{
				if(bird.fromEmbed)
				{
					xmlParser.loadFrom("gfx/res_"+	Paths.screenSize[0]+"_"+Paths.screenSize[1]+	"/"+stage.itemDir+"/"+bird.species+".xml", actor,FileType.Internal);
				}
				else
				{
				xmlParser.loadFrom("/Android/data/com.calnoria.android.game.petgame/.cache/" +stage.itemDir+"/"+bird.species+".xml", actor,FileType.External);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			stage.addBirdView(actor);
		}
	}


	public void addItemActor(PlacedItem item,TextureAtlas pack)
	{
		// An atlas already cached for this id wins over the pack passed in, which is stored only
		// when the id is new.
		if(itemAtlases.containsKey(item.itemId))
		{
			stage.addItemFromData(item,itemAtlases.get(item.itemId));
		}
		else
		{
			itemAtlases.put(item.itemId, pack);
			stage.addItemFromData(item,pack);
		}
	}

	@Override
	public void hide() 
	{
	}

	@Override
	public void pause()
	{
		Log.i(TAG,"pause");
	}
	@Override
	public void resume()
	{
		Log.i(TAG,"resume");
	}

	@Override
	public void dispose()
	{
    	Log.i(TAG,"dispose");

		// Disposes the stage, then every cached atlas; the maps are nulled, so the screen cannot
		// load items or birds afterwards.
		stage.dispose();
		try
		{

		for(TextureAtlas pack : birdAtlases.values())
		{
			pack.dispose();
		}
		birdAtlases = null;
		for(TextureAtlas pack : itemAtlases.values())
		{
			pack.dispose();
		}

		itemAtlases = null;

		app = null;
		}
		catch(Exception e)
		{
		e.printStackTrace();
		}

	}

}
