/*
 * Base list screen that asks its ActivityContainer to load data on creation and rebuilds the list
 * adapter when the container calls back through getData. Subclasses supply the rows through
 * loadTableView, map each row with findDataInRow, and wrap the mapped list in an adapter through
 * getAdapter. It also installs the shared search menu, and the subclass handles the queries.
 */
package com.zalnoren.activities;

import android.os.Bundle;
import android.widget.ListAdapter;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.widget.SearchView;
import com.zalnoren.R;
import com.zalnoren.controls.ExposureSearchView;
import com.zalnoren.utilities.ActivityContainer;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity extends SherlockListActivity implements IDataCallback, SearchView.OnQueryTextListener {

	/**
	 * Built during field initialization with this activity; onCreate sets its callback before the
	 * first load.
	 */
	protected ActivityContainer activityContainer = new ActivityContainer(this);

	protected ExposureSearchView searchView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registers this activity as the container's callback before the load starts.
		activityContainer.dataCallback = this;
		activityContainer.loadData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		searchView = ViewHelper.setupListSearch(menu, this, this, R.menu.search, R.id.menu_search, getString(R.string.search_events));
		return true;
	}

	@Override
	public void getData(String key, String data) {
		// The key and data arguments are not read; rows come from loadTableView, and each passes
		// through findDataInRow in order, so the adapter gets one entry per row.
		List<Object> rows = new ArrayList<Object>();

		for (Object object : loadTableView()) {
			rows.add(findDataInRow(object));
		}

		setListAdapter(getAdapter(rows));
	}

	/**
	 * Repeats the same load; results come back through getData, which replaces the adapter.
	 */
	public void reloadData() {
		activityContainer.loadData();
	}

	public abstract Object findDataInRow(Object values);

	public abstract ListArray<?> loadTableView();

	public abstract ListAdapter getAdapter(List<?> former);
}
