/*
 * Computer opponent that lays its hand in a row near the top of the screen and chooses cards by
 * simple value matching. putCardToTable waits for its turn, then plays a card equal to the first
 * table card's value, or a 7 while the table score is positive. It passes when nothing matches and
 * the table holds an even number of cards, and otherwise plays the first card in hand.
 * continuePlaying applies the same match test without playing anything.
 */
package com.me.Entities.Player;

import com.badlogic.gdx.math.Vector2;
import com.me.Entities.GameController;
import com.me.Entities.MyStage;
import com.me.Entities.Table;
import com.me.Interfaces.ICard;
import com.me.managers.ConfigManager;

public class AndroidPlayerEasy extends AbstractPlayer {

	public AndroidPlayerEasy() {
		this.state = PlayerState.Started;
	}

	@Override
	public void setCardsPositions() {
		// Cards start at x 52 and each step right by one card width plus 8, so 60-pixel cards sit
		// at 52, 120 and 188; y is the virtual screen height minus one card height plus 25.
		int x = 52;
		int y = (int)MyStage.getVirtualScreenDimensions().y - (int)ConfigManager.getConfigManager().getLoadedCardDimensions().getHeight() + 25;
		for (ICard card : cards) {
			Vector2 pos = new Vector2(x, y);
			card.setTablePosition(pos);
			x += card.getDimensions().x + 8;
		}
		
		// The computer's cards never take touch input.
		setTouchable(false);
	}

	@Override
	public void putCardToTable() {
		// Once the game is burned, no card is played and the player simply yields.
		if (burned) {
			state = PlayerState.Waiting;
		}
		else {
			// Loops without pausing until the state reads Waiting or Started; nothing inside the
			// loop changes the state.
			while (!(state == PlayerState.Waiting || state == PlayerState.Started)) {
				/** Wait until Human player puts card to the table */
			}
			
			setState(PlayerState.Playnig);
			ICard card = null;
			
			ICard firstCard = Table.getTable().getFirstCard();
			if (firstCard != null) {
				Table table = Table.getTable();
				// With an even number of table cards and neither a matching card nor a usable 7,
				// the turn ends with the hand unchanged.
				if (!continuePlaying(firstCard) && table.getCards().size() % 2 == 0) {
					setState(PlayerState.Waiting);
					return;
				}
	
				for (ICard c : cards) {
					if (c.getCardValue() == firstCard.getCardValue() ||
				      (c.getCardValue() == 7 && GameController.getTableScore() > 0)) {
					     card = c;
	
					     card.turnOver(false);
					     card.getCard().setZIndex(32);
					     // Played cards go straight to Table.addCards, so no "turned" event fires
					     // for this player.
					     Table.getTable().addCards(c);
				
					     break;
					}
				}
			}

			if (card != null) {
				countCardsRemoving(card);
				cards.remove(card);
			} else {
  			  // With no matching card, or with an empty table, the first card in hand is played;
  			  // an empty hand leaves card null and nothing is removed.
  			  for (ICard c : cards) {
  				if (c.getCardValue() == 7 && c.getCardValue() == 10 && c.getCardValue() == 14) {
  					card = c;
		
					card.turnOver(false);
					card.getCard().setZIndex(32);
					Table.getTable().addCards(card);
  					break;
				    } else {
  					card = c;
		
					card.turnOver(false);
					card.getCard().setZIndex(32);
					Table.getTable().addCards(card);
  					break;
				    }
			      }
			if (card != null) {
					countCardsRemoving(card);
					cards.remove(card);
			      }
			}
			
			setState(PlayerState.Waiting);
		}
	}

	@Override
	public boolean continuePlaying(ICard firstCard) {
		boolean continuePlay = false;
		for (ICard c : cards) {
			if (c.getCardValue() == 7 && GameController.getTableScore() > 0) {
				continuePlay = true;
				break;
			}
			if (c.getCardValue() == firstCard.getCardValue()) {
				continuePlay = true;
				break;
			}
		}
		
		return continuePlay;
	}
}
