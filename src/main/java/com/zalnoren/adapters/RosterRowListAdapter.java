/*
 * Binds a list of player entities to rows inflated from the roster_row layout. Each row shows the
 * player's name, an optional jersey number and six statistic cells. When the player has no
 * statistics, the statistics table is hidden instead. Every entry is cast to Player in getItem and
 * getView, so the list must hold only Player objects. Rows are reported as disabled, so the list
 * treats them as display-only rather than selectable.
 */
package com.zalnoren.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zalnoren.R;
import com.zalnoren.data.BaseEntity;
import com.zalnoren.data.Player;

import java.util.List;

/**
 * Read-only roster adapter; it has no filtering and no way to add items after construction.
 */
public class RosterRowListAdapter extends BaseAdapter {
    /**
     * Typed as BaseEntity so callers can pass a generic entity list, but each element is cast to
     * Player when read.
     */
    private List<? extends BaseEntity> list;
    private Context context;

    public RosterRowListAdapter(List<? extends BaseEntity> objects, Context context){
        this.list = objects;
        this.context = context;
    }

    /**
     * Returning false here makes the list ask isEnabled per position instead of assuming every row
     * is clickable.
     */
    @Override
    public boolean areAllItemsEnabled(){
        return false;
    }

    /**
     * Every position is disabled, so no row reacts to taps or takes selection.
     */
    @Override
    public boolean isEnabled(int position){
        return false;
    }

    public int getCount(){
        return this.list.size();
    }

    /**
     * Throws ClassCastException if the entry at position is not a Player.
     */
    public Player getItem(int position){
        return (Player)this.list.get(position);
    }
    public long getItemId(int position){
        return 0;
    }

    /**
     * Inflates a fresh roster_row for each call, attached to parent only for layout parameters,
     * then fills it from the Player at position.
     */
    public View getView(int position, View convertView, ViewGroup parent){
        View itemLayout = LayoutInflater.from(this.context).inflate(R.layout.roster_row, parent, false);
        Player entity = (Player)this.list.get(position);
        TextView playerNameTextView = (TextView)itemLayout.findViewById(R.id.player_name);
        // Each lookup is null-checked so a roster_row variant that omits a view still renders the
        // remaining fields.
        if(playerNameTextView != null){
            playerNameTextView.setText(entity.getFirstName() + " " + entity.getLastName());
        }

        TextView playerNumberTextView = (TextView)itemLayout.findViewById(R.id.player_number);
        // The number is shown only when the view exists and the player has one, for example 23
        // becomes "23". Otherwise the delimiter between name and number is hidden so no dangling
        // separator appears.
        if(playerNumberTextView != null && entity.getNumber() != null){
            playerNumberTextView.setText(String.valueOf(entity.getNumber()));
        } else{
            TextView playerNameNumberDelimiterTextView = (TextView)itemLayout.findViewById(R.id.player_name_number_delimiter);
            if(playerNameNumberDelimiterTextView != null){
                playerNameNumberDelimiterTextView.setVisibility(View.GONE);
            }
        }

        // With statistics present, each of the six cells shows its value, and -1 means no value
        // and is shown as "-". For example, points 14 becomes "14" and rebounds -1 becomes "-".
        if(entity.getStatistics() != null){
            TextView pointsTextView = (TextView)itemLayout.findViewById(R.id.statistic_points);
            if(pointsTextView != null){
                if(entity.getStatistics().getPoints() != -1) {
                    pointsTextView.setText(String.valueOf(entity.getStatistics().getPoints()));
                } else{
                    pointsTextView.setText("-");
                }
            }

            TextView reboundsTextView = (TextView)itemLayout.findViewById(R.id.statistic_rebounds);
            if(reboundsTextView != null){
                if(entity.getStatistics().getRebounds() != -1){
                    reboundsTextView.setText(String.valueOf(entity.getStatistics().getRebounds()));
                } else{
                    reboundsTextView.setText("-");
                }
            }

            TextView assistsTextView = (TextView)itemLayout.findViewById(R.id.statistic_assists);
            if(assistsTextView != null){
                if(entity.getStatistics().getAssists() != -1){
                    assistsTextView.setText(String.valueOf(entity.getStatistics().getAssists()));
                } else{
                    assistsTextView.setText("-");
                }
            }

            TextView stealsTextView = (TextView)itemLayout.findViewById(R.id.statistic_steals);
            if(stealsTextView != null){
                if(entity.getStatistics().getSteals() != -1){
                    stealsTextView.setText(String.valueOf(entity.getStatistics().getSteals()));
                } else{
                    stealsTextView.setText("-");
                }
            }

            TextView blocksTextView = (TextView)itemLayout.findViewById(R.id.statistic_blocks);
            if(blocksTextView != null){
                if(entity.getStatistics().getBlocks() != -1){
                    blocksTextView.setText(String.valueOf(entity.getStatistics().getBlocks()));
                } else{
                    blocksTextView.setText("-");
                }
            }

            TextView turnoversTextView = (TextView)itemLayout.findViewById(R.id.statistic_turnovers);
            if(turnoversTextView != null){
                if(entity.getStatistics().getTurnovers() != -1){
                    turnoversTextView.setText(String.valueOf(entity.getStatistics().getTurnovers()));
                } else{
                    turnoversTextView.setText("-");
                }
            }
        }
        else{
            // Without statistics the whole table is set to GONE, so it takes no space and the row
            // collapses to the name line.
            TableLayout statisticsTableLayout = (TableLayout)itemLayout.findViewById(R.id.statistics_table);
            if(statisticsTableLayout != null) {
                statisticsTableLayout.setVisibility(View.GONE);
            }
        }
        return itemLayout;
    }
}
