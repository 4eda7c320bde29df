/* Stand-in for the Google Play Games sign-in base activity (BaseGameActivity) on a libGDX
 * AndroidApplication: nobody is ever signed in, and a sign-in attempt ends in onSignInFailed(). */
package com.melmemex.burgerworld;

import android.app.AlertDialog;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends AndroidApplication {

	private final GoogleApiClient mApiClient = new GoogleApiClient();

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	public GoogleApiClient getApiClient() {
		return mApiClient;
	}

	public boolean isSignedIn() {
		return false;
	}

	public void beginUserInitiatedSignIn() {
		onSignInFailed();
	}

	public void showAlert(String message) {
		new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, null).create().show();
	}
}
