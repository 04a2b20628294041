/*
 * Receives a string of data together with the key that names it.
 */
package com.zalnoren.activities;

public interface IDataCallback
{
	public void getData(String key, String data);
}
