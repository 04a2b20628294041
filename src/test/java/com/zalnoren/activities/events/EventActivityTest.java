/*
 * Robolectric tests that open an event from the events list and check the event screen. They cover
 * its first page and game dates, every drawer row and what it opens, rows left out for another
 * event, list search and its restore on back, the upgrade offer and purchase, and the hidden ad
 * banner. The tests wait on the main looper rather than asserting at once, since loading finishes
 * on other threads.
 */
package com.zalnoren.activities.events;

import static com.zalnoren.RunningApp.currentFragment;
import static com.zalnoren.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.InAppBilling;
import com.google.android.gms.ads.AdView;
import com.zalnoren.R;
import com.zalnoren.RunningApp;
import com.zalnoren.data.Application;
import com.zalnoren.data.DrawerItem;
import com.zalnoren.data.Event;
import com.zalnoren.fragments.DatesFragment;
import com.zalnoren.fragments.DivisionFragment;
import com.zalnoren.fragments.DivisionsFragment;
import com.zalnoren.fragments.DocumentsFragment;
import com.zalnoren.fragments.EventFragment;
import com.zalnoren.fragments.EventTeamsFragment;
import com.zalnoren.fragments.MessagesFragment;
import com.zalnoren.fragments.PlayersFragment;
import com.zalnoren.fragments.SponsorsFragment;
import com.zalnoren.fragments.SubscriptionFragment;
import com.zalnoren.fragments.VenuesFragment;
import com.zalnoren.utilities.Config;
import com.zalnoren.utilities.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EventActivityTest
{
	// The upgrade event's id, used by no other test (the billing stand-in's purchases are a static)
	private static final int UPGRADE_ID = 9105;

	@Test
	public void showsTheEventAndFindsItsGames()
	{
		EventActivity activity = RunningApp.startEvent();
		assertTrue(currentFragment(activity) instanceof EventFragment);
		assertEquals("Top Gun Summer Classic", activity.getSupportActionBar().getTitle());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.event_logo).getVisibility());

		// Clicking findGames must replace the event page with DatesFragment. showList waits for
		// that screen and its rows before the count is read.
		activity.findViewById(R.id.findGames).performClick();
		ListView list = showList(activity, DatesFragment.class);
		assertEquals("Dates", activity.getSupportActionBar().getTitle());
		assertEquals(3, list.getCount());
		assertEquals("Saturday, June 6, 2026", list.getItemAtPosition(0));
	}

	@Test
	public void drawerReachesEveryScreenOfTheEventAndBackRestoresTheSearch()
	{
		EventActivity activity = RunningApp.startEvent();
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		// The sixteen titles split at screens.length, which is nine. Rows 0 to 8 open fragments in
		// the content frame; rows 9 to 15 start ACTION_VIEW intents, matched to urls by i - 9. For
		// example, Hotels at row 9 expects urls[0].
		String[] titles = {"Top Gun Summer Classic", "Divisions", "Teams", "Venues", "Messages", "Documents", "Sponsors",
			"Players", "Notifications", "Hotels", "Rules", "Pitching Log", "Twitter", "Facebook", "Instagram", "Website"};
		Class<?>[] screens = {EventFragment.class, DivisionsFragment.class, EventTeamsFragment.class, VenuesFragment.class,
			MessagesFragment.class, DocumentsFragment.class, SponsorsFragment.class, PlayersFragment.class, SubscriptionFragment.class};
		String[] urls = {"/events/101/hotels", "/events/101/rules", "/events/101/pitching", "/twitter/summer-classic",
			"/facebook/summer-classic", "/instagram/summer-classic", "/events/101"};
		assertEquals(titles.length, drawer.getCount());
		for (int i = 0; i < titles.length; i++)
		{
			assertEquals(titles[i], ((DrawerItem) drawer.getItemAtPosition(i)).getTitle());
			drawer.performItemClick(null, i, i);
			if (i < screens.length)
			{
				showList(activity, screens[i]);
				assertEquals(titles[i], activity.getSupportActionBar().getTitle());
			}
			else
			{
				Intent intent = shadowOf(activity).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, intent.getAction());
				assertEquals("http://localhost" + urls[i - screens.length], intent.getDataString());
			}
		}

		// Row 1 reopens Divisions. Searching "Girls" must narrow it to one division, whose screen
		// is titled "Girls 14U".
		drawer.performItemClick(null, 1, 1);
		ListView list = search(activity, DivisionsFragment.class, "Girls");
		assertEquals(1, list.getCount());
		list.performItemClick(null, 0, 0);
		waitFor(() -> currentFragment(activity) instanceof DivisionFragment && currentFragment(activity).getView() != null);
		assertEquals("Girls 14U", activity.getSupportActionBar().getTitle());

		// Back must return to Divisions with the query still "Girls" and the list still narrowed.
		// Waiting for a single row lets the restored filter apply before the title and query are
		// checked.
		activity.onBackPressed();
		ListView back = showList(activity, DivisionsFragment.class);
		waitFor(() -> back.getCount() == 1);
		assertEquals("Divisions", activity.getSupportActionBar().getTitle());
		assertEquals("Girls", activity.getSearchView().getQuery().toString());
	}

	@Test
	public void drawerLeavesOutWhatTheEventsFlagsDoNotAllow()
	{
		EventsActivity events = RunningApp.startEvents();
		waitFor(() -> events.getListAdapter() != null);
		// Row 1 opens the second event. Its drawer is expected to lack Sponsors, Notifications,
		// Hotels, Rules, Pitching Log, Twitter, Facebook and Instagram, leaving eight rows.
		events.getListView().performItemClick(null, 1, 1);
		EventActivity activity = RunningApp.startEvent(shadowOf(events).getNextStartedActivity());
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < drawer.getCount(); i++)
			titles.append(((DrawerItem) drawer.getItemAtPosition(i)).getTitle()).append(';');
		// Joining the titles with a trailing ';' checks both order and count in a single
		// comparison.
		assertEquals("Top Gun Fall Shootout;Divisions;Teams;Venues;Messages;Documents;Players;Website;", titles.toString());
	}

	@Test
	public void searchFiltersTheCurrentListAndEmptyRestoresIt()
	{
		EventActivity activity = RunningApp.startEvent();
		((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 1, 1);
		// Of the three divisions, two contain "14U". Clearing the query without submitting must
		// bring all three back.
		ListView list = search(activity, DivisionsFragment.class, "14U");
		assertEquals(2, list.getCount());

		activity.getSearchView().setQuery("", false);
		waitFor(() -> list.getCount() == 3);
	}

	/**
	 * Tapping Upgrade before any purchase must leave the main event and store no product
	 * identifier. Once billing reports the upgrade's product as bought, the same tap switches the
	 * screen to event 9105 and records the upgrade. A new activity built from the same intent then
	 * opens on the upgrade event, and the unchanged offer count shows that no further AlertDialog
	 * appeared.
	 */
	@Test
	public void upgradeIsShownOnlyOnceThePurchaseIsMade()
	{
		Intent intent = upgradeIntent();
		EventActivity activity = RunningApp.startEvent(intent);
		assertEquals("Upgrade to Top Gun Fall Shootout for the full event?", buyUpgrade());
		assertEquals("Top Gun Summer Classic", activity.getSupportActionBar().getTitle());
		assertEquals("Top Gun Summer Classic", activity.getEvent().getName());
		assertNull(Utility.getUserPreference(Config.Preferences.ProductIdentifier, activity));

		InAppBilling.setPurchased(Config.getApplicationUpgradeId(UPGRADE_ID, activity));
		activity.showUpgradeDialog();
		buyUpgrade();
		assertEquals("Top Gun Fall Shootout", activity.getSupportActionBar().getTitle());
		assertEquals(UPGRADE_ID, activity.getEvent().getId());
		assertTrue(Utility.hasUserProductIdentifierUpgrade(UPGRADE_ID, activity));

		long offers = offers();
		EventActivity next = RunningApp.startEvent(intent);
		assertEquals("Top Gun Fall Shootout", next.getSupportActionBar().getTitle());
		assertEquals(offers, offers());
	}

	@Test
	public void listScreensAddTheAdBannerWhichStaysHidden()
	{
		EventActivity activity = RunningApp.startEvent();
		((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 1, 1);
		ListView list = showList(activity, DivisionsFragment.class);
		// adView is a container. The AdView placed as its first child is expected to be GONE while
		// the list still shows all three divisions.
		ViewGroup banner = (ViewGroup) currentFragment(activity).getView().findViewById(R.id.adView);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertEquals(View.GONE, banner.getChildAt(0).getVisibility());
		assertEquals(3, list.getCount());
	}

	// Clicks Upgrade on the offer; returns the offer's text
	private static String buyUpgrade()
	{
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs what the click posted, so the checks that follow see its
		// effects.
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) offer.findViewById(android.R.id.message)).getText().toString();
	}

	private static long offers()
	{
		// Counts every dialog shown so far whose class is exactly AlertDialog; subclasses are not
		// counted.
		return ShadowDialog.getShownDialogs().stream().filter(d -> d.getClass() == AlertDialog.class).count();
	}

	// The intent EventsActivity sends for an application whose own event (101) has an upgrade
	private static Intent upgradeIntent()
	{
		EventsActivity events = RunningApp.startEvents();
		Application application = events.getEventApplication();
		Event upgrade = application.getEvents().get(1);
		// The loaded second event is renumbered before it becomes the upgrade, so the product id
		// derived from it is the one the upgrade test marks as purchased.
		upgrade.setId(UPGRADE_ID);
		application.setEvent(application.getEvents().get(0));
		application.setUpgrade(upgrade);
		// The cast selects the Parcelable overload of putExtra. eventId is the main event's id.
		return new Intent(events, EventActivity.class).putExtra(Application.class.getCanonicalName(), (Parcelable) application)
			.putExtra("eventId", application.getEvent().getId());
	}

	// Waits for the screen (and a list screen's rows); returns its list
	private static ListView showList(EventActivity activity, Class<?> screen)
	{
		Object shown = RunningApp.screen(activity, screen);
		// Returns null for a screen that is not a ListFragment, after waiting only for its view.
		return shown instanceof ListFragment ? ((ListFragment) shown).getListView() : null;
	}

	// Types the query into the search item on the screen; waits for the list to narrow
	private static ListView search(EventActivity activity, Class<?> screen, String query)
	{
		ListView list = showList(activity, screen);
		int all = list.getCount();
		// The action view is expanded before the query is set and submitted. The wait needs
		// strictly fewer rows than before, so a query matching every row would fail after
		// waitFor's ten seconds.
		activity.getSearchView().getMenuItem().expandActionView();
		activity.getSearchView().setQuery(query, true);
		waitFor(() -> list.getCount() < all);
		return list;
	}
}
