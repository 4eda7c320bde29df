/* Stand-in for the Google Play in-app billing inventory (TrivialDrive's Inventory): the items owned;
 * the stand-in billing never fills it. */
package com.android.trivialdrive.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}
}
