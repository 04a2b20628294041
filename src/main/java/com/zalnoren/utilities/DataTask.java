/*
 * Fetches one URL in the background with Utility.getData and, back on the UI thread, hands the
 * response text and its key to callback. The response also stays in responseData, where
 * ActivityContainer.parseResponse reads it.
 */
package com.zalnoren.utilities;

import android.content.Context;

import com.zalnoren.activities.IDataCallback;

public class DataTask extends BaseLoadOperation
{
	private String url;
	private String key = "";
	private RestClient.RequestMethod requestMethod = RestClient.RequestMethod.GET;
	protected String responseData;
	protected IDataCallback callback;
	
	public DataTask(String url, RestClient.RequestMethod requestMethod, Context c, String key)
	{
		super(c);
		this.url = url;
		this.requestMethod = requestMethod;
		this.key = key;
	}
	
	public DataTask(String url, Context c, String key)
	{
		this(url, RestClient.RequestMethod.GET, c, key);
	}

	@Override
	protected Boolean doInBackground(Void ... params)
	{
		// The return value goes unused; the response travels through the field instead.
		responseData = Utility.getData(url, requestMethod);
		return null;
	}

	@Override
	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		// Runs after the base class has dismissed the loading dialog.
		if(callback != null)
			callback.getData(key, responseData);
	}
}
