/*
 * Keeps a single, eagerly created registry that maps each ScreenType to one Screen, together with
 * the current Game reference, so screens can be shared between callers.
 */
package com.me.managers;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

import java.util.HashMap;

public class GuiManager {

	public enum ScreenType {
		Game, Menu, Profile, LoadingGame, HallOfFame, Rules
	}

	private static GuiManager gui = new GuiManager();

	private Game game;
	private HashMap<ScreenType, Screen> screens;
	private ScreenType screenType;

	private GuiManager() {
		screens = new HashMap<ScreenType, Screen>();
	}

	public static GuiManager getGuiManager() {
		return gui;
	}

	/**
	 * Keeps the first screen registered for a type. To replace it, call removeScreen first.
	 */
	public void addScreen(ScreenType type, Screen screen) {
		if (!screens.containsKey(type)) {
			screens.put(type, screen);
		}
	}

	public void removeScreen(ScreenType type) {
		screens.remove(type);
	}

	public Screen getScreen(ScreenType type) {
		return (screens.containsKey(type)) ? screens.get(type) : null;
	}

	public Game getGame() {
		return game;
	}

	public void setGame(Game game) {
		this.game = game;
	}
}
