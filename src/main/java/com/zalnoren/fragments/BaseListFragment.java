/*
 * Base for the event's list screens. onResume either asks an ActivityContainer to fetch getUrl,
 * with this fragment as the callback, or rebuilds from data it already has. getData then fills the
 * list from loadTableView, maps each entity to its row value through findDataInRow, and installs
 * the adapter from getAdapter. A row click hands the fragment from getDetailFragment to
 * EventActivity.updateView. Search state is shared with the activity's search view: filter narrows
 * the adapter, and onCreateOptionsMenu rebuilds the view and restores the saved token after a back
 * press. A banner ad is added when the event has an ad unit id.
 */
package com.zalnoren.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.zalnoren.R;
import com.zalnoren.activities.IDataCallback;
import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.adapters.RowListAdapter;
import com.zalnoren.controls.ExposureSearchView;
import com.zalnoren.data.BaseEntity;
import com.zalnoren.data.Event;
import com.zalnoren.utilities.ActivityContainer;
import com.zalnoren.utilities.IDialogCallback;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Utility;
import com.zalnoren.utilities.ViewHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment extends SherlockListFragment implements IDataCallback, IFragment, IDialogCallback {

	/**
	 * Set true on the first onResume, so later resumes rebuild from the last response instead of
	 * fetching again.
	 */
	private boolean dataLoaded = false;

	private List<BaseEntity> list;

	protected ActivityContainer activityContainer;
	private boolean enableSearch = false;


	/**
	 * Last text passed to filter. While it is non-empty, onResume does not start a new fetch, and
	 * a back press restores it into the search view.
	 */
	private String searchToken;



	/**
	 * Set through isBackPress and cleared in onCreateOptionsMenu once the saved query has been put
	 * back.
	 */
	private boolean isBackPress;

	protected void setDataLoaded(boolean dataLoaded) {
		this.dataLoaded = dataLoaded;
	}


	public void enableSearch(boolean enableSearch) { this.enableSearch = enableSearch; }

	@Override
	public String getSearchToken() {
		return searchToken;
	}

	public String getSearchViewHint() {
		return "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reads enableSearch here, so subclasses must call enableSearch before onCreate, for
		// example from their constructor.
		setHasOptionsMenu(enableSearch);

	}

	@Override
	public void isBackPress(boolean isBackPress) {
		this.isBackPress = isBackPress;
	}

	public Event getEvent() {
		return ((EventActivity) getActivity()).getEvent();
	}

	@Override
	public void filter(String s) {

		if(getListView().getAdapter() != null) {

			ExposureSearchView searchView = ((EventActivity) getActivity()).getSearchView();

			// Skips filtering while the search view is marked disabled, which onCreateOptionsMenu
			// does while it rebuilds the view.
			if(enableSearch && !searchView.isDisabled()) {

				searchToken = s;

				getFilterAdapter().getFilter().filter(s);

				// An empty query shows the full list again, so the list scrolls back to the top.
				if(s.length() == 0) {
					getListView().smoothScrollToPosition(0);
				}

			}

		}

	}

	protected Filterable getFilterAdapter() {
		return (RowListAdapter) getListView().getAdapter();
	}

	@Override
	public void onResume() {
		
		// Static subclasses build their list without the network, so they always go straight to
		// getData.
		if (!dataLoaded && !isStatic()) {

			// With a saved search token nothing is fetched and the list is not rebuilt here.
			if (searchToken == null || searchToken.length() == 0) {

				// Kept invisible until getData has an adapter to show.
				getListView().setVisibility(View.INVISIBLE);
				activityContainer = new ActivityContainer(getActivity());
				activityContainer.dataCallback = this;
				activityContainer.url = getUrl();
				activityContainer.loadData();

			}

		} else {
			// Rebuilds from loadTableView. Subclasses that parse activityContainer's response
			// reuse the last fetched data.
			getData(null,null);
		}

		// Set even before an asynchronous fetch returns.
		dataLoaded = true;

		super.onResume();

	}

	@Override
	public void buttonPress() {
		
		// Root screens stay in place; others leave by popping the back stack.
		if(!isRoot()) {
			getActivity().getSupportFragmentManager().popBackStack();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewHelper.updateTitle(getTitle(), getActivity());

		View rootView = inflater.inflate(getListId(), container, false);

		// The ad is added only when the event supplies an ad unit id. The layout must then contain
		// a RelativeLayout with id adView.
		if(getEvent().getAdMobUnitId() != null) {

			RelativeLayout adViewContainer = (RelativeLayout) rootView.findViewById(R.id.adView);

			final AdView adView = new AdView(getActivity());
			// Stays hidden until an ad arrives and is hidden again when loading fails, so an empty
			// banner takes no space.
			adView.setVisibility(View.GONE);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(getEvent().getAdMobUnitId());
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					adView.setVisibility(View.VISIBLE);
					adView.bringToFront();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					adView.setVisibility(View.GONE);
				}
			});
			adViewContainer.addView(adView);

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

		}

		return rootView;
	}


	/**
	 * The clicked position is resolved through getItemForPosition, which subclasses override when
	 * rows and list entries do not line up one to one.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {	
	((EventActivity) getActivity()).updateView(getDetailFragment(getItemForPosition(position)));
	}

	public Object getItemForPosition(int position) {
		return getList().get(position);
	}
	
	public long getIdForItem(BaseEntity item) {
		return 0;
	}
	
	public Object getItemForId(long id) {
		return null;
	}

	public abstract Fragment getDetailFragment(Object item);

	@Override
	public void getData(String url, String response) {

		// Called by ActivityContainer with the fetched response and by onResume with nulls. The
		// parameters are ignored, and loadTableView supplies the entities.
		setList(loadTableView());

		if (getList().size() > 0) {

			// Converts each entity to the value its row shows. With the default findDataInRow
			// every value is null.
			List<Object> data = new ArrayList<Object>(getList().size());

			for (Object object : getList()) {
				data.add(findDataInRow(object));
			}

			setListAdapter(getAdapter(data));

			try {
				getListView().setVisibility(View.VISIBLE);
			} catch (Exception ex){

			}

		} else {
			showEmptyDialog();
		}
	}

	protected void showEmptyDialog() {
		Utility.showDialog("No items found.", "close", getActivity(), this);
	}

    public ListArray loadTableView() {
        return new ListArray();
    }

	public ListAdapter getAdapter(List data) {
		return new RowListAdapter(data, getActivity());
	}

	public Object findDataInRow(Object object) {
		return null;
	}

	/**
	 * Works only after onResume has created activityContainer, which happens only on the fetching
	 * path.
	 */
	public void reloadData() {
		activityContainer.loadData();
	}

	public abstract String getUrl();

	public List<BaseEntity> getList() {
		return list;
	}

	public void setList(List<BaseEntity> list) {
		this.list = list;
	}

	public int getListId() {
		return R.layout.list;
	}

	@Override
	public boolean isRoot() {
		return false;
	}


	/**
	 * Subclasses return true when loadTableView needs no fetched response.
	 */
	public boolean isStatic() {
		return false;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// A null search view means no search has been set up yet, so one is created without
		// touching the saved state.
		ExposureSearchView searchView = ((EventActivity) getActivity()).getSearchView();

		if (searchView != null) {
			if(enableSearch && !searchView.isDisabled()) {
				// Marked disabled while it is replaced and refilled, so the filter calls that can
				// fire in between are ignored by filter.
				searchView.setDisabled(true);
				searchView = ((EventActivity) getActivity()).setupSearch(menu, getSearchViewHint());
				// After a back press the search view is expanded again and refilled with the saved
				// token before it is re-enabled.
				if (isBackPress) {
					searchView.onActionViewExpanded();
					searchView.getMenuItem().expandActionView();
					searchView.setQuery(searchToken, true);
					isBackPress = false;
					searchView.setDisabled(false);
				} else {
					searchView.setDisabled(false);
				}
			}
		} else {
			((EventActivity) getActivity()).setupSearch(menu, getSearchViewHint());
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

}
