/*
 * Chooses and plays cards for the computer-controlled opponent on the medium setting.
 * putCardToTable waits for the state to be Waiting or Started and asks continuePlaying whether to
 * answer the leading table card. It then takes a seven, a matching card, an unpaired plain card
 * or, when leading, a card from a pair. Each play turns the card over, raises its z-index, adds it
 * to the Table singleton, records it through countCardsRemoving and removes it from the hand.
 * Every path sets the state back to Waiting.
 */
package com.me.Entities.Player;

import com.badlogic.gdx.math.Vector2;
import com.me.Entities.Card;
import com.me.Entities.GameController;
import com.me.Entities.MyStage;
import com.me.Entities.Table;
import com.me.Interfaces.ICard;
import com.me.managers.ConfigManager;

import java.util.ArrayList;
import java.util.Random;

public class AndroidPlayerMedium extends AbstractPlayer {

    /**
     * Starting in Started lets the first putCardToTable call get past its wait loop.
     */
    public AndroidPlayerMedium() {
        this.state = PlayerState.Started;
    }

    @Override
    public void setCardsPositions() {
        // Cards are placed in a row from x = 52, each next x adding the card width plus 8: with
        // 60-wide cards, 52, 120, 188. Touch is then switched off.
        int x = 52;
        int y = (int) MyStage.getVirtualScreenDimensions().y
                - (int) ConfigManager.getConfigManager().getLoadedCardDimensions().getHeight() + 25;
        for (ICard card : this.cards) {
            Vector2 pos = new Vector2(x, y);
            card.setTablePosition(pos);
            x = (int) (x + (card.getDimensions().x + 8));
        }
        this.setTouchable(false);

    }

