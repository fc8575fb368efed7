// Stand-in for libGDX's Android backend configuration (the real backend needs Android natives and EGL).
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration
{
	public boolean useGL20 = false;
	public boolean useAccelerometer = true;
	public boolean useCompass = true;
}
