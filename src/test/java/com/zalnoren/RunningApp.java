package com.zalnoren;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.activities.events.EventsActivity;
import com.zalnoren.data.DrawerItem;
import com.zalnoren.stubs.server.ApiServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// Starts the app as its host does here: the API stand-in on this machine, then EventsActivity.
public final class RunningApp
{
	// The port of the app's baseUrl setting
	public static int port()
	{
		return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.baseUrl)).getPort();
	}

	public static void startServer()
	{
		ApiServer.start(port());
	}

	// Runs the main looper (its clock too) until the condition holds; the app's loads run on real threads.
	public static void waitFor(BooleanSupplier condition)
	{
		// Ten-second wall-clock limit. The assertion fails the test instead of letting it hang.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Each pass advances the main looper's clock 100 ms so delayed posts run. The short
			// sleep lets background threads make progress.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try
			{
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				throw new RuntimeException(e);
			}
		}
	}

	public static EventsActivity startEvents()
	{
		// The server must be up before the activity is created, because its first load goes to
		// baseUrl.
		startServer();
		// setup() brings the activity to resumed. Its data still arrives afterwards, hence the
		// wait.
		final EventsActivity activity = Robolectric.buildActivity(EventsActivity.class).setup().get();
		waitFor(() -> activity.getEventApplication() != null);
		return activity;
	}

	// Clicks the events list's first row (the main event) and starts the EventActivity it asks for.
	public static EventActivity startEvent()
	{
		EventsActivity events = startEvents();
		waitFor(() -> events.getListAdapter() != null);
		// Only records the intent. Robolectric does not launch the next activity, so it is built
		// from that intent.
		events.getListView().performItemClick(null, 0, 0);
		Intent intent = shadowOf(events).getNextStartedActivity();
		return startEvent(intent);
	}

	public static EventActivity startEvent(Intent intent)
	{
		final EventActivity activity = Robolectric.buildActivity(EventActivity.class, intent).setup().get();
		// Waits until content_frame holds a fragment and that fragment has created its view.
		waitFor(() -> currentFragment(activity) != null && currentFragment(activity).getView() != null);
		return activity;
	}

	public static Fragment currentFragment(EventActivity activity)
	{
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	// Waits until the event screen shows a screen of this type, a list screen with its rows
	public static <T> T screen(EventActivity activity, Class<T> type)
	{
		waitFor(() -> type.isInstance(currentFragment(activity)) && currentFragment(activity).getView() != null
			&& (!(currentFragment(activity) instanceof ListFragment) || ((ListFragment) currentFragment(activity)).getListAdapter() != null));
		return type.cast(currentFragment(activity));
	}

	// Clicks the event screen's drawer row with this title
	public static void drawer(EventActivity activity, String title)
	{
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		// Clicks every row with this title, not just the first. Nothing happens if no title
		// matches.
		for (int i = 0; i < drawer.getCount(); i++)
			if (((DrawerItem) drawer.getItemAtPosition(i)).getTitle().equals(title))
				drawer.performItemClick(null, i, i);
	}

	// A view's visible texts, each trimmed and followed by a space
	public static String texts(View view)
	{
		if (view.getVisibility() != View.VISIBLE)
			return "";
		if (view instanceof TextView)
			return ((TextView) view).getText().length() > 0 ? ((TextView) view).getText().toString().trim() + " " : "";
		String texts = "";
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts += texts(((ViewGroup) view).getChildAt(i));
		return texts;
	}

	public static String text(Fragment fragment, int id)
	{
		// Throws if the fragment has no view or the id is not a TextView within it.
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}
}
