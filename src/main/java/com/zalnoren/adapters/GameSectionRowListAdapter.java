/*
 * Adapts SectionRowListAdapter to games: a game matches a filter when the constraint appears in
 * either team name or in its division, and each section's items are wrapped in a
 * GameRowListAdapter.
 */
package com.zalnoren.adapters;

import android.content.Context;
import android.widget.Adapter;

import com.zalnoren.data.Game;

import java.util.ArrayList;
import java.util.List;

public class GameSectionRowListAdapter extends SectionRowListAdapter {

    public GameSectionRowListAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean isMatch(CharSequence constraint, Object entity) {
        Game game = (Game)entity;
        // Only the game's fields are lower-cased here, so the constraint is expected to arrive
        // already lower-case.
        return game.getAwayTeamName().toLowerCase().contains(constraint)
                || game.getHomeTeamName().toLowerCase().contains(constraint)
                || game.getDivision().toLowerCase().contains(constraint);
    }
    
    @Override
    protected Adapter addItems(List<Object> items) {
        final List<Game> list = new ArrayList<Game>();
        for (Object item : items) {
            list.add((Game)item);
        }
        
        return new GameRowListAdapter(list, this.context);
    }
    
}
