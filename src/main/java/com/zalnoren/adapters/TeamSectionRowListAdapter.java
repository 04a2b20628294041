/*
 * Adapts the sectioned list adapter to Team items by matching on the team name and by building
 * each section's inner adapter as a TeamRowListAdapter.
 */
package com.zalnoren.adapters;

import android.content.Context;
import android.widget.Adapter;

import com.zalnoren.data.Team;

import java.util.ArrayList;
import java.util.List;

public class TeamSectionRowListAdapter extends SectionRowListAdapter {
    public TeamSectionRowListAdapter(Context context){
        super(context);
    }

    @Override
    protected boolean isMatch(CharSequence constraint, Object item){
        Team team = (Team)item;
        return team.getName().toLowerCase().contains(constraint);
    }

    @Override
    protected Adapter addItems(final List<Object> items){
        List<Team> teams = new ArrayList<Team>();
        for(Object item : items){
            teams.add((Team)item);
        }
        return new TeamRowListAdapter(teams, this.context);
    }
}
