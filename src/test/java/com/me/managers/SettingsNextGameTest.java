/*
 * Changes difficulty, shuffle time and the burned-game rule from settings, then checks the menu
 * line and the saved profile. It also checks that the next game uses these values: an easy Android
 * player, a shuffle time of 10 and no burned game.
 */
package com.me.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.me.Entities.Card.PlayerRole;
import com.me.Entities.Difficulty;
import com.me.Entities.GameController;
import com.me.Entities.Player.AndroidPlayerEasy;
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
public class SettingsNextGameTest {
	@Test
	public void difficultyShuffleAndBurnedGameRuleTheNextGame() {
		Phone phone = Steps.menu("anna");
		phone.tap(Steps.word(Words.SettingsButton));
		Settings.edit(phone, Words.Difficulty);
		// Each choose asserts the current value (Normal, Normal, Enabled) before picking; the
		// saved values become Easy, 10 and false.
		Settings.choose(phone, Words.Normal, 0);
		Settings.edit(phone, Words.ShuffleTime);
		Settings.choose(phone, Words.Normal, 0);
		Settings.edit(phone, Words.BurnedGame);
		Settings.choose(phone, Words.Enabled, 1);
		phone.tap(Steps.word(Words.CloseButton));
		String menu = phone.look();
		assertTrue(menu, menu.contains("text \"" + Steps.word(Words.Difficulty) + ": " + Steps.word(Words.Easy) + "\""));

		Options saved = Settings.saved();
		assertEquals(Difficulty.Easy, saved.getDifficulty());
		assertEquals(10, saved.getShuffleTime());
		assertFalse(saved.isBurnedGame());
		Steps.newGame(phone);
		assertTrue(GameController.getPlayer(PlayerRole.Android) instanceof AndroidPlayerEasy);
		// Read from the live options after the new game starts, not only from the file.
		assertEquals(10, Options.getOptions().getShuffleTime());
		assertFalse(Options.getOptions().isBurnedGame());
	}
}
