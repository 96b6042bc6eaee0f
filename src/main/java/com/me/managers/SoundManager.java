/*
 * Loads each sound on its first request and caches it in a map, so later calls for the same type
 * return the same Sound object. The switch methods keep no state here: every call reads or writes
 * Options.getOptions(), so the switches change whenever another options object becomes current.
 */
package com.me.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.me.configs.Options;

import java.util.HashMap;

/**
 * Singleton that loads each game sound once. The sound and vibration switches are the loaded
 * profile's options.
 */
public class SoundManager {

	public enum Sounds {
		Click("Sounds/click.wav"), ClickBadPosition("Sounds/clickBadPosition.wav"), Error("Sounds/error.wav"),
		ClickTable("Sounds/clickTable.wav"), Applause("Sounds/applause.wav"), Boo("Sounds/boo.wav");

		private String path;

		Sounds(String path) {
			this.path = path;
		}
	}

	private static SoundManager soundManager;
	private HashMap<Sounds, Sound> sounds = new HashMap<Sounds, Sound>();

	private SoundManager() {
	}

	public static SoundManager getSoundManager() {
		if (soundManager == null)
			soundManager = new SoundManager();
		return soundManager;
	}

	public Sound getSound(Sounds type) {
		Sound sound = sounds.get(type);
		if (sound == null) {
			// Gdx.audio must already be set up, so the first request for a sound can only come
			// after libGDX has started. The path is resolved among the internal asset files.
			sound = Gdx.audio.newSound(Gdx.files.internal(type.path));
			sounds.put(type, sound);
		}
		return sound;
	}

	public static boolean isEnabled() {
		return Options.getOptions().isSoundEnabled();
	}

	public static void setEnabled(boolean enabled) {
		Options.getOptions().setSoundEnabled(enabled);
	}

	public static boolean isVibrations() {
		return Options.getOptions().isVibrationsEnabled();
	}

	public static void setVibrations(boolean vibrations) {
		Options.getOptions().setVibrationsEnabled(vibrations);
	}
}
