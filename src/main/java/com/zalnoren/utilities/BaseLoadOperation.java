/*
 * Base AsyncTask that shows a LoadingDialog before the background work and dismisses it when the
 * task finishes or is cancelled; subclasses supply doInBackground, which here does nothing and
 * returns null.
 */
package com.zalnoren.utilities;

import android.content.Context;
import android.os.AsyncTask;

public class BaseLoadOperation extends AsyncTask<Void, Integer, Object>
{
	protected Context context;
	LoadingDialog dialog;
	public BaseLoadOperation(Context c)
	{
		this.context = c;
	}
	
	@Override
	protected void onPreExecute()
	{
		dialog  = LoadingDialog.show(context, "", "");			
	}
	
	@Override
	protected Object doInBackground(Void... params)
	{
		return null;
	}

	@Override
	protected void onPostExecute(Object result)
	{
		hideDialog();
	}



	@Override
	protected void onCancelled()
	{			
		hideDialog();
	}

	/**
	 * Any exception thrown while dismissing is swallowed.
	 */
	private void hideDialog()
	{
		try
		{
			if (dialog != null && dialog.isShowing())
			{
				dialog.dismiss();
			}
		}
		catch (final Exception e)
		{}
	}
}
