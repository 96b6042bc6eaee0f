package com.me.configs;

/**
 * Table backgrounds. Blue has no texture: ConfigManager gives no table texture for its path, so
 * the game screen's clear colour shows.
 */
public enum Background {
	Wooden("Backs/Wooden.png"), WoodenLow("BacksLow/Wooden.png"), Blue("Blue");

	private String path;

	Background(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
