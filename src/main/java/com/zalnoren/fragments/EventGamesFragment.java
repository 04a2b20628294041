/*
 * Lists an event's games for one date, sorted by date and time. setDate must be called before the
 * list loads, since getUrl passes the stored date (null if never set) to Urls.getGamesUrl with the
 * event id and zeros for the other filters.
 */
package com.zalnoren.fragments;

import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.adapters.GameRowListAdapter;
import com.zalnoren.utilities.Urls;

public class EventGamesFragment extends GamesFragment {
	private String date;
	
	public void setDate(String date) {
		this.date = date;
	}

	@Override
	public String getUrl() {
		return Urls.getGamesUrl(((EventActivity)this.getActivity()).getEvent().getId(), 0, this.date, 0, 0, GameRowListAdapter.SortOrder.DateTime, this.getActivity());
	}
	
	@Override
	public String getTitle() {
		return "Schedule";
	}

	@Override
	public GameRowListAdapter.SortOrder getOrder() {
		return GameRowListAdapter.SortOrder.DateTime;
	}
}
