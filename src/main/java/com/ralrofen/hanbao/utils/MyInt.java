/*
 * Holds an int alongside 64 offset copies, so that a change to the plain field or to any copy is
 * detected and repaired on read. setValue rewrites every copy, and addValue and subValue both go
 * through it. getValue checks all the copies and, if any disagrees, falls back to a majority vote.
 */
package com.ralrofen.hanbao.utils;

import java.util.Random;

public class MyInt {
	public static final int LEVEL = 64;
	private int value;
	/**
	 * guardianCode[i] is i + 64 and maskCode[i] is that plus value, so value 10 gives maskCode[0]
	 * = 74.
	 */
	private int[] guardianCode = new int[LEVEL];
	private int[] maskCode = new int[LEVEL];
	private int[] value_weight = new int[LEVEL];
	private int[] value_test = new int[LEVEL];
	private Random random = new Random();

	public MyInt() {
		this(0);
	}
	public MyInt(int value) {
		for (int i = 0; i < guardianCode.length; i++)
			guardianCode[i] = i + LEVEL;
		setValue(value);
	}
	public void setValue(int value) {
		this.value = value;
		for (int i = 0; i < maskCode.length; i++)
			maskCode[i] = guardianCode[i] + value;
	}
	public void addValue(int value) {
		setValue(this.value + value);
	}
	public void subValue(int value) {
		setValue(this.value - value);
	}
	public int getValue() {
		boolean dataCracked = false;
		int i;
		int value;
		for (i = 0; i < guardianCode.length; i++) {
			if (this.value != maskCode[i] - guardianCode[i]) {// 数据破解
				dataCracked = true;
				break;
			}
		}
		if (!dataCracked) {// 数据没有被破解
			value = this.value;
		} else {
			// 取出新值
			int specialCode = -getRandom(128);
			for (i = 0; i < value_test.length; i++) {
				value_test[i] = specialCode;
				value_weight[i] = 0;
			}
			boolean valueInserted = false;
			for (int index = 0; index < maskCode.length; index++) {
				int currValue = maskCode[index] - guardianCode[index];
				valueInserted = false;
				for (i = 0; i < value_test.length; i++) {
					if (value_test[i] == currValue) {
						value_weight[i]++;
						valueInserted = true;
						break;
					}
				}
				if (!valueInserted) {
					for (i = 0; i < value_test.length; i++) {
						if (value_test[i] == specialCode) {
							value_test[i] = currValue;
							value_weight[i]++;
							break;
						}
					}
				}
			}
			// Picks the value most copies agree on, with ties going to the earliest slot; setValue
			// then resyncs the field and every copy.
			int heavyIndex = 0;
			for (i = 0; i < value_weight.length - 1; i++) {
				if (value_weight[i + 1] > value_weight[heavyIndex])
					heavyIndex = i + 1;
			}
			setValue(value_test[heavyIndex]);// 将破解的数据重新放入
			value = this.value;
		}
		return value;
	}

	private int getRandom(int bound) {
		// The >>> 1 clears the sign bit, so the remainder falls in 0 to bound.
		return (random.nextInt() >>> 1) % (bound + 1);
	}
	public int getInt() {
		return getValue();
	}
	public String getString() {
		return "" + getValue();
	}
}
