/*
 * Lists the games on one court, sorted by date. The URL filters by the court id with 0 or null in
 * the other filter positions, and the venue is used only in the title. setCourt and setVenue must
 * both be called before getUrl or getTitle runs.
 */
package com.zalnoren.fragments;

import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.adapters.GameRowListAdapter;
import com.zalnoren.data.Court;
import com.zalnoren.data.Event;
import com.zalnoren.data.Venue;
import com.zalnoren.utilities.Urls;

public class VenueGamesFragment extends GamesFragment {
    private Venue venue;
    private Court court;

    public void setCourt(Court court) {
        this.court = court;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    @Override
    public String getUrl() {
        Event event = ((EventActivity) getActivity()).getEvent();
        return Urls.getGamesUrl(event.getId(), 0, null, 0, court.getId(), GameRowListAdapter.SortOrder.Date, getActivity());
    }

    @Override
    public String getTitle() {
        // Court name first, then venue name, e.g. "Court 1 - Main Gym".
        return court.getName() + " - " + venue.getName();
    }

    @Override
    public GameRowListAdapter.SortOrder getOrder() {
        return GameRowListAdapter.SortOrder.Date;
    }
}
