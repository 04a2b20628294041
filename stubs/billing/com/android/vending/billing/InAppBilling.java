// Stand-in for the app store's in-app purchase service, which can't be had here.
// It answers "not purchased" for every product; only a test's own call to setPurchased may change that.
package com.android.vending.billing;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class InAppBilling
{
	public interface OnPurchaseFinishedListener
	{
		void onPurchaseFinished(String productId, boolean purchased);
	}

	private static final Set<String> purchased = new HashSet<String>();

	public static void setPurchased(String productId)
	{
		purchased.add(productId);
	}

	public InAppBilling(Activity activity, String publicKey)
	{
	}

	public void launchPurchaseFlow(String productId, OnPurchaseFinishedListener listener)
	{
		listener.onPurchaseFinished(productId, purchased.contains(productId));
	}
}
