/*
 * Drives the event screen's division, team, pool, bracket and schedule fragments under Robolectric
 * against the stub server. Navigation goes through helpers: drawer and click item-click a list,
 * press clicks a button in a fragment's view, and each returns RunningApp.screen for the expected
 * fragment class. search submits a query to the activity and waits for the list to reach a given
 * count. rows, buttons and loaded turn what a screen shows into strings. Several tests change
 * event flags or adapter items in place and then reopen a screen to see the effect.
 */
package com.zalnoren.fragments;

import static com.zalnoren.RunningApp.currentFragment;
import static com.zalnoren.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.zalnoren.R;
import com.zalnoren.RunningApp;
import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.activities.events.EventsActivity;
import com.zalnoren.adapters.DivisionRowListAdapter;
import com.zalnoren.adapters.RowListAdapter;
import com.zalnoren.adapters.TeamRowListAdapter;
import com.zalnoren.data.Division;
import com.zalnoren.data.Team;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

// Divisions, teams, pools, brackets and schedule, reached from the event screen's drawer and buttons.
@RunWith(RobolectricTestRunner.class)
public class DivisionScreensTest
{
	@Test
	public void divisionsAreSearchableAndOpenWithTheButtonsTheirCountsAndTheEventAllow()
	{
		EventActivity a = RunningApp.startEvent();
		BaseListFragment divisions = drawer(a, 1, DivisionsFragment.class);
		// Each row ends with "|", so three divisions give three separators.
		assertEquals("Boys 14U|Boys 16U|Girls 14U|", rows(divisions));
		// An upper-case query still matches the one girls' division.
		search(a, divisions, "GIRLS", 1);
		assertEquals("Girls 14U|", rows(divisions));
		// After the search, row 0 is the girls' division, which shows only Teams and Schedule. The
		// next division shows all four buttons.
		assertEquals("Teams|Schedule|", buttons(click(a, divisions, 0, DivisionFragment.class)));

		// The drawer reopens the divisions list unfiltered before each further click.
		divisions = drawer(a, 1, DivisionsFragment.class);
		assertEquals("Teams|Pool|Brackets|Schedule|", buttons(click(a, divisions, 1, DivisionFragment.class)));
		// Turning off pools, brackets and schedule on the loaded event hides those buttons even
		// for a division that showed all four.
		a.getEvent().setShowPools(false);
		a.getEvent().setShowBrackets(false);
		a.getEvent().setShowSchedule(false);
		divisions = drawer(a, 1, DivisionsFragment.class);
		assertEquals("Teams|", buttons(click(a, divisions, 1, DivisionFragment.class)));
	}

	@Test
	public void teamsOfADivisionAndOfTheEventBySectionOpenTheRowsTeam()
	{
		EventActivity a = RunningApp.startEvent();
		Fragment division = click(a, drawer(a, 1, DivisionsFragment.class), 0, DivisionFragment.class);
		BaseListFragment teams = press(a, division, R.id.button_teams, TeamsFragment.class);
		assertEquals("Springfield Flyers|Capital City Hoops|Prairie Storm|River Valley Elite|", rows(teams));
		search(a, teams, "valley", 1);
		click(a, teams, 0, TeamFragment.class);
		assertEquals("River Valley Elite", a.getSupportActionBar().getTitle());

		// The event-wide team list has twelve rows because each division's header counts as a row.
		// Row 5 is a header and row 6 the first team under it.
		teams = drawer(a, 2, EventTeamsFragment.class);
		assertEquals(12, teams.getListAdapter().getCount());
		assertEquals("Boys 16U", rows(teams).split("\\|")[5]);
		click(a, teams, 6, TeamFragment.class);
		assertEquals("Springfield Flyers 16", a.getSupportActionBar().getTitle());

		teams = drawer(a, 2, EventTeamsFragment.class);
		// A search keeps each header above its matching team, so three matches give six rows and
		// position 5 is the last team.
		search(a, teams, "flyers", 6);
		assertEquals("Boys 14U|Springfield Flyers|Boys 16U|Springfield Flyers 16|Girls 14U|Lady Flyers|", rows(teams));
		click(a, teams, 5, TeamFragment.class);
		assertEquals("Lady Flyers", a.getSupportActionBar().getTitle());
	}

