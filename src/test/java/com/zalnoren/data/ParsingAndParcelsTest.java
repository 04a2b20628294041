/*
 * Feeds the data classes' list parsers a List array whose first element is null. It also
 * round-trips several model objects through a Parcel to check that the fields the screens read are
 * kept. The parcel helper writes a value with writeValue, rewinds, and reads it back with the
 * value's own class loader.
 */
package com.zalnoren.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The answers' parsers and the parcels that the screens' data rests on
@RunWith(RobolectricTestRunner.class)
public class ParsingAndParcelsTest
{
	@Test
	public void listsSkipAnElementThatIsNotAnObject() throws Exception
	{
		// One object carries the keys each parser reads, so the same JSON serves brackets,
		// divisions, pools, teams and venues. A count of one from each parser shows the null was
		// skipped.
		JSONObject json = new JSONObject("{\"List\":[null,{\"Id\":7,\"Name\":\"Gold\",\"Url\":\"http://localhost/brackets/7\",\"Pools\":1,"
			+ "\"Brackets\":1,\"Division\":\"Boys 14U\",\"DivisionId\":3,\"ShowRoster\":true,\"Teams\":[],\"Courts\":[]}]}");
		assertEquals("Gold", ((Bracket) Bracket.getBrackets(json).get(0)).getName());
		assertEquals(1, Division.getDivisions(json).size());
		assertEquals(1, Pool.getPools(json).size());
		assertEquals(1, Team.getTeams(json).size());
		assertEquals(1, Venue.getVenues(json).size());
		// An object with no List key gives an empty list rather than an error.
		assertEquals(0, TournamentTeam.getTournamentTeams(new JSONObject()).size());
	}

	@Test
	public void parcelsKeepWhatTheScreensRead()
	{
		Game game = new Game();
		// The value is stored as given; only its survival through the parcel is checked.
		game.setDateTime("2026-06-0609:00:00");
		game.setDivision("Boys 14U");
		game.setAwayTeamId(1102);
		game.setHomeTeamId(1101);
		game = parcel(game);
		assertEquals("2026-06-0609:00:00 Boys 14U 1102 1101", game.getDateTime() + " " + game.getDivision() + " " + game.getAwayTeamId() + " " + game.getHomeTeamId());

		Team team = new Team();
		team.setShowRoster(true);
		assertTrue(parcel(team).isShowRoster());
		TournamentTeam tournament = new TournamentTeam();
		tournament.getTeams().add(team);
		assertTrue(parcel(tournament).getTeams().get(0).isShowRoster());

		Venue venue = new Venue();
		Court court = new Court();
		court.setName("Court 2");
		venue.getCourts().add(court);
		assertEquals("Court 2", parcel(venue).getCourts().get(0).getName());
	}

	@SuppressWarnings("unchecked")
	private static <T> T parcel(T value)
	{
		Parcel parcel = Parcel.obtain();
		parcel.writeValue(value);
		// Writing leaves the position at the end, so it must be reset to zero before reading.
		parcel.setDataPosition(0);
		return (T) parcel.readValue(value.getClass().getClassLoader());
	}
}
