/*
 * Builds every API request URL as a string. Each public method starts from CreateUrl, which joins
 * the baseUrl and baseApiUrl string resources, a path segment and the shared applicationid and
 * source query parameters. Each method then appends its own parameters, adding optional ones only
 * when they are non-null or greater than zero. Free-text values are percent-encoded, while numeric
 * ids are appended as they are. Some parameter names differ only in letter case between methods,
 * such as eventid and eventId.
 */
package com.zalnoren.utilities;

import android.content.Context;
import android.net.Uri;

import com.zalnoren.R;
import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.adapters.GameRowListAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Urls
{
	public static String getBaseUrl(Context context) { return context.getString(R.string.baseUrl); }
	public static String getBaseApiUrl(Context context) 
	{ 
		return getBaseUrl(context) + context.getString(R.string.baseApiUrl);
	}
	
	/**
	 * The result always ends inside a query string, so callers add further parameters starting
	 * with "&". For example, with base "B", API part "/api" and package "p", the path "venues"
	 * gives "B/api/venues?applicationid=p&source=2".
	 */
	private static StringBuilder CreateUrl(String path, Context context)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(getBaseApiUrl(context));
		sb.append("/" + path);
		sb.append("?applicationid=" + Config.getApplicationId(context));
		sb.append("&source=2");
		return sb;
	}
	
	/**
	 * A null sportType leaves off the sporttype filter, so the URL ends with the shared
	 * parameters.
	 */
	public static String getApplicationsUrl(String sportType, Context context)
	{
		StringBuilder sb = CreateUrl("applications", context);
		if(sportType != null)
		{
			sb.append("&sporttype=");
			sb.append(sportType);
		}
		return sb.toString();
	}
	
	public static String getEventUrl(int eventId, Context context)
	{
		StringBuilder sb = CreateUrl("events", context);
		sb.append("&eventId=");
		sb.append(eventId);
		return sb.toString();
	}
	
	public static String getGameRostersUrl(int gameId, Context context)
	{
		StringBuilder sb = CreateUrl("gamerosters", context);
		sb.append("&gameid=");
		sb.append(gameId);
		return sb.toString();
	}
	
	public static String getTeamRosterUrl(int teamId, Context context)
	{
		StringBuilder sb = CreateUrl("teamroster", context);
		sb.append("&teamid=");
		sb.append(teamId);
		return sb.toString();
	}
	
	/**
	 * The search token goes through URLEncoder, which turns a space into "+"; with a null token,
	 * only eventid follows the shared parameters.
	 */
	public static String getEventTeamsUrl(String searchToken, int eventId, Context context)
	{
		StringBuilder sb = CreateUrl("eventteams", context);
		if(searchToken != null)
		{
			sb.append("&searchtoken=");
			try
			{
				sb.append(URLEncoder.encode(searchToken, "utf-8"));
			} 
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}
		sb.append("&eventid=");
		sb.append(eventId);
		return sb.toString();
	}
	
	public static String getEventDivisionsUrl(int eventId, Context context)
	{
		StringBuilder sb = CreateUrl("divisions", context);
		sb.append("&eventid=");
		sb.append(eventId);
		return sb.toString();
	}
	
	public static String getEventDocumentsUrl(int eventId, Context context)
	{
		StringBuilder sb = CreateUrl("documents", context);
		sb.append("&eventid=");
		sb.append(eventId);
		return sb.toString();
	}
	
	public static String getEventMessagesUrl(int eventId, Context context)
	{
		StringBuilder sb = CreateUrl("messages", context);
		sb.append("&eventid=");
		sb.append(eventId);
		return sb.toString();
	}
	
	public static String getEventSponsorsUrl(int eventId, Context context)
	{
		StringBuilder sb = CreateUrl("sponsors", context);
		sb.append("&eventid=");
		sb.append(eventId);
		return sb.toString();
	}
	
	public static String getGameDocuments(int gameId, Context context)
	{
		StringBuilder sb = CreateUrl("gamedocuments", context);
		sb.append("&gameid=");
		sb.append(gameId);
		return sb.toString();
	}
	
	/**
	 * The phone number is encoded with Uri.encode, which writes a space as "%20", unlike the
	 * URLEncoder used elsewhere.
	 */
	public static String getEventSubscriptionsUrl(int eventId, String phoneNumber, Context context)
	{
		StringBuilder sb = CreateUrl("subscriptions", context);
		sb.append("&eventid=");
		sb.append(eventId);
		sb.append("&number=");
		sb.append(Uri.encode(phoneNumber));
		return sb.toString();
	}
	
	/**
	 * Shares the subscriptions path with getEventSubscriptionsUrl but filters by teamid; email is
	 * added only when it is non-null.
	 */
	public static String getSubscriptionUrl(int teamId, String phoneNumber, String email, Context context)
	{
		StringBuilder sb = CreateUrl("subscriptions", context);
		sb.append("&teamid=");
		sb.append(teamId);
		sb.append("&number=");
		sb.append(Uri.encode(phoneNumber));
		if(email != null)
		{
			sb.append("&email=");
			sb.append(Uri.encode(email));
		}
		return sb.toString();
	}
	
	/**
	 * A divisionTeamId of zero or below leaves out teamid, so the arguments (5, 0) add only
	 * "&divisionid=5".
	 */
	public static String getDivisionPoolsUrl(int divisionId, int divisionTeamId, Context context)
	{
		StringBuilder sb = CreateUrl("pools", context);
		sb.append("&divisionid=");
		sb.append(divisionId);
		if(divisionTeamId > 0)
		{
			sb.append("&teamid=");
			sb.append(divisionTeamId);
		}
		return sb.toString();
	}
	
	public static String getDivisionTeamsUrl(int divisionId, Context context)
	{
		StringBuilder sb = CreateUrl("divisionteams", context);
		sb.append("&divisionId=");
		sb.append(divisionId);
		return sb.toString();
	}
	
	/**
	 * Uses the eventteams path, like getEventTeamsUrl, but filters by teamId instead of by event
	 * and search token.
	 */
	public static String getTeamUrl(int teamId, Context context)
	{
		StringBuilder sb = CreateUrl("eventteams", context);
		sb.append("&teamId=");
		sb.append(teamId);
		return sb.toString();
	}
	
	public static String getVenuesUrl(int eventid, Context context)
	{
		StringBuilder sb = CreateUrl("venues", context);
		sb.append("&eventid=");
		sb.append(eventid);
		return sb.toString();
	}
	
	public static String getDatesUrl(int eventid, int divisionId, Context context)
	{
		StringBuilder sb = CreateUrl("dates", context);
		sb.append("&eventid=");
		sb.append(eventid);
		// A divisionId of zero or below leaves that filter out.
		if(divisionId > 0)
		{
			sb.append("&divisionId=");
			sb.append(divisionId);
		}
		return sb.toString();
	}
	
	public static String getEventBracketsUrl(int eventid, Context context)
	{
		StringBuilder sb = CreateUrl("eventbrackets", context);
		sb.append("&eventid=");
		sb.append(eventid);
		return sb.toString();
	}
	
	public static String getDivisionBracketsUrl(int divisionId, Context context)
	{
		StringBuilder sb = CreateUrl("divisionbrackets", context);
		sb.append("&divisionId=");
		sb.append(divisionId);
		return sb.toString();
	}
	
	/**
	 * The query holds the event id and sort key, then each optional filter in the order division,
	 * team, date and court. For example, with eventId 7, Date sort, divisionId 0, divisionTeamId
	 * 4, a null date and gymCourtId 0, the tail is
	 * "&eventid=7&sort=Date&divisionteamid=4&eventid=" followed by the activity's event id.
	 */
	public static String getGamesUrl(int eventId, int divisionId, String date, int divisionTeamId, int gymCourtId, GameRowListAdapter.SortOrder sortOrder, Context context)
	{
		String order = "DateTime";
		// Location and Date each map to their own sort key; any other value, including null, keeps
		// "DateTime".
		if(sortOrder == GameRowListAdapter.SortOrder.Location)
			order = "Location";
		if(sortOrder == GameRowListAdapter.SortOrder.Date)
			order = "Date";
		
		StringBuilder sb = CreateUrl("games", context);
		sb.append("&eventid=");
		sb.append(eventId);
		sb.append("&sort=");
		sb.append(order);
		if(divisionId > 0)
		{
			sb.append("&divisionid=");
			sb.append(divisionId);
		}
		if(divisionTeamId > 0)
		{
			sb.append("&divisionteamid=");
			sb.append(divisionTeamId);
		}
		// The date is URL-encoded, so "1/2" becomes "1%2F2".
		if(date != null)
		{
			String dateEncoded = null;
			try
			{
				dateEncoded = URLEncoder.encode(date, "utf-8");
			} 
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			
			sb.append("&date=");
			sb.append(dateEncoded);
		}
		if(gymCourtId > 0)
		{
			sb.append("&gymcourtid=");
			sb.append(gymCourtId);
		}
		// The context must be an EventActivity, or the cast throws; its event id is appended as a
		// second eventid parameter after the one from eventId.
		sb.append("&eventid=");
		sb.append(((EventActivity)context).getEvent().getId());
		
		return sb.toString();
	}
	
}
