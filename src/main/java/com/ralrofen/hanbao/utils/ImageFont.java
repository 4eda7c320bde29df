/*
 * Scene2d actor that draws a string from a strip of equal-width glyph images. The constructor cuts
 * the strip into length cells, setText stores the string and sizes the actor, and draw maps each
 * character to a cell through getIndex. Glyphs are drawn at their natural size; scale only widens
 * the step between them.
 */
package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ImageFont extends Group {
	private TextureRegion[] texs;
	float scale;
	private float fontWidth, fontHeight;
	private String num = "";

	public ImageFont(TextureRegion tex) {
		this(tex, 10, 1);
	}

	public ImageFont(TextureRegion tex, float scale_distance) {
		this(tex, 10, scale_distance);
	}

	public ImageFont(TextureRegion tex, int length) {
		this(tex, length, 1);
	}

	public ImageFont(TextureRegion tex, int length, float scale_distance) {
		texs = tex.split(tex.getRegionWidth() / length, tex.getRegionHeight())[0];
		fontWidth = texs[0].getRegionWidth();
		fontHeight = texs[0].getRegionHeight();
		scale = scale_distance;
		setSize(fontWidth * scale, fontHeight);
	}

	public void setText(String num) {
		this.num = num;
		setSize(fontWidth * num.length() * scale, fontHeight);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		for (int i = 0; i < num.length(); i++) {
			TextureRegion tex = texs[getIndex(num.substring(i, i + 1))];
			// Character i starts at i * fontWidth * scale, so for fontWidth 20 and scale 1.2 the
			// third glyph sits 48 right of getX().
			batch.draw(tex, getX() + i * fontWidth * scale, getY(), fontWidth, fontHeight);
		}
	}

	public int getIndex(String s) {
		int asc = getAsc(s);
		// ASCII codes map as follows: '0' to '9' go to cells 0 to 9, ':' to 10, 'x' to 11, '/' to
		// 12, '-' to 13, 's' to 14, and any other character to cell 0.
		return asc >= 48 && asc <= 57 ? asc - 48 : asc == 58 ? 10
				: asc == 120 ? 11 : asc == 47 ? 12 : asc == 45 ? 13 : asc == 115 ? 14 : 0;
	}

	public static int getAsc(String st) {
		return st.getBytes()[0];
	}

	public static char backchar(int backnum) {
		return (char) backnum;
	}
}
