package com.me.SedmaGame;

public final class BuildConfig {

	public final static boolean DEBUG = false;
}
