/*
 * A Label that counts its displayed integer toward a target set by setTarget, moving one step per
 * act call; the starting text must parse as an int.
 */
package com.game.theflash;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class NumberLabel extends Label{

	int number;
	int targetNumber;
	final int[] REF_NUMBER = new int[]{1111111,111111,11111,1111,111,11,1};
	public NumberLabel(String number, LabelStyle labelStyle) {
		super(number, labelStyle);
		this.number = Integer.parseInt(number);
		targetNumber = this.number;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (number!=targetNumber) {
			if (targetNumber>number) {
				for (int i = 0; i < REF_NUMBER.length; i++) {
					// Takes the largest repunit that fits the gap, e.g. from 0 to 250 the steps
					// are 111, 111, 11, 11, then 1 six times.
					if (targetNumber-number>=REF_NUMBER[i]) {
						number += REF_NUMBER[i];
						break;
					}
				}
			}else{
				for (int i = 0; i < REF_NUMBER.length; i++) {
					if (number-targetNumber>=REF_NUMBER[i]) {
						number -= REF_NUMBER[i];
						break;
					}
				}
			}
			setText(""+number);
		}
	}
	public void setTarget(int target){
		targetNumber = target;
	}
}
