/*
 * Lists the courts of one venue from the Venue object given to setVenue. Because isStatic returns
 * true, no URL is fetched, and onResume builds the rows straight from the venue. Each row shows
 * the court name. A click opens that venue's games for the chosen court.
 */
package com.zalnoren.fragments;

import android.support.v4.app.Fragment;

import com.zalnoren.data.BaseEntity;
import com.zalnoren.data.Court;
import com.zalnoren.data.Venue;
import com.zalnoren.utilities.ListArray;

public class CourtsFragment extends BaseListFragment {

    private Venue venue;

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    @Override
    public Fragment getDetailFragment(Object item) {

        VenueGamesFragment fragment = new VenueGamesFragment();
        fragment.setVenue(venue);
        fragment.setCourt((Court)item);

        return fragment;
    }

    @Override
    public ListArray loadTableView() {

        ListArray<BaseEntity> list = new ListArray<BaseEntity>();

        // Needs setVenue to have been called before the fragment resumes.
        for(Court court : venue.getCourts()) {
            list.add(court);
        }

        return list;
    }

    @Override
    public Object findDataInRow(Object object) {
        return ((Court)object).getName();
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        // For example, a location type of Court becomes the title Courts.
        return getEvent().getLocationType() + "s";
    }

    @Override
    public boolean isStatic() {
        return true;
    }
}
