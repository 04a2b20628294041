/*
 * Shows one game's details and its action buttons. onActivityCreated fills the text views from the
 * Game passed to setGame, which must be called first, and shows or hides each button from the
 * game's data, wiring listeners that open the uploads list, the roster, a live scoreboard URL, map
 * directions, a note dialog or the calendar editor. Tapping a team name with a positive id starts
 * a team load through ActivityContainer; the response comes back through getData, which parses the
 * team and pushes a TeamFragment onto the EventActivity.
 */
package com.zalnoren.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnoren.R;
import com.zalnoren.activities.IDataCallback;
import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.data.Event;
import com.zalnoren.data.Game;
import com.zalnoren.data.Team;
import com.zalnoren.utilities.ActivityContainer;
import com.zalnoren.utilities.Urls;
import com.zalnoren.utilities.Utility;
import com.zalnoren.utilities.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

public class GameFragment extends BaseFragment implements IDataCallback {
	private Game game;
	/**
	 * Built anew by each loadData call and null until a team name is tapped.
	 */
	private ActivityContainer activityContainer;
	
	public void setGame(Game game) {
		this.game = game;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Unlike the optional buttons, the directions and calendar buttons are not null-checked,
		// so the layout must contain them.
		Button directions = (Button) this.getView().findViewById(R.id.button_directions);
		directions.setBackgroundColor(ViewHelper.getColor(this.getActivity()));
		directions.setOnClickListener(this.showDirections);
		
		Button note = (Button) this.getView().findViewById(R.id.button_note);
		if (note != null) {
			if (this.game.getNote() != null) {
				note.setBackgroundColor(ViewHelper.getColor(this.getActivity()));
				note.setOnClickListener(this.showNote);
				note.setVisibility(View.VISIBLE);
			} else {
				note.setVisibility(View.GONE);
			}
		}
		
		Button liveScores = (Button) this.getView().findViewById(R.id.button_live_scores);
		if (liveScores != null) {
			// An empty URL is treated like null, so a blank value hides the button.
			if (this.game.getLiveScoresUrl() != null && !this.game.getLiveScoresUrl().isEmpty()) {
				liveScores.setBackgroundColor(ViewHelper.getColor(this.getActivity()));
				liveScores.setOnClickListener(this.showLiveScoreboard);
				liveScores.setVisibility(View.VISIBLE);
			} else {
				liveScores.setVisibility(View.GONE);
			}
		}
		
		Button boxScore = (Button) this.getView().findViewById(R.id.button_boxscore);
		if (boxScore != null) {
			// Needs the game's box-score flag and at least one known team; for example away id 0
			// with home id 12 still shows the button.
			if (this.game.isShowBoxScores() && (this.game.getAwayTeamId() > 0 || this.game.getHomeTeamId() > 0)) {
				boxScore.setBackgroundColor(ViewHelper.getColor(this.getActivity()));
				boxScore.setOnClickListener(this.showRoster);
				boxScore.setVisibility(View.VISIBLE);
			} else {
				boxScore.setVisibility(View.GONE);
			}
		}
		
		// Date and time are stored back to back with no separator, the same layout addToCalendar
		// parses; a value that doesn't fit makes Joda throw IllegalArgumentException here.
		DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-ddHH:mm:ss");
		LocalDateTime startDate = dtf.parseLocalDateTime(this.game.getDateTime());
		LocalDateTime todayDate = new LocalDateTime();
		
		Button calendar = (Button) this.getView().findViewById(R.id.button_calendar);
		// A game whose start is already past hides the calendar button; a start equal to the
		// current time still shows it.
		if (startDate.isBefore(todayDate)) {
			calendar.setVisibility(View.GONE);
		} else {
			calendar.setBackgroundColor(ViewHelper.getColor(this.getActivity()));
			calendar.setOnClickListener(this.addToCalendar);
		}
		
		TextView textView = (TextView) getView().findViewById(R.id.textview_division);
		textView.setText(this.game.getDivision() + " - " + this.game.getGameName());
		
		String gameDateTime = game.getDate() + " - " + game.getTime();
		textView = (TextView) this.getView().findViewById(R.id.textview_game_date_time);
		textView.setText(gameDateTime);
		
		textView = (TextView) this.getView().findViewById(R.id.textview_game_venue);
		textView.setText(this.game.getVenue());
		
		String court = this.game.getCourt();
		// Appends " Court" only when the word is missing, so "3" becomes "3 Court" while "Court 3"
		// stays as it is.
		if (!court.contains("Court")) {
			court += " Court";
		}
		
		Button uploads = (Button) this.getView().findViewById(R.id.button_uploads);
		if (uploads != null) {
			// There is no else branch here, so with no assets the button keeps whatever visibility
			// the layout gives it.
			if (this.game.getAssets() > 0) {
				uploads.setBackgroundColor(ViewHelper.getColor(this.getActivity()));
				uploads.setOnClickListener(this.showUploads);
				uploads.setVisibility(View.VISIBLE);
			}
		}
		
		textView = (TextView) this.getView().findViewById(R.id.textview_game_court);
		textView.setText(court);
		
		TextView awayTeam = (TextView) this.getView().findViewById(R.id.awayteam_name);
		TextView awayTeamScore = (TextView) this.getView().findViewById(R.id.awayteam_score);
		
		ViewHelper.populateTeamGame(awayTeam, awayTeamScore, this.game.getAwayTeamName(), this.game.getAwayTeamScore(), this.game.getAwayTeamWinner());
		// Only a team with a positive id gets the accent colour and a tap handler; an id of 0
		// leaves the name plain and inert.
		if (this.game.getAwayTeamId() > 0) {
			awayTeam.setTextColor(ViewHelper.getColor(this.getActivity()));
			awayTeam.setOnClickListener(new TeamOnClickListener(this.game.getAwayTeamId()));
		}
		
		TextView homeTeam = (TextView) this.getView().findViewById(R.id.hometeam_name);
		TextView homeTeamScore = (TextView) this.getView().findViewById(R.id.hometeam_score);
		
		ViewHelper.populateTeamGame(homeTeam, homeTeamScore, this.game.getHomeTeamName(), this.game.getHomeTeamScore(), this.game.getHomeTeamWinner());
		if (this.game.getHomeTeamId() > 0) {
			homeTeam.setTextColor(ViewHelper.getColor(this.getActivity()));
			homeTeam.setOnClickListener(new TeamOnClickListener(this.game.getHomeTeamId()));
		}
	}
	
