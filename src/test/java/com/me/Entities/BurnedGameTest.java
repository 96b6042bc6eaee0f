package com.me.Entities;

import static com.me.Entities.CardTypes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class BurnedGameTest {
	private Phone phone;

	/** The burned-game dialog names the winner; New game goes on to the next case. */
	private void burned(Words winner, int won, int lost, int playerBurned, int androidBurned) {
		String end = phone.look();
		assertTrue(end, end.contains("dialog \"" + Steps.word(Words.BurnedGameMessage) + " !!!\"\n  message \"" + Steps.word(winner)));
		Options saved = (Options) SerializationManager.Deserialize("bert");
		assertEquals(end, won, saved.getWonCount());
		assertEquals(end, lost, saved.getLoseCount());
		assertEquals(end, playerBurned, saved.getPlayerBurnedCount());
		assertEquals(end, androidBurned, saved.getAndroidBurnedCount());
		phone.press("negative");
	}

	@Test
	public void fourOfAFigureEndTheGameAtOnce() {
		phone = Steps.menu("bert");
		// dealt at the start: every card of the pack made a seven, both hands burn, Android last
		for (ICard card : CardsPackage.getPackage().getPackageCollection())
			card.setCardValue(7);
		Steps.newGame(phone);
		burned(Words.AndroidWonMessage, 0, 1, 0, 1);

		// Android's hand
		Steps.hand(PlayerRole.Android, EIGHT_SPADE, EIGHT_HEARTH, EIGHT_DIAMOND, EIGHT_CLUB);
		burned(Words.AndroidWonMessage, 0, 2, 0, 2);

		// the table: Android led a seven, the human plays the fourth
		Options.getOptions().setGameAnimation(false);
		Steps.table(PlayerRole.Android, SEVEN_SPADE, SEVEN_HEARTH, SEVEN_DIAMOND);
		Steps.hand(PlayerRole.Human, SEVEN_CLUB, KING_SPADE);
		Steps.play(phone, GameController.getPlayer(PlayerRole.Human).getCards().get(0));
		phone.waitSeconds(1.5); // the trick stays shown a moment
		burned(Words.HumanWonMessage, 1, 2, 1, 2);

		// the human's hand
		Steps.hand(PlayerRole.Human, KING_SPADE, KING_HEARTH, KING_DIAMOND, KING_CLUB);
		burned(Words.HumanWonMessage, 2, 2, 2, 2);

		// the option off: play goes on
		Options.getOptions().setBurnedGame(false);
		Steps.hand(PlayerRole.Human, QUEEN_SPADE, QUEEN_HEARTH, QUEEN_DIAMOND, QUEEN_CLUB);
		Steps.play(phone, Steps.playable());
		String screen = phone.look();
		assertNull(screen, phone.dialog());
		assertEquals(screen, 2, Table.getTable().getCards().size());
		assertEquals(2, Options.getOptions().getPlayerBurnedCount());
	}
}
