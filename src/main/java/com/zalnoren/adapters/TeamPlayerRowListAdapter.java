/*
 * Shows a list of players as rows that hold the player's number, prefixed by "#", and the name.
 * Each position inflates a new player_row layout. A player without a number leaves that field as
 * the layout defines it.
 */
package com.zalnoren.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnoren.R;
import com.zalnoren.data.Player;

import java.util.List;

public class TeamPlayerRowListAdapter extends BaseAdapter {
    private List<Player> list;
    private Context context;

    public TeamPlayerRowListAdapter(List<Player> objects, Context context){
        this.list = objects;
        this.context = context;
    }

    public int getCount(){
        return this.list.size();
    }

    public Player getItem(int position){
        return this.list.get(position);
    }
    public long getItemId(int position){
        // Every row reports id 0.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent){
        View itemLayout = LayoutInflater.from(this.context).inflate(R.layout.player_row, parent, false);
        Player entity = this.list.get(position);

        TextView textView = (TextView)itemLayout.findViewById(R.id.row_top_title);
        // A null number skips the field instead of showing "#null"; for example, the number "12"
        // shows "#12".
        if(textView != null && entity.getNumber() != null){
            textView.setText("#" + entity.getNumber());
        }

        textView = (TextView)itemLayout.findViewById(R.id.row_title);
        if(textView != null){
            textView.setText(entity.getName());
        }
        return itemLayout;
    }
}
