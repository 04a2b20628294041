/*
 * Shows each player in the player_row layout, with the name as title, the team below it and the
 * division above it; there is no filtering, and every row reports id 0.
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

public class PlayerRowListAdapter extends BaseAdapter {

    private Context context;
    private List<Player> list;

    /**
     * The list is held as given, not copied, so later changes to it show once the view is
     * refreshed.
     */
    public PlayerRowListAdapter(List<Player> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
	public int getCount() {
		return this.list.size();
	}
	
	@Override
    public Player getItem(int position) {
		return this.list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		// Each call inflates a new row, and any title view missing from the layout is simply
		// skipped.
		ViewGroup itemLayout = (ViewGroup)inflater.inflate(R.layout.player_row, parent, false);
		
		Player entity = this.list.get(position);
		
		TextView textView = (TextView) itemLayout.findViewById(R.id.row_title);
		if (textView != null) {
			textView.setText(entity.getName());
		}
		
		textView = (TextView) itemLayout.findViewById(R.id.row_bottom_title);
		if (textView != null) {
			textView.setText(entity.getTeam());
		}
		
		textView = (TextView) itemLayout.findViewById(R.id.row_top_title);
		if (textView != null) {
			textView.setText(entity.getDivision());
		}
		
		return itemLayout;
	}
	
}
