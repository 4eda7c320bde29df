/*
 * Debug logging entry points: logHeap reads the native and Java heap sizes from Gdx.app and passes
 * them as one message to the class-tagged Log overload. Every Log overload has an empty body, so
 * none of these calls produce output.
 */
package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class DeBug {

	public static void Log(String string) {
	}

	public static void logHeap(Class<?> mClass) {
		long nativeSize = Gdx.app.getNativeHeap();
		long javaSize = Gdx.app.getJavaHeap();
		DeBug.Log(mClass, "nativeSize = " + nativeSize + ", javaSize = "
				+ javaSize);
	}

	public static void Log(Class<?> mClass, String message) {
	}

	public static void Log(Class<?> mClass, int message) {
	}

	public static void Log(Class<?> mClass, float message) {
	}

	public static void Log(Class<?> mClass, Vector2 message) {
	}

	public static void Log(Class<?> mClass, Vector3 message) {
	}

}
