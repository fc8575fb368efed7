/*
 * A draggable item that shows up to three eye animations, one visible for each pet currently
 * counted in activeEntries. onChildAdded and onChildRemoved update that list, and updateEyeAlpha
 * then makes the first N eyes opaque and hides the rest. When a pet arrives and all slots are
 * full, the list is cleared and the stage is asked to refresh pets for this item before the
 * newcomer is appended. act places every eye at the group position plus startPos and advances it,
 * and draw paints the eyes over the item.
 */
package garteto.animation;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

import garteto.data.GameStage;
import garteto.model.CageItem;
import garteto.ui.Paths;

public class EyesGroup extends DraggableActor {

    private int maxActive = 3;
    private int eyeCount = 3;
    
    public ArrayList<PetActor> activeEntries = new ArrayList<PetActor>(maxActive);    
    public ArrayList<EyeAnimation> eyes = new ArrayList<EyeAnimation>(eyeCount);
    private TextureAtlas atlas;
    
    public EyesGroup(CageItem data, Array<AtlasRegion> pack) {
        super( data, pack);    
        // The atlas folder follows the screen width: 320 uses the small set, while 480 and 752
        // share the 480x800 set.
        if(Paths.screenSize[0]==320)
        {
            atlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/eyes_320_480/pack",FileType.Internal));
        }
        else if(Paths.screenSize[0]==480)
        {
            atlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/eyes_480_800/pack",FileType.Internal));
        }
        else if(Paths.screenSize[0]==752)
        {
            atlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/eyes_480_800/pack",FileType.Internal));
        }
        
        // Eyes are numbered from 1, so the regions named eyes1 to eyes3 are loaded. Each eye
        // starts playing but invisible at alpha 0.
        for(int i = 1;i<=eyeCount;i++)
        {
            EyeAnimation eye = new EyeAnimation(atlas.findRegions("eyes"+i));
            eye.play();
            // The event is placed on the final frame index, e.g. frame 11 of a 12-frame eye.
            eye.addFrameEvent(new FrameEvent(eye.getFrameCount()-1,"endFrame", new EyesEndListener(this)));
            eye.getColor().a = 0f;
            eyes.add(eye);
        }
    }

    @Override
    public void onChildAdded(PetActor actor) {
        // At the limit, the list is emptied and refreshPetsForItem runs before the new pet is
        // appended below.
        if(activeEntries.size() == maxActive)
        {
            replaceEntries(actor);
        }
        activeEntries.add(actor);  
        updateEyeAlpha();
    }
    
    public void replaceEntries(PetActor actor)
    {        
        activeEntries.clear();
        GameStage.instance.refreshPetsForItem(this,actor);     
    }

    @Override
    public void onChildRemoved(PetActor actor) {
        activeEntries.remove(actor);      
        updateEyeAlpha();
    }

    public void updateEyeAlpha()
    {
        int i = 0;
        // Example: two entries make eyes 0 and 1 opaque, then the second loop continues from i = 2
        // and hides eye 2. With more entries than eyes, i ends at or past eyeCount, so the second
        // loop does nothing.
        for(i = 0;i<activeEntries.size();i++)
        {
            if(i<eyeCount) eyes.get(i).getColor().a = 1f;
        }

        for(;i<eyeCount;i++)eyes.get(i).getColor().a = 0f;
    }
    
    @Override
    public void act(float delta) {
        for(EyeAnimation e : eyes)
        {
            // Eyes are repositioned before they act so that they follow the item, offset by
            // startPos, while it moves.
            e.setX(getX()+startPos.x);
            e.setY(getY()+startPos.y);
            e.act(delta);
        }
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        for(EyeAnimation e : eyes)e.draw(batch, parentAlpha);
    }        
}
