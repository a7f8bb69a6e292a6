/*
 * Passes a message to the android.util.Log method that matches its priority, but only while
 * RequestManager.isEnabled() returns true.
 */
package com.jalmelin.sword.logging;

import android.util.Log;

import com.jalmelin.sword.http.RequestManager;

public class AppLogger
{
	public static void log(int priority, String tag, String msg)
	{
		if (RequestManager.isEnabled())
		{
			// A priority outside VERBOSE through ERROR, such as Log.ASSERT, matches no case and is
			// dropped.
			switch (priority)
			{
				case Log.VERBOSE:
					Log.v(tag, msg);
					break;
				case Log.DEBUG:
					Log.d(tag, msg);
					break;
				case Log.INFO:
					Log.i(tag, msg);
					break;
				case Log.WARN:
					Log.w(tag, msg);
					break;
				case Log.ERROR:
					Log.e(tag, msg);
					break;
			}
		}
	}

	public static void logWithDefaultTag(int priority, String msg)
	{
		log(priority, "glock", msg);
	}
}
