/*
 * Creates two profiles and switches the first one's language from settings. It then checks that
 * the choice is saved and that the listed labels of the menu, the settings window and the profile
 * screen show in the new language. After the negative button of that profile's edit dialog, the
 * words read as at the start again.
 */
package com.me.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.me.Entities.Steps;
import com.me.managers.LanguageManager.Words;
import com.me.resources.Language;

import java.util.EnumSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class SettingsLanguageTest {
	private static final Set<Words> MENU = EnumSet.of(Words.NewGameButton, Words.SettingsButton, Words.ScoreButton,
			Words.RulesButton, Words.StatisticsButton, Words.Player, Words.WonGames, Words.LostGames, Words.Difficulty);
	private static final Set<Words> SETTINGS = EnumSet.of(Words.GameBackground, Words.Sound, Words.Vibrations,
			Words.Difficulty, Words.ShuffleTime, Words.BurnedGame, Words.CardFaces, Words.CardBacks, Words.Profiles,
			Words.Language, Words.MenuAnimations, Words.GameAnimations, Words.About, Words.EditButton, Words.CloseButton);
	private static final Set<Words> PROFILES = EnumSet.of(Words.SelectProfile, Words.SelectButton, Words.NewProfile);

	/** Each word shows (a button, text, row or window of that text, or a text that begins with it). */
	private static void shows(String screen, Set<Words> words) {
		// The regex needs the word to open a quoted text, right after a quote or a quote and one
		// space, and to end at a quote or colon, so button "W" and text "W: 3" match but a word
		// inside a longer text does not; Pattern.quote keeps translated words literal.
		for (Words w : words)
			assertTrue(w + " " + screen, screen.matches("(?s).*(\"|\" )" + java.util.regex.Pattern.quote(Steps.word(w)) + "[\":].*"));
	}

	@Test
	public void everyLabelSwitchesToTheChosenLanguage() {
		Phone phone = Phone.start(null);
		Steps.createProfile(phone, "anna");
		Steps.createProfile(phone, "bob");
		phone.tap("anna");
		phone.tap(Steps.word(Words.SelectButton));
		// Read before the switch, to compare with the same word after it.
		String english = Steps.word(Words.NewGameButton);
		phone.tap(Steps.word(Words.SettingsButton));
		Settings.edit(phone, Words.Language);
		// Item 0 is the language asserted as Czech just below.
		phone.choose(0);
		phone.press("positive");

		assertEquals(Language.CZECH, Settings.saved().getLanguage());
		assertTrue(!english.equals(Steps.word(Words.NewGameButton)));
		shows(phone.look(), MENU);
		phone.tap(Steps.word(Words.SettingsButton));
		shows(phone.look(), SETTINGS);

		// the profile screen follows: anna deleted, bob's English shows
		Settings.edit(phone, Words.Profiles);
		phone.tap("anna");
		phone.tap(Steps.word(Words.EditButton));
		phone.press("negative");
		String profiles = phone.look();
		assertEquals(english, Steps.word(Words.NewGameButton));
		assertTrue(profiles, profiles.startsWith("screen ProfileScreen"));
		shows(profiles, PROFILES);
	}
}
