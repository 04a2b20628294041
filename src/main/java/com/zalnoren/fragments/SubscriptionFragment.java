/*
 * Shows a subscription form with a phone number field and an optional carrier spinner, in one of
 * two modes chosen by whether setTeam supplied a team before the view was built. With no team, the
 * main button only stores the number and carrier in user preferences, and a second button opens
 * SubscriptionsFragment for the stored number. With a team, Subscribe stores the same preferences
 * and sends a POST for that team, and getData reads the reply; on success its dialog calls back
 * buttonPress, which pops the back stack. onActivityCreated fills the carrier spinner before
 * onResume selects the saved carrier in it, so that lifecycle order matters.
 */
package com.zalnoren.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalnoren.R;
import com.zalnoren.activities.IDataCallback;
import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.data.Application;
import com.zalnoren.data.Carrier;
import com.zalnoren.data.Event;
import com.zalnoren.data.Team;
import com.zalnoren.utilities.ActivityContainer;
import com.zalnoren.utilities.Config;
import com.zalnoren.utilities.IDialogCallback;
import com.zalnoren.utilities.RestClient;
import com.zalnoren.utilities.Urls;
import com.zalnoren.utilities.Utility;
import com.zalnoren.utilities.ViewHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionFragment extends BaseFragment implements IDataCallback, IDialogCallback {

    /**
     * Team to subscribe to; null selects the general notifications mode, and this one field
     * decides the button label and listener, the instruction text and the title.
     */
    private Team team;

    public void setTeam(Team team) {
        this.team = team;
    }

    /**
     * Handler for the no-team mode: stores the typed number, plus the selected carrier's name and
     * email suffix when the spinner exists and has a selection, then confirms with a plain dialog
     * that has no callback, so the screen stays open.
     */
    public View.OnClickListener saveSubscriptionPhoneNumber = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EditText edittext_subscription = (EditText) getView().findViewById(R.id.edittext_subscription);
            if (edittext_subscription != null) {
                Utility.saveUserPreference(Config.Preferences.SubscriptionPhoneNumber, edittext_subscription.getText().toString(), getActivity());
                Carrier carrier = null;
                Spinner spinner_carriers = (Spinner) getView().findViewById(R.id.spinner_carriers);
                if (spinner_carriers != null) {
                    carrier = (Carrier) spinner_carriers.getSelectedItem();
                    if (carrier != null) {
                        Utility.saveUserPreference(Config.Preferences.SubscriptionCarrierName, carrier.getName(), getActivity());
                        Utility.saveUserPreference(Config.Preferences.SubscriptionCarrierEmail, carrier.getEmailSuffix(), getActivity());
                    }
                }

                Utility.showDialog("Saved successfully.", "OK", getActivity());
            }
        }
    };

    public View.OnClickListener subscribe = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Subscribe();
        }
    };

    /**
     * Runs on every resume and refills the form from user preferences, so values saved earlier
     * appear again when the user comes back.
     */
    @Override
    public void onResume() {
        TextView textview_instructions = (TextView) getView().findViewById(R.id.textview_instructions);
        if (textview_instructions != null) {
            // Team mode uses fixed instructions; otherwise "{participantType}" in the template is
            // replaced by the event's participant type in lower case, e.g. "Team" becomes "team".
            if (team != null)
                textview_instructions.setText(R.string.subscription_instructions_team);
            else
                textview_instructions.setText(getString(R.string.subscription_instructions).replace("{participantType}", ((EventActivity) getActivity()).getEvent().getParticipantType().toLowerCase()));
        }

        EditText edittext_subscription = (EditText) getView().findViewById(R.id.edittext_subscription);
        if (edittext_subscription != null)
            edittext_subscription.setText(Utility.getUserPreference(Config.Preferences.SubscriptionPhoneNumber, getActivity()));

        Spinner spinner_carriers = (Spinner) getView().findViewById(R.id.spinner_carriers);
        if (spinner_carriers != null) {
            // -1 means no match; the spinner keeps its current selection when no carrier name is
            // stored or the stored name is not in the carrier list.
            int selectedPosition = -1;
            String carrierName = Utility.getUserPreference(Config.Preferences.SubscriptionCarrierName, getActivity());
            if (carrierName != null) {
                Application application = ((EventActivity) getActivity()).getEventApplication();
                // Searches the same carrier list that onActivityCreated gave the adapter, so index
                // i is also the spinner position of that carrier.
                for (int i = 0; i < application.getCarriers().size(); i++) {
                    if (application.getCarriers().get(i).getName().equals(carrierName)) {
                        selectedPosition = i;
                        break;
                    }
                }
            }
            if (selectedPosition >= 0) {
                spinner_carriers.setSelection(selectedPosition);
            }
        }
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Event event = ((EventActivity) getActivity()).getEvent();

        // In no-team mode this button becomes a Save button; its label and listener are set once
        // here from the team field.
        Button subscribe_button = (Button) getView().findViewById(R.id.button_subscribe);
        subscribe_button.setBackgroundColor(ViewHelper.getColor(getActivity()));

        if (team == null) {
            subscribe_button.setText(R.string.save);
            subscribe_button.setOnClickListener(saveSubscriptionPhoneNumber);
        } else {
            subscribe_button.setText(R.string.subscribe);
            subscribe_button.setOnClickListener(subscribe);
        }

        // The layout may lack this button, hence the null check. Its label is the participant type
        // with "s" added, e.g. "Team" gives "Teams".
        Button team_subscriptions_button = (Button) getView().findViewById(R.id.button_team_subscriptions);
        if (team_subscriptions_button != null) {
            if (team == null) {
                team_subscriptions_button.setBackgroundColor(ViewHelper.getColor(getActivity()));
                team_subscriptions_button.setOnClickListener(showTeamSubscriptions);
                team_subscriptions_button.setText(((EventActivity) getActivity()).getEvent().getParticipantType() + "s");
                team_subscriptions_button.setVisibility(View.VISIBLE);
            } else {
                team_subscriptions_button.setVisibility(View.GONE);
            }
        }

        Spinner spinner_carriers = (Spinner) getView().findViewById(R.id.spinner_carriers);
        // The spinner gets an adapter only when the event shows carriers; when hidden it has none,
        // so getSelectedItem returns null, no carrier is stored and Subscribe sends a null email
        // suffix.
        if (event.isShowSubscriptionCarriers()) {
            spinner_carriers.setVisibility(View.VISIBLE);
            Application application = ((EventActivity) getActivity()).getEventApplication();
            ArrayAdapter<Carrier> adapter = new ArrayAdapter<Carrier>(this.getActivity(),
                    android.R.layout.simple_spinner_item, application.getCarriers());
            spinner_carriers.setAdapter(adapter);
        } else
            spinner_carriers.setVisibility(View.GONE);
    }

    /**
     * Stores the number and carrier like the no-team handler, then sends a POST whose URL is built
     * from the team id, the typed number and the carrier's email suffix. The reply comes back
     * through getData because this fragment is the data callback.
     */
    public void Subscribe() {
        EditText edittext_subscription = (EditText) getView().findViewById(R.id.edittext_subscription);
        Spinner spinner_carriers = (Spinner) getView().findViewById(R.id.spinner_carriers);

        Utility.saveUserPreference(Config.Preferences.SubscriptionPhoneNumber, edittext_subscription.getText().toString(), getActivity());

        String emailSuffix = null;
        Carrier carrier = null;

        if (spinner_carriers != null) {
            carrier = (Carrier) spinner_carriers.getSelectedItem();
            if (carrier != null) {
                Utility.saveUserPreference(Config.Preferences.SubscriptionCarrierName, carrier.getName(), getActivity());
                Utility.saveUserPreference(Config.Preferences.SubscriptionCarrierEmail, carrier.getEmailSuffix(), getActivity());
                emailSuffix = carrier.getEmailSuffix();
            }
        }

        ActivityContainer activityContainer = new ActivityContainer(getActivity());
        activityContainer.dataCallback = this;
        activityContainer.requestMethod = RestClient.RequestMethod.POST;
        activityContainer.url = Urls.getSubscriptionUrl(team.getId(), edittext_subscription.getText().toString(), emailSuffix, getActivity());
        activityContainer.loadData();
    }

    @Override
    public int getDetailView() {
        return R.layout.subscriptions;
    }

    @Override
    public String getTitle() {
        return team != null ? team.getName() : getString(R.string.notifications);
    }

    /**
     * Opens the subscription list for the phone number stored in preferences, not the text
     * currently in the field, so an edit that was never saved is not used.
     */
    public View.OnClickListener showTeamSubscriptions = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SubscriptionsFragment nextFragment = new SubscriptionsFragment();
            nextFragment.setPhoneNumber(Utility.getUserPreference(Config.Preferences.SubscriptionPhoneNumber, getActivity()));
            ((EventActivity) getActivity()).updateView(nextFragment);
        }
    };

    /**
     * A JSON reply holding an "Errors" key counts as failure; any other JSON object, and also a
     * reply that cannot be parsed as JSON, counts as success. Any other exception shows the
     * failure dialog. Only the success dialogs pass this fragment as callback, so only success
     * leads to buttonPress and closes the screen.
     */
    @Override
    public void getData(String key, String data) {
        //returns error json if failed...
        try {

            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("Errors"))
                Utility.showDialog("Phone number is missing or invalid.", "OK", getActivity());
            else
                Utility.showDialog("Subscribed to " + team.getName() + " successfully.", "OK", getActivity(), this);
        } catch (JSONException e) {
            Utility.showDialog("Subscribed to " + team.getName() + " successfully.", "OK", getActivity(), this);
        } catch (Exception e) {
            Utility.showDialog("Phone number is missing or invalid.", "OK", getActivity());
        }
    }

    /**
     * Called when the success dialog is dismissed; returns to the screen that opened this one.
     */
    @Override
    public void buttonPress() {
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
