package com.game.theflash;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Matrix4;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/** Headless libGDX for tests, on an 854x480 window. It has no GL, so GL is a stand-in from {@link #nothing}. */
public class Headless {
	/** Starts headless libGDX; the window reports frames of delta seconds. */
	public static HeadlessApplication start(float delta) {
		HeadlessApplication app = new HeadlessApplication(new ApplicationAdapter() {});
		Gdx.gl = Gdx.gl20 = nothing(GL20.class);
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 854;
			}

			@Override
			public int getHeight() {
				return 480;
			}

			@Override
			public float getDeltaTime() {
				return delta;
			}
		};
		return app;
	}

	/** A stand-in that does nothing; as GL it hands out handles and reports shaders compiled and linked. */
	@SuppressWarnings("unchecked")
	public static <T> T nothing(Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
			Class<?> r = m.getReturnType();
			if (m.getName().matches("glGet(Shader|Program)iv")
					&& ((Integer) a[1] == GL20.GL_COMPILE_STATUS || (Integer) a[1] == GL20.GL_LINK_STATUS))
				((IntBuffer) a[2]).put(0, 1);
			if (r == Matrix4.class) return new Matrix4();
			if (r == int.class && !m.getName().equals("glGetError")) return 1;
			if (r == String.class) return "";
			return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
		});
	}
}
