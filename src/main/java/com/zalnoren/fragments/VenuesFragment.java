/*
 * Supplies the venue list for an event: it builds the venues request URL from the hosting event's
 * id, turns the parsed JSON response into Venue rows, matches rows by venue name, and opens a
 * VenueFragment for a chosen row. The hosting activity must be an EventActivity, since both getUrl
 * and getTitle cast to it.
 */
package com.zalnoren.fragments;

import android.support.v4.app.Fragment;

import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.data.Venue;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Urls;

import org.json.JSONObject;

public class VenuesFragment extends BaseListFragment
{
	@Override
    public Fragment getDetailFragment(Object row)
	{
        VenueFragment f = new VenueFragment();
		f.setVenue((Venue)row);
		return f;
	}
	
	@Override
    public ListArray loadTableView()
	{
		return Venue.getVenues((JSONObject)activityContainer.parseResponse());
	}
	
	@Override
    public Object findDataInRow(Object row)
	{
		return ((Venue)row).getName();
	}

	@Override
    public String getUrl()
	{
		return Urls.getVenuesUrl(((EventActivity)getActivity()).getEvent().getId(), this.getActivity());
	}

	@Override
	public boolean isRoot() { return true; }
	
	@Override
	public String getTitle()
	{
		// The venue type gets an "s" appended, so a venue type of "Gym" gives the title "Gyms".
		return ((EventActivity)getActivity()).getEvent().getVenueType() + "s";
	}
}
