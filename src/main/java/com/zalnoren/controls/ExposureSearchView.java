/*
 * Search view that also stores the menu item it was placed in and a disabled flag set by callers,
 * and reports whether it is open. The menu item and the flag are only stored here; other code
 * reads them.
 */
package com.zalnoren.controls;

import android.content.Context;
import android.util.AttributeSet;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;

public class ExposureSearchView extends SearchView
{
	private MenuItem menuItem;
	private boolean disabled;

	public ExposureSearchView(Context context)
	{
		super(context);
	}

	public ExposureSearchView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void storeMenuItem(MenuItem menuItem)
	{
		this.menuItem = menuItem;
	}

	public MenuItem getMenuItem()
	{
		return menuItem;
	}

	public boolean isDisabled()
	{
		return disabled;
	}

	public void setDisabled(boolean disabled)
	{
		this.disabled = disabled;
	}

	/**
	 * Expanded means not iconified, that is, the search field is open.
	 */
	public boolean isExpanded()
	{
		return !isIconified();
	}
}