	public View.OnClickListener showUploads = new View.OnClickListener() {
	    public void onClick(View v) {	
	    	GameDocumentsFragment fragment = new GameDocumentsFragment();
	    	fragment.setGame(game);
	    	((EventActivity)GameFragment.this.getActivity()).updateView(fragment);
	    }
	};
	
	public View.OnClickListener showRoster = new View.OnClickListener() {
	    public void onClick(View v) {	
	    	RostersFragment fragment = new RostersFragment();
	    	fragment.setGame(game);
	    	((EventActivity)GameFragment.this.getActivity()).updateView(fragment);
	    }
	};
	
	/**
	 * Holds one team's id so each team name's tap loads that specific team.
	 */
	public class TeamOnClickListener implements View.OnClickListener {
		int divisionTeamId;
		
		public TeamOnClickListener(int divisionTeamId) {
			this.divisionTeamId = divisionTeamId;
		}
		
	    public void onClick(View v) {	
	    	loadData(this.divisionTeamId);
	    }
	}
	
	public View.OnClickListener showLiveScoreboard = new View.OnClickListener() {
	    public void onClick(View v) {
	    	Uri uri = Uri.parse(game.getLiveScoresUrl());
			Intent goToWebsite = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(goToWebsite);
	    }
	};
	
	public View.OnClickListener showDirections = new View.OnClickListener() {
	    public void onClick(View v) {	
	        // The destination is the URI-encoded venue, and the geocode part is the address
	        // latitude and longitude joined by ", ".
	        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + Uri.encode(game.getVenue()) + "&geocode=" + game.getAddress().getLatitude() + ", " + game.getAddress().getLongitude()));
	        startActivity(intent);  
	    }
	};
	
	public View.OnClickListener showNote = new View.OnClickListener() {
	    public void onClick(View v) {	
	        Utility.showDialog(game.getNote(), "Close", GameFragment.this.getActivity());
	    }
	};
	
	public View.OnClickListener addToCalendar = new View.OnClickListener() {
	    public void onClick(View v) {	    	
		    // Starts at the current time; if parsing the game's date fails the exception is
		    // swallowed and the calendar entry begins now.
		    Calendar cal = Calendar.getInstance();
	 
		    Date date;
			try {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
		        date = format.parse(game.getDateTime());
		        cal.setTime(date);
			} catch (Exception e) {}
		    
		    // ACTION_EDIT with the calendar event item type opens a calendar editor prefilled from
		    // these extras.
		    Intent intent = new Intent(Intent.ACTION_EDIT);
		    intent.setType("vnd.android.cursor.item/event");
		    intent.putExtra("beginTime", cal.getTimeInMillis());
		    intent.putExtra("allDay", false);
		    
		    Event event = ViewHelper.getViewEvent(GameFragment.this.getActivity());
		    // The end is the start plus the event's game duration in minutes; a 14:30 start with a
		    // 60-minute duration ends at 15:30.
		    cal.add(Calendar.MINUTE, event.getGameDuration());
		    
		    intent.putExtra("eventTimezone", event.getTimeZone());
		    intent.putExtra("endTime", cal.getTimeInMillis());
		    intent.putExtra("eventLocation", game.getVenue() + " (" + game.getCourt() + ") - " + game.getAddress().getStreetAddress() + " " + game.getAddress().getCity() + ", " + game.getAddress().getState() + " " + game.getAddress().getPostalCode());
		    intent.putExtra("title", game.getAwayTeamName() + " vs. " + game.getHomeTeamName());
		    intent.putExtra("description", event.getName() + " (" + game.getDivision() + ")");
		    startActivity(intent);
	    }
	};
	
	@Override
	public int getDetailView() {
		return R.layout.game;
	}
	
	@Override
	public String getTitle() {
		// Same text as the division text view: division and game name joined by " - ".
		return this.game.getDivision() + " - " + this.game.getGameName();
	}
	
	/**
	 * Each call builds a new container aimed at the team URL with this fragment as its callback;
	 * the result arrives later in getData.
	 */
	public void loadData(int divisionTeamId) {
		this.activityContainer = new ActivityContainer(this.getActivity());
		this.activityContainer.dataCallback = this;
		this.activityContainer.url = Urls.getTeamUrl(divisionTeamId, this.getActivity());
		this.activityContainer.loadData();
	}
	
	/**
	 * Expects a JSON object with a "Team" member; bad JSON or a missing member goes to the catch
	 * and shows a retry dialog, while a null team from Team.getTeam leaves the screen unchanged.
	 */
	public void getData(String id, String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			Team team = Team.getTeam(jsonObject.getJSONObject("Team"));
			
			if (team != null) {
				TeamFragment fragment = new TeamFragment();
				fragment.setTeam(team);
				fragment.setDivisionId(team.getDivisionId());
				fragment.setDivision(team.getDivision());
				((EventActivity)this.getActivity()).updateView(fragment);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Utility.showDialog("Team failed to load. Try again later.", "OK", this.getActivity());
		}
	}
}
