package com.me.Entities;

import static com.me.Entities.CardTypes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.me.Entities.Card.PlayerRole;
import com.me.Entities.Player.AbstractPlayer;
import com.me.Interfaces.ICard;
import com.me.configs.Options;
import com.me.managers.LanguageManager.Words;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

/**
 * Against Easy (it answers with the first card of the first card's figure, or a seven when the
 * table holds points, else its first card): the human may play on while holding a seven or the
 * first card's figure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class ContinueCardTest {
	@Test
	public void yesPlaysOnWithTakingCardsOnlyAndNoEndsTheTrick() {
		Phone phone = Steps.menu("carl");
		Options.getOptions().setDifficulty(Difficulty.Easy);
		Steps.newGame(phone);
		AbstractPlayer human = GameController.getPlayer(PlayerRole.Human);
		Steps.hand(PlayerRole.Human, ACE_SPADE, ACE_HEARTH, SEVEN_CLUB, NINE_DIAMOND);
		Steps.hand(PlayerRole.Android, ACE_CLUB, TEN_HEARTH, EIGHT_HEARTH, KING_DIAMOND);
		ICard ace = human.getCards().get(1), seven = human.getCards().get(2), nine = human.getCards().get(3);
		float x = nine.getX(), y = nine.getY();

		// dropped off the table, a card goes back to its place
		Vector2 from = Steps.onScreen(x + 30, y + 45), to = Steps.onScreen(x + 30, y + 120);
		phone.drag(from.x, from.y, to.x, to.y);
		assertTrue(Table.getTable().getCards().isEmpty() && nine.getX() == x && nine.getY() == y);

		// Android's ace takes the human's: the human holds another ace and a seven
		Steps.play(phone, human.getCards().get(0));
		String screen = phone.look();
		assertTrue(screen, Steps.continueCardShown());
		assertTrue(screen, screen.contains("button \"" + Steps.word(Words.Yes) + "\""));
		assertTrue(screen, screen.contains("button \"" + Steps.word(Words.No) + "\""));

		// Yes: only the ace and the seven may be played; the nine goes back to its place
		phone.tap(Steps.word(Words.Yes));
		assertFalse(Steps.continueCardShown());
		assertTrue(ace.getCard().touchable && seven.getCard().touchable);
		x = nine.getX();
		y = nine.getY();
		Steps.play(phone, nine);
		assertEquals(2, Table.getTable().getCards().size());
		assertEquals(x, nine.getX(), 0);
		assertEquals(y, nine.getY(), 0);

		// the ace takes back; Android's ten does not take, and the human may play on again
		Steps.play(phone, ace);
		assertEquals(4, Table.getTable().getCards().size());
		assertTrue(Steps.continueCardShown());
		// No: the human takes the trick's three aces and the ten
		phone.tap(Steps.word(Words.No));
		assertEquals(40, human.getScore());
		phone.waitSeconds(1.5);
		assertEquals(0, Table.getTable().getCards().size());
		assertEquals(4, human.getCards().size());

		// a second king on the human's unanswered king: Android cannot play on, so the human
		// takes the trick and is dealt a full hand of cards
		Steps.hand(PlayerRole.Human, KING_HEARTH, EIGHT_CLUB, NINE_CLUB, QUEEN_CLUB);
		Steps.hand(PlayerRole.Android, EIGHT_DIAMOND, NINE_DIAMOND, JACK_DIAMOND, QUEEN_DIAMOND);
		Steps.table(PlayerRole.Human, KING_SPADE);
		Steps.play(phone, human.getCards().get(0));
		phone.waitSeconds(1.5);
		screen = phone.look();
		assertEquals(screen, 0, Table.getTable().getCards().size());
		assertEquals(screen, 4, human.getCards().size());
		assertTrue(screen, human.getCards().stream().noneMatch(card -> card instanceof ContinueCard));
	}
}
