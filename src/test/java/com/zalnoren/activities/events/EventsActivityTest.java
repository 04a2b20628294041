/*
 * Exercises the events list screen against the stub API server under Robolectric. It covers the
 * splash delay, the default sport's rows and colors, the inactive and no-events dialogs, search,
 * the navigation drawer and row clicks. Private fields of BaseListActivity are reached by
 * reflection. This lets a test point the activity's container at another URL, or swap in a
 * container whose parseResponse returns a JSON answer the test fetched and edited. getData then
 * runs on that edited answer. rows and dialogMessage turn the adapter and the latest alert into
 * strings for the assertions.
 */
package com.zalnoren.activities.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnoren.R;
import com.zalnoren.RunningApp;
import com.zalnoren.activities.BaseListActivity;
import com.zalnoren.controls.ExposureSearchView;
import com.zalnoren.data.Application;
import com.zalnoren.data.Event;
import com.zalnoren.utilities.ActivityContainer;
import com.zalnoren.utilities.Config;
import com.zalnoren.utilities.Urls;
import com.zalnoren.utilities.Utility;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EventsActivityTest
{
	@Test
	public void startShowsTheDefaultSportsEventsAfterTheSplash()
	{
		// The stub server is started before the activity is built, so the load it begins has
		// something to answer.
		RunningApp.startServer();
		// Taken before setup so the later check measures the whole span from creation to a filled
		// list.
		long start = SystemClock.uptimeMillis();
		EventsActivity activity = Robolectric.buildActivity(EventsActivity.class).setup().get();
		// Right after setup the splash image is shown and the list container is still hidden.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.launch_image).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.events_container).getVisibility());

		RunningApp.waitFor(() -> activity.getListAdapter() != null);
		// The test requires at least two seconds of uptime before the list appears, so the splash
		// lasts that long even when the stub answers at once.
		assertTrue(SystemClock.uptimeMillis() - start >= 2000);
		assertEquals(View.GONE, activity.findViewById(R.id.launch_image).getVisibility());
		// Three rows for the default sport in the stub's order, joined by rows() with "|" between
		// them.
		assertEquals("Top Gun Summer Classic|Top Gun Fall Shootout|Top Gun Winter Camp", rows(activity));
		Button sports = (Button) activity.findViewById(R.id.button_sports);
		assertEquals("- Basketball - ", sports.getText().toString());
		// Colors are compared as packed ARGB ints. The button background must be a ColorDrawable
		// and the decor background a GradientDrawable, or the casts throw.
		assertEquals(0xff1f4e9c, ((ColorDrawable) sports.getBackground()).getColor());
		assertEquals(0xfffff3e0, ((GradientDrawable) activity.getWindow().getDecorView().getBackground()).getColor().getDefaultColor());
	}

	@Test
	public void startReportsAnUnknownApplicationASportWithoutEventsAndHidesTheButtonForOneSport() throws Exception
	{
		EventsActivity activity = RunningApp.startEvents();
		((ActivityContainer) field("activityContainer").get(activity)).url = Urls.getApplicationsUrl(null, activity).replace(Config.getApplicationId(activity), "com.zalnoren.unknown");
		// The container's URL was just rewritten with an application id the server does not know,
		// so this reload ends in the inactive-application dialog.
		activity.reloadData();
		RunningApp.waitFor(() -> "This application is currently inactive.".equals(dialogMessage()));

		// Sport type "2" fetches the volleyball answer. Its Events array is then emptied, so
		// getData must show the no-events dialog and leave the list without an adapter.
		JSONObject volleyball = answer(activity, "2");
		volleyball.put("Events", new JSONArray());
		load(activity, volleyball);
		assertEquals("No volleyball events found.", dialogMessage());
		assertNull(activity.getListView().getAdapter());
		((ExposureSearchView) field("searchView").get(activity)).setQuery("gym", true);

		// Removing the second sport leaves one, so the sport button is hidden. The list still
		// holds all three events even though the query "gym" was set just before.
		JSONObject basketball = answer(activity, "1");
		// JSONArray.remove(1) drops the second entry, leaving a single sport in the answer.
		basketball.getJSONArray("Sports").remove(1);
		load(activity, basketball);
		assertEquals(View.GONE, activity.findViewById(R.id.button_sports).getVisibility());
		assertEquals(3, activity.getListAdapter().getCount());
	}

	@Test
	public void searchFiltersTheRowsByNameOrLocation() throws Exception
	{
		EventsActivity activity = RunningApp.startEvents();
		RunningApp.waitFor(() -> activity.getListAdapter() != null);
		ExposureSearchView search = (ExposureSearchView) field("searchView").get(activity);
		// The search action view is expanded first, as it would be before a user types.
		search.getMenuItem().expandActionView();

		// "peoria" leaves only the Fall Shootout and "WINTER" only the Winter Camp, so matching
		// ignores case.
		search.setQuery("peoria", true);
		RunningApp.waitFor(() -> rows(activity).equals("Top Gun Fall Shootout"));
		search.setQuery("WINTER", true);
		RunningApp.waitFor(() -> rows(activity).equals("Top Gun Winter Camp"));
		// An empty query brings back all three rows.
		search.setQuery("", false);
		RunningApp.waitFor(() -> activity.getListView().getAdapter().getCount() == 3);
	}

	@Test
	public void drawerListsSportsLinksAndPagesAndReloadsForASport()
	{
		EventsActivity activity = RunningApp.startEvents();
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		String titles = "";
		// Each drawer row is inflated through the adapter, and its Row_Title text is collected
		// with "|" after every title.
		for (int i = 0; i < drawer.getAdapter().getCount(); i++)
			titles += ((TextView) drawer.getAdapter().getView(i, null, drawer).findViewById(R.id.Row_Title)).getText() + "|";
		assertEquals("Basketball|Volleyball|Club News|Camps|Twitter|Facebook|Instagram|Website|About this app|", titles);

		// Position 3 is Camps, a link that starts a browser view intent instead of reloading the
		// list.
		drawer.performItemClick(null, 3, 3);
		assertBrowser(activity, "http://localhost/topgun/camps");

		// Position 1 is Volleyball, which reloads the list for that sport and relabels the sport
		// button.
		drawer.performItemClick(null, 1, 1);
		RunningApp.waitFor(() -> rows(activity).equals("Top Gun Volleyball Invitational"));
		assertEquals("- Volleyball - ", ((Button) activity.findViewById(R.id.button_sports)).getText().toString());
	}

	@Test
	public void aRowOpensTheEventOrItsRegistrationWebsite() throws Exception
	{
		EventsActivity activity = RunningApp.startEvents();
		RunningApp.waitFor(() -> activity.getListAdapter() != null);
		// Row 0 starts the event screen for event 101.
		activity.getListView().performItemClick(null, 0, 0);
		assertEventStarted(activity);

		// Row 2 opens a browser on its register URL instead of the event screen.
		activity.getListView().performItemClick(null, 2, 2);
		assertBrowser(activity, "http://localhost/events/103/register");

		// With a null sport type the answer carries a single Event. Giving it Id 101 and loading
		// it starts the event screen with no row click.
		JSONObject direct = answer(activity, null);
		direct.getJSONObject("Event").put("Id", 101);
		load(activity, direct);
		assertEventStarted(activity);
	}

	private static void assertEventStarted(EventsActivity activity)
	{
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(EventActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(101, intent.getIntExtra("eventId", 0));
		// The application extra is read back after a full parcel round trip, as the receiving
		// activity would get it, so a Parcelable that writes or reads a field wrongly fails here.
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Application application = Intent.CREATOR.createFromParcel(parcel).getParcelableExtra(Application.class.getCanonicalName());
		assertEquals("Top Gun Basketball", application.getName());
		// The third event's name shows that the application's event list survives the parcel too.
		assertEquals("Top Gun Winter Camp", application.getEvents().get(2).getName());
	}

	private static void assertBrowser(EventsActivity activity, String url)
	{
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	private static String rows(EventsActivity activity)
	{
		ListAdapter adapter = activity.getListView().getAdapter();
		String rows = "";
		// A null adapter, as after an empty load, yields an empty string instead of throwing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			rows += (i > 0 ? "|" : "") + ((Event) adapter.getItem(i)).getName();
		return rows;
	}

	private static String dialogMessage()
	{
		TextView message = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
		return message.getText().toString();
	}

	private static Field field(String name) throws Exception
	{
		// The fields are looked up on BaseListActivity because getDeclaredField only sees members
		// declared on that exact class, not inherited ones.
		Field field = BaseListActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	// The server's applications answer for a sport type, for the test to change
	private static JSONObject answer(EventsActivity activity, String sportType) throws Exception
	{
		return new JSONObject(Utility.getData(Urls.getApplicationsUrl(sportType, activity)));
	}

	// Hands the activity's getData a changed answer, as its container would after a load
	private static void load(EventsActivity activity, final JSONObject json) throws Exception
	{
		// An anonymous ActivityContainer replaces the real one and returns the given JSON from
		// parseResponse, so the getData call below works on the edited answer.
		field("activityContainer").set(activity, new ActivityContainer(activity)
		{
			@Override
			public Object parseResponse()
			{
				return json;
			}
		});
		activity.getData("", null);
	}
}
