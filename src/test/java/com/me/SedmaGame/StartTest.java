/*
 * Starts the app on a large screen and checks that the first screen is the 480x800 profile screen.
 * It must show the profile window and the Select and New profile buttons, in words from the loaded
 * language.
 */
package com.me.SedmaGame;

import static org.junit.Assert.assertTrue;

import com.me.managers.LanguageManager;
import com.me.managers.LanguageManager.Words;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class StartTest {
	@Test
	public void reachesTheProfileScreen() {
		Phone phone = Phone.start(null);
		String screen = phone.look();
		LanguageManager words = LanguageManager.getLanguageManager();
		assertTrue(screen, screen.startsWith("screen ProfileScreen, 480x800 px"));
		assertTrue(screen, screen.contains("window \"" + words.getWord(Words.SelectProfile) + "\""));
		assertTrue(screen, screen.contains("button \"" + words.getWord(Words.SelectButton) + "\""));
		assertTrue(screen, screen.contains("button \"" + words.getWord(Words.NewProfile) + "\""));
	}
}
