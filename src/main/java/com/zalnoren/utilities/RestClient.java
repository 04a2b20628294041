/*
 * Sends one HTTP request to a fixed url with the chosen method and keeps the reply body as a UTF-8
 * string. getResponse returns null until Execute has read a body.
 */
package com.zalnoren.utilities;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RestClient
{
	public enum RequestMethod
	{
		GET,
		POST,
		DELETE
	}

	private String url;
	private String response;

	public RestClient(String url)
	{
		this.url = url;
	}

	public String getResponse()
	{
		return response;
	}

	public void Execute(RequestMethod method) throws Exception
	{
		HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
		try
		{
			connection.setRequestMethod(method.name());
			if (method == RequestMethod.POST)
			{
				connection.setDoOutput(true);
				// POST sends an empty body: the output stream is opened and closed with nothing
				// written.
				connection.getOutputStream().close();
			}

			// Status codes of 400 and above are read from the error stream, so a failed request
			// still yields its body instead of throwing. getErrorStream can return null, and in
			// that case the stored response stays as it was.
			InputStream stream = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (stream != null)
				response = readStream(stream);
		}
		finally
		{
			connection.disconnect();
		}
	}

	private static String readStream(InputStream stream) throws Exception
	{
		try
		{
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// Reads the stream in 4096-byte chunks until read returns -1 at the end of the stream.
			byte[] buffer = new byte[4096];
			int count;
			while ((count = stream.read(buffer)) != -1)
				output.write(buffer, 0, count);
			return output.toString("UTF-8");
		}
		finally
		{
			stream.close();
		}
	}
}
