package com.waps;

import android.content.Context;

/**
 * Stand-in for the ad SDK's connection, which can't be had here. It connects to nothing: it keeps
 * one instance until finalize() releases it.
 */
public class AppConnect
{
	private static AppConnect sInstance;

	public static synchronized AppConnect getInstance(Context context)
	{
		if (sInstance == null)
		{
			sInstance = new AppConnect();
		}
		return sInstance;
	}

	public void finalize()
	{
		synchronized (AppConnect.class)
		{
			if (sInstance == this)
			{
				sInstance = null;
			}
		}
	}
}
