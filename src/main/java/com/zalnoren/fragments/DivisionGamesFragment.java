/*
 * Lists the games of one division on one date. getUrl builds the games URL from the current event
 * id, the division id and the date set before display, with the two other numeric arguments passed
 * as 0. Both the URL and getOrder use location sort order.
 */
package com.zalnoren.fragments;

import com.zalnoren.adapters.GameRowListAdapter;
import com.zalnoren.utilities.Urls;

public class DivisionGamesFragment extends GamesFragment {

	private String date;
	private int divisionId;

	public void setDate(String date) {
		this.date = date;
	}

	public void setDivisionId(int divisionId) {
		this.divisionId = divisionId;
	}

	@Override
	public String getUrl() {
		// The sort order here matches the one getOrder returns.
		return Urls.getGamesUrl(getEvent().getId(), divisionId, date, 0, 0, GameRowListAdapter.SortOrder.Location, getActivity());
	}

	@Override
	public String getTitle() {
		return null;
	}

    @Override
    public GameRowListAdapter.SortOrder getOrder() {
        return GameRowListAdapter.SortOrder.Location;
    }
}
