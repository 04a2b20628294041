// Stand-in for Google Mobile Ads' banner view (com.google.android.gms.ads), which can't be had here.
// It never serves an ad: loadAd reports a failure to the listener, so the banner stays hidden.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdListener adListener;

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdSize(AdSize adSize)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdListener(AdListener adListener)
	{
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest)
	{
		if (adListener != null)
			adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
	}
}
