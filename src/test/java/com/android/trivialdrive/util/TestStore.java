package com.android.trivialdrive.util;

/**
 * Test-only switch of the billing stand-in: lets a test's purchase flow end as paid.
 */
public class TestStore {

	public static void setPaid(boolean paid) {
		IabHelper.purchaseResult = paid
				? new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Success")
				: new IabResult(IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing unavailable");
	}
}
