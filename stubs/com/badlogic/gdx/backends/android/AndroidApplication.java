// Stand-in for libGDX's Android backend activity: runs the listener on libGDX's headless backend (see HeadlessHost).
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;

public class AndroidApplication extends Activity
{
	private HeadlessHost host;
	private boolean firstResume = true;

	/**
	 * Ignores config, unlike libGDX, which applies it.
	 */
	public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		setContentView(new View(this));
		host = new HeadlessHost(listener, metrics);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (host != null)
			host.post(0);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (host != null && !firstResume)
			host.post(1);
		firstResume = false;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (host != null)
			host.app.exit();
	}
}
