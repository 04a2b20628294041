/*
 * Shows the event list for one application, built from a JSON response fetched from the
 * applications URL. getData parses that response into an Application. It then either opens a
 * single event straight away, or reveals the list, logo, sport button and a rebuilt navigation
 * drawer. Picking a sport from the drawer puts that sport's type into the URL and reloads the
 * data. List taps and search text go through EventRowListAdapter, and loadTableView and showEvent
 * both read the application field, so they rely on getData having set it first.
 */
package com.zalnoren.activities.events;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;
import com.zalnoren.R;
import com.zalnoren.activities.BaseListActivity;
import com.zalnoren.adapters.EventRowListAdapter;
import com.zalnoren.data.Application;
import com.zalnoren.data.DrawerItem;
import com.zalnoren.data.Event;
import com.zalnoren.data.Link;
import com.zalnoren.data.Sport;
import com.zalnoren.utilities.DownloadImageTask;
import com.zalnoren.utilities.DrawerManager;
import com.zalnoren.utilities.IApplication;
import com.zalnoren.utilities.IDrawerParameters;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Urls;
import com.zalnoren.utilities.Utility;
import com.zalnoren.utilities.ViewHelper;

import java.util.List;

import org.json.JSONObject;

public class EventsActivity extends BaseListActivity implements IDrawerParameters, IApplication  {
	
	/**
	 * Parsed result of the last response, replaced on every getData call; null until the first
	 * one, or when the response yields no application.
	 */
	private Application application;

	@Override
	public Application getEventApplication() {
		return this.application;
	}

