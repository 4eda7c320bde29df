/* Stand-in for the Umeng analytics agent: logs each event instead of sending it. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.d(TAG, eventId + ": " + label);
	}

	public static void onKillProcess(Context context) {
		Log.d(TAG, "kill process");
	}
}
