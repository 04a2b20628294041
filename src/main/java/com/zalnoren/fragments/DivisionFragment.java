/*
 * Menu screen for one division. Its buttons open the division's teams, pools, brackets or
 * schedule. Each button is shown only when the event enables that section and, for pools and
 * brackets, the division has at least one. Shown buttons take the colour from ViewHelper.getColor
 * and a plural label. Each click handler builds the next fragment from the division field and
 * passes it to EventActivity.updateView.
 */
package com.zalnoren.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnoren.R;
import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.data.Division;
import com.zalnoren.data.Event;
import com.zalnoren.utilities.ViewHelper;

public class DivisionFragment extends BaseFragment {

	/**
	 * Must be set through setDivision before onActivityCreated, since every label and handler
	 * reads it.
	 */
	private Division division;

	public void setDivision(Division division) {
		this.division = division;
	}

	/**
	 * The listeners read the division field only when clicked, so they see whatever value the
	 * field holds then.
	 */
	public View.OnClickListener showTeams = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			TeamsFragment fragment = new TeamsFragment();
			fragment.setDivision(division);
			((EventActivity) getActivity()).updateView(fragment);
		}
	};

	public View.OnClickListener showPools = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			PoolsFragment fragment = new PoolsFragment();
			fragment.setDivisionName(division.getName());
			fragment.setDivisionId(division.getId());
			((EventActivity) getActivity()).updateView(fragment);
		}
	};

	public View.OnClickListener showBrackets = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			// With exactly one bracket the list is skipped: BracketFragment fetches the division's
			// brackets itself and shows the first.
			if(division.getBrackets() == 1) {

				BracketFragment fragment = new BracketFragment();
				fragment.setDivisionId(division.getId());
				((EventActivity) getActivity()).updateView(fragment);

			} else {
				DivisionBracketsFragment bracketFragment = new DivisionBracketsFragment();
				bracketFragment.setDivision(division);
				((EventActivity) getActivity()).updateView(bracketFragment);
			}

		}
	};

	public View.OnClickListener showSchedule = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
            DatesFragment fragment = new DatesFragment();
            fragment.setDivisionId(division.getId());
            ((EventActivity) getActivity()).updateView(fragment);
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

        Event event = ((EventActivity) getActivity()).getEvent();

		Button teamsBtn = (Button) getView().findViewById(R.id.button_teams);

		teamsBtn.setBackgroundColor(ViewHelper.getColor(getActivity()));

		teamsBtn.setOnClickListener(showTeams);

		// Adds s to the event's participant type for the label.
		teamsBtn.setText(((EventActivity) getActivity()).getEvent().getParticipantType() + "s");
		
		Button poolsBtn = (Button) getView().findViewById(R.id.button_pools);

		// Pools stay hidden unless the event shows them and this division has at least one.
		if(event.isShowPools() && division.getPools() > 0) {

			poolsBtn.setBackgroundColor(ViewHelper.getColor(getActivity()));

			poolsBtn.setOnClickListener(showPools);

			poolsBtn.setVisibility(View.VISIBLE);

			// Plural only above one: 1 pool gives the subdivision type alone, 3 adds s.
			poolsBtn.setText(((EventActivity) getActivity()).getEvent().getSubdivisionType() + (division.getPools() > 1 ? "s" : ""));

		} else {
			poolsBtn.setVisibility(View.GONE);
		}

		Button bracketsBtn = (Button) getView().findViewById(R.id.button_brackets);

		// Same rule as pools: the button needs the event setting and at least one bracket.
		if(event.isShowBrackets() && division.getBrackets() > 0) {

			bracketsBtn.setBackgroundColor(ViewHelper.getColor(getActivity()));

			bracketsBtn.setOnClickListener(showBrackets);

			bracketsBtn.setVisibility(View.VISIBLE);

			// A count of 1 gives "Bracket", 2 or more gives "Brackets".
			bracketsBtn.setText("Bracket" + (division.getBrackets() > 1 ? "s" : ""));

		} else {
			bracketsBtn.setVisibility(View.GONE);
		}

		Button scheduleBtn = (Button) getView().findViewById(R.id.button_schedule);

        // Depends only on the event setting, not on anything in the division.
        if(event.isShowSchedule()) {

            scheduleBtn.setBackgroundColor(ViewHelper.getColor(getActivity()));

            scheduleBtn.setOnClickListener(showSchedule);

            scheduleBtn.setVisibility(View.VISIBLE);
            
        } else {
            scheduleBtn.setVisibility(View.GONE);
        }

		TextView divisionText = (TextView) getView().findViewById(R.id.textview_team_division);
		divisionText.setText(division.getName());
	}

	@Override
	public int getDetailView() {
		return R.layout.division;
	}

	@Override
	public String getTitle() {
		return division.getName();
	}
}
