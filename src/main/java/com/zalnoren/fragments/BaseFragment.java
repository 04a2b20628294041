/*
 * Base for plain detail screens hosted by EventActivity. When the view is created it sets the
 * activity title from the subclass's getTitle and inflates the layout id the subclass returns from
 * getDetailView. getEvent reaches the shared event through the host activity. Search is not
 * supported: filter does nothing, getSearchToken returns null, isRoot returns false, and no
 * options menu is shown.
 */
package com.zalnoren.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.data.Event;
import com.zalnoren.utilities.ViewHelper;

public abstract class BaseFragment extends SherlockFragment implements IFragment {

	private boolean isBackPress;

	public Event getEvent() {
		// Casts the host activity, so it throws ClassCastException if this fragment sits in any
		// activity other than EventActivity.
		return ((EventActivity) getActivity()).getEvent();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewHelper.updateTitle(getTitle(), getActivity());

		// Passes false for attach because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(getDetailView(), container, false);
	}

	@Override
	public boolean isRoot() {
		return false;
	}

	@Override
	public void filter(String s) {
	}

	@Override
	public String getSearchToken() {
		return null;
	}

	private boolean enableSearch;

	public abstract int getDetailView();

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first removes items a previous screen left in the shared menu.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before the superclass so that these screens ask for no menu items of their own.
		setHasOptionsMenu(false);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void isBackPress(boolean isBackPress) {
		this.isBackPress = isBackPress;
	}

}
