/*
 * Tests the team screen, its games and pool lists, and text-message subscriptions, and provides
 * static helpers that PlayerFragmentTest reuses. The helpers chain: drawer selects a navigation
 * entry and click presses a button on a fragment. Both return through shown, which waits until a
 * different fragment with a created view is current. loaded then waits for a ListFragment's
 * adapter, and ok waits for a dialog with a given message and presses its positive button. The
 * subscription tests also read and write subscriptions directly through Utility.getData and
 * Urls.getSubscriptionUrl, so they can check what the UI stored.
 */
package com.zalnoren.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalnoren.R;
import com.zalnoren.RunningApp;
import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.data.Game;
import com.zalnoren.data.Team;
import com.zalnoren.utilities.RestClient;
import com.zalnoren.utilities.Urls;
import com.zalnoren.utilities.Utility;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TeamFragmentTest
{
	@Test
	public void showsTheTeamWithItsScheduleAndPool()
	{
		EventActivity activity = RunningApp.startEvent();
		TeamFragment team = openTeam(activity, 1);
		assertEquals("Springfield Flyers", RunningApp.text(team, R.id.textview_team_name));
		assertEquals("Boys 14U", RunningApp.text(team, R.id.textview_team_division));
		assertEquals("Springfield, IL", RunningApp.text(team, R.id.textview_location));
		// The roster button is visible here; the next test expects it to be GONE for a team
		// without a roster.
		assertEquals(View.VISIBLE, team.getView().findViewById(R.id.button_roster).getVisibility());

		ListFragment games = loaded(click(activity, team, R.id.button_team_games));
		assertEquals(6, games.getListAdapter().getCount());
		// Items 1 and 5 are cast to Game, so those positions must hold games. The expected ids
		// also pin the order of the list.
		assertEquals(5001, ((Game) games.getListAdapter().getItem(1)).getId());
		assertEquals(5008, ((Game) games.getListAdapter().getItem(5)).getId());

		// Back leaves the games list, so the team screen's views can be read again.
		activity.onBackPressed();
		assertEquals("Pool", RunningApp.text(team, R.id.button_team_pool));
		ListFragment pool = loaded(click(activity, team, R.id.button_team_pool));
		assertEquals(1, pool.getListAdapter().getCount());
		View row = pool.getListAdapter().getView(0, null, pool.getListView());
		assertEquals("A (Gold)", ((TextView) row.findViewById(R.id.pool_name)).getText().toString());
	}

	@Test
	public void showsNoRosterButtonOrPlaceWhenTheTeamHasNone()
	{
		// Row 11 of the Teams list is a team with no place and no roster.
		TeamFragment team = openTeam(RunningApp.startEvent(), 11);
		assertEquals("Heartland Heat", RunningApp.text(team, R.id.textview_team_name));
		// A missing place leaves the location text empty.
		assertEquals("", RunningApp.text(team, R.id.textview_location));
		assertEquals(View.GONE, team.getView().findViewById(R.id.button_roster).getVisibility());
	}

	@Test
	public void subscribesAndUnsubscribesThePhoneNumber() throws Exception
	{
		EventActivity activity = RunningApp.startEvent();
		TeamFragment team = openTeam(activity, 1);
		// The button is waited on until it is enabled, before its label is read or it is clicked.
		RunningApp.waitFor(() -> team.getView().findViewById(R.id.button_subscribe).isEnabled());
		assertEquals("Subscribe", RunningApp.text(team, R.id.button_subscribe));

		Fragment subscription = click(activity, team, R.id.button_subscribe);
		((EditText) subscription.getView().findViewById(R.id.edittext_subscription)).setText("2175550801");
		((Spinner) subscription.getView().findViewById(R.id.spinner_carriers)).setSelection(1);
		subscription.getView().findViewById(R.id.button_subscribe).performClick();
		ok("Subscribed to Springfield Flyers successfully.");
		// After the success dialog the team screen must be current again and its label must have
		// flipped. Both are awaited together.
		RunningApp.waitFor(() -> RunningApp.currentFragment(activity) == team && "Unsubscribe".equals(RunningApp.text(team, R.id.button_subscribe)));
		// Reads the stored subscription for team 1101 and this number directly, bypassing the UI.
		assertEquals("txt.beta.localhost", new JSONObject(subscriptionOf(activity, 1101, "2175550801")).getString("Email"));

		team.getView().findViewById(R.id.button_subscribe).performClick();
		ok("Unsubscribed successfully.");
		assertEquals("Subscribe", RunningApp.text(team, R.id.button_subscribe));
		// Once unsubscribed, the lookup answers the literal text null instead of a JSON object.
		assertEquals("null", subscriptionOf(activity, 1101, "2175550801"));

		// A direct POST with an explicit address stores that address exactly as given.
		Utility.getData(Urls.getSubscriptionUrl(1101, "2175550801", "alerts+2175550801@txt.beta.localhost", activity), RestClient.RequestMethod.POST);
		assertEquals("alerts+2175550801@txt.beta.localhost", new JSONObject(subscriptionOf(activity, 1101, "2175550801")).getString("Email"));
	}

	@Test
	public void refusesAMissingOrInvalidNumber()
	{
		EventActivity activity = RunningApp.startEvent();
		TeamFragment team = openTeam(activity, 1);
		RunningApp.waitFor(() -> team.getView().findViewById(R.id.button_subscribe).isEnabled());
		Fragment subscription = click(activity, team, R.id.button_subscribe);
		// An empty number and a nine-digit number must both be refused through the same form.
		for (String number : new String[] { "", "217555080" })
		{
			((EditText) subscription.getView().findViewById(R.id.edittext_subscription)).setText(number);
			subscription.getView().findViewById(R.id.button_subscribe).performClick();
			ok("Phone number is missing or invalid.");
			// The form stays current after the error dialog, so the loop can reuse it for the next
			// number.
			assertEquals(subscription, RunningApp.currentFragment(activity));
		}
	}

	@Test
	public void notificationsKeepTheNumberAndListItsTeams()
	{
		EventActivity activity = RunningApp.startEvent();
		// Two subscriptions for the same number, on teams 1102 and 1202, are created directly
		// before the UI is used.
		Utility.getData(Urls.getSubscriptionUrl(1102, "2175550802", null, activity), RestClient.RequestMethod.POST);
		Utility.getData(Urls.getSubscriptionUrl(1202, "2175550802", null, activity), RestClient.RequestMethod.POST);

		Fragment notifications = drawer(activity, "Notifications");
		((EditText) notifications.getView().findViewById(R.id.edittext_subscription)).setText("2175550802");
		((Spinner) notifications.getView().findViewById(R.id.spinner_carriers)).setSelection(1);
		notifications.getView().findViewById(R.id.button_subscribe).performClick();
		ok("Saved successfully.");

		// Switching to another entry and back checks that a fresh Notifications screen restores
		// the saved number and carrier.
		drawer(activity, "Top Gun Summer Classic");
		Fragment again = drawer(activity, "Notifications");
		assertEquals("2175550802", RunningApp.text(again, R.id.edittext_subscription));
		assertEquals(1, ((Spinner) again.getView().findViewById(R.id.spinner_carriers)).getSelectedItemPosition());

		ListFragment teams = loaded(click(activity, again, R.id.button_team_subscriptions));
		assertEquals(4, teams.getListAdapter().getCount());
		// The adapter mixes division headings, given as String, with teams: item 2 is a heading
		// and item 3 is a Team.
		assertEquals("Boys 16U", teams.getListAdapter().getItem(2));
		assertEquals("Lincoln Land Lions", ((Team) teams.getListAdapter().getItem(3)).getName());
		teams.getListView().performItemClick(null, 3, 3);
		TeamFragment team = (TeamFragment) shown(activity);
		assertEquals("Lincoln Land Lions", RunningApp.text(team, R.id.textview_team_name));
		// The label is waited for because the screen learns of the earlier direct subscription
		// only after opening.
		RunningApp.waitFor(() -> "Unsubscribe".equals(RunningApp.text(team, R.id.button_subscribe)));
	}

	/**
	 * Calls getData without a request method, unlike the POSTs above, and returns the response
	 * text.
	 */
	private static String subscriptionOf(EventActivity activity, int team, String number)
	{
		return Utility.getData(Urls.getSubscriptionUrl(team, number, null, activity));
	}

	static Fragment drawer(EventActivity activity, String title)
	{
		RunningApp.drawer(activity, title);
		return shown(activity);
	}

	/**
	 * row is passed both as the list position and as the id of the clicked item.
	 */
	static TeamFragment openTeam(EventActivity activity, int row)
	{
		ListFragment teams = loaded(drawer(activity, "Teams"));
		teams.getListView().performItemClick(null, row, row);
		return (TeamFragment) shown(activity);
	}

	/**
	 * The cast means the fragment must be a ListFragment. The wait ends once its adapter is set.
	 */
	static ListFragment loaded(Fragment fragment)
	{
		RunningApp.waitFor(() -> ((ListFragment) fragment).getListAdapter() != null);
		return (ListFragment) fragment;
	}

	/**
	 * button is looked up in the given fragment's view; the result is whichever fragment becomes
	 * current next.
	 */
	static Fragment click(EventActivity activity, Fragment fragment, int button)
	{
		fragment.getView().findViewById(button).performClick();
		return shown(activity);
	}

	// Waits until another fragment is shown with its view
	static Fragment shown(EventActivity activity)
	{
		// before is taken after the caller's action has been issued. The wait needs the current
		// fragment to differ from it and to have its view, so callers can use getView at once.
		Fragment before = RunningApp.currentFragment(activity);
		RunningApp.waitFor(() -> RunningApp.currentFragment(activity) != before && RunningApp.currentFragment(activity).getView() != null);
		return RunningApp.currentFragment(activity);
	}

	// Waits for the dialog with this message and presses its button
	static void ok(String message)
	{
		// Until the new dialog appears, the latest dialog may be an earlier one, so its message is
		// compared. String.valueOf also copes with a CharSequence or null message.
		RunningApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
			&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// Pressing the positive button dismisses the dialog, so the app's flow after it can go on.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}
}
