/*
 * Shows events as rows with date, name and location, and filters them by a case-insensitive
 * substring of either the name or the location. original holds the full set taken at construction,
 * and each filter result replaces the shown list that getCount, getItem and getView read.
 */
package com.zalnoren.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zalnoren.R;
import com.zalnoren.data.Event;

import java.util.ArrayList;
import java.util.List;

public class EventRowListAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private List<Event> list;
    private ArrayList<Event> original;

    public EventRowListAdapter(List<Event> list, Context context) {
        this.list = list;
        this.context = context;
        // Snapshot searched by every filter pass, so narrowing a query is recomputed from all
        // events, not from the previous result.
        this.original = new ArrayList<Event>(this.list);
    }

    @Override
	public int getCount() {
		return this.list.size();
	}
	
	@Override
    public Event getItem(int position) {
		return this.list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		ViewGroup itemLayout = (ViewGroup)inflater.inflate(R.layout.row_events, parent, false);
		
		Event entity = this.list.get(position);
		
		TextView textView = (TextView) itemLayout.findViewById(R.id.row_sub_title);
		if (textView != null) {
			textView.setText(entity.getDate());
		}
		
		textView = (TextView) itemLayout.findViewById(R.id.row_title);
		if (textView != null) {
			textView.setText(entity.getName());
		}

        textView = (TextView) itemLayout.findViewById(R.id.row_bottom_title);
        if (textView != null) {
            textView.setText(entity.getLocation());
        }
		
		return itemLayout;
	}
	
	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {
			
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
			    // Called on the UI thread after performFiltering; from here on the adapter reads
			    // only the new list.
			    list = (ArrayList<Event>) results.values; // has the filtered values
			    notifyDataSetChanged();  // notifies the data with new filtered values
			}
			
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				CharSequence s = constraint.toString().toLowerCase();
			    FilterResults result = new Filter.FilterResults();  // Holds the results of a filtering operation in values
			    if (s != null && s.toString().length() > 0) {

			    	List<Event> founded = new ArrayList<Event>();
			    	for(Event item : original) {
		            	// A match in either field keeps the event, e.g. "park" keeps an event
		            	// located at "Riverside Park" whatever its name.
		            	if (item.getName().toLowerCase().contains(s) || item.getLocation().toLowerCase().contains(s)) {
		            		founded.add(item);	
		            	}
			        }
			    	
			    	result.values = founded;
			    	result.count = founded.size();
			    	return result;
			    }
    		
	    	// An empty constraint brings back every event; the shown list becomes the original
	    	// list itself rather than a copy.
	    	result.values = original;
			result.count = original.size();
			return result;	
			}
		};		
		return filter;
		
	
	}
}
