/*
 * Scene stage for the wallpaper: item, bird and theme actors all go into one root group, with the
 * theme image at index 0 so it draws first. Item views come from ActorFactory and bird views are
 * placed at random. A repeating timer registered with the app drives TickHandler, which pulls
 * WanderingImage actors from a pool backed by the smile texture. dispose frees the theme texture
 * and each bird's needs before the base stage.
 */
package garteto.wallpaper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.socialin.android.DebugLog;

import java.util.ArrayList;

import garteto.animation.ActorFactory;
import garteto.animation.BlendlessImage;
import garteto.animation.PetActor;
import garteto.model.PlacedItem;
import garteto.model.TrackParser;
import garteto.ui.Callback;
import garteto.ui.Paths;
import garteto.ui.Timer;
import garteto.ui.TimerListener;

public class WallpaperStage extends Stage implements Callback,SliderListener
{

     private ArrayList<PetActor> views = new ArrayList<PetActor>(50);
     private ArrayList<ItemView> items = new ArrayList<ItemView>(30);

     public String cageDir,itemDir;
     public boolean embedded,animate;

     private BlendlessImage themeActor;

     private ArrayList<Slider2> sliders = new ArrayList<Slider2>();
     public Group root;
     public TrackParser data;
     WallpaperApp app;

    public WallpaperStage(float width,float height,TrackParser parser,boolean embedded,WallpaperApp app)
    {

	// StretchViewport scales the given world width and height to fill the screen regardless of
	// aspect ratio.
	super(new StretchViewport(width,height));
	root = new Group();
	this.app = app;
	addActor(root);
	getBatch().enableBlending();

	data = parser;
	this.embedded = false;
	animate = true;
	smileRegion = new TextureRegion(new Texture(Gdx.files.internal("gfx/w_smile.png")));
	
	// Field initialisers run before this body, so ticker already exists here; the pool reads
	// smileRegion only when it makes an image, so building it earlier leaves no image without a
	// region.
	app.addTickable(ticker);
	ticker.reset();
    }

    @Override
    public void act(float dt)
    {
	super.act(dt);
    }

    public void addItem(ItemView item)
    {
        items.add(item);
        root.addActor(item);
        DebugLog.logDebug("itemX: " + item.getItemX() + " itemY: " + item.getItemY());
        // Reports the item's initial position through the same hook used for moves.
        onItemMoved(item, item.getItemX(), item.getItemY());

        DebugLog.logDebug("after itemX: " + item.getItemX() + " itemY: " + item.getItemY());
    }

    public void onItemMoved(ItemView item, float x, float y)
    {
    }

    public void addItemFromData(PlacedItem item,TextureAtlas pack)
    {

		DebugLog.logDebug("itemId: " + item.itemId);

		// Frames are the atlas regions named after the item id.
		ItemView actor = ActorFactory.createTypedActor(item,pack.findRegions(item.itemId),true,this);
		addItem(actor);

    }

    public void addBirdView(BirdView actor)
    {
	views.add(actor);
	// Random start within the first half of each axis of the stage.
	actor.setX(MathUtils.random(0,getWidth()/2.f));
	actor.setY(MathUtils.random(0,getHeight()/2.f));
	root.addActor(actor);
	actor.onDispose();

    }

    public void loadTheme(String path,boolean embedded)
    {


	    DebugLog.logDebug("loading theme");
	    try
	    {

	    Texture tex;
	    if(embedded)
	    {
		DebugLog.logDebug("theme from embed: path: " + Paths.assetRoot+path);
		tex = new Texture(Gdx.files.internal("gfx/res_"+Paths.screenSize[0]+"_"+Paths.screenSize[1]+"/"+path));

	    }
	    else
	    {
		tex = new Texture(Gdx.files.external("/Android/data/com.calnoria.android.game.petgame/.cache/" +path));
	    }
			tex.setFilter(TextureFilter.Nearest,TextureFilter.Nearest);
	    tex.setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
	    DebugLog.logDebug("sizes : "+ Paths.screenSize[1]+"  "+ Paths.screenSize[0]);
	    // Takes a screenSize[1] by screenSize[0] region from the texture's corner; the image is
	    // screenSize[1] high and screenSize[1] squared over screenSize[0] wide: for 800 and 480,
	    // 800 by 1333.3.
	    BlendlessImage image = new BlendlessImage(new TextureRegion(tex,0,0, Paths.screenSize[1], Paths.screenSize[0]));
	    image.setHeight(Paths.screenSize[1]);
	    image.setWidth((float)(Paths.screenSize[1] * Paths.screenSize[1])/(float)Paths.screenSize[0]);
	    // The old theme is removed and its texture freed before the new image takes index 0; if
	    // loading throws earlier, the old theme stays.
	    if(themeActor != null)
	    {
		root.removeActor(themeActor);
		((TextureRegionDrawable) themeActor.getDrawable()).getRegion().getTexture().dispose();
	    }
		root.addActorAt(0, image);

	    themeActor = image;
	    }
	catch(Exception e)
	{
		e.printStackTrace();
	}

    }


    @Override
    public boolean touchDown(int x,int y,int pointer,int button)
    {

	return super.touchDown(x, y, pointer, button);
    }

    @Override
    public boolean touchUp(int x,int y,int pointer,int button)
    {

    return super.touchUp(x, y, pointer, button);
    }

    @Override
    public void onValueChanged(Slider2 slider2,float oldValue,float value)
    {
        // Adds each reporting slider once; the values are not kept.
        if(!sliders.contains(slider2))
        {
            sliders.add(slider2);
        }


    }

    @Override
    public void dispose()
    {
	try
	{
	((TextureRegionDrawable) themeActor.getDrawable()).getRegion().getTexture().dispose();
	}
	catch(Exception e)
	{
	e.printStackTrace();
	}
	for(PetActor actor:views)
	{
		actor.disposeNeeds();
	}
	super.dispose();
    }

 	TextureRegion smileRegion;
	TimerListener tickListener = new TickHandler(this);
	Timer ticker = new Timer(0.07f,true,false,tickListener);
    Pool<WanderingImage> imagePool = new ImagePool(this,50,50);

    /**
     * Wandering images still to spawn; TickHandler decrements it and resets the ticker at zero or
     * below.
     */
    int pendingCount;



}
