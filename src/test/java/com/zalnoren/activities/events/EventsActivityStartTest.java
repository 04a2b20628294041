/*
 * Checks that the events screen still starts with its drawer and title when no API server answers.
 * It also checks that the failed load ends in an alert whose message contains "inactive". The port
 * is emptied first, then the activity is built, then the latest alert dialog is polled until it
 * matches.
 */
package com.zalnoren.activities.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.zalnoren.R;
import com.zalnoren.RunningApp;
import com.zalnoren.stubs.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EventsActivityStartTest
{
	@Test
	public void startsAndReportsAFailedLoadWithNoServer()
	{
		// Starting a stub and stopping it at once leaves nothing answering on the app's port. A
		// null result is simply not stopped.
		ApiServer server = ApiServer.start(RunningApp.port());
		if (server != null)
			server.stop();

		EventsActivity activity = Robolectric.buildActivity(EventsActivity.class).setup().get();
		assertNotNull(activity.findViewById(R.id.drawer_layout));
		assertEquals("Top Gun Basketball", activity.getSupportActionBar().getTitle());

		RunningApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
			&& messageOf(ShadowAlertDialog.getLatestAlertDialog()).contains("inactive"));
	}

	private static String messageOf(AlertDialog dialog)
	{
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}
}
