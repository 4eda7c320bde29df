/* Stand-in for the Perfect Games ad SDK: requestAd puts a plain "Ad" banner into the layout it was
 * given, full-screen ads are only logged, and exit calls its listener at once. It shows no real ads. */
package com.perfectgames.mysdk;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SDK {

	Activity mActivity;
	RelativeLayout mLayout;
	String mFullId;

	public SDK(Activity activity, RelativeLayout layout) {
		mActivity = activity;
		mLayout = layout;
	}

	public void requestAd(String bannerId, String fullId, AdBannerType type) {
		mFullId = fullId;
		TextView banner = new TextView(mActivity);
		banner.setText("Ad");
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		for (int verb : type.rules) {
			params.addRule(verb);
		}
		mLayout.addView(banner, params);
	}

	public void showFullScreen() {
		Log.d("SDK", "startup full-screen ad " + mFullId);
	}

	public void showFullAd() {
		Log.d("SDK", "full-screen ad " + mFullId);
	}

	// The remote switch that lets Vungle videos count: always on here.
	public boolean isVungleOpen() {
		return true;
	}

	public void exit(OnExitListener listener) {
		listener.onExitEvent();
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
