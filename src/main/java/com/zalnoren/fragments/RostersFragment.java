/*
 * Shows a game's box score. Player.getGameRoster turns the response into GroupList groups, and
 * buildSections adds each group as a titled section backed by a RosterRowListAdapter.
 * loadTableView also reveals the statistics table only when at least one player has statistics.
 * setGame must be called before the URL is requested, and the rows are not clickable.
 */
package com.zalnoren.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;

import com.zalnoren.R;
import com.zalnoren.adapters.RosterRowListAdapter;
import com.zalnoren.adapters.SectionRowListAdapter;
import com.zalnoren.data.BaseEntity;
import com.zalnoren.data.Game;
import com.zalnoren.data.GroupList;
import com.zalnoren.data.Player;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Urls;

import org.json.JSONObject;

public class RostersFragment extends BaseGroupListFragment {

    private Game game;

    public void setGame(Game game) {
        this.game = game;
    }

    @Override
    public int getListId() {
        return R.layout.roster_list;
    }

    @Override
    public Fragment getDetailFragment(Object object) {
        return null;
    }

    @Override
    public void buildSections(SectionRowListAdapter sectionsAdapter) {
        // Each entity from getList is cast to GroupList, so the list must hold only groups, and
        // the group name becomes the section heading.
        for(BaseEntity entity : getList()) {
            GroupList groupList = (GroupList)entity;
            sectionsAdapter.addSection(groupList.getName(), new RosterRowListAdapter(groupList.getList(), getActivity()));
        }
    }

    @Override
    public ListArray loadTableView() {
        ListArray<GroupList> rosters = Player.getGameRoster((JSONObject)activityContainer.parseResponse());

        // The flag starts true, and any player with non-null statistics clears it.
        boolean hideListHeader = true;

        for(int i = 0; i < rosters.size(); i++) {
            GroupList groupList = rosters.get(i);
            for(BaseEntity entity : groupList.getList()) {
                Player player = (Player)entity;
                // Null players and players without statistics are skipped. With two groups where
                // only one player has statistics, the flag still ends false and the table is
                // shown.
                if(player == null || player.getStatistics() == null) {
                    continue;
                }
                hideListHeader = false;
            }
        }

        if(!hideListHeader) {
            // The table is only ever made visible here, never hidden again.
            TableLayout tableLayout = (TableLayout)getView().findViewById(R.id.statistics_table);
            if(tableLayout != null) {
                tableLayout.setVisibility(View.VISIBLE);
            }
        }

        return rosters;
    }

    @Override
    public String getUrl() {
        return Urls.getGameRostersUrl(game.getId(), getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Setting a white selector before the base setup means pressed rows show white instead of
        // the default highlight.
        this.getListView().setSelector(getResources().getDrawable(R.color.whiteColor));

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

    }

    @Override
    public String getTitle() {
        // The title comes from the boxscore string resource.
        return getString(R.string.boxscore);
    }
}
