// Stand-in for the organiser's JSON web API: serves the answers the app asks for under /api,
// computed from its own data file (stubs/server/api-data.json) on this machine, and keeps
// text-message subscriptions in memory. Its image addresses (/images/) answer the files of stubs/server/images/.
package com.zalnoren.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer
{
	private static final DateTimeFormatter API_DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-ddHH:mm:ss");
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.US);
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("h:mm a", Locale.US);

	private static ApiServer running;

	private final HttpServer server;
	private final JSONObject data;
	private final List<JSONObject> subscriptions = new ArrayList<>();

	private ApiServer(HttpServer server, JSONObject data)
	{
		this.server = server;
		this.data = data;
	}

	// Starts on 127.0.0.1:port. Returns null when the port is already served by a server
	// started earlier in this JVM from another class loader (each Robolectric sandbox has its own).
	public static synchronized ApiServer start(int port)
	{
		if (running != null)
			return running;
		try
		{
			String file = System.getProperty("apiserver.data", "stubs/server/api-data.json");
			JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)
					.replace("http://localhost/images/", "http://localhost:" + port + "/images/"));
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			running = new ApiServer(server, data);
			server.createContext("/api/", running::handle);
			server.createContext("/images/", exchange -> image(exchange, Paths.get(file).resolveSibling("images")));
			server.start();
			return running;
		}
		catch (BindException e)
		{
			return null;
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		catch (JSONException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public void stop()
	{
		server.stop(0);
		synchronized (ApiServer.class)
		{
			if (running == this)
				running = null;
		}
	}

	public static void main(String[] args)
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
		if (start(port) == null)
		{
			System.err.println("Port " + port + " is already in use.");
			System.exit(1);
		}
		System.out.println("Serving http://localhost:" + port + "/api");
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		int status = 200;
		Object body;
		try
		{
			exchange.getRequestBody().readAllBytes();
			String path = exchange.getRequestURI().getPath().substring("/api/".length());
			body = answer(path, exchange.getRequestMethod(), query(exchange.getRequestURI().getRawQuery()));
			if (body == null)
			{
				status = 404;
				body = new JSONObject().put("Message", "No resource at /api/" + path);
			}
			else if (body instanceof JSONObject && ((JSONObject) body).has("Errors"))
				status = 400;
		}
		catch (Exception e)
		{
			status = 500;
			body = "{\"Errors\":[" + JSONObject.quote(String.valueOf(e)) + "]}";
		}
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	private static void image(HttpExchange exchange, Path images) throws IOException
	{
		byte[] image = Files.readAllBytes(images.resolve(exchange.getRequestURI().getPath().substring("/images/".length())));
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, image.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(image);
		}
	}

	// Query names lower-cased (the app mixes eventId and eventid); the first value wins.
	private static Map<String, String> query(String raw)
	{
		Map<String, String> q = new HashMap<>();
		if (raw != null)
			for (String pair : raw.split("&"))
			{
				int i = pair.indexOf('=');
				String name = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8).toLowerCase(Locale.US);
				q.putIfAbsent(name, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		return q;
	}

	private static int number(Map<String, String> q, String name)
	{
		try
		{
			return Integer.parseInt(q.get(name));
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	private Object answer(String path, String method, Map<String, String> q) throws JSONException
	{
		switch (path)
		{
			case "applications": return application(q.get("applicationid"), q.get("sporttype"));
			case "events": return orNull(find("Events", number(q, "eventid")));
			case "divisions":
			{
				JSONArray list = new JSONArray();
				for (JSONObject d : rows("Divisions", "EventId", number(q, "eventid")))
					list.put(division(d));
				return list("List", list);
			}
			case "divisionteams": return teamList(number(q, "divisionid"), null);
			case "eventteams":
				if (q.containsKey("teamid"))
				{
					JSONObject team = find("Teams", number(q, "teamid"));
					return team == null ? JSONObject.NULL : new JSONObject().put("Team", team(team));
				}
				return teamGroups(number(q, "eventid"), q.get("searchtoken"), null);
			case "pools":
			{
				JSONArray list = new JSONArray();
				for (JSONObject p : rows("Pools", "DivisionId", number(q, "divisionid")))
					if (!q.containsKey("teamid") || hasTeam(p, number(q, "teamid")))
						list.put(pool(p));
				return list("List", list);
			}
			case "divisionbrackets": return list("List", new JSONArray(rows("Brackets", "DivisionId", number(q, "divisionid"))));
			case "eventbrackets":
			{
				JSONArray list = new JSONArray();
				for (JSONObject d : rows("Divisions", "EventId", number(q, "eventid")))
					for (JSONObject b : rows("Brackets", "DivisionId", d.getInt("Id")))
						list.put(b);
				return list("List", list);
			}
			case "dates":
			{
				JSONArray list = new JSONArray();
				List<String> seen = new ArrayList<>();
				for (JSONObject g : games(number(q, "eventid"), number(q, "divisionid"), 0, null, 0, "DateTime"))
					if (!seen.contains(g.getString("Date")))
					{
						seen.add(g.getString("Date"));
						list.put(new JSONObject().put("Date", g.getString("Date")));
					}
				return list("List", list);
			}
			case "games":
			{
				String sort = q.getOrDefault("sort", "DateTime");
				Map<String, JSONArray> groups = new LinkedHashMap<>();
				for (JSONObject g : games(number(q, "eventid"), number(q, "divisionid"), number(q, "divisionteamid"), q.get("date"), number(q, "gymcourtid"), sort))
				{
					String name = sort.equals("Location") ? g.getString("Venue") + " - " + g.getString("Court")
							: sort.equals("Date") ? g.getString("Date") : g.getString("Date") + " - " + g.getString("Time");
					groups.computeIfAbsent(name, k -> new JSONArray()).put(g);
				}
				return groups(groups);
			}
			case "gamerosters":
			{
				JSONObject game = find("Games", number(q, "gameid"));
				Map<String, JSONArray> groups = new LinkedHashMap<>();
				if (game != null)
					for (String side : new String[] { "AwayDivisionTeamId", "HomeDivisionTeamId" })
					{
						JSONObject team = find("Teams", game.optInt(side));
						if (team != null)
							groups.put(team.getString("Name"), players(team.getInt("Id"), String.valueOf(game.getInt("Id"))));
					}
				return groups(groups);
			}
			case "teamroster": return list("List", players(number(q, "teamid"), null));
			case "venues": return list("List", new JSONArray(rows("Venues", "EventId", number(q, "eventid"))));
			case "messages": return list("List", new JSONArray(rows("Messages", "EventId", number(q, "eventid"))));
			case "documents": return list("List", new JSONArray(rows("Documents", "EventId", number(q, "eventid"))));
			case "gamedocuments": return list("List", new JSONArray(rows("GameDocuments", "GameId", number(q, "gameid"))));
			case "sponsors": return list("List", new JSONArray(rows("Sponsors", "EventId", number(q, "eventid"))));
			case "subscriptions": return subscriptions(method, q);
			default: return null;
		}
	}

	private Object application(String id, String sportType) throws JSONException
	{
		JSONArray apps = data.getJSONArray("Applications");
		for (int i = 0; i < apps.length(); i++)
		{
			JSONObject app = apps.getJSONObject(i);
			if (!app.getString("Id").equals(id))
				continue;
			int type = 0;
			JSONArray sports = app.getJSONArray("Sports");
			for (int s = 0; s < sports.length(); s++)
				if (sports.getJSONObject(s).getBoolean("Default"))
					type = sports.getJSONObject(s).getInt("Type");
			if (sportType != null)
				type = Integer.parseInt(sportType);
			JSONObject answer = copy(app);
			answer.remove("Id");
			answer.put("SportType", type);
			answer.put("Events", new JSONArray(rows("Events", "SportType", type)));
			return answer;
		}
		return JSONObject.NULL;
	}

	private Object subscriptions(String method, Map<String, String> q) throws JSONException
	{
		String phone = q.get("number");
		if (!q.containsKey("teamid"))
		{
			List<Integer> teams = new ArrayList<>();
			for (JSONObject s : subscriptions)
				if (s.getString("Number").equals(phone))
					teams.add(s.getInt("DivisionTeamId"));
			return teamGroups(number(q, "eventid"), null, teams);
		}
		int teamId = number(q, "teamid");
		JSONObject current = null;
		for (JSONObject s : subscriptions)
			if (s.getInt("DivisionTeamId") == teamId && s.getString("Number").equals(phone))
				current = s;
		if (method.equals("POST"))
		{
			if (phone == null || !phone.matches("\\d{10}"))
				return new JSONObject().put("Errors", new JSONArray().put("Phone number is missing or invalid."));
			if (find("Teams", teamId) == null)
				return new JSONObject().put("Errors", new JSONArray().put("Team not found."));
			subscriptions.remove(current);
			current = new JSONObject().put("DivisionTeamId", teamId).put("Number", phone).put("Email", q.containsKey("email") ? q.get("email") : JSONObject.NULL);
			subscriptions.add(current);
		}
		else if (method.equals("DELETE"))
			subscriptions.remove(current);
		return orNull(current);
	}

	// Games of an event, filtered, with their names, date, time, place and winners filled in.
	private List<JSONObject> games(int eventId, int divisionId, int teamId, String date, int courtId, String sort) throws JSONException
	{
		List<JSONObject> games = new ArrayList<>();
		JSONArray all = data.getJSONArray("Games");
		for (int i = 0; i < all.length(); i++)
		{
			JSONObject g = copy(all.getJSONObject(i));
			JSONObject division = find("Divisions", g.getInt("DivisionId"));
			if (division.getInt("EventId") != eventId || (divisionId > 0 && divisionId != division.getInt("Id"))
					|| (teamId > 0 && g.optInt("HomeDivisionTeamId") != teamId && g.optInt("AwayDivisionTeamId") != teamId)
					|| (courtId > 0 && g.getInt("GymCourtId") != courtId))
				continue;
			LocalDateTime when = LocalDateTime.parse(g.getString("DateTime"), API_DATE_TIME);
			g.put("Date", DATE.format(when));
			g.put("Time", TIME.format(when));
			if (date != null && !date.equals(g.getString("Date")))
				continue;
			g.put("DivisionName", division.getString("Name"));
			for (String side : new String[] { "Home", "Away" })
			{
				JSONObject team = find("Teams", g.optInt(side + "DivisionTeamId"));
				if (team != null)
					g.put(side + "TeamName", team.getString("Name"));
			}
			boolean scored = !g.isNull("HomeTeamScore") && !g.isNull("AwayTeamScore");
			g.put("HomeTeamIsWinner", scored && g.getInt("HomeTeamScore") > g.getInt("AwayTeamScore"));
			g.put("AwayTeamIsWinner", scored && g.getInt("AwayTeamScore") > g.getInt("HomeTeamScore"));
			JSONArray venues = data.getJSONArray("Venues");
			for (int v = 0; v < venues.length(); v++)
			{
				JSONArray courts = venues.getJSONObject(v).getJSONArray("Courts");
				for (int c = 0; c < courts.length(); c++)
					if (courts.getJSONObject(c).getInt("Id") == g.getInt("GymCourtId"))
					{
						JSONObject venue = venues.getJSONObject(v);
						g.put("Venue", venue.getString("Name"));
						g.put("Court", courts.getJSONObject(c).getString("Name"));
						for (String key : new String[] { "StreetAddress", "ExtendedAddress", "City", "StateRegion", "PostalCode", "Latitude", "Longitude" })
							g.put(key, venue.get(key));
					}
			}
			g.put("Assets", rows("GameDocuments", "GameId", g.getInt("Id")).size());
			games.add(g);
		}
		Comparator<JSONObject> byTime = Comparator.comparing(g -> g.optString("DateTime"));
		Comparator<JSONObject> byCourt = Comparator.comparingInt(g -> g.optInt("GymCourtId"));
		games.sort(sort.equals("Location") ? byCourt.thenComparing(byTime) : byTime.thenComparing(byCourt));
		return games;
	}

	private JSONObject teamList(int divisionId, List<Integer> only) throws JSONException
	{
		JSONArray list = new JSONArray();
		for (JSONObject t : rows("Teams", "DivisionId", divisionId))
			if (only == null || only.contains(t.getInt("Id")))
				list.put(team(t));
		return list("List", list);
	}

	// Teams of an event grouped by division; searchToken filters names, only keeps listed ids.
	private JSONObject teamGroups(int eventId, String searchToken, List<Integer> only) throws JSONException
	{
		Map<String, JSONArray> groups = new LinkedHashMap<>();
		for (JSONObject d : rows("Divisions", "EventId", eventId))
		{
			JSONArray teams = teamList(d.getInt("Id"), only).getJSONArray("List");
			JSONArray matching = new JSONArray();
			for (int i = 0; i < teams.length(); i++)
				if (searchToken == null || teams.getJSONObject(i).getString("Name").toLowerCase(Locale.US).contains(searchToken.toLowerCase(Locale.US)))
					matching.put(teams.getJSONObject(i));
			if (matching.length() > 0)
				groups.put(d.getString("Name"), matching);
		}
		return groups(groups);
	}

	private JSONObject team(JSONObject t) throws JSONException
	{
		JSONObject division = division(find("Divisions", t.getInt("DivisionId")));
		return copy(t).put("Division", division.getString("Name")).put("Pools", division.getInt("Pools")).put("Brackets", division.getInt("Brackets"));
	}

	private JSONObject division(JSONObject d) throws JSONException
	{
		return copy(d).put("Pools", rows("Pools", "DivisionId", d.getInt("Id")).size()).put("Brackets", rows("Brackets", "DivisionId", d.getInt("Id")).size());
	}

	private JSONObject pool(JSONObject p) throws JSONException
	{
		JSONObject pool = copy(p);
		JSONArray teams = pool.getJSONArray("Teams");
		for (int i = 0; i < teams.length(); i++)
			teams.getJSONObject(i).put("Team", team(find("Teams", teams.getJSONObject(i).getInt("TeamId"))));
		return pool;
	}

	private static boolean hasTeam(JSONObject pool, int teamId) throws JSONException
	{
		JSONArray teams = pool.getJSONArray("Teams");
		for (int i = 0; i < teams.length(); i++)
			if (teams.getJSONObject(i).getInt("TeamId") == teamId)
				return true;
		return false;
	}

	// A team's players; with a game id, each carries that game's statistics (or null).
	private JSONArray players(int teamId, String gameId) throws JSONException
	{
		JSONArray list = new JSONArray();
		JSONObject team = find("Teams", teamId);
		for (JSONObject p : rows("Players", "TeamId", teamId))
		{
			JSONObject player = copy(p);
			player.put("Name", p.getString("FirstName") + " " + p.getString("LastName"));
			player.put("Team", team.getString("Name"));
			player.put("Division", find("Divisions", team.getInt("DivisionId")).getString("Name"));
			JSONObject statistics = gameId == null ? null : p.getJSONObject("Statistics").optJSONObject(gameId);
			player.put("Statistics", statistics == null ? JSONObject.NULL : statistics);
			list.put(player);
		}
		return list;
	}

	private List<JSONObject> rows(String table, String key, int value) throws JSONException
	{
		List<JSONObject> rows = new ArrayList<>();
		JSONArray all = data.getJSONArray(table);
		for (int i = 0; i < all.length(); i++)
			if (all.getJSONObject(i).optInt(key, -1) == value)
				rows.add(all.getJSONObject(i));
		return rows;
	}

	private JSONObject find(String table, int id) throws JSONException
	{
		List<JSONObject> found = rows(table, "Id", id);
		return found.isEmpty() ? null : found.get(0);
	}

	private static JSONObject copy(JSONObject o) throws JSONException
	{
		return new JSONObject(o.toString());
	}

	private static Object orNull(JSONObject o)
	{
		return o == null ? JSONObject.NULL : o;
	}

	private static JSONObject list(String name, JSONArray list) throws JSONException
	{
		return new JSONObject().put(name, list);
	}

	private static JSONObject groups(Map<String, JSONArray> groups) throws JSONException
	{
		JSONArray list = new JSONArray();
		for (Map.Entry<String, JSONArray> group : groups.entrySet())
			list.put(new JSONObject().put("Name", group.getKey()).put("List", group.getValue()));
		return list("Groups", list);
	}
}
