package com.me.managers;

import android.content.res.AssetManager;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps the activity's AssetManager, so files under assets can be opened outside libGDX.
 */
public class MyAssetsManager {
	private static AssetManager manager;

	public static void setManager(AssetManager assetManager) {
		manager = assetManager;
	}

	public static InputStream getFileInputStream(String path) {
		try {
			return manager.open(path);
		} catch (IOException e) {
			throw new GdxRuntimeException("Cannot open asset " + path, e);
		}
	}
}
