/*
 * Manages a navigation drawer. init looks up the DrawerLayout and its ListView in the activity and
 * wires the action-bar toggle and an item-click listener, and every open or close asks
 * drawerParameters to redraw the options menu. Titles holds the drawer rows: callers fill it and
 * then call updateTitles to rebind the list, and a click passes the DrawerItem at the clicked
 * position to drawerParameters.menuClick. init must run before Toggle or updateTitles, because
 * both use the views it sets.
 */
package com.zalnoren.utilities;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnoren.R;
import com.zalnoren.adapters.DrawerRowListAdapter;
import com.zalnoren.data.DrawerItem;

import java.util.ArrayList;
import java.util.List;

public class DrawerManager 
{
	public DrawerLayout DrawerLayout;
    public ActionBarDrawerToggle DrawerToggle;     
    public ListView DrawerList;
    
    public IDrawerParameters drawerParameters;
    
    public List<DrawerItem> Titles = new ArrayList<DrawerItem>();
    
    public DrawerManager(IDrawerParameters drawerParameters)
    {
    	this.drawerParameters = drawerParameters;
    }
    
	public void Toggle()
	{
		if(DrawerLayout.isDrawerOpen(DrawerList))       
			DrawerLayout.closeDrawer(DrawerList);      
		else      
			DrawerLayout.openDrawer(DrawerList);
	}
	
    public void init(Activity activity)
    {     	
		// The activity's layout must provide views with the ids drawer_layout and left_drawer.
		DrawerLayout = (DrawerLayout)activity.findViewById(R.id.drawer_layout);
    	DrawerList = (ListView)activity.findViewById(R.id.left_drawer);

		DrawerList.setOnItemClickListener(new DrawerItemClickListener());

		// ActionBarDrawerToggle ties together the the proper interactions
		// between the sliding drawer and the action bar app icon
		DrawerToggle = new ActionBarDrawerToggle(activity, DrawerLayout, R.drawable.ic_drawer, R.string.open, R.string.close) {      
			public void onDrawerClosed(View view) {        
			    drawerParameters.invalidateOptionsMenu();        
			}      
			
			public void onDrawerOpened(View drawerView) {        
				drawerParameters.invalidateOptionsMenu();       
			}  
	    };  
		  
		DrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);    
		  
		// Registering the toggle as the drawer listener is what makes onDrawerOpened and
		// onDrawerClosed fire.
		DrawerLayout.setDrawerListener(DrawerToggle);
    }
    
    public void updateTitles(Activity a)
    {
		// A new adapter is built from the current Titles list, so changes to the list show only
		// after this call.
		DrawerList.setAdapter(new DrawerRowListAdapter(Titles, a));
    }
    
    private class DrawerItemClickListener implements ListView.OnItemClickListener 
    {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	    {      
	    	// The position indexes Titles directly, so the list must match the adapter last set by
	    	// updateTitles.
	    	drawerParameters.menuClick(Titles.get(position));
	    }
    }
}
