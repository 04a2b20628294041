/*
 * Lists one team's games in the current event, sorted by date and time. getUrl passes the team id
 * with 0 or null in the other filter positions, and getOrder reports the same DateTime order used
 * in the URL; setTeam must be called before either getUrl or getTitle runs.
 */
package com.zalnoren.fragments;

import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.adapters.GameRowListAdapter;
import com.zalnoren.data.Event;
import com.zalnoren.data.Team;
import com.zalnoren.utilities.Urls;

public class TeamGamesFragment extends GamesFragment {
    private Team team;

    public void setTeam(Team team) {
        this.team = team;
    }

    @Override
    public String getUrl() {
        Event event = ((EventActivity) getActivity()).getEvent();
        return Urls.getGamesUrl(event.getId(), 0, null, team.getId(), 0, GameRowListAdapter.SortOrder.DateTime, getActivity());
    }

    @Override
    public String getTitle() {
        return team.getName();
    }

    @Override
    public GameRowListAdapter.SortOrder getOrder() {
        return GameRowListAdapter.SortOrder.DateTime;
    }
}
