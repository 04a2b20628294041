/*
 * Lists the dates that have games, fetched for the current event and optionally one division. Each
 * row shows a date string. A click opens the games for that date, using a division-specific
 * fragment when a division id was set and an event-wide one otherwise.
 */
package com.zalnoren.fragments;

import android.support.v4.app.Fragment;

import com.zalnoren.data.Date;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Urls;

import org.json.JSONObject;

public class DatesFragment extends BaseListFragment {

    /**
     * Stays 0 unless setDivisionId is called, and 0 selects the event-wide games list.
     */
    private int divisionId;

    public void setDivisionId(int divisionId) {
        this.divisionId = divisionId;
    }

    @Override
    public Fragment getDetailFragment(Object item) {

        GamesFragment fragment;

        if(divisionId > 0) {

            DivisionGamesFragment f = new DivisionGamesFragment();
            fragment = f;
            f.setDate(((Date)item).getDate());
            f.setDivisionId(divisionId);

        } else {
            EventGamesFragment f = new EventGamesFragment();
            fragment = f;
            f.setDate(((Date)item).getDate());
        }

        return fragment;
    }

    @Override
    public ListArray loadTableView() {
        // Parses the response activityContainer fetched from getUrl, so it works only after that
        // fetch.
        return Date.getDates((JSONObject)activityContainer.parseResponse());
    }

    @Override
    public Object findDataInRow(Object object) {
        return ((Date)object).getDate();
    }

    @Override
    public String getUrl() {
        // The division id goes into the URL even when it is 0.
        return Urls.getDatesUrl(getEvent().getId(), divisionId, getActivity());
    }

    @Override
    public String getTitle() {
        return "Dates";
    }
}
