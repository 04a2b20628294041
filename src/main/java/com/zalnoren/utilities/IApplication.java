/*
 * Gives access to the Application data object that a component holds.
 */
package com.zalnoren.utilities;

import com.zalnoren.data.Application;

public interface IApplication
{
	public Application getEventApplication();
}
