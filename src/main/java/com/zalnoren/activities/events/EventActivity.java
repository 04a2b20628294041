/*
 * Hosts one event's screens in a single fragment frame with a navigation drawer. onCreate reads
 * the event id from the intent and starts a load; getData parses the response into an Event, which
 * sets the title, rebuilds the drawer and shows the event's home fragment. Drawer rows are kept in
 * two parallel lists, the drawer titles and drawerFragments, so a tapped row's index picks the
 * fragment class to create, or a null entry means the row's url is opened outside the app.
 * updateView swaps fragments and clears the back stack for root fragments, and the search box
 * forwards queries to whichever fragment fills the frame.
 */
package com.zalnoren.activities.events;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.android.vending.billing.InAppBilling;
import com.zalnoren.R;
import com.zalnoren.activities.IDataCallback;
import com.zalnoren.controls.ExposureSearchView;
import com.zalnoren.data.Application;
import com.zalnoren.data.DrawerItem;
import com.zalnoren.data.Event;
import com.zalnoren.data.Link;
import com.zalnoren.fragments.DivisionsFragment;
import com.zalnoren.fragments.DocumentsFragment;
import com.zalnoren.fragments.EventFragment;
import com.zalnoren.fragments.EventTeamsFragment;
import com.zalnoren.fragments.IFragment;
import com.zalnoren.fragments.MessagesFragment;
import com.zalnoren.fragments.PlayersFragment;
import com.zalnoren.fragments.SponsorsFragment;
import com.zalnoren.fragments.SubscriptionFragment;
import com.zalnoren.fragments.VenuesFragment;
import com.zalnoren.utilities.ActivityContainer;
import com.zalnoren.utilities.Config;
import com.zalnoren.utilities.DrawerManager;
import com.zalnoren.utilities.IApplication;
import com.zalnoren.utilities.IDrawerParameters;
import com.zalnoren.utilities.Urls;
import com.zalnoren.utilities.Utility;
import com.zalnoren.utilities.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EventActivity extends SherlockFragmentActivity implements IApplication, IDrawerParameters, IDataCallback, SearchView.OnQueryTextListener {

	/**
	 * Read from the intent extras in onCreate; it supplies the upgrade offer and the license key
	 * for purchases.
	 */
	private Application application;

	/**
	 * Null until the first successful load; updateDrawer reads this field directly.
	 */
	private Event event;

	private ExposureSearchView searchView;

	private ActivityContainer activityContainer;

	/**
	 * Its Titles list runs parallel to drawerFragments: index i in one matches index i in the
	 * other.
	 */
	private DrawerManager drawerManager = new DrawerManager(this);

	// The root screen of each drawer row, null for a row that opens its url
	private List<Class<? extends Fragment>> drawerFragments = new ArrayList<Class<? extends Fragment>>();

	@Override
	public Application getEventApplication() {
		return this.application;
	}

	public Event getEvent() {
		return this.event;
	}

	/**
	 * The event is stored first because updateDrawer reads the field, not the argument.
	 */
	public void setEvent(Event event) {
		this.event = event;
		this.setCustomTitle(event.getName());
		this.updateDrawer();
	}

	public ExposureSearchView getSearchView() {
		return this.searchView;
	}

	public void setCustomTitle(String title) {
		getSupportActionBar().setTitle(title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.event_activity);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		drawerManager.init(this);

		// The Application extra is looked up under its class's canonical name, so callers must
		// store it under that same key.
		this.application = getIntent().getParcelableExtra(Application.class.getCanonicalName());

		this.activityContainer = new ActivityContainer(this);
		this.activityContainer.dataCallback = this;
		// A missing eventId extra falls back to 0, which goes to Urls.getEventUrl unchanged.
		this.activityContainer.url = Urls.getEventUrl(getIntent().getIntExtra("eventId", 0), this);
		this.activityContainer.loadData();
	}

	@Override
	public void getData(String key, String data) {
		// The key and data arguments are ignored, and the container's parsed response is cast to a
		// JSONObject. A null Event means parsing failed, so only a dialog is shown and the current
		// screen stays.
		Event event = Event.getEvent((JSONObject) this.activityContainer.parseResponse());
		if (event != null) {
			this.setEvent(event);
			this.updateView(new EventFragment());
		} else {
			Utility.showDialog("Event failed to load. Try again later.", "OK", this);
		}
	}

	private void updateDrawer() {
		// Both lists are cleared together so their indexes stay aligned while the rows are
		// rebuilt.
		this.drawerManager.Titles.clear();
		this.drawerFragments.clear();

		this.addDrawerItem(event.getName(), EventFragment.class);
		// Labels are formed by appending "s" to the event's type names; for example, a division
		// type of "Pool" gives "Pools".
		this.addDrawerItem(event.getDivisionType() + "s", DivisionsFragment.class);
		this.addDrawerItem(event.getParticipantType() + "s", EventTeamsFragment.class);
		this.addDrawerItem(event.getVenueType() + "s", VenuesFragment.class);
		this.addDrawerItem(getString(R.string.messages), MessagesFragment.class);
		this.addDrawerItem(getString(R.string.documents), DocumentsFragment.class);
		// Optional rows shift the positions of every later row, which is why menuClick finds a row
		// by indexOf instead of a fixed position.
		if (event.isShowSponsors()) {
			this.addDrawerItem(getString(R.string.sponsors), SponsorsFragment.class);
		}
		this.addDrawerItem("Players", PlayersFragment.class);
		if (event.isShowSubscriptions()) {
			this.addDrawerItem(getString(R.string.notifications), SubscriptionFragment.class);
		}

		// Link rows come after every fragment row, and each adds a null placeholder to
		// drawerFragments.
		for (Link link : event.getLinks()) {
			this.addDrawerLink(link.getName(), R.string.icon_external, link.getWebsite());
		}
		if (event.isShowPitchingLog()) {
			this.addDrawerLink(getString(R.string.pitching_log), R.string.icon_external, event.getPitchingLogUrl());
		}
		if (event.getTwitterPage() != null) {
			this.addDrawerLink(getString(R.string.twitter), R.string.icon_twitter, event.getTwitterPage());
		}
		if (event.getFacebookPage() != null) {
			this.addDrawerLink(getString(R.string.facebook), R.string.icon_facebook, event.getFacebookPage());
		}
		if (event.getInstagramPage() != null) {
			this.addDrawerLink(getString(R.string.instagram), R.string.icon_instagram, event.getInstagramPage());
		}
		if (event.getWebsite() != null) {
			this.addDrawerLink(getString(R.string.website), R.string.icon_external, event.getWebsite());
		}

		this.drawerManager.updateTitles(this);
	}

	/**
	 * Fragment rows use the two-argument DrawerItem constructor, so their url is null, which is
	 * how menuClick tells them apart from links. Every fragment row uses the home icon.
	 */
	private void addDrawerItem(String title, Class<? extends Fragment> fragment) {
		this.drawerManager.Titles.add(new DrawerItem(title, R.string.icon_home));
		this.drawerFragments.add(fragment);
	}

	/**
	 * The count is 0, and the null fragment entry keeps the two lists the same length.
	 */
	private void addDrawerLink(String title, int icon, String url) {
		this.drawerManager.Titles.add(new DrawerItem(title, icon, 0, url));
		this.drawerFragments.add(null);
	}

	@Override
	public void menuClick(DrawerItem item) {
		// A url marks an external link, which is opened with an ACTION_VIEW intent without
		// toggling the drawer.
		if (item.getUrl() != null) {
			this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
		} else {
			this.drawerManager.Toggle();
			try {
				// The item's position in Titles picks the fragment class, which is created through
				// its no-argument constructor; if that fails, the error is only printed and the
				// current screen stays.
				this.updateView(this.drawerFragments.get(this.drawerManager.Titles.indexOf(item)).newInstance());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void updateView(Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// A root fragment first clears the whole back stack, so Back from a root screen leaves the
		// activity; a non-root fragment is pushed so Back returns to the previous screen. Any
		// fragment passed here must implement IFragment, or the cast throws.
		if (((IFragment) fragment).isRoot()) {
			fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.content_frame, fragment);
		if (!((IFragment) fragment).isRoot()) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}

	@Override
	public void onBackPressed() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// With entries on the stack, the pop runs immediately so the fragment now in the frame can
		// be found and told it was reached by Back, and then the options menu is rebuilt for it.
		// With no entries, the activity handles Back normally.
		if (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStackImmediate();
			((IFragment) fragmentManager.findFragmentById(R.id.content_frame)).isBackPress(true);
			supportInvalidateOptionsMenu();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * The message is the upgrade_offer string with its {event} placeholder replaced by the
	 * upgrade's name; confirming starts the purchase.
	 */
	public void showUpgradeDialog() {
		final Event upgrade = this.application.getUpgrade();

		new AlertDialog.Builder(this)
			.setMessage(getString(R.string.upgrade_offer).replace("{event}", upgrade.getName()))
			.setCancelable(true)
			.setPositiveButton(R.string.upgrade, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					buyUpgrade(upgrade);
				}
			})
			.setNegativeButton(R.string.close, null)
			.show();
	}

	/**
	 * When a purchase completes, the product id is saved to the user preferences before the
	 * upgraded event's view opens; a purchase that does not complete changes nothing here.
	 */
	private void buyUpgrade(final Event upgrade) {
		InAppBilling billing = new InAppBilling(this, this.application.getLicenseKey());
		billing.launchPurchaseFlow(Config.getApplicationUpgradeId(upgrade.getId(), this), new InAppBilling.OnPurchaseFinishedListener() {
			public void onPurchaseFinished(String productId, boolean purchased) {
				if (purchased) {
					Utility.saveUserPreference(Config.Preferences.ProductIdentifier, productId, EventActivity.this);
					ViewHelper.setViewEvent(upgrade, EventActivity.this);
				}
			}
		});
	}

	/**
	 * Called by fragments while they build their menu; the view is kept so onQueryTextChange can
	 * check whether it is expanded.
	 */
	public ExposureSearchView setupSearch(Menu menu, String hint) {
		this.searchView = ViewHelper.setupFragmentSearch(menu, this, this, R.menu.search, R.id.menu_search, hint);
		return this.searchView;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Clearing the text in an open search box is treated as submitting an empty query, which
		// resets the current fragment's filter.
		if (this.searchView.isExpanded() && TextUtils.isEmpty(newText)) {
			this.onQueryTextSubmit("");
		}
		return true;
	}

	/**
	 * The query goes to whichever fragment fills content_frame, and that fragment must implement
	 * IFragment.
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {
		((IFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame)).filter(query);
		return true;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the drawer toggle's indicator once the activity's state has been restored.
		drawerManager.DrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerManager.DrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button toggles the drawer instead of navigating up.
		if (item.getItemId() == android.R.id.home) {
			drawerManager.Toggle();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
