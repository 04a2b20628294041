/*
 * Helpers that wire an ActionBarSherlock search view into an activity's options menu and reach
 * data held by the hosting activity. Both public search methods take the menu inflater from their
 * Sherlock activity type and share one private routine that inflates the menu, configures the
 * ExposureSearchView and resets it when it loses focus. The event accessors cast the activity to
 * EventActivity and getViewApplication casts the context to IApplication, so callers must pass
 * objects of those types. The remaining helpers turn application and game data into colours and
 * text.
 */
package com.zalnoren.utilities;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.zalnoren.activities.events.EventActivity;
import com.zalnoren.controls.ExposureSearchView;
import com.zalnoren.data.Application;
import com.zalnoren.data.Event;

public class ViewHelper
{
    /**
     * List-activity variant; differs from setupFragmentSearch only in which Sherlock type supplies
     * the inflater.
     */
    public static ExposureSearchView setupListSearch(Menu menu,
        final SherlockListActivity activityRef, SearchView.OnQueryTextListener queryListener,
        int inflateId, int searchId, String queryHint)
    {
        MenuInflater inflater = activityRef.getSupportMenuInflater();

        return setupSearch(menu, activityRef, queryListener, inflateId, searchId, inflater, queryHint);
    }

    public static ExposureSearchView setupFragmentSearch(Menu menu,
        final SherlockFragmentActivity activityRef, SearchView.OnQueryTextListener queryListener,
        int inflateId, int searchId, String queryHint)
    {
        MenuInflater inflater = activityRef.getSupportMenuInflater();

        return setupSearch(menu, activityRef, queryListener, inflateId, searchId, inflater, queryHint);
    }

    /**
     * Requires the item with searchId to carry an ExposureSearchView as its action view, and
     * treats the menu's first item as the search item, since storeMenuItem and both listeners use
     * menu.getItem(0).
     */
    private static ExposureSearchView setupSearch(final Menu menu,
        final Activity activityRef, SearchView.OnQueryTextListener queryListener,
        int inflateId, int searchId, MenuInflater inflater, String queryHint)
    {
        inflater.inflate(inflateId, menu);
        SearchManager searchManager = (SearchManager) activityRef.getSystemService(Context.SEARCH_SERVICE);
        final ExposureSearchView searchView = (ExposureSearchView)menu.findItem(searchId).getActionView();
        // Links the view to the searchable configuration registered for this activity's component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(activityRef.getComponentName()));
        searchView.setQueryHint(queryHint);
        searchView.setOnQueryTextListener(queryListener);
        searchView.setIconifiedByDefault(true);
        searchView.storeMenuItem(menu.getItem(0));
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus)
            {
                // On losing focus the query is emptied without submitting and the first menu item
                // collapses, returning the search to its icon.
                if (hasFocus == false)
                {
                    searchView.setIconifiedByDefault(true);
                    searchView.clearFocus();
                    searchView.setQuery("", false);
                    menu.getItem(0).collapseActionView();
                }
            }
        });
        // Returning true from both callbacks lets the item expand and collapse normally.
        menu.getItem(0).setOnActionExpandListener(new MenuItem.OnActionExpandListener(){
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {

                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true;
            }

        });

        return searchView;
    }

    public static Event getViewEvent(Activity activityRef)
    {
        // Throws ClassCastException when the activity is not an EventActivity; the same holds for
        // the setters below.
        EventActivity view = (EventActivity)activityRef;
        return view.getEvent();
    }

    public static void setViewEvent(Event event, Activity activityRef)
    {
        EventActivity view = (EventActivity)activityRef;
        view.setEvent(event);
    }

    public static void updateTitle(String title, Activity activityRef)
    {
        EventActivity view = (EventActivity)activityRef;
        view.setCustomTitle(title);
    }

    public static Application getViewApplication(Context activityRef)
    {
        // The context must implement IApplication, or the cast throws.
        IApplication view = (IApplication)activityRef;
        return view.getEventApplication();
    }

    public static int getColor(Context context)
    {
        // The application colour is stored without a leading '#', so "FF0000" becomes "#FF0000"
        // before parsing.
        return Color.parseColor("#" + getViewApplication(context).getColor());
    }

    /**
     * Sets nothing when name is null and sets the score only when both views exist; bold type is
     * applied only for the winner and is never reset for a loser.
     */
    public static void populateTeamGame(TextView name, TextView score, String nameStr, String scoreStr, boolean winner)
    {
        if (name != null)
        {
            name.setText(nameStr);

            if (score != null)
            {
                score.setText(scoreStr);
                if (winner)
                {
                    name.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
                    score.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
                }
            }
        }
    }

}
