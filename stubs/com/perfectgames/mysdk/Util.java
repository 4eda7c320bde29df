/* Stand-in for the Perfect Games ad SDK's store links: opens the app's page in the Play Store app, or on
 * the web when the store is not installed. */
package com.perfectgames.mysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class Util {

	public static boolean isGoogleMarketExisted(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.android.vending", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void invokeURLOnMarket(Activity activity, String packageName) {
		view(activity, "market://details?id=" + packageName);
	}

	public static void invokeURLOnWeb(Activity activity, String packageName) {
		view(activity, "https://play.google.com/store/apps/details?id=" + packageName);
	}

	static void view(Activity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
