/*
 * Root list of the event's divisions, with search turned on. The fetched divisions are passed
 * unchanged to a DivisionRowListAdapter, which also serves as the filter adapter. A click opens a
 * DivisionFragment for the chosen division.
 */
package com.zalnoren.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.adapters.DivisionRowListAdapter;
import com.zalnoren.data.Division;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Urls;

import java.util.List;

import org.json.JSONObject;

public class DivisionsFragment extends BaseListFragment {

    public DivisionsFragment() {
        // Done in the constructor because BaseListFragment reads the flag in onCreate to request
        // the search menu.
        enableSearch(true);
    }

	@Override
	public ListArray loadTableView() {
		return Division.getDivisions((JSONObject)activityContainer.parseResponse());
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		((EventActivity) getActivity()).updateView(getDetailFragment(getListAdapter().getItem(position)));
	}

    @Override
    protected Filterable getFilterAdapter() {
        return (DivisionRowListAdapter) getListView().getAdapter();
    }

    @Override
    public ListAdapter getAdapter(List items) {
        return new DivisionRowListAdapter(items, getActivity());
    }

	@Override
	public Object findDataInRow(Object object) {
		// The adapter gets the Division objects themselves instead of a single display value.
		return object;
	}

	@Override
	public String getUrl() {
		return Urls.getEventDivisionsUrl(getEvent().getId(), getActivity());
	}

	@Override
	public Fragment getDetailFragment(Object item) {
		DivisionFragment fragment = new DivisionFragment();
		fragment.setDivision((Division) item);
		return fragment;
	}

	@Override
	public boolean isRoot() {
		// As a root screen, buttonPress leaves it on screen instead of popping the back stack.
		return true;
	}

	@Override
	public String getTitle() {
		return ((EventActivity) getActivity()).getEvent().getDivisionType() + "s";
	}

    @Override
    public String getSearchViewHint() {
        // For example, a division type of Division gives the hint "Divisions name".
        return ((EventActivity) getActivity()).getEvent().getDivisionType() + "s name";
    }
}
