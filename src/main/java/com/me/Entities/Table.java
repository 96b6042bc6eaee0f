/*
 * Singleton scene actor that holds the cards played in the current round, draws an outline around
 * them and tracks card statistics. Cards arrive through addCards. The human's cards are placed at
 * once by addCardPart. When animation is on, the computer's cards slide over for 0.75 seconds with
 * all cards locked, and join the list only when the move ends, at which point the controller's
 * checkRound runs. Each placement widens indentation so the next card lands further right, and it
 * updates the 7/10/14 counts and the per-value passedCards tally. setGameController must be called
 * before a computer card is played, because those actions dereference controller.
 */
package com.me.Entities;

import GUI.GameState;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.me.Entities.Card.PlayerRole;
import com.me.Interfaces.ICard;
import com.me.configs.CardConfig;
import com.me.configs.Options;
import com.me.managers.ConfigManager;
import com.me.managers.SoundManager;

import java.util.ArrayList;
import java.util.HashMap;

public class Table extends Actor {

	/**
	 * Static, so the burned result survives clearTable and is read through isBurned and
	 * getBurnedWiner.
	 */
	private static Card.PlayerRole burnedWiner;
	/**
	 * Initialised before the table instance on the following line, whose constructor reads it for
	 * the table height.
	 */
	private static CardConfig config = ConfigManager.getConfigManager().getLoadedCardDimensions();
	private static Table table = new Table();
	private static boolean burned = false;
	
	private GameController controller;
	private ArrayList<ICard> cards = new ArrayList<ICard>();
	/**
	 * Maps each card value in the package to the number of cards of that value that have reached
	 * the table; only makePassedCardsSet clears it, clearTable does not.
	 */
	private HashMap<Integer, Integer> passedCards = new HashMap<Integer, Integer>();
	/**
	 * Horizontal offset of the next card from the table's left edge; it grows with every placement
	 * and is reset by newTable and clearTable.
	 */
	private float indentation = 0;
	private Sound clickTable = SoundManager.getSoundManager().getSound(SoundManager.Sounds.ClickTable);
	/**
	 * Makes the arrival action's body run on a single act call per animated card.
	 */
	private boolean oneTime = false;
	private CardsPackage cardsPackage = CardsPackage.getPackage();
	private int tens = 0;
	private int aces = 0;
	private int sevens = 0;
	private ShapeRenderer shapeRenderer;

	private Table() {
		newTable();
		shapeRenderer = new ShapeRenderer();
	}

	/**
	 * Can be called again for a new game: it re-adds the actor to the stage, resets the offset and
	 * zeroes every value tally.
	 */
	public void newTable() {
		indentation = 0;
		MyStage.getStage().addActor(this);
		super.setWidth(223f);
		super.setHeight(config.getHeight());
		makePassedCardsSet();
	}
	
	/**
	 * The sprite batch is ended so the ShapeRenderer can draw, and begun again before returning
	 * because the stage keeps drawing other actors with it.
	 */
	public void draw (SpriteBatch batch, float parentAlpha) {
		batch.end();

		//Sync shape renderer with sprite batch
		if(!shapeRenderer.getProjectionMatrix().equals(batch.getProjectionMatrix()))
			shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		if(!shapeRenderer.getTransformMatrix().equals(batch.getTransformMatrix()))
			shapeRenderer.setTransformMatrix(batch.getTransformMatrix());

		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

		shapeRenderer.setColor(0.3f, 0.3f, 0.3f, 1*parentAlpha);
		shapeRenderer.rect(getX(), getY(), getWidth(), (int)getHeight()+1);
		
		shapeRenderer.end();

		batch.begin();
	}

	public static Table getTable() {
		return table;
	}
	
