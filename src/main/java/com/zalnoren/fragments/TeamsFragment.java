/*
 * Searchable list of the teams in one division: getUrl asks for the division's teams,
 * loadTableView parses the reply into teams, getAdapter shows them through TeamRowListAdapter, and
 * a tap opens TeamFragment for the chosen team with this division's id and name. setDivision must
 * be called first, since the URL, title and detail fragment all read it.
 */
package com.zalnoren.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.adapters.TeamRowListAdapter;
import com.zalnoren.data.Division;
import com.zalnoren.data.Team;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Urls;

import java.util.List;

import org.json.JSONObject;

public class TeamsFragment extends BaseListFragment {
    private Division division;

    public TeamsFragment() {
        // Search is turned on at construction; the hint is the event's participant type plus "
        // name", e.g. "Team name".
        enableSearch(true);
    }

    @Override
    public String getSearchViewHint() {
        return ((EventActivity) getActivity()).getEvent().getParticipantType() + " name";
    }

    public void setDivision(Division division) {
        this.division = division;
    }

    @Override
    public Fragment getDetailFragment(Object object) {
        TeamFragment nextFragment = new TeamFragment();
        nextFragment.setTeam((Team) object);
        nextFragment.setDivisionId(division.getId());
        nextFragment.setDivision(division.getName());
        return nextFragment;
    }

    @Override
    public ListArray loadTableView() {
        return Team.getTeams((JSONObject) activityContainer.parseResponse());
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ((EventActivity) getActivity()).updateView(getDetailFragment(getListAdapter().getItem(position)));
    }

    /**
     * The cast relies on the list view's adapter being the TeamRowListAdapter built by getAdapter.
     */
    @Override
    protected Filterable getFilterAdapter() {
        return (TeamRowListAdapter) getListView().getAdapter();
    }

    @Override
    public Object findDataInRow(Object object) {
        return object;
    }

    @Override
    public ListAdapter getAdapter(List list) {
        return new TeamRowListAdapter(list, getActivity());
    }

    @Override
    public String getUrl() {
        return Urls.getDivisionTeamsUrl(division.getId(), getActivity());
    }

    @Override
    public String getTitle() {
        return division.getName();
    }
}
