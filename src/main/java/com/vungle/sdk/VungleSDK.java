/*
 * Wraps the Vungle publisher SDK for a single placement id given at construction. Initialization
 * registers only that placement, and on success installs the shared event listener. The listener
 * caches availability for that placement and forwards ad ends to the VideoAction callback. The
 * hosting activity should forward its onPause, onResume and onDestroy calls here; onDestroy
 * removes the listener.
 */
package com.vungle.sdk;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

public class VungleSDK {

    // Vungle Publisher instance
    final VunglePub vunglePub = VunglePub.getInstance();
	Activity mActivity;
	VideoAction mVideoAction;
	/**
	 * Cached availability that starts false and is written both by availability updates and by
	 * isVideoAvaiable.
	 */
	boolean isVideoAvailable = false;
	String video_string;
	final String TAG = "VungleSDK";

	public interface VideoAction
	{
		void onVideoEnd();
	}
	
	public void setVideoAction(VideoAction videoAction)
	{
		mVideoAction = videoAction;
	}

    public VungleSDK(Activity activity, String appID, String placementId) {

		mActivity = activity;

		video_string = placementId;

        // Init the SDK's parameters
        vunglePub.init(activity, appID, new String[]{video_string}, new VungleInitListener() {

            @Override
            public void onSuccess() {
                // vungleListener is already set here, because instance field initializers run
                // before the constructor body even though the field is declared below.
                vunglePub.clearAndSetEventListeners(vungleListener);
				Log.d(TAG, "Version 5.3.2 init success!" + isVideoAvailable);
			}

            @Override
            public void onFailure(Throwable throwable) {
				Log.d(TAG, "Version 5.3.2 init failure!");
			}
        });
	}

	// Creates a VungleAdEventListener - a listener that hooks into Vungle SDK's events
	private final VungleAdEventListener vungleListener = new VungleAdEventListener() {

		@Override
		public void onAdEnd(@NonNull String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {

			// Fires for any ad end, whatever the placement, wasSuccessfulView or
			// wasCallToActionClicked.
			if (mVideoAction != null)
			{
				mVideoAction.onVideoEnd();
			}
		}

		@Override
		public void onAdStart(@NonNull String placementReferenceId) {

		}

		@Override
		public void onUnableToPlayAd(@NonNull String placementReferenceId, String reason) {

			showToast("Video is not ready.");
		}

		@Override
		public void onAdAvailabilityUpdate(@NonNull String placementReferenceId, boolean isAdAvailable) {
			Log.d(TAG, "placementReferenceId:" + placementReferenceId + " state:" + isAdAvailable);
			// Updates for any other placement id leave the cached flag untouched.
			if (placementReferenceId.equals(video_string))
			{
				isVideoAvailable = isAdAvailable;
			}
		}
	};

	public void playAd()
	{
		vunglePub.playAd(video_string, null);
	}

	public boolean isVideoAvaiable()
	{
		// Queries the SDK directly and overwrites the cached flag, so the result does not depend
		// on an availability update having arrived.
		isVideoAvailable = vunglePub.isAdPlayable(video_string);
		return isVideoAvailable;
	}

	public void showToast(final String msg)
	{
		// Posts to the UI thread so the toast can be requested from any thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
			}
		});

	}

	public void onPause()
	{
		vunglePub.onPause();
	}

	public void onResume()
	{
		vunglePub.onResume();
	}

	public void onDestroy()
	{
		vunglePub.removeEventListeners(vungleListener);
	}
	
}
