/*
 * Changes table background, card backs and card faces from settings opened over a running game. On
 * resuming it checks that the profile holds the new values and that the Android player's cards
 * show the winter back.
 */
package com.me.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import Textures.CardsTexture;
import Textures.TableTexture;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.me.Entities.Card.PlayerRole;
import com.me.Entities.CardsPackage.BackType;
import com.me.Entities.CardsPackage.FrontType;
import com.me.Entities.GameController;
import com.me.Entities.Steps;
import com.me.Interfaces.ICard;
import com.me.configs.Background;
import com.me.configs.Options;
import com.me.managers.LanguageManager.Words;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class SettingsTableLookTest {
	@Test
	public void tableBackgroundCardBacksAndFacesChangeWhenTheGameShowsAgain() {
		Phone phone = Steps.menu("anna");
		Steps.newGame(phone);
		phone.back();
		phone.tap(Steps.word(Words.SettingsButton));
		Settings.edit(phone, Words.GameBackground);
		// choose asserts the checked item first, WoodenTable here and BlackTheme next; the saved
		// results are the blue background and the winter back.
		Settings.choose(phone, Words.WoodenTable, 1);
		Settings.edit(phone, Words.CardBacks);
		Settings.choose(phone, Words.BlackTheme, 2);
		Settings.edit(phone, Words.CardFaces);
		// Card faces use phone.choose directly, with no check of the current choice.
		phone.choose(0);
		phone.press("positive");
		phone.tap(Steps.word(Words.CloseButton));
		phone.tap(Steps.word(Words.ResumeButton));

		Options saved = Settings.saved();
		assertEquals(Background.Blue.getPath(), saved.getTableBackgroundPath());
		assertEquals(BackType.Back_winter_High, saved.getBackType());
		assertEquals(FrontType.PokerHigh, saved.getFrontType());
		assertNull(TableTexture.getTexture()); // the blue table is the clear colour
		// The back the configuration now gives; each Android card must show the shared cards
		// texture at this back's x and y in it.
		TextureRegion winter = ConfigManager.getConfigManager().getCardsBack().getBack();
		for (ICard card : GameController.getPlayer(PlayerRole.Android).getCards()) {
			TextureRegion shown = card.getCard().getTexture();
			assertSame(CardsTexture.getTexture(), shown.getTexture());
			assertEquals(winter.getRegionX(), shown.getRegionX());
			assertEquals(winter.getRegionY(), shown.getRegionY());
		}
	}
}
