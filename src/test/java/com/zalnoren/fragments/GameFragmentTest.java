/*
 * Tests the single-game screen: its texts and bold winner, the intents for directions, live scores
 * and calendar, the note dialog, box score and uploads. It also covers opening a team, a failed
 * team load, and a game that hides the extras it lacks. openGame walks from the event screen
 * through Find games and a date row to a game row. click presses a button and returns the next
 * started intent. One test replaces the stub server with a JDK HttpServer that answers every path
 * with 503.
 */
package com.zalnoren.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zalnoren.R;
import com.zalnoren.RunningApp;
import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.stubs.server.ApiServer;

import java.net.InetSocketAddress;
import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest
{
	@Test
	public void showsTheGame()
	{
		// In a date's game list row 0 is the time header, so row 1 is that slot's first game.
		View game = openGame(0, 1).getView();
		assertEquals("Boys 14U - Pool A Game 1", text(game, R.id.textview_division));
		assertEquals("Saturday, June 6, 2026 - 9:00 AM", text(game, R.id.textview_game_date_time));
		assertEquals("Central High School", text(game, R.id.textview_game_venue));
		assertEquals("Court 1", text(game, R.id.textview_game_court));
		assertEquals("Capital City Hoops 48", text(game, R.id.awayteam_name) + " " + text(game, R.id.awayteam_score));
		assertEquals("Springfield Flyers 52", text(game, R.id.hometeam_name) + " " + text(game, R.id.hometeam_score));
		// With the home score at 52 over 48, the home name and score are bold and the away ones
		// are not.
		assertFalse(bold(game, R.id.awayteam_name) || bold(game, R.id.awayteam_score));
		assertTrue(bold(game, R.id.hometeam_name) && bold(game, R.id.hometeam_score));
	}

	@Test
	public void startsDirectionsLiveScoresNoteAndCalendar()
	{
		GameFragment game = openGame(0, 1);
		assertEquals("http://maps.google.com/maps?daddr=Central%20High%20School&geocode=39.7817, -89.6501",
			click(game, R.id.button_directions).getData().toString());
		assertEquals("http://localhost/live/5001", click(game, R.id.button_live_scores).getData().toString());
		click(game, R.id.button_note);
		assertEquals("Started ten minutes late.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// This game hides its calendar button, while the game opened from date row 2 shows one.
		assertEquals(View.GONE, game.getView().findViewById(R.id.button_calendar).getVisibility());

		Intent calendar = click(openGame(2, 1), R.id.button_calendar);
		// The expected start is the game's local date and hour in the JVM's default zone. The end
		// must be exactly one hour later, 60 * 60000 ms.
		long begin = LocalDateTime.of(2030, 6, 8, 14, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		assertEquals(Intent.ACTION_EDIT, calendar.getAction());
		assertEquals(begin, calendar.getLongExtra("beginTime", 0));
		assertEquals(begin + 60 * 60000, calendar.getLongExtra("endTime", 0));
		assertEquals("America/Chicago", calendar.getStringExtra("eventTimezone"));
		assertEquals("Central High School (Court 1) - 1200 S Main St Springfield, IL 62701", calendar.getStringExtra("eventLocation"));
		// Title, location and description are assembled from the game's teams, venue, court,
		// address, event name and division.
		assertEquals("Winner of Pool B vs. Springfield Flyers", calendar.getStringExtra("title"));
		assertEquals("Top Gun Summer Classic (Boys 14U)", calendar.getStringExtra("description"));
	}

	@Test
	public void showsTheBoxScore()
	{
		GameFragment game = openGame(0, 1);
		game.getView().findViewById(R.id.button_boxscore).performClick();
		// RunningApp.screen waits until the box score fragment is current.
		RostersFragment box = RunningApp.screen((EventActivity) game.getActivity(), RostersFragment.class);
		assertEquals(View.VISIBLE, box.getView().findViewById(R.id.statistics_table).getVisibility());
		ListView list = box.getListView();
		// Rows run the away team's header and players, then the home team's header and players. A
		// player row gives a number, name and statistic values with "-" for a missing value, and
		// one row shows only a name.
		assertEquals("Capital City Hoops|10 - Alex Turner 20 11 1 0 3 4|12 - Riley Chen"
			+ "|Springfield Flyers|23 - Jordan Miles 18 5 4 2 0 3|5 - Chris Baker 9 8 - - 2 1|Sam Ortiz", rows(list));
	}

	@Test
	public void opensTheGamesUploads()
	{
		GameFragment game = openGame(0, 1);
		game.getView().findViewById(R.id.button_uploads).performClick();
		GameDocumentsFragment uploads = RunningApp.screen((EventActivity) game.getActivity(), GameDocumentsFragment.class);
		assertEquals("Score Sheet|Team Photo", rows(uploads.getListView()));
		// Row 1 is the team photo, whose URL becomes the started intent's data.
		uploads.getListView().performItemClick(null, 1, 0);
		assertEquals("http://localhost/files/games/5001/photo.jpg",
			shadowOf(game.getActivity()).getNextStartedActivity().getData().toString());
	}

	@Test
	public void opensATeam()
	{
		GameFragment game = openGame(0, 1);
		// Tapping the away team's name opens that team's page.
		game.getView().findViewById(R.id.awayteam_name).performClick();
		EventActivity activity = (EventActivity) game.getActivity();
		RunningApp.waitFor(() -> RunningApp.currentFragment(activity) instanceof TeamFragment);
		View team = RunningApp.currentFragment(activity).getView();
		assertEquals("Capital City Hoops", text(team, R.id.textview_team_name));
		assertEquals("Boys 14U", text(team, R.id.textview_team_division));
	}

	@Test
	public void reportsAFailedTeamLoad() throws Exception
	{
		GameFragment game = openGame(0, 1);
		// Start-then-stop clears the stub from the port so the failing server can bind it.
		ApiServer.start(RunningApp.port()).stop();
		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", RunningApp.port()), 0);
		failing.createContext("/", exchange -> {
			byte[] body = "Service Unavailable".getBytes();
			exchange.sendResponseHeaders(503, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		failing.start();
		try
		{
			// The team load fails, so an error dialog appears and the game fragment stays current.
			game.getView().findViewById(R.id.hometeam_name).performClick();
			RunningApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Team failed to load. Try again later.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
			assertTrue(RunningApp.currentFragment((EventActivity) game.getActivity()) == game);
		}
		finally
		{
			// Stopped in finally with zero delay so the port is freed even when an assertion
			// fails.
			failing.stop(0);
		}
	}

	@Test
	public void hidesWhatAPastGameWithoutNoteOrStatisticsLacks()
	{
		// Date row 1, game row 2 opens a game on Main Court that has no note, live scores or
		// uploads.
		GameFragment game = openGame(1, 2);
		View view = game.getView();
		assertEquals("Main Court", text(view, R.id.textview_game_court));
		for (int id : new int[] { R.id.button_note, R.id.button_live_scores, R.id.button_uploads })
			assertEquals(View.GONE, view.findViewById(id).getVisibility());
		view.findViewById(R.id.button_boxscore).performClick();
		RostersFragment box = RunningApp.screen((EventActivity) game.getActivity(), RostersFragment.class);
		// Without statistics, the box score hides its statistics table.
		assertEquals(View.GONE, box.getView().findViewById(R.id.statistics_table).getVisibility());
	}

	// As the app joins it: the main event, Find games, a date row, a game row (positions count section headers).
	private static GameFragment openGame(int dateRow, int gameRow)
	{
		EventActivity activity = RunningApp.startEvent();
		activity.findViewById(R.id.findGames).performClick();
		RunningApp.screen(activity, DatesFragment.class).getListView().performItemClick(null, dateRow, 0);
		RunningApp.screen(activity, EventGamesFragment.class).getListView().performItemClick(null, gameRow, 0);
		return RunningApp.screen(activity, GameFragment.class);
	}

	private static Intent click(GameFragment game, int button)
	{
		game.getView().findViewById(button).performClick();
		// Returns null when the press starts no activity, as with the note button, which only
		// shows a dialog.
		return shadowOf(game.getActivity()).getNextStartedActivity();
	}

	// Each row's visible texts, rows separated by "|".
	private static String rows(ListView list)
	{
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.append(i > 0 ? "|" : "").append(RunningApp.texts(list.getAdapter().getView(i, null, list)).trim());
		return rows.toString();
	}

	private static String text(View view, int id)
	{
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static boolean bold(View view, int id)
	{
		Typeface face = ((TextView) view.findViewById(id)).getTypeface();
		// A null typeface counts as not bold. Otherwise the BOLD bit of the style decides, so
		// BOLD_ITALIC counts too.
		return face != null && (face.getStyle() & Typeface.BOLD) != 0;
	}
}
