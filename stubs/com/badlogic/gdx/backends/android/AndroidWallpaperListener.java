// Stand-in for libGDX's Android backend wallpaper callback (the real backend needs Android natives and EGL).
package com.badlogic.gdx.backends.android;

/**
 * Lacks libGDX's offsetChange.
 */
public interface AndroidWallpaperListener
{
	void previewStateChange(boolean isPreview);
}
