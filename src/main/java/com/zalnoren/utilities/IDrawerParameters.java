/*
 * Callbacks for a drawer item click and for invalidating the options menu.
 */
package com.zalnoren.utilities;

import com.zalnoren.data.DrawerItem;

public interface IDrawerParameters
{
	public void menuClick(DrawerItem item);
	public void invalidateOptionsMenu();
}
