/*
 * Lays out this player's hand in a row and tells whether it holds a card that answers a leading
 * card.
 */
package com.me.Entities.Player;

import com.badlogic.gdx.math.Vector2;
import com.me.Interfaces.ICard;

public class Player extends AbstractPlayer {

    @Override
    public void setCardsPositions() {
        // Cards sit at y = 45 from x = 53; each next x adds the card width plus 8.
        int x = 53;
        int y = 45;
        for (ICard card : this.cards) {

            Vector2 pos = new Vector2(x, y);
            card.setTablePosition(pos);

            x = (int) (x + (card.getDimensions().x + 8));

        }
    }

    @Override
    public void putCardToTable() {


    }

    /**
     * True as soon as a hand card is a seven or shares first's value; an empty hand gives false.
     */
    @Override
    public boolean continuePlaying(ICard first) {
        boolean found = false;
        for (ICard card : cards) {
            if (card.getCardValue() == 7 || card.getCardValue() == first.getCardValue()) {
                found = true;
                break;
            }
        }
        return found;
    }


}
