/* Stand-in for the Perfect Games ad SDK's banner places: each holds the RelativeLayout rules that put
 * the banner there. */
package com.perfectgames.mysdk;

import android.widget.RelativeLayout;

public enum AdBannerType {
	CENTER_BOTTOM(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM);

	final int[] rules;

	AdBannerType(int... rules) {
		this.rules = rules;
	}
}
