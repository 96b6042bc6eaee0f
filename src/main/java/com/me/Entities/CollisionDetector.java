/*
 * Tests whether a card's bounds, built from its position and dimensions, overlap the table's
 * bounds; rectangles that only share an edge don't count.
 */
package com.me.Entities;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.me.Interfaces.ICard;

public class CollisionDetector
{
    public static boolean TableCollision(Table table, ICard card)
    {
        Rectangle rec1 = new Rectangle(table.getX(), table.getY(), table.getWidth(), table.getHeight());
        Rectangle rec2 = new Rectangle(card.getX(), card.getY(),
                card.getDimensions().x, card.getDimensions().y);
        return Intersector.overlaps(rec1, rec2);
    }

}
