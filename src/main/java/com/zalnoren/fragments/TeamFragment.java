/*
 * Shows one team's name, division and location, plus roster, games, pool and subscription buttons,
 * each set up only when the team or event enables it. When the event shows subscriptions,
 * onActivityCreated sends a request with the stored phone number and carrier suffix and no key,
 * and getData uses the reply to make the button read subscribe or unsubscribe. Subscribe opens
 * SubscriptionFragment for this team; unsubscribe sends a DELETE to the same URL with key
 * "Unsubscribe", which getData uses to tell the two replies apart. setTeam must be called before
 * the view is created, since nearly every step reads team.
 */
package com.zalnoren.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnoren.R;
import com.zalnoren.activities.IDataCallback;
import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.data.Event;
import com.zalnoren.data.Team;
import com.zalnoren.utilities.ActivityContainer;
import com.zalnoren.utilities.Config;
import com.zalnoren.utilities.RestClient;
import com.zalnoren.utilities.Urls;
import com.zalnoren.utilities.Utility;
import com.zalnoren.utilities.ViewHelper;

import org.json.JSONObject;

public class TeamFragment extends BaseFragment implements IDataCallback {

    private Team team;
    /**
     * Kept as a field because getData, which runs after a request completes, changes its label,
     * listener and enabled state.
     */
    private Button subscribeButton;
    /**
     * Division name shown under the team name; divisionId is only passed on to TeamPoolFragment.
     */
    private String division;
    private int divisionId;

    public void setTeam(Team team) {
        this.team = team;
    }

    public void setDivisionId(int divisionId) { this.divisionId = divisionId; }

    public void setDivision(String division) {
        this.division = division;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Event event = ((EventActivity) getActivity()).getEvent();

        subscribeButton = (Button) getView().findViewById(R.id.button_subscribe);
        // The button stays disabled until getData answers, so it cannot be tapped before its label
        // and listener match the current subscription state.
        if (event.isShowSubscriptions()) {
            subscribeButton.setVisibility(View.VISIBLE);
            subscribeButton.setEnabled(false);
            String phoneNumber = Utility.getUserPreference(Config.Preferences.SubscriptionPhoneNumber, getActivity());
            String emailSuffix = Utility.getUserPreference(Config.Preferences.SubscriptionCarrierEmail, getActivity());
            ActivityContainer activityContainer = new ActivityContainer(getActivity());
            activityContainer.dataCallback = this;
            activityContainer.url = Urls.getSubscriptionUrl(team.getId(), phoneNumber, emailSuffix, getActivity());
            activityContainer.loadData();
        } else {
            subscribeButton.setVisibility(View.GONE);
        }

        // Only the enabling case is handled; with no else branch, the roster button's visibility
        // otherwise comes from the layout.
        if(team.isShowRoster()) {
            Button roster_button = (Button) getView().findViewById(R.id.button_roster);
            if (roster_button != null) {
                roster_button.setBackgroundColor(ViewHelper.getColor(getActivity()));
                roster_button.setOnClickListener(showRoster);
                roster_button.setVisibility(View.VISIBLE);
            }
        }

        Button games_button = (Button) getView().findViewById(R.id.button_team_games);
        if (event.isShowSchedule()) {
            games_button.setBackgroundColor(ViewHelper.getColor(getActivity()));
            games_button.setOnClickListener(showSchedule);
            games_button.setVisibility(View.VISIBLE);
        } else
            games_button.setVisibility(View.GONE);

        Button pools_button = (Button) getView().findViewById(R.id.button_team_pool);
        if (event.isShowPools()) {
            pools_button.setBackgroundColor(ViewHelper.getColor(getActivity()));
            pools_button.setOnClickListener(showPool);
            pools_button.setVisibility(View.VISIBLE);
            pools_button.setText(((EventActivity) getActivity()).getEvent().getSubdivisionType());
        } else
            pools_button.setVisibility(View.GONE);

        ((TextView) getView().findViewById(R.id.textview_team_name)).setText(team.getName());
        ((TextView) getView().findViewById(R.id.textview_team_division)).setText(division);

        // ", " is added only when both city and state are non-empty, e.g. "Austin" and "TX" give
        // "Austin, TX", only "TX" gives "TX", and neither gives an empty line.
        StringBuilder location = new StringBuilder();
        if (team.getCity() != null && team.getCity().length() > 0)
            location.append(team.getCity());
        if (team.getCity() != null && team.getCity().length() > 0 && team.getState() != null && team.getState().length() > 0)
            location.append(", ");
        if (team.getState() != null && team.getState().length() > 0)
            location.append(team.getState());
        ((TextView) getView().findViewById(R.id.textview_location)).setText(location);
    }

    public View.OnClickListener showRoster = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RosterFragment nextFragment = new RosterFragment();
            nextFragment.setTeam(team);
            ((EventActivity) getActivity()).updateView(nextFragment);
        }
    };

    public View.OnClickListener unsubscribe = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            unsubscribe();
        }
    };

    public View.OnClickListener subscribe = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SubscriptionFragment nextFragment = new SubscriptionFragment();
            nextFragment.setTeam(team);
            ((EventActivity) getActivity()).updateView(nextFragment);
        }
    };

    /**
     * Uses the same URL as the lookup in onActivityCreated, but with DELETE and the key
     * "Unsubscribe" so getData sends the reply to the unsubscribe branch.
     */
    public void unsubscribe() {
        String phoneNumber = Utility.getUserPreference(Config.Preferences.SubscriptionPhoneNumber, getActivity());
        String emailSuffix = Utility.getUserPreference(Config.Preferences.SubscriptionCarrierEmail, getActivity());
        ActivityContainer activityContainer = new ActivityContainer(getActivity());
        activityContainer.dataCallback = this;
        activityContainer.key = "Unsubscribe";
        activityContainer.requestMethod = RestClient.RequestMethod.DELETE;
        activityContainer.url = Urls.getSubscriptionUrl(team.getId(), phoneNumber, emailSuffix, getActivity());
        activityContainer.loadData();
    }

    @Override
    public int getDetailView() {
        return R.layout.team;
    }

    @Override
    public String getTitle() {
        return team.getName();
    }

    public View.OnClickListener showSchedule = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TeamGamesFragment nextFragment = new TeamGamesFragment();
            nextFragment.setTeam(team);
            ((EventActivity) getActivity()).updateView(nextFragment);
        }
    };

    public View.OnClickListener showPool = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TeamPoolFragment nextFragment = new TeamPoolFragment();
            nextFragment.setTeam(team);
            nextFragment.setDivisionId(divisionId);
            ((EventActivity) getActivity()).updateView(nextFragment);
        }
    };

    @Override
    public void getData(String key, String data) {
        // The unsubscribe reply body is not inspected; success is reported and the button goes
        // back to opening SubscriptionFragment.
        if (key == "Unsubscribe") {
            Utility.showDialog("Unsubscribed successfully.", "OK", getActivity());
            subscribeButton.setText(getString(R.string.subscribe));
            subscribeButton.setOnClickListener(subscribe);
        } else {
            subscribeButton.setBackgroundColor(ViewHelper.getColor(getActivity()));
            if (!data.equals(JSONObject.NULL.toString())) {
                subscribeButton.setText(getString(R.string.unsubscribe));
                subscribeButton.setOnClickListener(unsubscribe);
            } else {
                subscribeButton.setText(getString(R.string.subscribe));
                subscribeButton.setOnClickListener(subscribe);
            }
            subscribeButton.setEnabled(true);
        }
    }
}
