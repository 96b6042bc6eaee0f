/*
 * Checks that closing settings lets the menu's buttons fly in for at least 1.5 s, and that after
 * the menu and game animation choices change, the close ends within a second, with both choices
 * saved as off.
 */
package com.me.managers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.me.Entities.Steps;
import com.me.configs.Options;
import com.me.managers.LanguageManager.Words;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class SettingsAnimationsTest {
	/** Closes the settings window: the menu's buttons fly in (1.5 s) or stand at once. */
	private static double close(Phone phone) {
		// Wall-clock time works here because tap ends by running paced frames until nothing moves,
		// so the span covers the whole fly-in; 1.6e9 ns gives 1.6 s.
		long start = System.nanoTime();
		phone.tap(Steps.word(Words.CloseButton));
		return (System.nanoTime() - start) / 1e9;
	}

	@Test
	public void menuButtonsFlyInOnlyWithMenuAnimationsOn() {
		Phone phone = Steps.menu("anna");
		phone.tap(Steps.word(Words.SettingsButton));
		assertTrue(close(phone) >= 1.5);

		phone.tap(Steps.word(Words.SettingsButton));
		Settings.edit(phone, Words.MenuAnimations);
		// choose first asserts that Enabled is checked, so this also proves the starting value
		// before item 1 is saved.
		Settings.choose(phone, Words.Enabled, 1);
		Settings.edit(phone, Words.GameAnimations);
		Settings.choose(phone, Words.Enabled, 1);
		double seconds = close(phone);
		assertTrue(seconds + " s", seconds < 1);
		assertFalse(Settings.saved().isMenuAnimation());
		assertFalse(Settings.saved().isGameAnimation());
		assertFalse(Options.getOptions().isGameAnimation());
	}
}
