package com.game.theflash;

/**
 * What a CheckButton does when it is clicked.
 */
public interface MyAction {
	void doSomething();
}