	private DrawerManager drawerManager = new DrawerManager(this);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Delay and URL are set before super.onCreate, so they are already in place during the
		// base class's own creation work.
		activityContainer.setDelay(2000);
		activityContainer.url = Urls.getApplicationsUrl(null, getBaseContext());
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.events);
		
		// The container stays hidden, leaving the launch image on screen, until getData decides
		// whether a list is shown at all.
		findViewById(R.id.events_container).setVisibility(View.GONE);
		
		// Set up the action bar.
		getSupportActionBar().setTitle(R.string.application_name);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

		drawerManager.init(this);
	}

	@Override
	public Object findDataInRow(Object values) {
		return values;
	}

	@Override
	public ListArray<?> loadTableView() {
		// Requires getData to have run first, since it reads the events of the parsed application.
		return this.application.getEvents();
	}

	@Override
	public ListAdapter getAdapter(List<?> former) {
		// Unchecked cast: the rows passed in are expected to be the Event objects returned by
		// loadTableView.
		return new EventRowListAdapter((List<Event>)former, this);
	}

    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the box while the search view is open resubmits an empty query, which restores
        // the full list without the user pressing search.
        if (this.searchView.isExpanded() && TextUtils.isEmpty(newText)) {
            this.onQueryTextSubmit("");
        }
        return true;
    }
	
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering searches the adapter's full copy of the events, so each query starts from
        // every event rather than from the last result.
        if (getListView().getAdapter() != null) {
        	((EventRowListAdapter)getListView().getAdapter()).getFilter().filter(query);
        }
        
        // An empty query means the full list is back, so scroll to its top.
        if (query.length() == 0) {
        	getListView().smoothScrollToPosition(0);
        }
     
        // Hide the soft keyboard if a view still has focus; getCurrentFocus returns null when none
        // does.
        View view = this.getCurrentFocus();
        if (view != null) {
        	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        	imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        
        return true;
    }
    
	@Override
	public void getData(String tag, String url) {
		// The whole screen is driven by this parse: a null application only shows the inactive
		// dialog and leaves the screen as it was.
		this.application = Application.getApplication((JSONObject)this.activityContainer.parseResponse());
		if (this.application != null) {
			Button button = (Button) findViewById(R.id.button_sports);
			View divider = findViewById(R.id.divider_events_sports);
			
			// Without both views the sport choice cannot be shown, so setup stops here and the
			// list and drawer stay unchanged.
			if (button == null || divider == null) {
				return;
			}
			button.setBackgroundColor(ViewHelper.getColor(this));
			// The sport button only opens or closes the drawer, where the sports are listed.
			button.setOnClickListener(findEvents);
			button.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			
			// With no sports at all, setup stops after hiding the button, so the list container
			// stays hidden and the drawer is not rebuilt.
			if (this.application.getSports().size() == 0) {
				button.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
				return;
			}
			
			// A positive event id opens that event directly.
			if (this.application.getEvent().getId() > 0) {
				// The event screen or browser opens with no transition animation and the list is
				// never revealed; an event id of 7, for example, skips straight past this screen.
				this.showEvent(this.application, this.application.getEvent());
				
				overridePendingTransition(0,0);
				
				return;
			}
			
			findViewById(R.id.launch_image).setVisibility(View.GONE);
			findViewById(R.id.events_container).setVisibility(View.VISIBLE);

			this.loadImage();
			
			// With a sport selected, the window background follows its lower-cased name; a single
			// sport needs no chooser, otherwise the button names the current sport, e.g. "- Soccer
			// - ".
			if (this.application.getSelectedSport() != null) {
				Utility.setBackground(this.application.getSelectedSport().getName().toLowerCase(), this);
				
				if (this.application.getSports().size() == 1) {
					button.setVisibility(View.GONE);
					divider.setVisibility(View.GONE);
				} else {
					button.setText("- " + this.application.getSelectedSport().getName() + " - ");
				}
				
				// Only a non-empty event list goes to the base class to build the list; an empty
				// one clears any adapter left from an earlier sport and tells the user, e.g. "No
				// soccer events found."
				if (this.application.getEvents().size() > 0) {
					super.getData(tag, url);
				} else {
	                getListView().setAdapter(null);
	                divider.setVisibility(View.GONE);
					Utility.showDialog("No " + this.application.getSelectedSport().getName().toLowerCase() + " events found.", "close", this);
				}
			} else {
				// No sport chosen yet: nothing is loaded into the list, and the window falls back
				// to white.
				button.setText("- Choose Sport -");
				divider.setVisibility(View.GONE);
				
				 // white background
                getWindow().setBackgroundDrawable( new ColorDrawable( Color.WHITE));
			}
		
			// Clear drawers
			this.drawerManager.Titles.clear();
			
			// Add Sports to drawer only if there is more then one
			if (this.getEventApplication().getSports().size() > 1) {
				for (Sport sport : this.getEventApplication().getSports()) {
					// menuClick treats any item without a URL as a sport and matches it back by
					// this name.
					this.drawerManager.Titles.add(new DrawerItem(sport.getName(), R.string.icon_home));
				}
			}
			
			// Add Links in drawer
			for (Link link : this.getEventApplication().getLinks()) {
				// Link items open their website in the browser when picked from the drawer.
				this.drawerManager.Titles.add(new DrawerItem(link.getName(), R.string.icon_external, 0, link.getWebsite()));
			}
			
			// Add external pages
			if (this.application.getTwitterPage() != null) {
				this.drawerManager.Titles.add(new DrawerItem(getString(R.string.twitter), R.string.icon_twitter, 0, this.application.getTwitterPage()));
			}
			if (this.application.getFacebookPage() != null) {
				this.drawerManager.Titles.add(new DrawerItem(getString(R.string.facebook), R.string.icon_facebook, 0, this.application.getFacebookPage()));
			}
			if (this.application.getInstagramPage() != null) {
				this.drawerManager.Titles.add(new DrawerItem(getString(R.string.instagram), R.string.icon_instagram, 0, this.application.getInstagramPage()));
			}
			
			// Website and about entries are always appended last, after any optional social pages.
			this.drawerManager.Titles.add(new DrawerItem(getString(R.string.website), R.string.icon_external, 0, this.application.getWebsite()));
			this.drawerManager.Titles.add(new DrawerItem(getString(R.string.aboutapp), R.string.icon_external, 0, this.application.getExposureWebsite()));
			
			// Titles is cleared and refilled on each successful pass, so a sport switch rebuilds
			// the drawer rather than appending to it.
			this.drawerManager.updateTitles(this);			
		} else {
			Utility.showDialog("This application is currently inactive.", "OK", this);
		}
	}
	
	private void showEvent(Application application, Event event) {
		// Type 2 events open externally, at the registration site when one is set, else at the
		// event's website; any other type opens EventActivity with the whole application as a
		// parcel plus the id of the event to show.
		if (event.getType() == 2) {
    		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(event.getRegistrationWebsite() == null ? event.getWebsite() : event.getRegistrationWebsite()));
    		startActivity(browserIntent);
    	} else {
    		Intent intent = new Intent(this, EventActivity.class);
    		intent.putExtra(Application.class.getCanonicalName(), (Parcelable) application);
    		intent.putExtra("eventId", event.getId());

    		this.startActivity(intent);
    	}
	}
		
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Items come from the adapter, not the application's event list, so a position in a
		// filtered list maps to the event actually shown.
		this.showEvent(this.application, (Event) getListView().getAdapter().getItem(position));
	}
	
	private void loadImage() {
		ImageView iv=(ImageView)findViewById(R.id.applicationLogo);
		if (iv != null) {
			// The logo URL and its target view are handed to DownloadImageTask; nothing happens if
			// the layout has no logo view.
			new DownloadImageTask(iv).execute(this.application.getLogo());
		}		
	}
	
	private View.OnClickListener findEvents = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			drawerManager.Toggle();
		}
	};
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// DrawerToggle may be null, so both this and onConfigurationChanged check before
		// forwarding.
		if (drawerManager.DrawerToggle != null) {
			// Sync the toggle state after onRestoreInstanceState has occurred.
			drawerManager.DrawerToggle.syncState();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (drawerManager.DrawerToggle != null) {
			// Pass any configuration change to the drawer toggles
			drawerManager.DrawerToggle.onConfigurationChanged(newConfig);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		
		switch (item.getItemId()) {
			case android.R.id.home: 
				// The action bar home button opens or closes the drawer instead of navigating up.
				drawerManager.Toggle();
				break;
				default:
					result = super.onOptionsItemSelected(item);
					break;
		}
		
		return result;
	}
	
	@Override
	public void menuClick(DrawerItem item) {
		// Items with a URL open in the browser; any other item is taken as a sport name.
		if (item.getUrl() != null) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
			this.startActivity(browserIntent);
		} else {
			this.drawerManager.Toggle();
			this.findEventsForSport(item.getTitle());
		}
	}
	
	private void findEventsForSport(String title) {
		// Picks the sport whose name equals the drawer title and puts its type into the request
		// URL; with no match the URL is left as it was, yet the data is still reloaded.
		for (Sport sport : this.getEventApplication().getSports()) {
			if (sport.getName().equals(title)) {
				this.activityContainer.url = Urls.getApplicationsUrl(Integer.toString(sport.getType()), this.getBaseContext());
				break;
			}
		}
		this.reloadData();
	}
}
