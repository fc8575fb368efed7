/*
 * Loads and caches the bitmap fonts the UI uses, each on its first request. Every getter picks one
 * of three asset folders by Paths.screenSize[0] (320, 480 or 752), builds the BitmapFont from its
 * .fnt and .png pair, and turns on linear filtering for the glyph texture. Three getters return
 * the default font instead whenever the chosen language is not the first entry of
 * Callback.LANGUAGES, and the rest always return their own face. A single instance holds all the
 * fonts, so each one is loaded at most once when the width matches.
 */
package garteto.reward;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import garteto.ui.Callback;
import garteto.ui.Paths;

public class FontProvider
{
	/**
	 * Created on the first getInstance call; fonts are also built lazily, which needs Gdx to be
	 * initialised and a GL context on the calling thread.
	 */
	private static FontProvider instance;

	/**
	 * Each field stays null until its getter runs on a supported width; with any other width it
	 * stays null and its getter returns null.
	 */
	private BitmapFont jandaSmallestFont;
	private BitmapFont jandaUltraSmallFont;
	private BitmapFont jandaUltraSmallBrownFont;
	private BitmapFont jandaConturFont;

	private BitmapFont luckySmallBrownFont;
	private BitmapFont luckySmallDarkBrownFont;
	private BitmapFont luckyFont;

	private BitmapFont defaultFont;
	
	public static FontProvider getInstance() 
	{
		if(instance == null)
		{
			instance = new FontProvider();
		}
		
		return instance;
	}

	private FontProvider()
	{

	}
	
	/**
	 * True when the stored language differs from Callback.LANGUAGES[0]; it is read on every call,
	 * so a language change shows on the next getter call with no reload.
	 */
	private boolean isCustomLanguage()
	{
		return !GamePreferences.getInstance().getLanguageNewVersion().equals(Callback.LANGUAGES[0]);
	}

