/*
 * Shows a venue's name, court names and address. The schedule button, set up only when the event
 * shows schedules, opens CourtsFragment for the venue; the directions button sends a map view
 * intent. setVenue must be called before the view is created.
 */
package com.zalnoren.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnoren.R;
import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.data.Event;
import com.zalnoren.data.Venue;
import com.zalnoren.utilities.ViewHelper;

public class VenueFragment extends BaseFragment {

    private Venue venue;

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Event event = ((EventActivity) getActivity()).getEvent();

        Button games_button = (Button) getView().findViewById(R.id.button_venue_schedule);
        if (event.isShowSchedule()) {
            games_button.setBackgroundColor(ViewHelper.getColor(getActivity()));
            games_button.setOnClickListener(showCourts);
            games_button.setVisibility(View.VISIBLE);
        } else
            games_button.setVisibility(View.GONE);

        Button directions_button = (Button) getView().findViewById(R.id.button_venue_directions);
        directions_button.setBackgroundColor(ViewHelper.getColor(getActivity()));
        directions_button.setOnClickListener(showDirections);

        ((TextView) getView().findViewById(R.id.textview_venue)).setText(venue.getName());

        // Separates court names with ", " and leaves no trailing separator, e.g. courts "A", "B",
        // "C" give "A, B, C", a single court gives just its name, and no courts give empty text.
        StringBuilder courts = new StringBuilder();
        for (int i = 0; i < venue.getCourts().size(); i++) {
            courts.append(venue.getCourts().get(i).getName());
            if (i < venue.getCourts().size() - 1)
                courts.append(", ");
        }
        ((TextView) getView().findViewById(R.id.textview_courts)).setText(courts);

        ((TextView) getView().findViewById(R.id.textview_venue_street_address)).setText(venue.getAddress().getStreetAddress());

        // The second street line is hidden when it is null or empty, so no blank row is left in
        // the address.
        if (venue.getAddress().getExtendedAddress() != null && venue.getAddress().getExtendedAddress().length() > 0)
            ((TextView) getView().findViewById(R.id.textview_venue_extended_street_address)).setText(venue.getAddress().getExtendedAddress());
        else
            ((TextView) getView().findViewById(R.id.textview_venue_extended_street_address)).setVisibility(View.GONE);

        // Builds the last address line as "City, State PostalCode", e.g. "Austin", "TX", "78701"
        // give "Austin, TX 78701".
        StringBuilder address2 = new StringBuilder();
        address2.append(venue.getAddress().getCity());
        address2.append(", ");
        address2.append(venue.getAddress().getState());
        address2.append(" ");
        address2.append(venue.getAddress().getPostalCode());
        ((TextView) getView().findViewById(R.id.textview_venue_city_state_postalcode)).setText(address2);
    }

    /**
     * Builds a maps URI with the URL-encoded venue name as the destination and the latitude and
     * longitude, joined by ", ", as the geocode, then starts whichever activity handles
     * ACTION_VIEW for it.
     */
    public View.OnClickListener showDirections = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?daddr=" + Uri.encode(venue.getName()) + "&geocode=" +
                            venue.getAddress().getLatitude() + ", " + venue.getAddress().getLongitude()));
            startActivity(intent);
        }
    };

    public View.OnClickListener showCourts = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CourtsFragment nextFragment = new CourtsFragment();
            nextFragment.setVenue(venue);
            ((EventActivity) getActivity()).updateView(nextFragment);
        }
    };

    @Override
    public int getDetailView() {
        return R.layout.venue;
    }

    @Override
    public String getTitle() {
        return venue.getName();
    }
}
