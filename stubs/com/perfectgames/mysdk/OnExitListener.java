/* Stand-in for the Perfect Games ad SDK's exit listener: called when the player leaves the game. */
package com.perfectgames.mysdk;

public interface OnExitListener {
	void onExitEvent();
}
