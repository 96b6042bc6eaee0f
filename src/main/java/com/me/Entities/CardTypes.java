/*
 * Lists the 32 cards, eight ranks in four suits, each carrying mutable x, y and value fields that
 * all start at 1. getType maps a name back to its constant, and the static loaded flag is only
 * stored and returned here.
 */
package com.me.Entities;

import java.util.EnumSet;

public enum CardTypes
{
    ACE_SPADE(1, 1, 1),
    ACE_HEARTH(1, 1, 1),
    ACE_DIAMOND(1, 1, 1),
    ACE_CLUB(1, 1, 1),

    KING_SPADE(1, 1, 1),
    KING_HEARTH(1, 1, 1),
    KING_DIAMOND(1, 1, 1),
    KING_CLUB(1, 1, 1),

    QUEEN_SPADE(1, 1, 1),
    QUEEN_HEARTH(1, 1, 1),
    QUEEN_DIAMOND(1, 1, 1),
    QUEEN_CLUB(1, 1, 1),

    JACK_SPADE(1, 1, 1),
    JACK_HEARTH(1, 1, 1),
    JACK_DIAMOND(1, 1, 1),
    JACK_CLUB(1, 1, 1),

    TEN_SPADE(1, 1, 1),
    TEN_HEARTH(1, 1, 1),
    TEN_DIAMOND(1, 1, 1),
    TEN_CLUB(1, 1, 1),

    NINE_SPADE(1, 1, 1),
    NINE_HEARTH(1, 1, 1),
    NINE_DIAMOND(1, 1, 1),
    NINE_CLUB(1, 1, 1),

    EIGHT_SPADE(1, 1, 1),
    EIGHT_HEARTH(1, 1, 1),
    EIGHT_DIAMOND(1, 1, 1),
    EIGHT_CLUB(1, 1, 1),

    SEVEN_SPADE(1, 1, 1),
    SEVEN_HEARTH(1, 1, 1),
    SEVEN_DIAMOND(1, 1, 1),
    SEVEN_CLUB(1, 1, 1);

    private static boolean loaded = false;
    private int x, y;
    private int CardValue;


    CardTypes(int x, int y, int cardValue)
    {
        this.x = x;
        this.y = y;
        this.CardValue = cardValue;
    }

    /**
     * Compares each constant's name exactly and case-sensitively, so "ACE_SPADE" matches but
     * "ace_spade" does not; an unknown or null name returns null.
     */
    public static CardTypes getType(String name)
    {
        for (CardTypes type : EnumSet.allOf(CardTypes.class))
        {
            if (type.toString().equals(name))
            {
                return type;
            }
        }
        return null;
    }

    /**
     * Enum constants are single shared instances, so these setters change the values seen by every
     * holder of that constant.
     */
    public void setX(int x)
    {
        this.x = x;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    public void setY(int y)
    {
        this.y = y;
    }

    public int getCardValue()
    {
        return CardValue;
    }

    public void setCardValue(int cardValue)
    {
        this.CardValue = cardValue;
    }

    public static boolean isLoaded()
    {
        return loaded;
    }

    public static void setLoaded(boolean loaded)
    {
        CardTypes.loaded = loaded;
    }
}
