/*
 * Holds the hand, score and turn state shared by both player kinds, while subclasses supply card
 * layout and move choice through setCardsPositions, putCardToTable() and continuePlaying. addCard
 * registers each dealt card and listens on its actor for collision events. A drop onto the table
 * is relayed to putCardToTable(ICard), which moves the card to the Table and fires a "turned"
 * property change to listeners. Counts of values 7, 10 and 14 rise in addCard and fall in
 * countCardsRemoving, so each removal path that keeps them accurate calls the latter. The static
 * wait, burned and burnedWiner fields are shared by every player instance.
 */
package com.me.Entities.Player;

import GUI.GameState;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.me.Entities.Card;
import com.me.Entities.Card.PlayerRole;
import com.me.Entities.CardsPackage;
import com.me.Entities.GameController;
import com.me.Entities.MyStage;
import com.me.Entities.Table;
import com.me.Interfaces.ICard;
import com.me.configs.Options;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

public abstract class AbstractPlayer {

	public enum PlayerState {
		Playnig,
		Waiting,
		Started
	};
	
	/**
	 * Set together with burned when a hand of four equal values ends the game; being static, one
	 * value serves every player.
	 */
	protected static Card.PlayerRole burnedWiner;
	protected static boolean wait = false;
	protected static boolean burned = false;
	
	protected Card.PlayerRole role;
	protected int score = 0;
	protected int totalScore = 0;
	/**
	 * Listeners added through addPropertyChangeListener receive the "turned" event fired after
	 * each card this player puts on the table.
	 */
	protected PropertyChangeSupport turnedListener = new PropertyChangeSupport(this);
	protected PlayerState state = PlayerState.Started;
	protected boolean roundStarted = false;
	protected boolean wonRound = false;
	protected int tens = 0;
	protected int aces = 0;
	protected int sevens = 0;
	protected ArrayList<ICard> cards = new ArrayList<ICard>();

	public AbstractPlayer() {
		state = PlayerState.Started;
	}
	
	public abstract void setCardsPositions();

	public abstract void putCardToTable();
	
	public abstract boolean continuePlaying(ICard firstCard);
	
	/**
	 * The role must be set before the first card arrives, because it is dereferenced here and a
	 * null role throws.
	 */
	public void addCard(final ICard card) {
		if (role.equals(Card.PlayerRole.Android))
			card.turnOver(true);
		
		if (card.getCardValue() == 7) sevens++;
		if (card.getCardValue() == 10) tens++;
		if (card.getCardValue() == 14) aces++;
		
		// A "collisionsFalse" event sends a dragged card back to its hand slot, while
		// "collisionsTrue" hands it to putCardToTable(ICard).
		card.getCard().addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				if (event.getPropertyName().equals("collisionsFalse")) {
					card.setTablePosition();
				}
				if (event.getPropertyName().equals("collisionsTrue")) {
					putCardToTable(card);
				}
			}
		});
		cards.add(card);
		
		MyStage.getStage().addActor(card.getCard());
		setCardsPositions();
		
		// Runs after every add, so the burned check sees the hand whenever it reaches exactly four
		// cards.
		checkBurned();
	}
	
	/**
	 * With the burned-game option on, a hand of four cards all equal to the first card's value
	 * ends the game in this player's favour. The package cards are turned with false, the static
	 * burned fields are set, the stage switches to EndGame and the human's cards stop taking
	 * touch. For example, four 10s dealt to the human set burnedWiner to Human and turn the
	 * computer's hand with false.
	 */
	private void checkBurned() {
		if (!Options.getOptions().isBurnedGame()) return;
		
		if (cards.size() == 4) {
			int counter = 0;
			for (ICard c : cards) {
				if (c.getCardValue() == cards.get(0).getCardValue())
					counter++;
			}
			
			if (counter == 4) {
				for (ICard card : CardsPackage.getPackage().getPackageCollection())
					card.turnOver(false);
				
				if (getRole().equals(PlayerRole.Android)) {
					turnCardsOver(false);
					burned = true;
					burnedWiner = getRole();
					MyStage.getStage().setGameState(GameState.EndGame);
					GameController.getPlayer(PlayerRole.Human).setTouchable(false);
				}
				
				if (getRole().equals(PlayerRole.Human)) {
					GameController.getPlayer(PlayerRole.Android).turnCardsOver(false);
					burned = true;
					burnedWiner = getRole();
					MyStage.getStage().setGameState(GameState.EndGame);
					GameController.getPlayer(PlayerRole.Human).setTouchable(false);
				}
			}
		}
	}
	
	public void removeCard(ICard card) {
		cards.remove(card);
	}
	
	/**
	 * The state is Playnig while the card moves and Waiting before "turned" fires from false to
	 * true. PropertyChangeSupport skips events whose old and new values are equal, so these two
	 * distinct values always notify.
	 */
	public void putCardToTable(ICard card) {
		this.state = PlayerState.Playnig;
		
		synchronized (Table.getTable().getCards()) {
			Table.getTable().addCards(card);
		}
		
		countCardsRemoving(card);
		cards.remove(card);

		this.state = PlayerState.Waiting;
		this.turnedListener.firePropertyChange("turned", false, true);
	}

	/**
	 * Must accompany every removal from the hand, so that the counts of 7, 10 and 14 match the
	 * cards actually held.
	 */
	protected void countCardsRemoving(ICard card) {
		if (card.getCardValue() == 7) sevens--;
		if (card.getCardValue() == 10) tens--;
		if (card.getCardValue() == 14) aces--;
	}
	
	public int getCardsCount() {
		return cards.size();
	}
	
	public void turnCardsOver(boolean turn) {
		for (ICard card : cards) {
			card.turnOver(turn);
		}
	}

	public void setTouchable(boolean touchable) {
		for (ICard card : cards) {
			if (touchable)
				card.getCard().setTouchable(Touchable.enabled);
			else
				card.getCard().setTouchable(Touchable.disabled);
		}
	}
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.turnedListener.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.turnedListener.removePropertyChangeListener(l);
	}

	public PlayerState getState() {
		return state;
	}

	public void setState(PlayerState state) {
		this.state = state;
	}

	public boolean isRoundStarted() {
		return roundStarted;
	}

	public void setRoundStarted(boolean roundStarted) {
		this.roundStarted = roundStarted;
	}

	public Card.PlayerRole getRole() {
		return role;
	}

	public void setRole(Card.PlayerRole role) {
		this.role = role;
	}

	public int getScore() {
		return score;
	}

	/**
	 * Accumulates: the argument is added to the current score rather than replacing it, so passing
	 * 3 to a score of 5 gives 8.
	 */
	public void setScore(int score) {
		this.score += score;
	}

	public static boolean isWait() {
		return wait;
	}

	public static void setWait(boolean wait) {
		AbstractPlayer.wait = wait;
	}

	public ArrayList<ICard> getCards() {
		return cards;
	}

	public boolean isWonRound() {
		return wonRound;
	}

	public void setWonRound(boolean wonRound) {
		this.wonRound = wonRound;
	}
	
	public static boolean isBurned() {
		return burned;
	}
	
	public static PlayerRole getBurnedWiner() {
		return burnedWiner;
	}
	
	public static void setBurned(boolean burned) {
		AbstractPlayer.burned = burned;
	}
	
	public static void setBurnedWiner(PlayerRole burnedWiner) {
		AbstractPlayer.burnedWiner = burnedWiner;
	}

	public int getTens() {
		return tens;
	}
	
	public int getAces() {
		return aces;
	}
	
	public int getSevens() {
		return sevens;
	}
}