	/**
	 * The janda face is loaded even when the default font will be returned, so its cache is filled
	 * either way.
	 */
	public BitmapFont getJandaSmallestFont()
	{
		if(jandaSmallestFont == null)
		{
			// On a 480-wide screen the path becomes gfx/font_480_800/janda_smallest.fnt with the
			// matching .png; a width such as 720 matches no branch.
			if(Paths.screenSize[0] == 320)
			{
				jandaSmallestFont = new BitmapFont(Gdx.files.internal("gfx/font_320_480/janda_smallest.fnt"),
						Gdx.files.internal("gfx/font_320_480/janda_smallest.png"), false);
				// Linear min and mag filters smooth the glyphs when the font is drawn scaled.
				jandaSmallestFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			else if(Paths.screenSize[0] == 480)
			{
				jandaSmallestFont = new BitmapFont(Gdx.files.internal("gfx/font_480_800/janda_smallest.fnt"),
						Gdx.files.internal("gfx/font_480_800/janda_smallest.png"), false);
				jandaSmallestFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			else if(Paths.screenSize[0] == 752)
			{
				jandaSmallestFont = new BitmapFont(Gdx.files.internal("gfx/font_752_1280/janda_smallest.fnt"),
						Gdx.files.internal("gfx/font_752_1280/janda_smallest.png"), false);
				jandaSmallestFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
		}
		
		// With a non-first language this returns the default font, which is null on an unsupported
		// width.
		return isCustomLanguage() ? getDefaultFont() : jandaSmallestFont;
	}

	/**
	 * Never swapped for the default font, whatever the language.
	 */
	public BitmapFont getJandaUltraSmallFont()
	{
		if(jandaUltraSmallFont == null)
		{
			if(Paths.screenSize[0] == 320)
			{
				jandaUltraSmallFont = new BitmapFont(Gdx.files.internal("gfx/font_320_480/janda_ultra_small.fnt"),
						Gdx.files.internal("gfx/font_320_480/janda_ultra_small.png"), false);
				jandaUltraSmallFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			else if(Paths.screenSize[0] == 480)
			{
				jandaUltraSmallFont = new BitmapFont(Gdx.files.internal("gfx/font_480_800/janda_ultra_small.fnt"),
						Gdx.files.internal("gfx/font_480_800/janda_ultra_small.png"), false);
				jandaUltraSmallFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			else if(Paths.screenSize[0] == 752)
			{
				jandaUltraSmallFont = new BitmapFont(Gdx.files.internal("gfx/font_752_1280/janda_ultra_small.fnt"),
						Gdx.files.internal("gfx/font_752_1280/janda_ultra_small.png"), false);
				jandaUltraSmallFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
		}
		
		return jandaUltraSmallFont;
	}

	/**
	 * Loaded like the ultra-small face from its own file pair; the language setting does not
	 * change what is returned.
	 */
	public BitmapFont getJandaUltraSmallBrownFont()
	{
		if(jandaUltraSmallBrownFont == null)
		{
			if(Paths.screenSize[0] == 320)
			{
				jandaUltraSmallBrownFont = new BitmapFont(Gdx.files.internal("gfx/font_320_480/janda_ultra_small_brown.fnt"),
						Gdx.files.internal("gfx/font_320_480/janda_ultra_small_brown.png"), false);
				jandaUltraSmallBrownFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			else if(Paths.screenSize[0] == 480)
			{
				jandaUltraSmallBrownFont = new BitmapFont(Gdx.files.internal("gfx/font_480_800/janda_ultra_small_brown.fnt"),
						Gdx.files.internal("gfx/font_480_800/janda_ultra_small_brown.png"), false);
				jandaUltraSmallBrownFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			else if(Paths.screenSize[0] == 752)
			{
				jandaUltraSmallBrownFont = new BitmapFont(Gdx.files.internal("gfx/font_752_1280/janda_ultra_small_brown.fnt"),
						Gdx.files.internal("gfx/font_752_1280/janda_ultra_small_brown.png"), false);
				jandaUltraSmallBrownFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
		}
		
		return jandaUltraSmallBrownFont;
	}

	/**
	 * Returned as loaded; on an unsupported width the null check retries the load on every call
	 * and the result stays null.
	 */
	public BitmapFont getJandaConturFont()
	{
		if(jandaConturFont == null)
		{
			if(Paths.screenSize[0] == 320)
			{
				jandaConturFont = new BitmapFont(Gdx.files.internal("gfx/font_320_480/janda_contur.fnt"),
						Gdx.files.internal("gfx/font_320_480/janda_contur.png"), false);
				jandaConturFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			else if(Paths.screenSize[0] == 480)
			{
				jandaConturFont = new BitmapFont(Gdx.files.internal("gfx/font_480_800/janda_contur.fnt"),
						Gdx.files.internal("gfx/font_480_800/janda_contur.png"), false);
				jandaConturFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			else if(Paths.screenSize[0] == 752)
			{
				jandaConturFont = new BitmapFont(Gdx.files.internal("gfx/font_752_1280/janda_contur.fnt"),
						Gdx.files.internal("gfx/font_752_1280/janda_contur.png"), false);
				jandaConturFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
		}
		
		return jandaConturFont;
	}

	/**
	 * Falls back to the default font for a non-first language, as the smallest janda face does, so
	 * both fonts may then be loaded.
	 */
	public BitmapFont getLuckySmallBrownFont() 
	{
		if(luckySmallBrownFont == null)
		{
			if(Paths.screenSize[0] == 320)
			{
				luckySmallBrownFont = new BitmapFont(Gdx.files.internal("gfx/font_320_480/lucky_small_brown.fnt"),
						Gdx.files.internal("gfx/font_320_480/lucky_small_brown.png"), false);
				luckySmallBrownFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			else if(Paths.screenSize[0] == 480)
			{
				luckySmallBrownFont = new BitmapFont(Gdx.files.internal("gfx/font_480_800/lucky_small_brown.fnt"),
						Gdx.files.internal("gfx/font_480_800/lucky_small_brown.png"), false);
				luckySmallBrownFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			else if(Paths.screenSize[0] == 752)
			{
				luckySmallBrownFont = new BitmapFont(Gdx.files.internal("gfx/font_752_1280/lucky_small_brown.fnt"),
						Gdx.files.internal("gfx/font_752_1280/lucky_small_brown.png"), false);
				luckySmallBrownFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
		}
		
		return isCustomLanguage() ? getDefaultFont() : luckySmallBrownFont;
	}

	/**
	 * With the first language on a 752-wide screen this returns lucky.fnt from gfx/font_752_1280;
	 * with any other language it returns the default font.
	 */
	public BitmapFont getLuckyFont() 
	{
		if(luckyFont == null)
		{
			if(Paths.screenSize[0] == 320)
			{
				luckyFont = new BitmapFont(Gdx.files.internal("gfx/font_320_480/lucky.fnt"),
						Gdx.files.internal("gfx/font_320_480/lucky.png"), false);
				luckyFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			else if(Paths.screenSize[0] == 480)
			{
				luckyFont = new BitmapFont(Gdx.files.internal("gfx/font_480_800/lucky.fnt"),
						Gdx.files.internal("gfx/font_480_800/lucky.png"), false);
				luckyFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			else if(Paths.screenSize[0] == 752)
			{
				luckyFont = new BitmapFont(Gdx.files.internal("gfx/font_752_1280/lucky.fnt"),
						Gdx.files.internal("gfx/font_752_1280/lucky.png"), false);
				luckyFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
		}
		
		// The lucky face stays cached while the default font is returned, so switching back to the
		// first language needs no reload.
		return isCustomLanguage() ? getDefaultFont() : luckyFont;
	}
	
	/**
	 * Unlike getLuckySmallBrownFont, this one ignores the language setting.
	 */
	public BitmapFont getLuckySmallDarkBrownFont() 
	{
		if(luckySmallDarkBrownFont == null)
		{
			if(Paths.screenSize[0] == 320)
			{
				luckySmallDarkBrownFont = new BitmapFont(Gdx.files.internal("gfx/font_320_480/lucky_small_dark_brown.fnt"),
						Gdx.files.internal("gfx/font_320_480/lucky_small_dark_brown.png"), false);
				luckySmallDarkBrownFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			else if(Paths.screenSize[0] == 480)
			{
				luckySmallDarkBrownFont = new BitmapFont(Gdx.files.internal("gfx/font_480_800/lucky_small_dark_brown.fnt"),
						Gdx.files.internal("gfx/font_480_800/lucky_small_dark_brown.png"), false);
				luckySmallDarkBrownFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			else if(Paths.screenSize[0] == 752)
			{
				luckySmallDarkBrownFont = new BitmapFont(Gdx.files.internal("gfx/font_752_1280/lucky_small_dark_brown.fnt"),
						Gdx.files.internal("gfx/font_752_1280/lucky_small_dark_brown.png"), false);
				luckySmallDarkBrownFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
		}
		
		// Returned as loaded, null when no width branch matched.
		return luckySmallDarkBrownFont;
	}

	/**
	 * Three getters fall back to this font, and it is loaded on the first request from any of them
	 * or from another caller.
	 */
	public BitmapFont getDefaultFont() 
	{
		if(defaultFont == null)
		{
			// Same width table as the other faces; if no width matches, callers that fall back to
			// this font get null too.
			if(Paths.screenSize[0] == 320)
			{
				defaultFont = new BitmapFont(Gdx.files.internal("gfx/font_320_480/default.fnt"),
						Gdx.files.internal("gfx/font_320_480/default.png"), false);
				defaultFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			else if(Paths.screenSize[0] == 480)
			{
				defaultFont = new BitmapFont(Gdx.files.internal("gfx/font_480_800/default.fnt"),
						Gdx.files.internal("gfx/font_480_800/default.png"), false);
				defaultFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			else if(Paths.screenSize[0] == 752)
			{
				defaultFont = new BitmapFont(Gdx.files.internal("gfx/font_752_1280/default.fnt"),
						Gdx.files.internal("gfx/font_752_1280/default.png"), false);
				defaultFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
		}
		
		return defaultFont;
	}
}