	@Test
	public void aRowAddedToAListIsKeptBySearches()
	{
		EventActivity a = RunningApp.startEvent();
		// The findGames button on the event's own fragment opens the dates list.
		BaseListFragment dates = press(a, currentFragment(a), R.id.findGames, DatesFragment.class);
		((RowListAdapter) dates.getListAdapter()).addItem("Sunday, June 9, 2030");
		((RowListAdapter) dates.getListAdapter()).getFilter().filter("june 9");
		// The row added with addItem is matched by the later filter and is the only one left.
		waitFor(() -> dates.getListAdapter().getCount() == 1);

		BaseListFragment divisions = drawer(a, 1, DivisionsFragment.class);
		Division division = new Division();
		division.setName("Girls 16U");
		((DivisionRowListAdapter) divisions.getListAdapter()).addItem(division);
		// The existing girls' division and the added one both match.
		search(a, divisions, "girls", 2);

		// Row 0 after the search is still a girls' division. Its team list gets the added team,
		// which the query "lake" alone matches.
		BaseListFragment teams = press(a, click(a, divisions, 0, DivisionFragment.class), R.id.button_teams, TeamsFragment.class);
		Team team = new Team();
		team.setName("Lakeside Lakers");
		((TeamRowListAdapter) teams.getListAdapter()).addItem(team);
		search(a, teams, "lake", 1);
	}

	@Test
	public void poolsShowTheirRuleColumnsAndPlacesAndATeamSeesItsOwnPool()
	{
		EventActivity a = RunningApp.startEvent();
		Fragment division = click(a, drawer(a, 1, DivisionsFragment.class), 1, DivisionFragment.class);
		BaseListFragment pools = press(a, division, R.id.button_pools, PoolsFragment.class);
		// A row flattens every text in its view. It gives the pool name and column labels, then
		// for each team its code, name, column values and a place, with "-" where a value is
		// absent.
		assertEquals("C (Silver) W L PF PA C1 Springfield Flyers 16 1 0 61 55 1st C2 Lincoln Land Lions 1 1 102 105 2nd "
			+ "C3 Bloomington Blaze 0 1 44 - -|", rows(pools));

		// Event team row 4 is the last team of the first section. Its pool has a PD column where
		// the other pool had PF and PA.
		Fragment team = click(a, drawer(a, 2, EventTeamsFragment.class), 4, TeamFragment.class);
		assertEquals("B W L PD B1 Prairie Storm 0 1 -5 2nd B2 River Valley Elite 1 0 +5 1st|",
			rows(press(a, team, R.id.button_team_pool, TeamPoolFragment.class)));
	}

	@Test
	public void oneBracketOpensDirectlySeveralAreListedAndNoneGoesBack()
	{
		EventActivity a = RunningApp.startEvent();
		Fragment division = click(a, drawer(a, 1, DivisionsFragment.class), 0, DivisionFragment.class);
		// The first division has one bracket, so the Brackets button skips the list and loads that
		// bracket's URL in the web view.
		assertEquals("http://localhost/brackets/601", loaded(press(a, division, R.id.button_brackets, BracketFragment.class)));

		division = click(a, drawer(a, 1, DivisionsFragment.class), 1, DivisionFragment.class);
		// The second division has two brackets and gets a list first.
		BaseListFragment brackets = press(a, division, R.id.button_brackets, DivisionBracketsFragment.class);
		assertEquals("Gold Bracket|Silver Bracket|", rows(brackets));
		assertEquals("http://localhost/brackets/603", loaded(click(a, brackets, 1, BracketFragment.class)));

		// Girls 14U has no bracket: a stale count of one asks for it and finds none
		BaseListFragment divisions = drawer(a, 1, DivisionsFragment.class);
		((Division) divisions.getListAdapter().getItem(2)).setBrackets(1);
		Fragment girls = click(a, divisions, 2, DivisionFragment.class);
		girls.getView().findViewById(R.id.button_brackets).performClick();
		// Running the pending transactions makes the bracket screen current at once, so it can be
		// seen before it goes back.
		a.getSupportFragmentManager().executePendingTransactions();
		assertEquals(BracketFragment.class, currentFragment(a).getClass());
		// An identity check: the same division fragment instance must be current again.
		waitFor(() -> currentFragment(a) == girls);
	}

	@Test
	public void eventScheduleIsGroupedByDateTimeSearchableAndOpensTheGame()
	{
		EventActivity a = RunningApp.startEvent();
		BaseListFragment dates = press(a, currentFragment(a), R.id.findGames, DatesFragment.class);
		// Dates come back in order, with the later year last.
		assertEquals("Saturday, June 6, 2026|Sunday, June 7, 2026|Saturday, June 8, 2030|", rows(dates));
		BaseListFragment games = click(a, dates, 0, EventGamesFragment.class);
		// Games sit under date-time headers, so rows 0 and 3 are headers and the rows between them
		// are games.
		assertEquals("Saturday, June 6, 2026 - 9:00 AM", rows(games).split("\\|")[0]);
		assertEquals("Saturday, June 6, 2026 - 10:30 AM", rows(games).split("\\|")[3]);
		// Searching by division keeps each header with its games, three rows in all.
		search(a, games, "Boys 14U", 3);
		assertEquals("Saturday, June 6, 2026 - 9:00 AM", rows(games).split("\\|")[0]);
		search(a, games, "valley", 2);
		// Row 1 after the "valley" search is the game under the only header.
		click(a, games, 1, GameFragment.class);
		assertEquals("Boys 14U - Pool B Game 1", a.getSupportActionBar().getTitle());
	}

