// A plain stand-in for the ad service's full-screen ad, which is not served here (see README):
// it never has an ad, so every load fails and isLoaded stays false.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
	/** The code a failed load reports: no ad to show. */
	private static final int NO_FILL = 3;

	private AdListener listener;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		if (listener != null) listener.onAdFailedToLoad(NO_FILL);
	}

	public boolean isLoaded()
	{
		return false;
	}

	public void show()
	{
	}
}
