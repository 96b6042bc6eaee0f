/*
 * Checks on the small screen that cancelling the difficulty dialog changes nothing in memory or in
 * the file. It also checks that About shows its message and closes with its neutral button, and
 * that Close leaves the plain menu showing Normal difficulty.
 */
package com.me.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.me.Entities.Difficulty;
import com.me.Entities.Steps;
import com.me.configs.Options;
import com.me.managers.LanguageManager.Words;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SMALL)
public class SettingsCancelTest {
	@Test
	public void cancelKeepsTheChoiceAboutShowsAndCloseCloses() {
		Phone phone = Steps.menu("anna");
		phone.tap(Steps.word(Words.SettingsButton));
		Settings.edit(phone, Words.Difficulty);
		phone.choose(2);
		// Cancel comes after tapping item 2, so the tap alone must not save anything.
		phone.press("negative");
		assertEquals(Difficulty.Normal, Options.getOptions().getDifficulty());
		assertEquals(Difficulty.Normal, Settings.saved().getDifficulty());
		Settings.edit(phone, Words.Difficulty);
		String dialog = phone.look();
		// Reopened, the dialog still has Normal checked, so the cancelled tap left no selection
		// behind.
		assertTrue(dialog, dialog.contains("\"" + Steps.word(Words.Normal) + "\" checked"));
		// OK with no tap keeps the checked choice, not the cancelled tap
		phone.press("positive");
		assertEquals(Difficulty.Normal, Settings.saved().getDifficulty());

		Settings.edit(phone, Words.About);
		dialog = phone.look();
		assertTrue(dialog, dialog.contains("dialog \"" + Steps.word(Words.About) + "\"\n  message \"Alex Writer"));
		phone.press("neutral");
		phone.tap(Steps.word(Words.CloseButton));
		String menu = phone.look();
		// look adds "(covered)" to buttons behind something, so none of these words means no
		// window or dialog is left over the menu.
		assertFalse(menu, menu.contains("window") || menu.contains("covered") || menu.contains("dialog"));
		assertTrue(menu, menu.contains("text \"" + Steps.word(Words.Difficulty) + ": " + Steps.word(Words.Normal) + "\""));
	}
}
