/*
 * Shows a list of strings, one per row, in the Row_Title view of a configurable layout, and
 * filters them by case-insensitive substring. Two lists are kept. list is what the adapter
 * currently shows, and original is the full set that every filter pass reads from. addItem keeps
 * both in step. A filter run builds a new list in performFiltering, then publishResults swaps it
 * into list and notifies observers to redraw.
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

import java.util.ArrayList;
import java.util.List;

public class RowListAdapter extends BaseAdapter implements Filterable{
    /**
     * Currently displayed items; replaced wholesale by each filter result.
     */
    protected List<String> list;
    /**
     * Full unfiltered copy taken at construction; filtering always searches this, never the
     * displayed list.
     */
    protected ArrayList<String> original;
    private Context context;
    private int rowViewId;

    public RowListAdapter(List<String> objects, Context context, int rowViewId){
        this.list = objects;
        // A separate copy, so narrowing list by filtering never loses items from the searchable
        // set.
        this.original = new ArrayList<String>(this.list);
        this.context = context;
        this.rowViewId = rowViewId;
    }
    public RowListAdapter(List<String> objects, Context context){
        // Defaults to the shared row layout.
        this(objects, context, R.layout.row);
    }

    /**
     * Adds to both lists so the item is searchable in later filters. Nothing is notified here, so
     * the caller refreshes the view.
     */
    public void addItem(String item){
        this.list.add(item);
        this.original.add(item);
    }

    public int getCount(){
        return this.list.size();
    }

    public int getRowViewId(){
        return this.rowViewId;
    }
    /**
     * Takes effect for rows inflated after the change, because getView reads the id on every call.
     */
    public void setRowViewId(int rowViewId){
        this.rowViewId = rowViewId;
    }

    public String getItem(int position){
        return this.list.get(position);
    }
    public long getItemId(int position){
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent){
        View itemLayout = LayoutInflater.from(this.context).inflate(this.rowViewId, parent, false);
        TextView titleView = (TextView)itemLayout.findViewById(R.id.Row_Title);
        String entity = this.list.get(position);
        if(titleView != null){
            titleView.setText(entity);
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

                // performFiltering always returns a new ArrayList of strings, so this cast holds.
                list = (ArrayList<String>)results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constrained) {

                // Lowercases the query once; each item is lowercased at comparison, so "Ab"
                // matches "Cabin".
                CharSequence constraint = constrained == null ? null : constrained.toString().toLowerCase();

                FilterResults result = new FilterResults();
                // A null or empty query restores every item from original.
                if(constraint != null && constraint.toString().length() > 0){

                    List<String> founded = new ArrayList<String>();
                    for(String item : original){
                        if(item.toLowerCase().contains(constraint)){

                            founded.add(item);
                        }
                    }
                    result.values = founded;
                    result.count = founded.size();
                } else{
                    // Copied rather than shared, so list and original stay distinct and addItem
                    // never appends twice to the same list.
                    result.values = new ArrayList<String>(original);
                    result.count = original.size();
                }

                return result;
            }
        };
    }
}
