/*
 * Sends a url as an ACTION_VIEW intent from the given activity.
 */
package com.eltazo.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Tools {
	public static void openBrowser(Activity act, String url) {
		act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
