/*
 * Base for searchable, sectioned game lists. Game.getGames turns the loaded JSON into a ListArray
 * of GroupList entries; buildSections adds one GameRowListAdapter per group, named after the group
 * and ordered by the subclass's getOrder, to the GameSectionRowListAdapter from createAdapter.
 * Subclasses supply getOrder and override getUrl, which returns null here, and a tapped row opens
 * a GameFragment through the host EventActivity.
 */
package com.zalnoren.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Filterable;
import android.widget.ListView;

import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.adapters.GameRowListAdapter;
import com.zalnoren.adapters.GameSectionRowListAdapter;
import com.zalnoren.adapters.SectionRowListAdapter;
import com.zalnoren.data.BaseEntity;
import com.zalnoren.data.Game;
import com.zalnoren.data.GroupList;
import com.zalnoren.utilities.ListArray;

import org.json.JSONObject;

public abstract class GamesFragment extends BaseGroupListFragment {
	public GamesFragment() {
		this.enableSearch(true);
	}
	
	@Override
	public String getSearchViewHint() {
		// For example, participant type "Team" and division type "Division" give "Team or division
		// name".
		return ((EventActivity)this.getActivity()).getEvent().getParticipantType() + " or " + ((EventActivity)this.getActivity()).getEvent().getDivisionType().toLowerCase() + " name";
	}
	
	public abstract GameRowListAdapter.SortOrder getOrder();
	
	@Override
	public Fragment getDetailFragment(Object data) {
		GameFragment gameFragment = new GameFragment();
		gameFragment.setGame((Game) data);
		return gameFragment;
	}

	@Override
	protected Filterable getFilterAdapter() {
		// The cast assumes the list view still holds the adapter from createAdapter; any other
		// type throws ClassCastException.
		return (GameSectionRowListAdapter) getListView().getAdapter();
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		 ((EventActivity)this.getActivity()).updateView(this.getDetailFragment(this.getListAdapter().getItem(position)));
	}
	
	@Override
	public SectionRowListAdapter createAdapter() {
		return new GameSectionRowListAdapter(this.getActivity());
	}
	
	@Override
	public void buildSections(SectionRowListAdapter adapter) {
		for (BaseEntity entity : this.getList()) {
			// Each entity must be a GroupList; its items go to the row adapter unconverted, sorted
			// by the subclass's order.
			adapter.addSection(((GroupList)entity).getName(), new GameRowListAdapter(((GroupList)entity).getList(), this.getActivity(), this.getOrder()));
		}
	}
	
	@Override
	public ListArray loadTableView()  {
		return Game.getGames((JSONObject) this.activityContainer.parseResponse());
	}

	@Override
	public String getUrl() {
		// Subclasses such as EventGamesFragment return the real URL.
		return null;
	}
}
