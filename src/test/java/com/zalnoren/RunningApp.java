package com.zalnoren;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalnoren.activities.events.EventsActivity;
import com.zalnoren.stubs.server.ApiServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

// Starts the app as its host does here: the API stand-in on this machine, then EventsActivity.
public final class RunningApp
{
	public static final int PORT = 8099;

	public static void startServer()
	{
		ApiServer.start(PORT);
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
}
