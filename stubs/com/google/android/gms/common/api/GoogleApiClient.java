/* Stand-in for Google Play services' API client: a connection that is never made. */
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
