/*
 * Checks that pausing and resuming mid-game rebuilds the cards and table textures while the game
 * looks unchanged, and that play goes on afterwards. This holds for a first game and for a second
 * one started while the first was paused. pauseAndResume compares the screen before and after,
 * then checks every card in both hands, on the table and in the pack against the new cards
 * texture.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import Textures.CardsTexture;
import Textures.TableTexture;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.me.Entities.Card.PlayerRole;
import com.me.Entities.CardsPackage;
import com.me.Entities.GameController;
import com.me.Entities.Steps;
import com.me.Entities.Table;
import com.me.Interfaces.ICard;
import com.me.managers.LanguageManager.Words;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class AndroidPauseTest {
	/** Home and back: the game shows as it was, every card drawn from the new cards texture. */
	private static void pauseAndResume(Phone phone) {
		String game = phone.look();
		Texture cards = CardsTexture.getTexture();
		TextureRegion table = TableTexture.getTexture();
		phone.pause();
		phone.resume();
		assertEquals(game, phone.look());
		// Compared by identity, not equality: a new texture object must replace the old one.
		assertNotSame(cards, CardsTexture.getTexture());
		assertNotSame(table, TableTexture.getTexture());
		List<ICard> shown = new ArrayList<>(GameController.getPlayer(PlayerRole.Human).getCards());
		shown.addAll(GameController.getPlayer(PlayerRole.Android).getCards());
		shown.addAll(Table.getTable().getCards());
		shown.addAll(CardsPackage.getPackage().getPackageCollection());
		// The card type in the message names any card still pointing at another texture.
		for (ICard card : shown)
			assertSame(card.getCard().getType() + "", CardsTexture.getTexture(), card.getCard().getTexture().getTexture());
	}

	@Test
	public void homeAndBackRebuildTheGamesTexturesAndPlayGoesOn() {
		Phone phone = Steps.menu("anna");
		Steps.newGame(phone);
		Steps.play(phone, Steps.playable());
		// turn waits until the human may play, so the pause happens while the game waits for a
		// touch.
		PauseResumeTest.turn(phone);
		pauseAndResume(phone);

		// a second game, started from the menu of the paused first one, resumed there
		phone.back();
		Steps.newGame(phone);
		phone.back();
		// Resume returns to the second game, which is then paused and resumed in turn.
		phone.tap(Steps.word(Words.ResumeButton));
		pauseAndResume(phone);
		ICard card = PauseResumeTest.turn(phone);
		Steps.play(phone, card);
		// The card leaving the hand shows that the touch reached the rebuilt game.
		assertFalse(GameController.getPlayer(PlayerRole.Human).getCards().contains(card));
	}
}
