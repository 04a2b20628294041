/*
 * Lists Team objects by name in a configurable row layout and filters them by a case-insensitive
 * substring of the name. The adapter keeps the shown list in list and the full set in original.
 * addItem appends to both, and each filter pass searches original. publishResults replaces list
 * with the pass's result and triggers a redraw. Item ids come from the team's own id.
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
import com.zalnoren.data.Team;

import java.util.ArrayList;
import java.util.List;

public class TeamRowListAdapter extends BaseAdapter implements Filterable {
    /**
     * Teams currently shown; replaced by each filter result.
     */
    protected List<Team> list;
    /**
     * Complete set of teams copied at construction, used as the source for every filter pass.
     */
    protected ArrayList<Team> original;
    private Context context;
    private int rowViewId;

    public TeamRowListAdapter(List<Team> objects, Context context, int rowViewId){
        this.list = objects;
        // Copy so filtering the shown list never shrinks the searchable set.
        this.original = new ArrayList<Team>(this.list);
        this.context = context;
        this.rowViewId = rowViewId;
    }
    public TeamRowListAdapter(List<Team> objects, Context context){
        this(objects, context, R.layout.row);
    }

    /**
     * Appends to both lists without notifying; the caller must refresh the view.
     */
    public void addItem(Team item){
        this.list.add(item);
        this.original.add(item);
    }

    public int getCount(){
        return this.list.size();
    }

    public int getRowViewId(){
        return this.rowViewId;
    }
    public void setRowViewId(int rowViewId){
        this.rowViewId = rowViewId;
    }

    public Team getItem(int position){
        return this.list.get(position);
    }
    /**
     * Uses the team id, so the list can tell rows apart by team rather than by position.
     */
    public long getItemId(int position){
        return this.list.get(position).getId();
    }

    /**
     * Inflates rowViewId for each call and writes the team name into Row_Title when that view
     * exists.
     */
    public View getView(int position, View convertView, ViewGroup parent){
        View itemLayout = LayoutInflater.from(this.context).inflate(this.rowViewId, parent, false);
        TextView titleView = (TextView)itemLayout.findViewById(R.id.Row_Title);
        Team entity = this.list.get(position);
        if(titleView != null){
            titleView.setText(entity.getName());
        }
        return itemLayout;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // The result is always an ArrayList of Team built in performFiltering, so the
                // unchecked cast holds.
                list = (ArrayList<Team>)results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constrained) {

                // Query lowercased once; names are lowercased per comparison, so "nor" matches
                // "Northside".
                CharSequence constraint = constrained == null ? null : constrained.toString().toLowerCase();

                FilterResults result = new FilterResults();
                // Empty or null query returns all teams.
                if(constraint != null && constraint.toString().length() > 0){

                    List<Team> founded = new ArrayList<Team>();
                    for(Team item : original){
                        if(item.getName().toLowerCase().contains(constraint)){

                            founded.add(item);
                        }
                    }
                    result.values = founded;
                    result.count = founded.size();
                } else{
                    // Fresh copy keeps list and original separate, so addItem never adds the same
                    // team twice to one list.
                    result.values = new ArrayList<Team>(original);
                    result.count = original.size();
                }

                return result;
            }
        };
    }
}
