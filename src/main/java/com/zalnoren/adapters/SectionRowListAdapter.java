/*
 * Joins several adapters into one list, puts a caption header before each section's rows, and lets
 * the combined list be filtered by text. Each flat position is found by walking the sections in
 * order, where a section occupies its item count plus one header slot. sections holds what is
 * shown and original holds every section added; filtering builds new sections from original and
 * swaps them into sections. View type 0 is for headers, and each section's own types follow in
 * consecutive ranges.
 */
package com.zalnoren.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zalnoren.R;

import java.util.ArrayList;
import java.util.List;

public class SectionRowListAdapter extends BaseAdapter implements Filterable {
    /**
     * Headers use view type 0, and section types start at 1.
     */
    private static final int TYPE_SECTION_HEADER = 0;

    protected Context context;
    /**
     * Replaced by the filter's published results; original is only added to, so clearing the
     * filter brings back every section.
     */
    private List<Section> sections = new ArrayList<Section>();
    private List<Section> original = new ArrayList<Section>();

    private static class Section {
        String caption;
        Adapter adapter;

        Section(String caption, Adapter adapter){
            this.caption = caption;
            this.adapter = adapter;
        }
    }

    public SectionRowListAdapter(Context context){
        this.context = context;
    }

    /**
     * Adds to both lists, so a section added while a filter is active shows unfiltered until the
     * next filter run.
     */
    public void addSection(String caption, Adapter adapter){
        Section section = new Section(caption, adapter);
        this.sections.add(section);
        this.original.add(section);
    }

    /**
     * Each section counts its items plus one header; for example, sections of 3 and 2 items give
     * 7, and an empty section still takes a header row.
     */
    public int getCount(){
        int count = 0;
        for(Section section : this.sections){
            count += section.adapter.getCount() + 1;
        }
        return count;
    }

    /**
     * Slot 0 of a section is its header and returns the caption string. For example, with sections
     * of 3 and 2 items, position 5 skips the first section's 4 slots, becomes 1 in the second and
     * returns that section's item 0. Positions past the end return null.
     */
    public Object getItem(int position){
        for(Section section : this.sections){
            int size = section.adapter.getCount() + 1;
            if(position == 0){
                return section.caption;
            }
            if(position < size){
                return section.adapter.getItem(position - 1);
            }
            position -= size;
        }
        return null;
    }

    public long getItemId(int position){
        return position;
    }

    @Override
    public int getViewTypeCount(){
        int count = 1;
        for(Section section : this.sections){
            count += section.adapter.getViewTypeCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position){
        // Offset of the current section's type range: with two sections of one type each, the
        // first section's rows get type 1 and the second's get type 2. Positions past the end give
        // -1.
        int type = 1;
        for(Section section : this.sections){
            int size = section.adapter.getCount() + 1;
            if(position == 0){
                return TYPE_SECTION_HEADER;
            }
            if(position < size){
                return type + section.adapter.getItemViewType(position - 1);
            }
            position -= size;
            type += section.adapter.getViewTypeCount();
        }
        return -1;
    }

    @Override
    public boolean areAllItemsEnabled(){
        return false;
    }

    @Override
    public boolean isEnabled(int position){
        for(Section section : this.sections){
            int size = section.adapter.getCount() + 1;
            if(position == 0){
                return false;
            }
            if(position < size){
                // An inner adapter that is not a ListAdapter has all its rows enabled; otherwise
                // the inner adapter decides for its own position.
                return !(section.adapter instanceof ListAdapter) || ((ListAdapter)section.adapter).isEnabled(position - 1);
            }
            position -= size;
        }
        return false;
    }

    public View getView(int position, View convertView, ViewGroup parent){
        for(Section section : this.sections){
            int size = section.adapter.getCount() + 1;
            if(position == 0){
                // Headers are inflated each time, while section rows pass convertView to their own
                // adapter, which gets views of the matching type because the type ranges are kept
                // separate.
                TextView headerView = (TextView)LayoutInflater.from(this.context).inflate(R.layout.section_header, parent, false);
                headerView.setText(section.caption);
                return headerView;
            }
            if(position < size){
                return section.adapter.getView(position - 1, convertView, parent);
            }
            position -= size;
        }
        return null;
    }

    protected boolean isMatch(CharSequence constraint, Object item){
        // performFiltering has already lowercased the constraint, and the item's toString is
        // lowercased here, so the match is a case-insensitive substring test. Subclasses can
        // override this to match other fields.
        return item.toString().toLowerCase().contains(constraint);
    }

    protected Adapter addItems(List<Object> items){
        // Filtered matches are rebuilt as a plain ArrayAdapter that shows each item's toString in
        // the row title; subclasses can override this to keep their own row layout.
        return new ArrayAdapter<Object>(this.context, R.layout.row, R.id.Row_Title, items);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // Runs on the UI thread after filtering and replaces the shown list instead of
                // editing it.
                sections = (List<Section>)results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constrained) {

                // Lowercased once here so isMatch does not repeat it for every item.
                CharSequence constraint = constrained == null ? null : constrained.toString().toLowerCase();

                List<Section> founded = new ArrayList<Section>();
                // A null or empty constraint brings back every section from original.
                if(constraint != null && constraint.length() > 0){

                    // Filtering always starts from original, not from the sections on screen, so a
                    // changed query searches every item. A section with no matches is dropped
                    // along with its header.
                    for(Section section : original){
                        List<Object> items = new ArrayList<Object>();
                        for(int i = 0; i < section.adapter.getCount(); i++){
                            Object item = section.adapter.getItem(i);
                            if(isMatch(constraint, item)){
                                items.add(item);
                            }
                        }
                        if(items.size() > 0){
                            founded.add(new Section(section.caption, addItems(items)));
                        }
                    }
                } else{
                    founded.addAll(original);
                }

                FilterResults result = new FilterResults();
                result.values = founded;
                result.count = founded.size();
                return result;
            }
        };
    }
}
