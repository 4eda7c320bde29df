/* Stand-in for the Google Play in-app billing purchase (TrivialDrive's Purchase): the item bought. */
package com.android.trivialdrive.util;

public class Purchase {

	String mSku;

	Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}
}
