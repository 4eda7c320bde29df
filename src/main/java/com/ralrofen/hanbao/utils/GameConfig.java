/*
 * Fixed 854 by 480 view size, plus a background colour parsed from a hex string by Color.valueOf.
 */
package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.graphics.Color;

public class GameConfig {
    // Orthographic width
    public final static int WIDTH = 854;
    // Orthographic height
    public final static int HEIGHT = 480;


	public static Color bgColor = Color.valueOf("#F080BA");

}
