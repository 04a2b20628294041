/*
 * Turns a list of games into score rows: a subtitle chosen by sort order, a line for each team, a
 * division and game name line, and the game's status. The list is typed as BaseEntity, but every
 * access casts to Game, so only games may be passed in.
 */
package com.zalnoren.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnoren.R;
import com.zalnoren.data.BaseEntity;
import com.zalnoren.data.Game;
import com.zalnoren.utilities.ViewHelper;

import java.text.MessageFormat;
import java.util.List;

public class GameRowListAdapter extends BaseAdapter {

    private Context context;
    private List<? extends BaseEntity> list;
    /**
     * Fixed at construction; only getView reads it, to choose the subtitle.
     */
    private SortOrder sortOrder;
    
    public enum SortOrder {
        Location,
        DateTime,
        Date
    }

    /**
     * Defaults to Location ordering, under which each row shows time and date.
     */
    public GameRowListAdapter(List<? extends BaseEntity> list, Context context) {
        this.list = list;
        this.context = context;
        this.sortOrder = SortOrder.Location;
    }

    public GameRowListAdapter(List<? extends BaseEntity> list, Context context, SortOrder sortOrder) {
        this.list = list;
        this.context = context;
        this.sortOrder = sortOrder;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Game getItem(int position) {
        return (Game) this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The game's own id serves as the row id.
        return ((Game) this.list.get(position)).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View itemLayout = inflater.inflate(R.layout.game_row, parent, false);

        Game entity = (Game) this.list.get(position);

        TextView textView = (TextView) itemLayout.findViewById(R.id.game_subtitle);
        if (textView != null) {
            // Location order shows time and date, e.g. "10:00 - Sat"; Date order shows only the
            // time; DateTime falls to the last branch and shows venue and court instead.
            if (this.sortOrder == SortOrder.Location) {
                textView.setText(MessageFormat.format("{0} - {1}", entity.getTime(), entity.getDate()));
            } else if (this.sortOrder == SortOrder.Date) {
                textView.setText(entity.getTime());    
            } else {
                textView.setText(MessageFormat.format("{0} - {1}", entity.getVenue(), entity.getCourt()));
            }
        }
        
        textView = (TextView) itemLayout.findViewById(R.id.awayteam_name);
        TextView scoreTextView = (TextView) itemLayout.findViewById(R.id.awayteam_score);
        // Name, score and winner flag for each side are handed to ViewHelper, which fills that
        // side's name and score views.
        ViewHelper.populateTeamGame(textView, scoreTextView, entity.getAwayTeamName(), entity.getAwayTeamScore(), entity.getAwayTeamWinner());

        textView = (TextView) itemLayout.findViewById(R.id.hometeam_name);
        scoreTextView = (TextView) itemLayout.findViewById(R.id.hometeam_score);
        ViewHelper.populateTeamGame(textView, scoreTextView, entity.getHomeTeamName(), entity.getHomeTeamScore(), entity.getHomeTeamWinner());
                
        textView = (TextView) itemLayout.findViewById(R.id.game_name);
        if (textView != null) {
            // E.g. division "U12" and game "Final" read "U12 - Final".
            textView.setText(MessageFormat.format("{0} - {1}", entity.getDivision(), entity.getGameName()));
        }

        textView = (TextView) itemLayout.findViewById(R.id.game_status);
        textView.setText(entity.getStatus());
        
        return itemLayout;
    }

}
