package com.me.Entities;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.me.Entities.Card.PlayerRole;
import com.me.Entities.Player.AndroidPlayerEasy;
import com.me.configs.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

/** Easy on a 320x480 phone, answering the continue card Yes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SMALL)
public class GameEasyTest {
	@Test
	public void playsAGameToItsEnd() {
		Phone phone = Steps.menu("eva");
		Options.getOptions().setBurnedGame(false); // a burn, random here, would end the game early
		Options.getOptions().setDifficulty(Difficulty.Easy);
		Steps.newGame(phone);
		String screen = phone.look();
		assertTrue(screen, screen.startsWith("screen GameScreen, 320x480 px"));
		assertTrue(screen, GameController.getPlayer(PlayerRole.Android) instanceof AndroidPlayerEasy);
		// the low-res cards: 60x90 faces cut from the 512x512 sheet
		TextureRegion face = Steps.playable().getTexture();
		assertTrue(screen, face.getTexture().getWidth() == 512 && face.getRegionWidth() == 60);
		Steps.playToEnd(phone, true, 240);
		// the cards that Easy played left its counts
		Steps.assertCounted(GameController.getPlayer(PlayerRole.Android));
	}
}
