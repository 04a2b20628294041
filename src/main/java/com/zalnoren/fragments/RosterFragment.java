/*
 * Shows one team's roster, loaded from the team roster URL and parsed by Player.getTeamRoster into
 * Player rows. Tapping a row opens a PlayerFragment for that player. setTeam must be called before
 * the URL or title is requested, since both read the team.
 */
package com.zalnoren.fragments;

import android.support.v4.app.Fragment;
import android.widget.ListAdapter;

import com.zalnoren.adapters.TeamPlayerRowListAdapter;
import com.zalnoren.data.Player;
import com.zalnoren.data.Team;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Urls;

import java.util.List;

import org.json.JSONObject;

public class RosterFragment extends BaseListFragment {

    private Team team;

    public void setTeam(Team team) {
        this.team = team;
    }

    @Override
    public Object findDataInRow(Object dataRow) {
        return dataRow;
    }

    @Override
    public ListAdapter getAdapter(List items) {
        return new TeamPlayerRowListAdapter(items,getActivity());
    }

    @Override
    public Fragment getDetailFragment(Object object) {
        PlayerFragment playerFragment = new PlayerFragment();
        playerFragment.setPlayer((Player)object);
        return playerFragment;
    }

    @Override
    public ListArray loadTableView() {
        // The cast requires the parsed response to be a JSONObject.
        return Player.getTeamRoster((JSONObject)activityContainer.parseResponse());
    }

    @Override
    public String getUrl() {
        return Urls.getTeamRosterUrl(team.getId(), getActivity());
    }

    @Override
    public String getTitle() {
        // A team named "Tigers" gives the title "Tigers Roster".
        return team.getName() + " Roster";
    }
}
