/*
 * Shows an event's teams grouped by division in a searchable, sectioned list.
 * Team.getTeamsByDivision turns the parsed response into a ListArray of GroupList entries;
 * buildSections then adds one TeamRowListAdapter section per group, titled with the group's name,
 * to the TeamSectionRowListAdapter from createAdapter. Tapping a row opens a TeamFragment for that
 * team through EventActivity.updateView, and the search hint and title are built from the event's
 * participant type.
 */
package com.zalnoren.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Filterable;
import android.widget.ListView;

import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.adapters.SectionRowListAdapter;
import com.zalnoren.adapters.TeamRowListAdapter;
import com.zalnoren.adapters.TeamSectionRowListAdapter;
import com.zalnoren.data.BaseEntity;
import com.zalnoren.data.GroupList;
import com.zalnoren.data.Team;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Urls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EventTeamsFragment extends BaseGroupListFragment {
	public EventTeamsFragment() {
		this.enableSearch(true);
	}
	
	@Override
	public Fragment getDetailFragment(Object data) {
		TeamFragment teamFragment = new TeamFragment();
		Team team = (Team) data;
		teamFragment.setTeam(team);
		teamFragment.setDivisionId(team.getDivisionId());
		teamFragment.setDivision(team.getDivision());
		return teamFragment;
	}
	
	@Override
	public String getSearchViewHint() {
		// For example, a participant type of "Team" gives the hint "Team name".
		return ((EventActivity)this.getActivity()).getEvent().getParticipantType() + " name";
	}
	 
	@Override
	public String getTitle() {
		// The plural is formed by appending "s", so "Team" becomes "Teams".
		return ((EventActivity)this.getActivity()).getEvent().getParticipantType() + "s";
	}

	@Override
	protected Filterable getFilterAdapter() {
		// The cast assumes the list view still holds the adapter from createAdapter; any other
		// adapter type throws ClassCastException.
		return (TeamSectionRowListAdapter) getListView().getAdapter();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		 ((EventActivity)this.getActivity()).updateView(this.getDetailFragment(this.getListAdapter().getItem(position)));
	}
	
	@Override
	public SectionRowListAdapter createAdapter() {
		return new TeamSectionRowListAdapter(this.getActivity());
	}
	
	@Override
	public void buildSections(SectionRowListAdapter adapter) {
		List<Team> items;
		for (BaseEntity entity : this.getList()) {
			// A fresh list per group, so each section holds only its own division's teams.
			items = new ArrayList<Team>();
			// Every entity is cast to GroupList and every item inside to Team; any other type
			// throws ClassCastException.
			for (BaseEntity data : ((GroupList)entity).getList()) {
				items.add((Team)data);
			}
			adapter.addSection(((GroupList)entity).getName(), new TeamRowListAdapter(items, this.getActivity()));
		}
	}
	
	@Override
	public ListArray loadTableView() {
		return Team.getTeamsByDivision((JSONObject) this.activityContainer.parseResponse());
	}

	@Override
	public String getUrl() {
		return Urls.getEventTeamsUrl(null, ((EventActivity)this.getActivity()).getEvent().getId(), this.getActivity());
	}
}
