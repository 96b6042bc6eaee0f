package com.me.Entities;

import static com.me.Entities.CardTypes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * A rigged short game against Easy (it answers with the first card of the first card's figure,
 * or a seven when the table holds points, else its first card): a seven and a figure take
 * tricks, other cards leave them with the leader; points, the pause, the refill and the last trick.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class TrickRulesTest {
	@Test
	public void tricksGoToTheirWinners() {
		Phone phone = Steps.menu("tina");
		Options.getOptions().setDifficulty(Difficulty.Easy);
		Steps.newGame(phone);
		AbstractPlayer human = GameController.getPlayer(PlayerRole.Human), android = GameController.getPlayer(PlayerRole.Android);
		Steps.hand(PlayerRole.Human, TEN_SPADE, KING_SPADE);
		Steps.hand(PlayerRole.Android, SEVEN_HEARTH, ACE_CLUB);
		Steps.pack(EIGHT_CLUB, ACE_HEARTH);

		// Android's seven takes the human's ten
		Steps.play(phone, human.getCards().get(0));
		assertEquals(10, android.getScore());
		// the trick stays shown a moment, and no card is played meanwhile
		Steps.play(phone, human.getCards().get(0));
		assertEquals(2, Table.getTable().getCards().size());
		ICard ace = android.getCards().get(0);
		for (int frame = 0; frame < 100 && Table.getTable().getCards().size() > 0; frame++)
			phone.frame();
		// the table is cleared; Android's ace, its lead, moves onto it
		assertTrue(Table.getTable().getCards().isEmpty() && ace.getCard().getActions().size > 0);
		phone.waitStill();
		// the pack runs short: one card each, the winner first
		assertEquals(ACE_HEARTH, human.getCards().get(1).getType());
		assertEquals(EIGHT_CLUB, android.getCards().get(0).getType());
		assertEquals(ACE_CLUB, Table.getTable().getFirstCard().getType());

		// the human's ace of the first card's figure takes both aces
		Steps.play(phone, human.getCards().get(1));
		assertEquals(20, human.getScore());
		phone.waitSeconds(1.5);
		assertEquals(0, Table.getTable().getCards().size());

		// the human leads; Android's eight does not take: the last trick earns 10
		Steps.play(phone, human.getCards().get(0));
		phone.waitSeconds(1.5);
		String end = phone.look();
		assertEquals(end, 30, human.getScore());
		assertEquals(end, 10, android.getScore());
		assertTrue(end, end.contains(Steps.word(Words.HumanWonScore) + ": 30"));
	}
}