	public void addCards(final ICard card) {
		if (card.getCardValue() == 7) sevens++;
		if (card.getCardValue() == 10) tens++;
		if (card.getCardValue() == 14) aces++;
		
		if (Options.getOptions().isGameAnimation()) {
			if (card.getPlayerRole().equals(PlayerRole.Android)) {
				// Same target as addCardPart: for an 80 by 120 card with table x 100 and
				// indentation 0, x is 100 + 40 + 12 = 152 and y is the table's y + 60 - 11.
				final float x = table.getX() + card.getDimensions().x / 2 + 12 + table.indentation;
				final float y = table.getY() + card.getDimensions().y / 2 - 11;
				
				oneTime = true;
				Action action = new Action(){
					public boolean act(float delta) {
						if (oneTime) {
							cards.add(card);
							controller.checkRound();
							addPassedCard(card.getCardValue());
							checkBurned();
	
							oneTime = false;
							if (SoundManager.isEnabled()) clickTable.play();
						}
						return true;
					}
				};
				
				Action lockCards = new Action() {
					public boolean act(float delta) {
						GameController.lockAllCards();
						Text androidScore = controller.getScore().getAndroidScore();
						Text humanScore = controller.getScore().getHumanScore();
						androidScore.setColor(Color.RED);
						humanScore.setColor(Color.WHITE);
						return true;
					};
				};
				
				Action unlockCards = new Action() {
					public boolean act(float delta) {
						controller.unlockCards();
						return true;
					};
				};
		
				// Locking runs alongside the move, and only after the 0.75-second move does the
				// card join the list, so getFirstCard and the card count exclude it until then.
				Action sequence = Actions.sequence(Actions.parallel(lockCards, Actions.moveTo(x, y, 0.75f)), action, unlockCards);
				card.getCard().addAction(sequence);
				card.getCard().setTouchable(Touchable.disabled);
				
				//Recalculate card indentation on the table
				if (MyStage.getStage().isScreenScaled())
					indentation += 12.9;
				else {
					if (card.getCardValue() <= 9)
						indentation += 13.2;
					else
						indentation += 11.8;
				}
			}
			else {
				addCardPart(card);
			}
		}
		else {
			if (card.getPlayerRole().equals(PlayerRole.Android)) {
				Action updateScore = new Action() {
					public boolean act(float delta) {
						Text androidScore = controller.getScore().getAndroidScore();
						Text humanScore = controller.getScore().getHumanScore();
						androidScore.setColor(Color.RED);
						humanScore.setColor(Color.WHITE);
						return true;
					};
				};
				// Without animation the score colours still switch in a queued action, while the
				// card itself is placed at once.
				card.getCard().addAction(Actions.parallel(updateScore,  Actions.delay(0.75f)));
				addCardPart(card);
			}
			else {
				addCardPart(card);
			}
		}
	}
	
	/**
	 * The card is appended before checkBurned runs, so a fourth equal card is included in the
	 * count that decides a burned game.
	 */
	private void addCardPart(ICard card) {
		card.setPosition(getX() + (card.getDimensions().x / 2) + 12 + indentation, 
				 	  getY() + (card.getDimensions().y / 2) - 11);
		card.getCard().setTouchable(Touchable.disabled);
		cards.add(card);
		
		//Recalculate card indentation on the table
		if (MyStage.getStage().isScreenScaled())
			indentation += 12.9;
		else {
			if (card.getCardValue() <= 9)
				indentation += 13.2;
			else
				indentation += 11.8;
		}
		
		addPassedCard(card.getCardValue());
		if (SoundManager.isEnabled()) clickTable.play();
		
		checkBurned();
	}
	
	/**
	 * Returns a fresh copy, so callers can iterate over it or change it without touching the
	 * table's own list.
	 */
	public ArrayList<ICard> getCards() {
		ArrayList<ICard> copy = new ArrayList<ICard>();
		copy.addAll(cards);
		return copy;
	}
	
	public ICard getLastCard() {
		ICard card = null;
		if (cards.size() > 0) {
			int index = cards.size() - 1;
			card = cards.get(index);
		}
		return card;
	}
	
