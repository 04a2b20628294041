/*
 * Single Robolectric test that starts the events screen and waits for its list adapter. It then
 * prints the action bar title and the text of every visible view under the content root.
 */
package com.zalnoren;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnoren.activities.events.EventsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The app's start here (README): the API stand-in, then EventsActivity in Robolectric; prints the screen.
@RunWith(RobolectricTestRunner.class)
public class AppLauncher
{
	@Test
	public void start()
	{
		EventsActivity activity = RunningApp.startEvents();
		RunningApp.waitFor(() -> activity.getListAdapter() != null);

		System.out.println("Title: " + activity.getSupportActionBar().getTitle());
		print(activity.findViewById(android.R.id.content));
	}

	/**
	 * Depth-first walk that skips each hidden view along with all its children. A ListView prints
	 * one line per adapter row, each row built fresh with no recycled view. Button is checked
	 * before TextView because it is a TextView subclass.
	 */
	private static void print(View view)
	{
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof ListView)
		{
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				System.out.println("Row: " + RunningApp.texts(list.getAdapter().getView(i, null, list)));
		}
		else if (view instanceof Button)
			System.out.println("Button: " + ((Button) view).getText());
		else if (view instanceof TextView)
			System.out.println("Text: " + ((TextView) view).getText());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
