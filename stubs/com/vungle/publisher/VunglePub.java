/* Stand-in for the Vungle Publisher SDK: init succeeds and makes its placements playable, and playing
 * one reports its start and then its end as a successful view to the event listeners. It plays no real
 * ads. */
package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VunglePub {

	private static final VunglePub instance = new VunglePub();

	final Set<String> mPlacements = new HashSet<String>();
	final List<VungleAdEventListener> mListeners = new ArrayList<VungleAdEventListener>();

	public static VunglePub getInstance() {
		return instance;
	}

	public void init(Context context, String appId, String[] placements, VungleInitListener listener) {
		mPlacements.addAll(Arrays.asList(placements));
		listener.onSuccess();
	}

	public void clearAndSetEventListeners(VungleAdEventListener... listeners) {
		mListeners.clear();
		mListeners.addAll(Arrays.asList(listeners));
	}

	public void removeEventListeners(VungleAdEventListener... listeners) {
		mListeners.removeAll(Arrays.asList(listeners));
	}

	public boolean isAdPlayable(String placementId) {
		return mPlacements.contains(placementId);
	}

	public void playAd(String placementId, Object adConfig) {
		for (VungleAdEventListener listener : new ArrayList<VungleAdEventListener>(mListeners)) {
			if (!isAdPlayable(placementId)) {
				listener.onUnableToPlayAd(placementId, "placement not initialized");
				continue;
			}
			listener.onAdStart(placementId);
			listener.onAdEnd(placementId, true, false);
		}
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
