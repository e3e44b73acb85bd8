package com.waps;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's banner view, which can't be had here. It fetches no ads: it only
 * places a plain text strip in the layout that it is given.
 */
public class AdView
{
	private final Context mContext;
	private final LinearLayout mLayout;

	public AdView(Context context, LinearLayout layout)
	{
		mContext = context;
		mLayout = layout;
	}

	public void DisplayAd(int refreshSeconds)
	{
		TextView strip = new TextView(mContext);
		strip.setText("Ad (stand-in), refresh " + refreshSeconds + " s");
		mLayout.addView(strip);
	}
}
