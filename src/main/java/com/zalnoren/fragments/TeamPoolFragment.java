/*
 * Shows the pools of one division for one team, with a URL built from the division id and team id
 * that TeamFragment sets before showing this screen.
 */
package com.zalnoren.fragments;

import android.view.View;
import android.widget.ListView;

import com.zalnoren.data.Team;
import com.zalnoren.utilities.Urls;

public class TeamPoolFragment extends PoolsFragment {

    private Team team;
    /**
     * setDivisionId is overridden to store the id in this field, which is where getUrl reads it.
     */
    private int divisionId;

    public void setTeam(Team team) {
        this.team = team;
    }

    @Override
    public void setDivisionId(int divisionId) {
        this.divisionId = divisionId;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

    }

    @Override
    public String getUrl() {
        return Urls.getDivisionPoolsUrl(divisionId, team.getId(), getActivity());
    }

    @Override
    public String getTitle() {
        return team.getName();
    }
}
