/*
 * Runs one blocking GET on whichever thread calls run, buffers the whole body in memory, and
 * reports exactly one outcome per run.
 */
package com.evlavan.pet.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs url and hands the body, read as UTF-8 text, to onFinish; any error (bad url, no
 * connection, a non-2xx answer) calls onFail. Both callbacks are posted to the main looper, since
 * the listeners change views.
 */
public class Httpdownloaderjson implements Runnable
{
	private String url;
	private DownloadListener listener;

	public Httpdownloaderjson(String u, DownloadListener listener)
	{
		this.url = u;
		this.listener = listener;
	}

	public void run()
	{
		Handler handler = new Handler(Looper.getMainLooper());
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) new URL(url).openConnection();
			// This sends the request and waits for the status line; an unreachable host throws
			// here.
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300)
			{
				throw new IOException("HTTP " + code + " for " + url);
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = is.read(buffer)) != -1)
			{
				bos.write(buffer, 0, n);
			}
			is.close();
			// Any charset the response declares is ignored.
			final String body = bos.toString("UTF-8");
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onFinish(body);
				}
			});
		}
		catch (Exception e)
		{
			// Exception is caught broadly, so a failure during the read also ends in onFail and
			// never in onFinish.
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onFail();
				}
			});
		}
		finally
		{
			// conn is null only if the url or openConnection threw.
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}
}
