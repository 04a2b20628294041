/*
 * Lists the pools of one division, fetched from a URL built from the division id and parsed by
 * Pool.getPools from the response held by activityContainer. setDivisionId and setDivisionName
 * should be called before the URL or title is requested. Rows are display-only, because
 * getDetailFragment returns null and the click handler is empty.
 */
package com.zalnoren.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalnoren.adapters.PoolRowListAdapter;
import com.zalnoren.data.Pool;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Urls;

import java.util.List;

import org.json.JSONObject;

public class PoolsFragment extends BaseListFragment {
    private String divisionName;
    /**
     * If setDivisionId is never called this stays 0, and that value goes into the URL.
     */
    private int divisionId;

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public void setDivisionId(int divisionId) {
        this.divisionId = divisionId;
    }

    @Override
    public ListAdapter getAdapter(List items) {
        return new PoolRowListAdapter(items, getActivity());
    }

    @Override
    public Object findDataInRow(Object dataRow) {
        return dataRow;
    }

    @Override
    public Fragment getDetailFragment(Object object) {
        return null;
    }

    @Override
    public ListArray loadTableView() {
        // The cast requires the parsed response to be a JSONObject.
        return Pool.getPools((JSONObject)activityContainer.parseResponse());
    }

    @Override
    public String getUrl() {
        return Urls.getDivisionPoolsUrl(divisionId, 0, getActivity());
    }

    @Override
    public String getTitle() {
        return divisionName;
    }

    /**
     * Left empty, so tapping a pool row does nothing.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
    }
}
