/*
 * Runs one HTTP request per loadData call through a DataTask and passes the result on to an
 * outside IDataCallback. Callers set url, requestMethod and key before calling loadData, because
 * each call builds a fresh task from the current field values. The task calls getData here, which
 * forwards to dataCallback after an optional delay. parseResponse then reads the raw text that the
 * most recent task stored.
 */
package com.zalnoren.utilities;

import android.content.Context;
import android.os.Handler;

import com.zalnoren.activities.IDataCallback;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ActivityContainer implements IDataCallback
{
	public String url;
	public IDataCallback dataCallback;
	private DataTask dataTask;
	public String key = "";
	public RestClient.RequestMethod requestMethod = RestClient.RequestMethod.GET;
	private int delay = 0;
	private Context context;
	
	public ActivityContainer(Context context)
	{
		this.context = context;
		setupTask();
	}

	public void loadData()
	{
		// An AsyncTask can run only once, so every load needs a new task; a null url skips the
		// request and no callback fires.
		setupTask();
		if(url != null)
			dataTask.execute();
	}
	
	private void setupTask()
	{
		dataTask = new DataTask(url, requestMethod, context, key);
		dataTask.callback = this;
	}
	
	public Object parseResponse()
	{
		try
		{
			// Returns the first JSON value, whether an object, an array or a primitive; JSON null
			// gives null, and so does a parse failure, which also shows an error dialog.
			Object o = new JSONTokener(dataTask.responseData).nextValue();
			if(o != JSONObject.NULL)
				return o;
		} 
		catch (Exception e)
		{
			Utility.showDialog("An error has occurred, please notify us at info@company.example.", "OK", context);
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
    public void getData(final String key, final String data)
	{
		if(dataCallback != null)
		{
			// A positive delay posts the forward on a Handler for that many milliseconds; zero or
			// a negative delay forwards at once.
			if(delay > 0)
			{
				Handler h = new Handler();
				h.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						dataCallback.getData(key, data);
					}
					
				}, delay);
			}
			else
				dataCallback.getData(key, data);
		}
	}

	public int getDelay()
	{
		return delay;
	}

	public void setDelay(int delay)
	{
		this.delay = delay;
	}
}
