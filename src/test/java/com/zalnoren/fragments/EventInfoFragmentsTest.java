/*
 * Checks the event screen's information pages reached from its drawer: venues with addresses,
 * directions and court schedules, messages with optional files, documents and sponsors. Each test
 * starts the event activity and opens a drawer entry by label with open. It then moves down with
 * click, which item-clicks the current ListFragment and waits for the expected fragment. list
 * reads the adapter of whatever fragment is current, so it means something only after the wait for
 * that fragment.
 */
package com.zalnoren.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnoren.R;
import com.zalnoren.RunningApp;
import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.data.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventInfoFragmentsTest
{
	@Test
	public void venueShowsAddressDirectionsAndCourtGamesByDate()
	{
		EventActivity activity = RunningApp.startEvent();
		ListAdapter venues = open(activity, "Venues", VenuesFragment.class);
		assertEquals(2, venues.getCount());
		// Venue list items are plain name strings, so getItem compares directly with the text.
		assertEquals("Westside Rec Center", venues.getItem(1));

		Fragment venue = click(activity, 0, VenueFragment.class);
		assertEquals("Court 1, Court 2", RunningApp.text(venue, R.id.textview_courts));
		assertEquals("1200 S Main St", RunningApp.text(venue, R.id.textview_venue_street_address));
		assertEquals("Springfield, IL 62701", RunningApp.text(venue, R.id.textview_venue_city_state_postalcode));
		// A venue without an extended street address hides that line rather than showing it empty.
		assertEquals(View.GONE, venue.getView().findViewById(R.id.textview_venue_extended_street_address).getVisibility());

		venue.getView().findViewById(R.id.button_venue_directions).performClick();
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		// The directions URL encodes spaces in the venue name as %20 and appends the coordinates
		// after geocode= as they are.
		assertEquals("http://maps.google.com/maps?daddr=Central%20High%20School&geocode=39.7817, -89.6501", map.getDataString());

		venue.getView().findViewById(R.id.button_venue_schedule).performClick();
		RunningApp.waitFor(() -> RunningApp.currentFragment(activity) instanceof CourtsFragment);
		ListAdapter courts = list(activity);
		assertEquals(2, courts.getCount());
		assertEquals("Court 2", courts.getItem(1));

		click(activity, 0, VenueGamesFragment.class);
		ListAdapter games = list(activity);
		// Court 1: 5001, 5003 on June 6; 5005 on June 7; 5008 in 2030
		assertEquals(7, games.getCount());
		// The list mixes date header strings with Game objects. Positions 0, 3 and 5 are headers
		// and position 2 is a game.
		assertEquals("Saturday, June 6, 2026", games.getItem(0));
		assertEquals(5003, ((Game) games.getItem(2)).getId());
		assertEquals("Sunday, June 7, 2026", games.getItem(3));
		assertEquals("Saturday, June 8, 2030", games.getItem(5));

		// Three back presses leave the court games, courts and venue screens and return to the
		// venues list.
		for (int i = 0; i < 3; i++)
			activity.onBackPressed();
		// The wait also requires an adapter before row 1 is clicked.
		RunningApp.waitFor(() -> RunningApp.currentFragment(activity) instanceof VenuesFragment && list(activity) != null);
		venue = click(activity, 1, VenueFragment.class);
		assertEquals("Gym B", RunningApp.text(venue, R.id.textview_venue_extended_street_address));
		// The second venue has an extended address, so the line is shown.
		assertEquals(View.VISIBLE, venue.getView().findViewById(R.id.textview_venue_extended_street_address).getVisibility());
	}

	@Test
	public void messageShowsTextAndOpensItsFile()
	{
		EventActivity activity = RunningApp.startEvent();
		ListAdapter messages = open(activity, "Messages", MessagesFragment.class);
		assertEquals(2, messages.getCount());
		// A throwaway ListView is passed as the parent so the row can be inflated outside the
		// fragment.
		View row = messages.getView(1, null, new ListView(activity));
		assertEquals("Parking", ((TextView) row.findViewById(R.id.row_title)).getText().toString());
		assertEquals("June 5, 2026 6:30 PM", ((TextView) row.findViewById(R.id.row_sub_title)).getText().toString());

		Fragment message = click(activity, 0, MessageFragment.class);
		assertEquals("The full schedule is posted. Check back for changes.", RunningApp.text(message, R.id.textview_message_text));
		message.getView().findViewById(R.id.button_view_file).performClick();
		// View file starts an activity whose data is the file's URL.
		assertEquals("http://localhost/files/101/schedule.pdf", shadowOf(activity).getNextStartedActivity().getDataString());

		activity.onBackPressed();
		RunningApp.waitFor(() -> RunningApp.currentFragment(activity) instanceof MessagesFragment && list(activity) != null);
		message = click(activity, 1, MessageFragment.class);
		// The second message has no file, so its View file button is hidden.
		assertEquals(View.GONE, message.getView().findViewById(R.id.button_view_file).getVisibility());
	}

	@Test
	public void documentRowOpensItsUrl()
	{
		EventActivity activity = RunningApp.startEvent();
		ListAdapter documents = open(activity, "Documents", DocumentsFragment.class);
		assertEquals("Waiver Form", documents.getItem(1));
		// A document opens straight from its list row, so the click goes to the current ListView
		// and no detail fragment follows.
		ListView listView = ((ListFragment) RunningApp.currentFragment(activity)).getListView();
		listView.performItemClick(null, 1, 0);
		assertEquals("http://localhost/files/101/waiver.pdf", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void sponsorShowsItsDetails()
	{
		EventActivity activity = RunningApp.startEvent();
		ListAdapter sponsors = open(activity, "Sponsors", SponsorsFragment.class);
		assertEquals("Main Street Pizza", sponsors.getItem(1));

		Fragment sponsor = click(activity, 0, SponsorFragment.class);
		ImageView logo = (ImageView) sponsor.getView().findViewById(R.id.sponsor_image);
		// The logo arrives later, so the test waits for a drawable before reading the text fields.
		RunningApp.waitFor(() -> logo.getDrawable() != null);
		assertEquals("Prairie Sporting Goods", RunningApp.text(sponsor, R.id.textview_sponsor_name));
		assertEquals("http://localhost/sponsors/prairie", RunningApp.text(sponsor, R.id.textview_sponsor_website));
		assertEquals("Shoes, balls and team uniforms.", RunningApp.text(sponsor, R.id.textview_sponsor_description));
		assertEquals("Ten percent off for players this weekend.", RunningApp.text(sponsor, R.id.textview_sponsor_comments));
	}

	// Clicks the drawer row with this label and waits for the list its fragment loads
	private static ListAdapter open(EventActivity activity, String label, Class<? extends Fragment> type)
	{
		RunningApp.drawer(activity, label);
		// RunningApp.screen waits for a fragment of the given type. The cast holds because every
		// type passed here is a list fragment.
		return ((ListFragment) RunningApp.screen(activity, type)).getListAdapter();
	}

	private static Fragment click(EventActivity activity, int position, Class<? extends Fragment> type)
	{
		((ListFragment) RunningApp.currentFragment(activity)).getListView().performItemClick(null, position, 0);
		return RunningApp.screen(activity, type);
	}

	private static ListAdapter list(EventActivity activity)
	{
		// The cast throws ClassCastException if the current fragment is not a ListFragment.
		return ((ListFragment) RunningApp.currentFragment(activity)).getListAdapter();
	}
}
