package com.me.Entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Textures.TableTexture;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.me.Entities.Card.PlayerRole;
import com.me.configs.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class GameNormalTest {
	@Test
	public void playsAGameToItsEnd() {
		Phone phone = Steps.menu("anna");
		Options.getOptions().setBurnedGame(false); // a burn, random here, would end the game early
		long start = System.nanoTime();
		Steps.newGame(phone);
		// the pack is shuffled for the shuffle time: a wait at least for each of its 32 cards
		assertTrue((System.nanoTime() - start) / 1e6 >= 32 * Options.getOptions().getShuffleTime());
		String screen = phone.look();
		assertTrue(screen, screen.contains("text \"24\"") && screen.contains("text \"anna: 0\"") && screen.contains("text \"Android: 0\""));
		assertEquals(screen, 4, GameController.getPlayer(PlayerRole.Human).getCards().size());
		assertEquals(screen, 4, GameController.getPlayer(PlayerRole.Android).getCards().size());
		// the high-res cards: 90x135 faces cut from the 1024x1024 sheet
		TextureRegion face = Steps.playable().getTexture();
		assertTrue(screen, face.getTexture().getWidth() == 1024 && face.getRegionWidth() == 90);
		// the wooden table: the whole 1024x1024 image
		assertEquals(1024, TableTexture.getTexture().getRegionWidth());
		Steps.playToEnd(phone, false, 240);
		// the cards that Normal played left its counts
		Steps.assertCounted(GameController.getPlayer(PlayerRole.Android));
	}
}