    @Override
    public void putCardToTable() {
        // A burned player places nothing and only returns to Waiting.
        if (burned) {
            state = PlayerState.Waiting;
        } else {
            // wait until the previous move has finished
            while (state != PlayerState.Waiting && state != PlayerState.Started) {
            }
            this.setState(PlayerState.Playnig);
            ICard potencionalCard = null;
            ICard tableCard = Table.getTable().getFirstCard();


            if (tableCard != null) {
                Table table = Table.getTable();
                // An even number of table cards with a false continuePlaying ends the move without
                // a card. An odd count always goes on to choose one.
                if (!continuePlaying(tableCard) && table.getCards().size() % 2 == 0) {
                    this.setState(PlayerState.Waiting);
                    return;
                }
                // A seven is taken when the table score is positive, or when the human has 30 or
                // more points and this player fewer than 30.
                for (ICard hand : cards) {
                    if (hand.getCardValue() == 7 && (GameController.getTableScore() > 0 ||
                            (GameController.getPlayer(Card.PlayerRole.Human).getScore() >= 30 && getScore() < 30))) {
                        potencionalCard = hand;
                        break;
                    }
                }
                // A hand card of the leading card's value, a seven included, overwrites the seven
                // chosen above.
                for (ICard hand : cards) {
                    if (hand.getCardValue() == tableCard.getCardValue()) {
                        potencionalCard = hand;
                        break;
                    }
                }
                // Otherwise an unpaired plain card is tried, whatever the table count.
                if (potencionalCard == null) {
                    potencionalCard = getNotSameValueCard();
                }


            }

            if (potencionalCard == null) {
                potencionalCard = getSameValueCard();
                // Leading with a pair card plays it on either branch. getSameValueCard(card) still
                // runs first, including its random draw.
                if (potencionalCard != null && Table.getTable().getCards().size() == 0) {


                    if (getSameValueCard(potencionalCard)
                            && (potencionalCard.getCardValue() == 10 || potencionalCard.getCardValue() == 14)) {
                        // The play sequence: turnOver(false), z-index 32 so the card draws above
                        // lower-indexed siblings, Table.addCards, countCardsRemoving while the
                        // card is still in hand, then removal from cards.
                        potencionalCard.turnOver(false);
                        potencionalCard.getCard().setZIndex(32);
                        Table.getTable().addCards(potencionalCard);
                        countCardsRemoving(potencionalCard);
                        cards.remove(potencionalCard);
                        this.setState(PlayerState.Waiting);
                    } else {
                        potencionalCard.turnOver(false);
                        potencionalCard.getCard().setZIndex(32);
                        Table.getTable().addCards(potencionalCard);
                        countCardsRemoving(potencionalCard);
                        cards.remove(potencionalCard);
                        this.setState(PlayerState.Waiting);
                    }

                    this.setState(PlayerState.Waiting);
                    return;
                }

                // Picks the first card other than 7, 10 or 14. If none exists, an earlier pair
                // card found on a non-empty table is kept.
                for (ICard hand : cards) {
                    if (hand.getCardValue() != 7 && hand.getCardValue() != 10 && hand.getCardValue() != 14) {
                        potencionalCard = hand;
                        break;
                    } else if (hand.getCardValue() == 7) {


                    }
                }

                if (potencionalCard != null) {
                    potencionalCard.turnOver(false);
                    potencionalCard.getCard().setZIndex(32);
                    Table.getTable().addCards(potencionalCard);
                    countCardsRemoving(potencionalCard);
                    cards.remove(potencionalCard);
                } else {
                    // Next comes the first non-seven, then the first card of a hand of sevens; an
                    // empty hand plays nothing.
                    for (ICard hand : cards) {
                        if (hand.getCardValue() != 7) {
                            potencionalCard = hand;
                            break;
                        }
                    }
                    if (potencionalCard != null) {
                        potencionalCard.turnOver(false);
                        potencionalCard.getCard().setZIndex(32);
                        Table.getTable().addCards(potencionalCard);
                        countCardsRemoving(potencionalCard);
                        cards.remove(potencionalCard);
                    } else if (cards.size() > 0) {
                        ICard card = cards.get(0);
                        card.turnOver(false);
                        card.getCard().setZIndex(32);
                        Table.getTable().addCards(card);
                        countCardsRemoving(card);
                        cards.remove(card);
                    }
                }

            } else {
                potencionalCard.turnOver(false);
                potencionalCard.getCard().setZIndex(32);
                Table.getTable().addCards(potencionalCard);
                countCardsRemoving(potencionalCard);
                cards.remove(potencionalCard);
            }
            this.setState(PlayerState.Waiting);
        }


    }

    /**
     * Checks hand cards in order against a chain of rules, and the first rule that fires decides.
     * An empty hand, or one where no rule fires, gives false. A match is a hand card of first's
     * value.
     */
    @Override
    public boolean continuePlaying(ICard first) {
        boolean continueRound = false;
        AbstractPlayer human = GameController.getPlayer(Card.PlayerRole.Human);
        loop:
        for (ICard card : cards) {
            // A match in a won round with a positive table score gives false.
            if (card.getCardValue() == first.getCardValue()) {
                if (GameController.getTableScore() > 0 && isWonRound()) {
                    continueRound = false;
                    break loop;
                }
            }
            // Independent of the current card: for a leading card that is not a 10 or 14, played
            // by the Android side, equal to the table's last card, in a round not won, the answer
            // is whether any hand card matches.
            if (first.getCardValue() == Table.getTable().getLastCard().getCardValue() && first.getCardValue() != 10 && first.getCardValue() != 14
                    && first.getPlayerRole().equals(Card.PlayerRole.Android) && !isWonRound()) {
                for (ICard testCard : cards) {
                    continueRound = false;
                    if (first.getCardValue() == testCard.getCardValue()) {
                        continueRound = true;
                        break loop;
                    }
                }
                break loop;
            }
            // A seven in hand against a leading seven gives false at once.
            if (first.getCardValue() == 7 && card.getCardValue() == 7) {
                continueRound = false;
                break loop;
            } else if (card.getCardValue() == first.getCardValue()) {
                if (GameController.getTableScore() == 0 && !isWonRound()) {
                    continueRound = true;
                    break loop;
                }
            }
            if (card.getCardValue() == 7 || card.getCardValue() == first.getCardValue()) {
                if (GameController.getTableScore() > 0 && !isWonRound()) {
                    continueRound = true;
                    break loop;
                }
            }
            // A seven or a match continues when the human has 30 or more points, this player fewer
            // than 30, and the round is not won.
            if ((card.getCardValue() == 7 || card.getCardValue() == first.getCardValue())
                    && human.getScore() >= 30 && getScore() < 30 && !isWonRound()) {
                continueRound = true;
                break loop;
            }
            // In a won round led by a 10 or 14, a match moves on only if getSameValueCard(first)
            // reports a pair, which can rest on a random draw. Otherwise the answer is false.
            if (card.getCardValue() == first.getCardValue()) {
                if ((first.getCardValue() == 14 || first.getCardValue() == 10) && isWonRound()) {
                    if (getSameValueCard(first)) {
                        continue;
                    } else {
                        continueRound = false;
                        break loop;
                    }
                }
            }
            // In a won round, a match on any value other than 10 or 14 continues.
            if (card.getCardValue() == first.getCardValue()) {
                if (first.getCardValue() != 14 && first.getCardValue() != 10 && isWonRound()) {
                    continueRound = true;
                    break loop;
                }
            }

        }
        return continueRound;
    }

