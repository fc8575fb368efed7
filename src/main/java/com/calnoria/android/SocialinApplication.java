package com.calnoria.android;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

public class SocialinApplication extends Application
{
	public static int		versionCode;
	public static int		apiVersion;
	/**
	 * Read once when the class loads so it has a value before onCreate runs; onCreate reads it
	 * again.
	 */
	public static String	deviceLocale	= Locale.getDefault().getLanguage();

	@Override
	public void onCreate()
	{
		super.onCreate();
		// If the package lookup fails, versionCode keeps its default of 0.
		try
		{
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		apiVersion = Build.VERSION.SDK_INT;
		deviceLocale = Locale.getDefault().getLanguage();
	}
}
