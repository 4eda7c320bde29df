/*
 * Wraps Unity Ads for two placements, "rewardedVideo" and "video", and reports only completed
 * rewarded views through a VungleSDK.VideoAction callback. The constructor initializes Unity Ads
 * with this object as the listener. setVideoAction can be called at any time, because the callback
 * is checked for null only when a rewarded ad finishes.
 */
package com.obroro.sdk;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.vungle.sdk.VungleSDK;

public class UnitySDK implements IUnityAdsListener
{
	Activity mActivity;
	/**
	 * Reuses the callback interface from VungleSDK; while null, completed rewarded views are
	 * silently dropped.
	 */
	VungleSDK.VideoAction mVideoAction;

	public void setVideoAction(VungleSDK.VideoAction videoAction)
	{
		mVideoAction = videoAction;
	}

	public UnitySDK(Activity activity, String gameID)
	{
		mActivity = activity;
		// Initializes Unity Ads with the activity and the given game id.
		UnityAds.initialize (activity, gameID, this);
		Log.d("UnitySDK", "Version " + UnityAds.getVersion() + " init !!!");
	}

	public boolean isVideoReady()
	{
		return UnityAds.isReady("rewardedVideo");
	}

	public void playVideo()
	{
		UnityAds.show(mActivity, "rewardedVideo");
	}

	public boolean isFullAdReady()
	{
		return UnityAds.isReady("video");
	}

	public void showFullAd()
	{
		UnityAds.show(mActivity, "video");
	}


	/*********************************************
	 * implements IUnityAdsListener Listeners
	 ************************************************/
	@Override
	public void onUnityAdsStart(String placementId) {

	}

	@Override
	public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
		// A finish of the "video" placement never triggers the callback, and neither does a
		// skipped or errored rewarded view.
		if (placementId.equals("rewardedVideo"))
		{
			if (result == UnityAds.FinishState.COMPLETED)
			{
				//User can get reward
				if (mVideoAction != null)
				{
					mVideoAction.onVideoEnd();
				}
			}
		}
	}

	@Override
	public void onUnityAdsReady(String placementId) {
	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

	}
}
