/*
 * Drives the event activity under Robolectric from the Teams drawer entry through a team's roster
 * into a player's screen. It reuses the static helpers of TeamFragmentTest: click and drawer
 * return the next fragment once it is current with a view, loaded waits for a list adapter, and ok
 * waits for a dialog's message and confirms it. One test checks roster rows and the player's
 * details. The other subscribes a player, saves and emails a note, and checks that the Players
 * entry keeps both until the player is unsubscribed.
 */
package com.zalnoren.fragments;

import static com.zalnoren.fragments.TeamFragmentTest.click;
import static com.zalnoren.fragments.TeamFragmentTest.drawer;
import static com.zalnoren.fragments.TeamFragmentTest.loaded;
import static com.zalnoren.fragments.TeamFragmentTest.ok;
import static com.zalnoren.fragments.TeamFragmentTest.openTeam;
import static com.zalnoren.fragments.TeamFragmentTest.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnoren.R;
import com.zalnoren.RunningApp;
import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.data.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerFragmentTest
{
	@Test
	public void rosterRowOpensThePlayer()
	{
		EventActivity activity = RunningApp.startEvent();
		// openTeam clicks row 1 of the Teams list. loaded then waits until the roster has an
		// adapter, so the count is read only after the list is filled.
		ListFragment roster = loaded(click(activity, openTeam(activity, 1), R.id.button_roster));
		assertEquals(3, roster.getListAdapter().getCount());
		// A null convertView makes the adapter build a fresh row for position 2 without scrolling
		// the list.
		View row = roster.getListAdapter().getView(2, null, roster.getListView());
		assertEquals("Sam Ortiz", ((TextView) row.findViewById(R.id.row_title)).getText().toString());

		// Opens position 0, not the row checked above, so the assertions below are about a
		// different player.
		roster.getListView().performItemClick(null, 0, 0);
		Fragment player = shown(activity);
		assertEquals("#23", RunningApp.text(player, R.id.textview_player_number));
		assertEquals("Jordan Miles", RunningApp.text(player, R.id.textview_player_name));
		LinearLayout metas = (LinearLayout) player.getView().findViewById(R.id.meta_list);
		// Three meta rows are expected. The row at index 1 carries the Position key and the Guard
		// value.
		assertEquals(3, metas.getChildCount());
		assertEquals("Position", ((TextView) metas.getChildAt(1).findViewById(R.id.meta_key_textview)).getText().toString());
		assertEquals("Guard", ((TextView) metas.getChildAt(1).findViewById(R.id.meta_value_textview)).getText().toString());
		ImageView image = (ImageView) player.getView().findViewById(R.id.player_image);
		// The picture is waited for rather than asserted, because the drawable is set some time
		// after the screen shows.
		RunningApp.waitFor(() -> image.getDrawable() != null);
	}

	@Test
	public void favouritesKeepSubscribedPlayersAndTheirNotes()
	{
		EventActivity activity = RunningApp.startEvent();
		ListFragment roster = loaded(click(activity, openTeam(activity, 1), R.id.button_roster));
		// Row 1 is the player who later appears as Chris Baker in the Players list.
		roster.getListView().performItemClick(null, 1, 1);
		Fragment player = shown(activity);
		assertEquals("Subscribe", RunningApp.text(player, R.id.button_subscribe));
		player.getView().findViewById(R.id.button_subscribe).performClick();
		// ok must confirm the success dialog before the label is read, since the label check
		// expects the subscription to have gone through.
		ok("Subscribed successfully");
		assertEquals("Unsubscribe", RunningApp.text(player, R.id.button_subscribe));

		Fragment notes = click(activity, player, R.id.button_notes);
		((EditText) notes.getView().findViewById(R.id.edittext_notes)).setText("Quick first step");
		notes.getView().findViewById(R.id.button_save).performClick();
		ok("Saved successfully.");
		notes.getView().findViewById(R.id.button_email).performClick();
		// The started intent wraps the email intent under EXTRA_INTENT, the way a chooser does, so
		// the email is read from that extra.
		Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "dana@localhost" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The subject is the player's short name and the body is the note saved just before.
		assertEquals("C. Baker", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Quick first step", email.getStringExtra(Intent.EXTRA_TEXT));

		ListFragment players = loaded(drawer(activity, "Players"));
		// Only the one subscribed player is listed.
		assertEquals(1, players.getListAdapter().getCount());
		assertEquals("Chris Baker", ((Player) players.getListAdapter().getItem(0)).getName());
		players.getListView().performItemClick(null, 0, 0);
		player = shown(activity);
		assertEquals("Unsubscribe", RunningApp.text(player, R.id.button_subscribe));
		// Reopening notes from the Players path shows the same text, which proves the note is kept
		// per player.
		assertEquals("Quick first step", RunningApp.text(click(activity, player, R.id.button_notes), R.id.edittext_notes));

		// Back leaves the notes screen and returns to the player screen, so its subscribe button
		// can be pressed again.
		activity.onBackPressed();
		player.getView().findViewById(R.id.button_subscribe).performClick();
		ok("Unsubscribed successfully");
		click(activity, player, R.id.button_notes).getView().findViewById(R.id.button_save).performClick();
		ok("Saved successfully.");
		drawer(activity, "Players");
		// Once nothing is subscribed, the Players entry reports an empty list through a dialog.
		ok("No items found.");
	}
}