	public ICard getFirstCard() {
		ICard card = null;
		if (cards.size() > 0) {
			card = cards.get(0);
		}
		return card;
	}
	
	public void clearTable() {
		sevens = 0;
		tens = 0;
		aces = 0;
		for (ICard card : cards) {
			MyStage.getStage().getActors().removeValue(card.getCard(), false);
		}
		cards.clear();
		indentation = 0;
	}
	
	public void setIndentation(int indentation) {
		this.indentation  = indentation;
	}

	/**
	 * Creates one zeroed entry per distinct value in the package; addPassedCard ignores any value
	 * that has no entry here.
	 */
	public void makePassedCardsSet() {
		passedCards.clear();
		for (ICard card : CardsPackage.getPackage().getPackageCollection()) {
			if (!passedCards.containsKey(card.getCardValue()))
				passedCards.put(card.getCardValue(), 0);
		}
	}

	/**
	 * The value must have been registered by makePassedCardsSet, because a missing key yields null
	 * and unboxing it throws.
	 */
	public int getPassedCardValueCount(int cardValue) {
		return passedCards.get(cardValue);
	}
	
	public void addPassedCard(int cardValue) {
		if (passedCards.containsKey(cardValue)) {
			int count = passedCards.get(cardValue);
			count++;
			passedCards.remove(cardValue);
			passedCards.put(cardValue, count);
		}
	}
	
	//Check if all four cards on the table have the same value
	private void checkBurned() {
		// With four equal values on the table, the owner of the last card wins. The package is
		// emptied, hand actors are removed from the stage except one matching the last table card,
		// the static burned fields are set and the stage switches to EndGame.
		if (!Options.getOptions().isBurnedGame()) return;
		if (cards.size() == 4) {
			int counter = 0;
			for (ICard c : cards) {
				if (c.getCardValue() == getFirstCard().getCardValue())
					counter++;
			}
			
			if (counter == 4) {
				// Only in the computer's case are the package cards turned with false before the
				// package is emptied.
				if (getLastCard().getPlayerRole().equals(PlayerRole.Android)) {
					
					for (ICard card : CardsPackage.getPackage().getPackageCollection()) {
						card.turnOver(false);
					}
					
					CardsPackage.getPackage().getPackageCollection().clear();
					
					for (ICard card : GameController.getPlayer(PlayerRole.Android).getCards()) {
						if (!card.getCard().equals(table.getLastCard()))
							MyStage.getStage().getActors().removeValue(card.getCard(), false);
					}
					
					for (ICard card : GameController.getPlayer(PlayerRole.Human).getCards())
						MyStage.getStage().getActors().removeValue(card.getCard(), false);
					
					//Game is burned
					burnedWiner = PlayerRole.Android;
					burned = true;
					
					MyStage.getStage().setGameState(GameState.EndGame);
				}
				
				if (getLastCard().getPlayerRole().equals(PlayerRole.Human)) {
					CardsPackage.getPackage().getPackageCollection().clear();
					for (ICard card : GameController.getPlayer(PlayerRole.Android).getCards())
						MyStage.getStage().getActors().removeValue(card.getCard(), false);
					
					for (ICard card : GameController.getPlayer(PlayerRole.Human).getCards()) {
						if (!card.getCard().equals(table.getLastCard()))
							MyStage.getStage().getActors().removeValue(card.getCard(), false);
					}
					
					//Game is burned
					burnedWiner = PlayerRole.Human;
					burned = true;
					
					MyStage.getStage().setGameState(GameState.EndGame);
				}
			}
		}
	}

	public static boolean isBurned() {
		return burned;
	}

	public static PlayerRole getBurnedWiner() {
		return burnedWiner;
	}

	public static void setBurnedWiner(PlayerRole burnedWiner) {
		Table.burnedWiner = burnedWiner;
	}

	public static void setBurned(boolean burned) {
		Table.burned = burned;
	}

	public float getIndention() {
		return table.indentation;
	}

	public void setGameController(GameController controll) {
		this.table.controller = controll;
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
