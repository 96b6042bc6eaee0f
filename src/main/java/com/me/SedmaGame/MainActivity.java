/*
 * Android entry point that starts the libGDX game with OpenGL ES 2.0. It stores itself in a static
 * field for the static getters, then runs init, which installs a process-wide uncaught exception
 * handler, hands assets and context to the managers, loads user options and keeps the screen on,
 * before initialize starts the game.
 */
package com.me.SedmaGame;

import BugReport.TopExceptionHandler;

import GUI.Sedma;

import android.os.Bundle;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.me.managers.ConfigManager;
import com.me.managers.MessageManager;
import com.me.managers.MyAssetsManager;

public class MainActivity extends AndroidApplication {
	
	private static MainActivity activity;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = true;
		init();
		initialize(new Sedma(), cfg);
		getFileStreamPath("stack.trace");
		
	}
	
	private void init(){
		

		Thread.setDefaultUncaughtExceptionHandler(new TopExceptionHandler(this));
		MyAssetsManager.setManager(getAssets());
		MessageManager.getMessageManager().setAppContext(this);
		ConfigManager.getConfigManager().setUserOptions();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public static MainActivity getActivity() {
		return activity;
	}
	
	/**
	 * Valid only once onCreate has stored the activity; before that getActivity returns null.
	 */
	public static String getAppPath() {
		return getActivity().getFilesDir().getPath();
	}

}
