/*
 * Plays libGDX sounds and pet music clips while soundEnabled is true; it starts false. Clips load
 * from internal assets and are cached by path, so each clip is created once and replayed. For a
 * pet, its own clip is tried first, then a clip shared by all pets. release stops every cached
 * clip and can turn sound off.
 */
package garteto.reward;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;
import java.util.Map;

import garteto.model.Bird2;

public class SoundManager{
    private static SoundManager instance = null;
    /**
     * Keys are full asset paths, so a pet's clip and the shared clip for the same key are cached
     * separately.
     */
    private Map<String, Music> musicCache = new HashMap<String, Music>();
    public boolean soundEnabled;

    private SoundManager() {
    }
    
    public static SoundManager getInstance() {
        if (instance == null)
            instance = new SoundManager();
        return instance;
    }
    
    public void playSound(Sound snd){
        if (soundEnabled){
            snd.play();
        }
    }
    
    public void playVoice(Bird2 bird){
        // For example, parrotId 12 and subcategory "small" try "snd/pet/12/small_voice.ogg" first,
        // then "snd/pet/small_voice.ogg".
        playMusic(bird.subcategory+"_voice", bird, false);
    }
    
    public void playMusic(String musicKey, Bird2 bird, boolean looping){
        if (soundEnabled){
            String path = buildVoicePath(musicKey, bird);
            Music music = null;
            music = musicCache.get(path);
            if (music == null){
                try{
                    music = Gdx.audio.newMusic(Gdx.files.getFileHandle(path, FileType.Internal));
                    musicCache.put(path, music);
                }catch(Exception e){
                    // fall back to the sound shared by all pets
                    path = buildSoundPath(musicKey);
                    music = musicCache.get(path);
                    if (music == null){
                        try{
                            // If the shared clip also fails to load, the error is swallowed and
                            // nothing plays.
                            music = Gdx.audio.newMusic(Gdx.files.getFileHandle(path,FileType.Internal));
                            musicCache.put(path, music);
                        }catch(Exception e2){
                        }
                    }
                }
            }
            if (music != null){
                // Looping is set on every call because the cached instance is reused by later
                // calls with other flags.
                music.setLooping(looping);
                music.play();
            }
        }
    }
    
    public void stopMusic(String musicKey, Bird2 bird){
        // Checks only the cache, not soundEnabled: a clip never played was never loaded, so
        // nothing is stopped.
        String path = buildVoicePath(musicKey, bird);
        Music music = null;
        music = musicCache.get(path);
        if (music == null){
            path = buildSoundPath(musicKey);
            music = musicCache.get(path);
        }
        if (music != null){
            music.stop();
        }
    }
    
    public static void stopMusic(Music m){
        if (m != null){
            m.stop();
        }
    }
    
    private String buildSoundPath(String musicKey){
        return "snd/pet/"+musicKey+".ogg";
    }
    
    private String buildVoicePath(String musicKey, Bird2 b){
        return "snd/pet/"+b.parrotId+"/"+musicKey+".ogg";
    }

    public void release(boolean disable){
        if (musicCache != null){
            // The keys are copied into an array before the loop.
            Object[] arr = musicCache.keySet().toArray();
            for (int i=0;i<arr.length;i++){
                Music m = musicCache.get(arr[i]);
                stopMusic(m);
            }
        }
        // Without disable, soundEnabled is kept, so later calls replay the cached clips.
        if (disable){
            soundEnabled = false;
        }
    }
}
