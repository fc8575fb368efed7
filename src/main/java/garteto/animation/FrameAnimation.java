/*
 * An actor that plays a sequence of atlas regions, stepping one frame each time more than
 * frameDuration has passed and wrapping at the end. Each packed region is drawn at its trimmed
 * offset inside the original frame size, so trimmed frames stay aligned. Frame events use a
 * two-step handshake. draw sets eventPending when the shown frame has a registered listener, and
 * the next act that steps fires that listener first. If the listener changes the frame, pauses, or
 * sets a delay, the automatic step is skipped. setDelay holds playback for a time before frames
 * start advancing.
 */
package garteto.animation;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.socialin.android.SinLog;

import java.util.HashMap;

public class FrameAnimation extends Actor{

    /**
     * Time since the last step. It is reset to 0 on every step, so any time beyond frameDuration
     * is dropped.
     */
    protected float elapsed;
    protected float delay;
    /**
     * Seconds per frame. At a steady 60 Hz, deltas of 0.0167 pass 0.04 on the third tick, so
     * frames change about 20 times a second.
     */
    protected float frameDuration = 0.04f;
    protected boolean playing = false;
    
    public int frameIndex = 0;
    /**
     * Events are keyed by frame index, so adding a second event for the same frame replaces the
     * first.
     */
    protected HashMap< Integer, FrameEvent> eventListeners = new HashMap<Integer, FrameEvent>(5);
    
    protected Array<AtlasRegion> frames = new Array<AtlasRegion>();
    
    protected boolean flipped = false;
    protected boolean eventPending = false;
    protected AtlasRegion currentRegion;//the region of the current frame, used for drawing and its size
    
    /**
     * The actor size is the first frame's packed size, so pack must hold at least one region.
     */
    public FrameAnimation(Array<AtlasRegion> pack) {
        this.frames = pack;
        setOriginX(0f);
        setOriginY(0f);
        setWidth(frames.get(0).packedWidth);
        setHeight(frames.get(0).packedHeight);
        currentRegion = frames.get(frameIndex);
      }
    
    public void updateRegion()
    {
        // The index is clamped into range, e.g. -2 becomes 0, and 15 becomes 9 with 10 frames.
        if(frameIndex<0)frameIndex =0;
        if(frameIndex>frames.size - 1)frameIndex =frames.size - 1;        
        currentRegion = frames.get(frameIndex);
    }
    public void setFlipped(boolean bln)
    {
        // TextureRegion.flip toggles the region, so flipping only on a change keeps a repeated
        // call from undoing the flip.
        if(bln != (flipped))
        {
            flipped = bln;
            for(TextureRegion t :frames)t.flip(true, false); 
        }
    }
    
    public float getFrameX()
    {
        return getX()+currentRegion.offsetX*getScaleX();
    }
    public float getFrameY()
    {
        // Vertical offset of the trimmed region inside its frame, e.g. originalHeight 100, offsetY
        // 10 and packedHeight 60 give 30, times scaleY.
        return getY()+(currentRegion.originalHeight - currentRegion.offsetY - currentRegion.packedHeight)*getScaleY();
    }  
    
    public void setFrameX(float v)
    {
            setX(v-frames.get(frameIndex).offsetX*getScaleX()); 
    }
    
    public void setFrameY(float v)
    {
        setY(v - (currentRegion.originalHeight - currentRegion.offsetY - currentRegion.packedHeight)*getScaleY()); 
    }
    
    /**
     * The same offset as getFrameY, but always taken from frame 0 whatever frame is current.
     */
    public float getBaselineOffset()
    {
        return (frames.get(0).originalHeight - frames.get(0).offsetY - frames.get(0).packedHeight)*getScaleY();
    }
    
    public float getFrameWidth(){
    	return currentRegion.packedWidth;    	
    }
    
    public float getFrameHeight(){
    	return currentRegion.packedHeight; 
    }
    
    public boolean isFlipped()
    {
        return flipped;
    }
    
    public void addFrameEvent(FrameEvent e)
    {
        eventListeners.put(e.frame, e);
    }
    
