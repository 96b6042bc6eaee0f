/*
 * Chooses and plays cards for the computer-controlled opponent on the harder setting.
 * putCardToTable waits for the state to be Waiting or Started, asks continuePlaying whether to
 * answer the card leading the table, and then picks a card. The pick comes from helpers that look
 * for pairs in the hand, for unpaired cards, and for how many cards of each value have already
 * passed on the shared Table singleton. Every play goes through addCardToTable, and every path
 * through putCardToTable ends by setting the state to Waiting.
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

public class AndroidPlayerHard extends AbstractPlayer {
    private Table table = Table.getTable();

    /**
     * Starting in Started lets the first putCardToTable call get past its wait loop.
     */
    public AndroidPlayerHard() {
        this.state = PlayerState.Started;
    }

    @Override
    public void setCardsPositions() {
        // Lays the hand out in one row starting at x = 52. Each next x adds the card width plus 8,
        // so 60-wide cards land at 52, 120 and 188. The height comes from the virtual screen
        // height and the loaded card height.
        int x = 52;
        int y = (int) MyStage.getVirtualScreenDimensions().y
                - (int) ConfigManager.getConfigManager().getLoadedCardDimensions().getHeight() + 25;
        for (ICard card : this.cards) {
            Vector2 pos = new Vector2(x, y);
            card.setTablePosition(pos);
            x = (int) (x + (card.getDimensions().x + 8));
        }
        // Touch is switched off for this hand, so its cards do not react to input.
        this.setTouchable(false);

    }

    @Override
    public void putCardToTable() {
        // A burned player places nothing, but still ends in Waiting like every other path.
        if (burned) {
            state = PlayerState.Waiting;
        } else {
            // wait until the previous move has finished
            while (state != PlayerState.Waiting && state != PlayerState.Started) {
            }
            this.setState(PlayerState.Playnig);
            ICard potencionalCard = null;
            // The first card on the table is the one this move answers; null skips straight to the
            // leading choice further down.
            ICard tableCard = Table.getTable().getFirstCard();


            if (tableCard != null) {
                Table table = Table.getTable();
                // With an even number of cards on the table and no reason from continuePlaying to
                // go on, the move ends without a card. With an odd count the method goes on to
                // choose one.
                if (!continuePlaying(tableCard) && table.getCards().size() % 2 == 0) {
                    this.setState(PlayerState.Waiting);
                    return;
                }
                // con is true when getTens, getAces and getSevens together account for every card
                // in the hand.
                int pointCards = getTens() + getAces();
                int sevens = getSevens();
                boolean con = false;
                if (pointCards + sevens == cards.size()) {
                    con = true;
                }
                // From here on, sevens holds the table's count from Table.getSevens, not the
                // hand's.
                sevens = Table.getTable().getSevens();


                // A seven is taken when the table score is positive. It is also taken in a
                // narrower case: the human has 30 or more points, this player has fewer than 30,
                // the table counts fewer than two sevens, con holds, and the unpaired pick is a 10
                // or 14.
                for (ICard hand : cards) {
                    if (getNotSameValueCard() != null
                            && hand.getCardValue() == 7
                            && GameController.getPlayer(Card.PlayerRole.Human).getScore() >= 30 && getScore() < 30
                            && sevens < 2 && con && (getNotSameValueCard().getCardValue() == 10 || getNotSameValueCard().getCardValue() == 14)) {
                        potencionalCard = hand;
                        break;
                    } else if (hand.getCardValue() == 7 && GameController.getTableScore() > 0) {
                        potencionalCard = hand;
                        break;
                    }
                }
                // A hand card of the leading card's value, sevens excluded, overwrites any seven
                // chosen above, so matching takes priority.
                for (ICard hand : cards) {
                    if (hand.getCardValue() == tableCard.getCardValue() && tableCard.getCardValue() != 7) {
                        potencionalCard = hand;
                        break;
                    }

                }
                // If nothing was chosen, an odd table count tries an unpaired card first and then
                // a card from a pair. An even count goes straight to the pair lookup.
                if (potencionalCard == null) {
                    if (table.getCards().size() % 2 != 0) {
                        potencionalCard = getNotSameValueCard();
                    }
                    if (potencionalCard == null) {
                        potencionalCard = getSameValueCard();
                    }
                }


            }

            if (potencionalCard == null) {
                potencionalCard = getSameValueCard();
                // When leading with a pair card, a card other than 10 or 14 is played at once. A
                // 10 or 14 is played when getSameValueCard(card) confirms the pair and the
                // unpaired pick is also a 10 or 14, or is absent.
                if (potencionalCard != null && Table.getTable().getCards().size() == 0) {

                    ICard notSame = getNotSameValueCard();

                    if (getSameValueCard(potencionalCard)
                            && (potencionalCard.getCardValue() == 10 || potencionalCard.getCardValue() == 14)
                            && notSame != null && (notSame.getCardValue() == 10 || notSame.getCardValue() == 14)) {

                        addCardToTable(potencionalCard);
                        this.setState(PlayerState.Waiting);
                        return;
                    } else if (getSameValueCard(potencionalCard)
                            && (potencionalCard.getCardValue() == 10 || potencionalCard.getCardValue() == 14)
                            && notSame == null) {

                        addCardToTable(potencionalCard);
                        this.setState(PlayerState.Waiting);
                        return;
                    } else if (potencionalCard.getCardValue() != 10 && potencionalCard.getCardValue() != 14) {
                        addCardToTable(potencionalCard);
                        this.setState(PlayerState.Waiting);
                        return;
                    } else {
                        // If the hand is not only sevens, tens and aces, the 10 or 14 is swapped
                        // for the unpaired pick. When that pick is null, nothing is played here
                        // and the usage search below runs.
                        int sevens = getSevens();
                        int tens = getTens();
                        int aces = getAces();
                        if (aces + tens + sevens != cards.size()) {
                            potencionalCard = getNotSameValueCard();
                        }
                        if (potencionalCard != null) {
                            addCardToTable(potencionalCard);
                            this.setState(PlayerState.Waiting);
                            return;
                        }
                    }
                }

                // Fallback scoring pairs each hand card other than 7, 10 or 14 with how many cards
                // of its value have already passed. On a non-empty table this also replaces
                // whatever getSameValueCard returned above.
                ArrayList<SiblingsCardCount> usage = new ArrayList<SiblingsCardCount>();
                for (ICard hand : cards) {
                    if (hand.getCardValue() != 7 && hand.getCardValue() != 10 && hand.getCardValue() != 14) {
                        usage.add(new SiblingsCardCount(hand, Table.getTable().getPassedCardValueCount(hand.getCardValue())));
                    } else if (hand.getCardValue() == 7) {


                    }
                }
                // Because the test is <=, a count of zero still selects a card, and a tie goes to
                // the later card; counts 2, 3, 3 pick the third card.
                SiblingsCardCount maxCard = new SiblingsCardCount(null, 0);
                for (SiblingsCardCount c : usage) {
                    if (maxCard.count <= c.count) {
                        maxCard.count = c.count;
                        maxCard.card = c.card;
                    }
                }
                potencionalCard = maxCard.card;

                if (potencionalCard != null) {

                    addCardToTable(potencionalCard);
                } else {
                    // With only sevens, tens and aces left, the first non-seven is played. A hand
                    // of only sevens plays its first card, and an empty hand plays nothing.
                    for (ICard hand : cards) {
                        if (hand.getCardValue() != 7) {
                            potencionalCard = hand;
                            break;
                        }
                    }
                    if (potencionalCard != null) {
                        addCardToTable(potencionalCard);
                    } else if (cards.size() > 0) {
                        ICard card = cards.get(0);
                        addCardToTable(card);
                    }
                }

            } else {
                addCardToTable(potencionalCard);
            }
            this.setState(PlayerState.Waiting);
        }


    }

    /**
     * Checks hand cards in order against a chain of rules; the first rule that fires sets the
     * answer and leaves the loop. An empty hand, or one where no rule fires, gives false. A match
     * means a hand card of the same value as first.
     */
    @Override
    public boolean continuePlaying(ICard first) {
        boolean continueRound = false;
        AbstractPlayer human = GameController.getPlayer(Card.PlayerRole.Human);
        loop:
        for (ICard card : cards) {
            // A match while the round is won and the table score is positive ends with false.
            if (card.getCardValue() == first.getCardValue()) {
                if (GameController.getTableScore() > 0 && isWonRound()) {
                    continueRound = false;
                    break loop;
                }
            }
            // This rule ignores the current card. When the leading card is not a 10 or 14, was
            // played by the Android side, equals the table's last card and the round is not won,
            // the answer is whether any hand card matches it.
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
            // With the human at 30 or more and this player under 30, a seven or a match continues,
            // provided the round is not won, the table score is positive and the leading card is
            // not a seven.
            if ((card.getCardValue() == 7 || card.getCardValue() == first.getCardValue())
                    && human.getScore() >= 30 && getScore() < 30 && !isWonRound() && first.getCardValue() != 7 && GameController.getTableScore() > 0) {
                continueRound = true;
                break loop;
            }
            // In a won round led by a 10 or 14, a match moves on to the next card only when
            // getSameValueCard(first) reports a pair, which can rest on a random draw. Otherwise
            // the answer is false.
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
     * Returns a card whose value appears at least twice in the hand, sevens excluded. A pair of
     * any other value returns at once, while a 10 or 14 pair is only remembered. For values 10, 5,
     * 10, 5, the 10 is stored, then the second 5 is returned. Relies on equals telling apart two
     * cards of equal value.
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
     * The pair check is exact when the hand holds more than one seven, or when tens and aces make
     * up the whole hand. Otherwise nextInt(11) yields 0 to 10, and results up to 6 return false,
     * so the pair is only searched on four draws in eleven.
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
     * Every card sharing a value with another is dropped from the copy. If the hand is only
     * sevens, tens and aces, all remaining cards compete; otherwise 7, 10 and 14 are left out. The
     * card with the most same-value cards already passed wins, ties go to the later card, a seven
     * never wins, and null means none. Values 3, 3, 5, 6, 10 with passed counts 2 and 2 for 5 and
     * 6 pick the 6.
     */
    private ICard getNotSameValueCard() {
        ICard card = null;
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
        int sevens = getSevens();
        int tens = getTens();
        int aces = getAces();
        ArrayList<SiblingsCardCount> usage = new ArrayList<SiblingsCardCount>();
        if (aces + tens + sevens == cards.size()) {
            for (int i = 0; i < candidates.size(); i++) {
                ICard c = candidates.get(i);
                usage.add(new SiblingsCardCount(c, Table.getTable().getPassedCardValueCount(c.getCardValue())));
            }
        } else {
            for (int i = 0; i < candidates.size(); i++) {
                ICard c = candidates.get(i);
                if (c.getCardValue() != 7 && c.getCardValue() != 10 && c.getCardValue() != 14) {
                    usage.add(new SiblingsCardCount(c, Table.getTable().getPassedCardValueCount(c.getCardValue())));
                }
            }
        }

        SiblingsCardCount maxCard = new SiblingsCardCount(null, 0);
        for (SiblingsCardCount c : usage) {
            if (maxCard.count <= c.count && c.card.getCardValue() != 7) {
                maxCard.count = c.count;
                maxCard.card = c.card;
            }
        }
        if (maxCard.card != null && maxCard.card.getCardValue() != 7) {
            card = maxCard.card;
        }



        return card;

    }

    /**
     * countCardsRemoving runs while the card is still in cards, and z-index 32 draws it above
     * lower-indexed siblings.
     */
    private void addCardToTable(ICard potencionalCard) {
        potencionalCard.turnOver(false);
        potencionalCard.getCard().setZIndex(32);
        Table.getTable().addCards(potencionalCard);
        countCardsRemoving(potencionalCard);
        cards.remove(potencionalCard);
    }

    /**
     * Pairs a hand card with the count of passed cards of its value; the public fields are
     * rewritten in place when one instance tracks the maximum.
     */
    private class SiblingsCardCount {
        public SiblingsCardCount(ICard c, int count) {
            card = c;
            this.count = count;
        }

        public ICard card;
        public int count;
    }
}
