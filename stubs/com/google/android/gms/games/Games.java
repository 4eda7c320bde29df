/* Stand-in for Google Play Games services: nobody is ever signed in, so no score is ever sent. */
package com.google.android.gms.games;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {

	public static class Leaderboards {

		public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
			Log.d("Games", "not signed in: score " + score + " not sent");
		}
	}
}
