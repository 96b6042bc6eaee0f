package com.me.Entities;

import static org.junit.Assert.assertTrue;

import com.me.Entities.Card.PlayerRole;
import com.me.Entities.Player.AndroidPlayerHard;
import com.me.configs.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

/** Hard with game animations off: Android's cards are placed at once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class GameHardTest {
	@Test
	public void playsAGameToItsEnd() {
		Phone phone = Steps.menu("hugo");
		Options.getOptions().setBurnedGame(false); // a burn, random here, would end the game early
		Options.getOptions().setDifficulty(Difficulty.Hard);
		Options.getOptions().setGameAnimation(false);
		Steps.newGame(phone);
		assertTrue(GameController.getPlayer(PlayerRole.Android) instanceof AndroidPlayerHard);
		Steps.playToEnd(phone, false, 240);
	}
}
