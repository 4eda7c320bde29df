/* Stand-in for the Vungle Publisher SDK's init listener: told whether init worked. */
package com.vungle.publisher;

public interface VungleInitListener {
	void onSuccess();

	void onFailure(Throwable throwable);
}