	@Test
	public void aDivisionsGamesGroupByLocationAndACourtsByDate()
	{
		EventActivity a = RunningApp.startEvent();
		Fragment division = click(a, drawer(a, 1, DivisionsFragment.class), 0, DivisionFragment.class);
		BaseListFragment games = click(a, press(a, division, R.id.button_schedule, DatesFragment.class), 0, DivisionGamesFragment.class);
		String[] rows = rows(games).split("\\|");
		// A division's games are headed by venue and court, so rows 0 and 2 are location headers
		// with one game between them.
		assertEquals("Central High School - Court 1|Central High School - Court 2", rows[0] + "|" + rows[2]);

		Fragment venue = click(a, drawer(a, 3, VenuesFragment.class), 0, VenueFragment.class);
		// A venue leads to its courts and then to a court's games grouped by date. The seven rows
		// hold three date headers and four games.
		games = click(a, press(a, venue, R.id.button_venue_schedule, CourtsFragment.class), 0, VenueGamesFragment.class);
		rows = rows(games).split("\\|");
		assertEquals(7, rows.length);
		assertEquals("Saturday, June 6, 2026|Sunday, June 7, 2026|Saturday, June 8, 2030", rows[0] + "|" + rows[3] + "|" + rows[5]);
	}

	@Test
	public void anEmptyScheduleSaysNoItemsFoundAndGoesBack()
	{
		EventsActivity events = RunningApp.startEvents();
		waitFor(() -> events.getListAdapter() != null);
		// Event row 1 has an empty schedule. Its EventActivity is built from the intent the click
		// started.
		events.getListView().performItemClick(null, 1, 0);
		EventActivity a = RunningApp.startEvent(shadowOf(events).getNextStartedActivity());
		Fragment event = currentFragment(a);
		event.getView().findViewById(R.id.findGames).performClick();
		// The message is compared with its trailing space, as RunningApp.texts returns it.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
			&& "No items found. ".equals(RunningApp.texts(ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message))));
		// The dates screen stays current until the dialog is confirmed, and only then goes back to
		// the same event fragment.
		assertEquals(DatesFragment.class, currentFragment(a).getClass());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> currentFragment(a) == event);
	}

	private static <T> T drawer(EventActivity a, int row, Class<T> type)
	{
		((ListView) a.findViewById(R.id.left_drawer)).performItemClick(null, row, 0);
		return RunningApp.screen(a, type);
	}

	private static <T> T click(EventActivity a, BaseListFragment list, int row, Class<T> type)
	{
		list.getListView().performItemClick(null, row, 0);
		return RunningApp.screen(a, type);
	}

	private static <T> T press(EventActivity a, Fragment screen, int button, Class<T> type)
	{
		screen.getView().findViewById(button).performClick();
		return RunningApp.screen(a, type);
	}

	private static void search(EventActivity a, BaseListFragment list, String query, int count)
	{
		// The query goes to onQueryTextSubmit as the search view would deliver it. waitFor polls
		// because the list's count changes only after filtering.
		a.onQueryTextSubmit(query);
		waitFor(() -> list.getListAdapter().getCount() == count);
	}

	// The rows' visible texts, a row's texts joined by spaces, rows ended by "|"
	private static String rows(BaseListFragment list)
	{
		String rows = "";
		for (int i = 0; i < list.getListAdapter().getCount(); i++)
			rows += RunningApp.texts(list.getListAdapter().getView(i, null, list.getListView())).trim() + "|";
		return rows;
	}

	private static String buttons(Fragment screen)
	{
		String buttons = "";
		// Only these four buttons are checked, in this fixed order, and only the visible ones are
		// listed.
		for (int id : new int[] { R.id.button_teams, R.id.button_pools, R.id.button_brackets, R.id.button_schedule })
			if (screen.getView().findViewById(id).getVisibility() == View.VISIBLE)
				buttons += ((Button) screen.getView().findViewById(id)).getText() + "|";
		return buttons;
	}

	private static String loaded(BracketFragment bracket)
	{
		WebView web = bracket.getView().findViewById(R.id.webview_bracket);
		// The web view's URL is recorded only once the bracket loads, so the helper waits for the
		// shadow to have one.
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		return shadowOf(web).getLastLoadedUrl();
	}
}
