package com.me.Entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.me.Entities.Card.PlayerRole;
import com.me.Entities.Player.AbstractPlayer;
import com.me.Interfaces.ICard;
import com.me.configs.Options;
import com.me.managers.CardsFactory;
import com.me.managers.LanguageManager;
import com.me.managers.LanguageManager.Words;

import java.util.ArrayList;

import phone.Phone;

/**
 * Steps that tests share: a profile and the main menu, and a human who plays through a game.
 */
public class Steps {

	public static String word(Words word) {
		return LanguageManager.getLanguageManager().getWord(word);
	}

	/** Starts the app, creates a profile of this name and selects it: the main menu shows. */
	public static Phone menu(String name) {
		Phone phone = Phone.start(null);
		createProfile(phone, name);
		phone.tap(word(Words.SelectButton));
		return phone;
	}

	public static void createProfile(Phone phone, String name) {
		phone.tap(word(Words.NewProfile));
		phone.type(name);
		phone.press("positive");
	}

	/** From the main menu: New game, then waits until the human may play. */
	public static void newGame(Phone phone) {
		phone.tap(word(Words.NewGameButton));
		phone.waitStill();
	}

	/** Where an actor of the shared game stage shows, in screen pixels. */
	public static Vector2 onScreen(float stageX, float stageY) {
		return MyStage.getStage().stageToScreenCoordinates(new Vector2(stageX, stageY));
	}

	/** Drags a card of the human's hand onto the middle of the table. */
	public static void play(Phone phone, ICard card) {
		Vector2 from = onScreen(card.getX() + card.getDimensions().x / 2, card.getY() + card.getDimensions().y / 2);
		Table table = Table.getTable();
		Vector2 to = onScreen(table.getX() + table.getWidth() / 2, table.getY() + table.getHeight() / 2);
		phone.drag(from.x, from.y, to.x, to.y);
	}

	/** The first card of the human's hand that may be played now, or null. */
	public static ICard playable() {
		AbstractPlayer human = GameController.getPlayer(PlayerRole.Human);
		for (ICard card : human.getCards())
			if (!(card instanceof ContinueCard) && card.getCard().touchable && card.getCard().isVisible())
				return card;
		return null;
	}

	public static boolean continueCardShown() {
		for (ICard card : GameController.getPlayer(PlayerRole.Human).getCards())
			if (card instanceof ContinueCard && card.getCard().isVisible())
				return true;
		return false;
	}

	/**
	 * Plays until a dialog opens (the end of the game), answering the continue card with
	 * playOn. Fails after the time limit, or unless one game is counted and the dialog names
	 * its winner.
	 */
	public static void playToEnd(Phone phone, boolean playOn, double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (phone.dialog() == null) {
			if (System.nanoTime() > end)
				throw new AssertionError("the game did not end:\n" + phone.look());
			phone.waitStill();
			if (phone.dialog() != null)
				break;
			ICard card = playable();
			if (continueCardShown())
				phone.tap(word(playOn ? Words.Yes : Words.No));
			else if (card != null)
				play(phone, card);
			else
				phone.waitSeconds(0.2);
		}
		String dialog = phone.look();
		int won = Options.getOptions().getWonCount(), lost = Options.getOptions().getLoseCount();
		assertEquals(dialog, 1, won + lost);
		assertTrue(dialog, dialog.contains(word(won == 1 ? Words.HumanWonScore : Words.AndroidWonScore)));
	}

	/** Asserts that the player's counts of sevens, tens and aces are those of the cards it holds. */
	public static void assertCounted(AbstractPlayer player) {
		int[] held = new int[15];
		for (ICard card : player.getCards())
			held[card.getCardValue()]++;
		assertEquals(held[7], player.getSevens());
		assertEquals(held[10], player.getTens());
		assertEquals(held[14], player.getAces());
	}

	/**
	 * Rigs a hand: its cards leave the game and these take their place, from the pack (a card
	 * that is not in the pack is made anew).
	 */
	public static void hand(PlayerRole role, CardTypes... types) {
		AbstractPlayer player = GameController.getPlayer(role);
		for (ICard card : new ArrayList<ICard>(player.getCards())) {
			player.removeCard(card);
			card.getCard().remove();
		}
		for (CardTypes type : types) {
			ICard card = take(type);
			card.setPlayerRole(role);
			player.addCard(card);
		}
	}

	/** Rigs the pack: it holds only these cards, dealt in this order. */
	public static void pack(CardTypes... types) {
		ArrayList<ICard> cards = new ArrayList<ICard>();
		for (CardTypes type : types)
			cards.add(take(type));
		CardsPackage.getPackage().getPackageCollection().clear();
		CardsPackage.getPackage().getPackageCollection().addAll(cards);
	}

	/**
	 * Rigs the table (game animations off): only these cards lie on it, played in turn from the
	 * first player on.
	 */
	public static void table(PlayerRole first, CardTypes... types) {
		Table.getTable().clearTable();
		PlayerRole role = first;
		for (CardTypes type : types) {
			ICard card = take(type);
			card.setPlayerRole(role);
			MyStage.getStage().addActor(card.getCard());
			Table.getTable().addCards(card);
			role = role == PlayerRole.Human ? PlayerRole.Android : PlayerRole.Human;
		}
	}

	private static ICard take(CardTypes type) {
		for (ICard card : CardsPackage.getPackage().getPackageCollection())
			if (card.getType() == type) {
				CardsPackage.getPackage().getPackageCollection().remove(card);
				return card;
			}
		return CardsFactory.getCard(type);
	}
}
