// Stand-in for Google Mobile Ads' AdListener: the callbacks a banner reports to.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdLoaded()
	{
	}

	public void onAdFailedToLoad(int errorCode)
	{
	}
}
