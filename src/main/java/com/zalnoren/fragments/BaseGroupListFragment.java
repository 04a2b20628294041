/*
 * Shows list data split into sections. getData refills the list through loadTableView. If the list
 * has entries, it builds a SectionRowListAdapter, lets the subclass add sections through
 * buildSections, installs the adapter and makes the list visible; if the list is empty, it shows
 * the empty dialog. Each list entry is cast to GroupList.
 */
package com.zalnoren.fragments;

import android.view.View;
import android.widget.Filterable;

import com.zalnoren.activities.IDataCallback;
import com.zalnoren.adapters.SectionRowListAdapter;
import com.zalnoren.data.GroupList;

public abstract class BaseGroupListFragment extends BaseListFragment implements IDataCallback {

    @Override
    public Object getItemForPosition(int position) {

        // Counts the rows passed so far, with one row for each group header plus the group's
        // items; returns null when the position lies past every group.
        int rowCount = 0;

        Object o = null;

        for(int i = 0 ; i < getList().size() ; i++) {

            GroupList group = (GroupList) getList().get(i);

            rowCount++;

            // With groups of 3 and 2 items, position 2 gives index 1 of the first group. Position
            // 6 skips the first group (1+3 rows), makes rowCount 5, and gives index 1 of the
            // second group.
            if(group.getList().size() + rowCount >= position) {
                o = group.getList().get(Math.abs(rowCount-position));
                break;
            }

            rowCount += group.getList().size();
        }

        return o;
    }

    @Override
    protected Filterable getFilterAdapter() {
        // Search filtering goes through the section adapter instead of the row adapter the base
        // class assumes.
        return (SectionRowListAdapter) getListView().getAdapter();
    }

    @Override public void getData(String url, String response) {
        setList(loadTableView());

        if (getList().size() > 0) {
            SectionRowListAdapter adapter = createAdapter();
            buildSections(adapter);
            setListAdapter(adapter);
            getListView().setVisibility(View.VISIBLE);
        } else {
            showEmptyDialog();
        }
    }

    public SectionRowListAdapter createAdapter() {
        return new SectionRowListAdapter(getActivity());
    }

    public abstract void buildSections(SectionRowListAdapter adapter);

}
