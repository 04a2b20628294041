/*
 * Downloads an image from the first given url on a background thread and, if that succeeds, shows
 * it in the image view passed to the constructor. Any failure while opening, reading or decoding
 * gives null, and the view is then left unchanged.
 */
package com.zalnoren.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class DownloadImageTask extends AsyncTask<String, Void, Bitmap>
{
	private ImageView image;

	public DownloadImageTask(ImageView image)
	{
		this.image = image;
	}

	@Override
	protected Bitmap doInBackground(String... urls)
	{
		try
		{
			InputStream stream = new URL(urls[0]).openStream();
			try
			{
				// decodeStream returns null for data it cannot decode, which also leaves the view
				// unchanged.
				return BitmapFactory.decodeStream(stream);
			}
			finally
			{
				stream.close();
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap result)
	{
		if (result != null)
			image.setImageBitmap(result);
	}
}
