/*
 * Lists the players whose favorite record is marked subscribed, built from the local
 * favorited-players store rather than from a URL, which is why getUrl returns null. Each row is
 * the Player object itself, and tapping a row opens a PlayerFragment for it. onResume hides the
 * list and installs an empty adapter before the base class resumes.
 */
package com.zalnoren.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;

import com.zalnoren.adapters.PlayerRowListAdapter;
import com.zalnoren.data.BaseEntity;
import com.zalnoren.data.FavoritePlayer;
import com.zalnoren.data.Player;
import com.zalnoren.utilities.Config;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Utility;

import java.util.List;
import java.util.Map;

public class PlayersFragment extends BaseListFragment {
    @Override
    public ListArray loadTableView() {
        ListArray<BaseEntity> players = new ListArray<BaseEntity>();
        // Only subscribed records are included, and their order follows the map's iteration order.
        Map<Integer, FavoritePlayer> favoritedPlayers = Utility.getFavoritedPlayers(Config.Preferences.FavoritedPlayers, getActivity());
        for(Map.Entry<Integer, FavoritePlayer> entry : favoritedPlayers.entrySet()) {
            if(entry.getValue().isSubscribed()) {
                players.add(entry.getValue().getPlayer());
            }
        }
        return players;
    }

    @Override
    public Object findDataInRow(Object dataRow) {
        // The row object is already the Player, so it is passed through unchanged to
        // getDetailFragment.
        return dataRow;
    }

    @Override
    public ListAdapter getAdapter(List items) {
        return new PlayerRowListAdapter(items, getActivity());
    }

    @Override
    public Fragment getDetailFragment(Object object) {
        PlayerFragment playerFragment = new PlayerFragment();
        playerFragment.setPlayer((Player)object);
        return playerFragment;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return "Players";
    }

    @Override
    public void onResume() {
        // Hiding the list and setting an empty adapter first means no rows from the last display
        // are shown before the base class's resume runs.
        getListView().setVisibility(View.INVISIBLE);
        ListArray<BaseEntity> players = new ListArray<BaseEntity>();
        setListAdapter(getAdapter(players));

        super.onResume();
    }

    @Override
    public boolean isStatic() {
        return true;
    }

    @Override
    public boolean isRoot() {
        return true;
    }
}