    /**
     * There is no clamping here, so v must be a valid frame index; playback also stops, unlike
     * setFrameAndPlay.
     */
    public void setFrame(int v)
    {
        frameIndex = v;        
        currentRegion = frames.get(frameIndex);
        playing = false;
    }   
    
    public void setFrameAndPlay(int v)
    {
        frameIndex = v;        
        currentRegion = frames.get(frameIndex);
        playing = true;
    }  
    
    public void play() {
        SinLog.logDebug("play");
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    @Override
    public void act(float delta) {
        if (playing) {
          // The delay counts down first. Playback resumes in the same act in which the delay
          // reaches zero, and that act's whole delta also goes into elapsed.
          if (delay > 0) {
            delay -= delta;
          }
          if (delay <= 0) {
            delay = 0;
            elapsed += delta;
            if (elapsed > frameDuration) {
              elapsed = 0;
              if (eventPending) {
                int oldFrame = frameIndex;
                FrameEvent e = eventListeners.get(frameIndex);
                if(e != null && e.listener != null)e.listener.onFrameEvent(this,e);
                // A listener that called setFrame, pause or setDelay changes one of these values,
                // so the automatic step is skipped.
                if ((frameIndex == oldFrame) && playing && delay == 0) {
                  ++frameIndex;
                  // The modulo wraps the last frame back to 0, so playback loops until paused.
                  frameIndex = frameIndex % frames.size;
                  currentRegion = frames.get(frameIndex);
                }
                eventPending = false;
              } else {
                ++frameIndex;
                frameIndex = frameIndex % frames.size;
                currentRegion = frames.get(frameIndex);
              }
            }
          }
        }
        super.act(delta);
      }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(this.getColor().r,  this.getColor().g,  this.getColor().b,  this.getColor().a * parentAlpha);        
        if (getScaleX() == 1 && getScaleY() == 1 && getRotation() == 0) {
            // Unscaled path: with originalHeight 100, offsetY 10 and packedHeight 60, the region
            // is drawn 30 above getY() and offsetX to the right.
            batch.draw(currentRegion, getX() + currentRegion.offsetX, getY() + currentRegion.originalHeight - currentRegion.offsetY - currentRegion.packedHeight, currentRegion.packedWidth, currentRegion.packedHeight);
        }
        else {
            batch.draw(currentRegion, getX()+currentRegion.offsetX*getScaleX(), getY()+(currentRegion.originalHeight - currentRegion.offsetY - currentRegion.packedHeight)*super.getScaleY(), getOriginX(), getOriginY(), currentRegion.packedWidth, currentRegion.packedHeight, getScaleX(), getScaleY(), getRotation());
            }
        
        // Events are marked only for frames that are actually drawn, and never while a delay is
        // still running.
        if(eventListeners.containsKey(frameIndex))
        {
            if (delay == 0 && eventListeners.get(frameIndex).listener!=null) {          
                eventPending = true;
            }
        }  
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // The hit box is the current trimmed frame in unscaled local coordinates. It is widened by
        // 15 (45 / 3) on the left, right and top and by 50 below, e.g. offsetX 10 and width 40
        // accept x between -5 and 65.
        float w = this.currentRegion.packedWidth, h = this.currentRegion.packedHeight;
        float touchArea = 45f;
        float x1 = this.currentRegion.offsetX;
        float x2 = x1+w;
        float y1 = this.currentRegion.originalHeight -this.currentRegion.offsetY - h;
        float y2 = this.currentRegion.originalHeight -this.currentRegion.offsetY;
        return (x > x1-  touchArea/3 && x < x2 + touchArea/3 && y > y1 - 50 && y < y2 + touchArea/3) ? this : null;
    }
    
    public void setFrameDuration(float amount) {
        this.frameDuration = amount;
      }
    
    /**
     * Frames that share one texture have the same filter set on it again, once for each frame.
     */
    public void setFilters(TextureFilter minFilter, TextureFilter magFilter) {
        for (int i = 0; i < this.frames.size; i++) {
          TextureRegion r = this.frames.get(i);
          r.getTexture().bind();
          r.getTexture().setFilter(minFilter, magFilter);
        }
    }


	public int getFrameCount() {		
		return frames.size;
	}
}
