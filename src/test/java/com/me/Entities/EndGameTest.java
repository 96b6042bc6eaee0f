/*
 * Plays two rigged one-card games against Easy with an empty pack. In the first, the human's ace
 * loses to a seven; in the second, the human's seven wins. It checks the end dialogs' texts and
 * scores, that New game lets the winner lead, and that Back to menu shows and saves one win and
 * one loss. After that, the human leads the next game.
 */
package com.me.Entities;

import static com.me.Entities.CardTypes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.me.Entities.Card.PlayerRole;
import com.me.Interfaces.ICard;
import com.me.configs.Options;
import com.me.managers.LanguageManager.Words;
import com.me.managers.SerializationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

/** Rigged one-trick games against Easy (it takes the human's ace with a seven). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class EndGameTest {
	@Test
	public void endDialogAndTheNextGame() {
		Phone phone = Steps.menu("emil");
		Options.getOptions().setDifficulty(Difficulty.Easy);
		Steps.newGame(phone);
		Steps.hand(PlayerRole.Human, ACE_SPADE);
		Steps.hand(PlayerRole.Android, SEVEN_CLUB);
		// With the pack emptied nothing is dealt after the trick, so this single trick is the last
		// one and ends the game.
		Steps.pack();
		Steps.play(phone, GameController.getPlayer(PlayerRole.Human).getCards().get(0));
		phone.waitSeconds(1.5);
		String end = phone.look();
		assertTrue(end, end.contains("dialog \"" + Steps.word(Words.HumanLostGame) + "\""));
		// Android's 20 is the ace's 10 plus the 10 that the last trick earns.
		assertTrue(end, end.contains(Steps.word(Words.AndroidWonScore) + ": 20\n" + Steps.word(Words.YourScoreIs) + ": 0"));
		assertEquals(1, Options.getOptions().getLoseCount());

		// New game: Android, the winner, is dealt first and leads
		phone.press("negative");
		String next = phone.look();
		// The counter reads 24: the 32-card pack less the eight cards dealt.
		assertTrue(next, next.startsWith("screen GameScreen") && next.contains("text \"24\""));
		ICard led = Table.getTable().getFirstCard();
		assertEquals(next, PlayerRole.Android, led.getPlayerRole());
		// Android led one of its four dealt cards, so three remain in its hand.
		assertEquals(next, 3, GameController.getPlayer(PlayerRole.Android).getCards().size());

		// the human's seven takes it and the last trick: won
		Steps.hand(PlayerRole.Human, led.getType() == SEVEN_CLUB ? SEVEN_HEARTH : SEVEN_CLUB);
		// Android's hand and the pack are both emptied, so the human's seven ends the last trick.
		Steps.hand(PlayerRole.Android);
		Steps.pack();
		Steps.play(phone, GameController.getPlayer(PlayerRole.Human).getCards().get(0));
		phone.waitSeconds(1.5);
		end = phone.look();
		assertTrue(end, end.contains("dialog \"" + Steps.word(Words.HumanWonMessage) + "\""));

		// Back to menu: the counts shown and saved; the human leads the next game
		phone.press("neutral");
		String menu = phone.look();
		// Both menu counts must read 1, and no count may still show 0.
		assertTrue(menu, menu.startsWith("screen MainMenuScreen") && menu.contains(": 1\"") && !menu.contains(": 0\""));
		Options saved = (Options) SerializationManager.Deserialize("emil");
		assertEquals(1, saved.getWonCount());
		assertEquals(1, saved.getLoseCount());
		Steps.newGame(phone);
		assertEquals(0, Table.getTable().getCards().size());
		// An empty table with Android holding all four cards means Android has not led, so the
		// human leads.
		assertEquals(4, GameController.getPlayer(PlayerRole.Android).getCards().size());
	}
}
