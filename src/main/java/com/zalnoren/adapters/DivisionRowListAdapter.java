/*
 * Shows divisions as rows that display each name in a configurable row layout, and filters them by
 * a case-insensitive substring of the name. The filter swaps the shown list, while original keeps
 * every division, so each filter pass starts from the full set. addItem writes to both lists to
 * keep them in step.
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
import com.zalnoren.data.Division;

import java.util.ArrayList;
import java.util.List;

public class DivisionRowListAdapter extends BaseAdapter implements Filterable {

    private Context context;
    /**
     * Rows currently shown; replaced by publishResults with each filter result.
     */
    protected List<Division> list;
    /**
     * Full set of divisions, copied at construction, which every filter pass searches.
     */
    protected ArrayList<Division> original;
    private int rowViewId;

    public DivisionRowListAdapter(List<Division> list, Context context, int rowViewId) {
        this.list = list;
        this.original = new ArrayList<Division>(this.list);

        this.context = context;
        this.rowViewId = rowViewId;
    }

    public DivisionRowListAdapter(List<Division> list, Context context) {
        this(list, context, R.layout.row);
    }


    /**
     * Added to both lists so the division survives a later filter; callers that need the rows
     * redrawn must call notifyDataSetChanged themselves.
     */
    public void addItem(final Division division) {
        this.list.add(division);
        this.original.add(division);
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    public int getRowViewId() {
        return rowViewId;
    }

    public void setRowViewId(int rowViewId) {
        this.rowViewId = rowViewId;
    }

    @Override
    public Division getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Each call inflates a fresh row from rowViewId, so a layout change made through
        // setRowViewId applies to rows drawn afterwards.
        View itemLayout = inflater.inflate(this.rowViewId, parent, false);

        TextView textView = (TextView) itemLayout.findViewById(R.id.Row_Title);

        Division entity = this.list.get(position);
        // Layouts without a Row_Title view still inflate, just with no text set.
        if (textView != null) {
            textView.setText(entity.getName());
        }

        return itemLayout;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                list = (ArrayList<Division>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                // Lower-casing both sides makes the match case-insensitive: "north" matches a
                // division named "North Pool".
                CharSequence s = constraint.toString().toLowerCase();
                FilterResults result = new Filter.FilterResults();  // Holds the results of a filtering operation in values
                if (s != null && s.toString().length() > 0) {

                    List<Division> founded = new ArrayList<Division>();
                    for(Division item : original)
                    {
                        if (item.getName().toLowerCase().contains(s)) {
                            founded.add(item);
                        }
                    }

                    result.values = founded;
                    result.count = founded.size();
                    return result;
                }

                // An empty constraint yields a fresh copy of all divisions, so the shown list is
                // never the original object itself.
                result.values = new ArrayList<Division>(original);
                result.count = original.size();
                return result;
            }
        };
        return filter;
    }
}
