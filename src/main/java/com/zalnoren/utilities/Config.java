/*
 * Builds application identifiers from the package_name string resource and holds the key names
 * used for stored preferences.
 */
package com.zalnoren.utilities;

import android.content.Context;

import com.zalnoren.R;

public class Config
{
	public static String getApplicationId(Context context)
	{	
		return context.getString(R.string.package_name);
	}
	
	public static String getApplicationUpgradeId(int upgradeId, Context context)
	{	
		// With a package name of "a.b" and an upgradeId of 3, the result is "a.b.3".
		return getApplicationId(context) + "." + upgradeId;
	}
	
	/**
	 * Its constants are read as Config.Preferences.FavoritedPlayers and so on.
	 */
	public class Preferences
	{	
		public static final String FavoritedPlayers = "FAVORITED_PLAYERS";
		public static final String ProductIdentifier = "PRODUCT_IDENTIFIER";
		public static final String SubscriptionPhoneNumber = "SUBSCRIPTION_PHONE_NUMBER";
		public static final String SubscriptionCarrierName = "SUBSCRIPTION_CARRIER_NAME";
		public static final String SubscriptionCarrierEmail = "SUBSCRIPTION_CARRIER_EMAIL";
	}
}
