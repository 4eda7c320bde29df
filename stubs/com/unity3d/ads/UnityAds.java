/* Stand-in for the Unity Ads SDK: after initialize every placement is ready, and showing one reports
 * its start and then its end as completed to the listener. It plays no real ads. */
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

	public enum FinishState {
		COMPLETED
	}

	// No error is ever reported.
	public enum UnityAdsError {
	}

	static IUnityAdsListener sListener;

	public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
		sListener = listener;
	}

	public static String getVersion() {
		return "stand-in";
	}

	public static boolean isReady(String placementId) {
		return sListener != null;
	}

	public static void show(Activity activity, String placementId) {
		sListener.onUnityAdsStart(placementId);
		sListener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
	}
}