    /**
     * Returns a card from a pair in hand, sevens excluded. A non-10/14 pair returns immediately,
     * while a 10 or 14 pair is kept and returned only if nothing else pairs. For values 10, 5, 10,
     * 5 it returns the second 5.
     */
    private ICard getSameValueCard() {
        ICard aceOrTen = null;
        for (ICard card : cards) {
            for (ICard compare : cards) {
                if (!card.equals(compare) && card.getCardValue() == compare.getCardValue() && card.getCardValue() != 7) {
                    if (card.getCardValue() != 10 && card.getCardValue() != 14) {
                        return compare;
                    } else {
                        aceOrTen = card;
                    }
                }
            }
        }
        return aceOrTen;
    }

    /**
     * Exact when the hand holds more than one seven or is only tens and aces. Otherwise
     * nextInt(11) yields 0 to 10, and 0 to 6 return false, so the pair is only looked for on four
     * draws in eleven.
     */
    private boolean getSameValueCard(ICard card) {
        int sevens = getSevens();
        int aces = getAces();
        int tens = getTens();
        if (sevens > 1) {
            for (ICard compare : cards) {
                if (!card.equals(compare) && card.getCardValue() == compare.getCardValue()) {
                    return true;
                }
            }
            return false;
        }
        if (tens + aces == cards.size()) {
            for (ICard compare : cards) {
                if (!card.equals(compare) && card.getCardValue() == compare.getCardValue()) {
                    return true;
                }
            }
            return false;
        }
        int rand = new Random().nextInt(11);
        if (rand <= 6) {
            return false;
        }
        for (ICard compare : cards) {
            if (!card.equals(compare) && card.getCardValue() == compare.getCardValue()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Drops every card that shares its value with another, then returns the first remaining card
     * other than 7, 10 or 14 in hand order, or null. Values 4, 4, 9, 10 give the 9.
     */
    private ICard getNotSameValueCard() {
        ArrayList<ICard> candidates = new ArrayList<ICard>();
        candidates.addAll(cards);

        for (ICard c1 : cards) {
            for (ICard c2 : cards) {
                if (!c1.equals(c2) && c1.getCardValue() == c2.getCardValue()) {
                    candidates.remove(c2);
                    candidates.remove(c1);

                }
            }
        }

        for (int i = 0; i < candidates.size(); i++) {
            ICard c = candidates.get(i);
            if (c.getCardValue() != 7 && c.getCardValue() != 10 && c.getCardValue() != 14) {
                return c;
            }
        }
        return null;

    }

}
