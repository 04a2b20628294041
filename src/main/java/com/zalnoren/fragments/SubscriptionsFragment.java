/*
 * Lists the event's subscriptions for the phone number passed in through setPhoneNumber, reusing
 * the EventTeamsFragment list with its own URL built from the event id and that number.
 */
package com.zalnoren.fragments;

import com.zalnoren.R;
import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.data.Event;
import com.zalnoren.utilities.Urls;

public class SubscriptionsFragment extends EventTeamsFragment {

    private String phoneNumber;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onResume() {
        // Clears the loaded flag before the base class resumes, so coming back to this screen does
        // not reuse the earlier result.
        setDataLoaded(false);
        super.onResume();
    }

    @Override
    public String getUrl() {
        Event event = ((EventActivity) getActivity()).getEvent();
        return Urls.getEventSubscriptionsUrl(event.getId(), phoneNumber, getActivity());
    }

    @Override
    public String getTitle() {
        return getString(R.string.notifications);
    }

}
