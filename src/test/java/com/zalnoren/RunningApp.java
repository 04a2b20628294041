package com.zalnoren;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.activities.events.EventsActivity;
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
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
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
		startServer();
		final EventsActivity activity = Robolectric.buildActivity(EventsActivity.class).setup().get();
		waitFor(() -> activity.getEventApplication() != null);
		return activity;
	}

	// Clicks the events list's first row (the main event) and starts the EventActivity it asks for.
	public static EventActivity startEvent()
	{
		EventsActivity events = startEvents();
		waitFor(() -> events.getListAdapter() != null);
		events.getListView().performItemClick(null, 0, 0);
		Intent intent = shadowOf(events).getNextStartedActivity();
		return startEvent(intent);
	}

	public static EventActivity startEvent(Intent intent)
	{
		final EventActivity activity = Robolectric.buildActivity(EventActivity.class, intent).setup().get();
		waitFor(() -> currentFragment(activity) != null && currentFragment(activity).getView() != null);
		return activity;
	}

	public static Fragment currentFragment(EventActivity activity)
	{
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}
}
