/*
 * Declares what the game needs from a card: drawing through a SpriteBatch, screen position, size,
 * table position and draw order, value, type and owner role, its texture and face-down turning,
 * touch, ready and wait flags, and listener and touchable settings. CardsFactory returns Card
 * instances through this type.
 */
package com.me.Interfaces;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.me.Entities.Card;
import com.me.Entities.CardTypes;

public interface ICard {

	boolean addListener(EventListener listener);

	void draw(SpriteBatch batch);

	void draw(SpriteBatch batch, float parentAlpha);

	Card getCard();

	int getCardValue();

	Vector2 getDimensions();

	int getDrawOrder();

	Card.PlayerRole getPlayerRole();

	Vector2 getTablePosition();

	TextureRegion getTexture();

	CardTypes getType();

	float getX();

	float getY();

	boolean isReady();

	boolean isTouched();

	boolean isWait();

	void renewTexture();

	void setCardValue(int cardValue);

	void setDimensions(float width, float height);

	void setDrawOrder(int drawOrder);

	void setPlayerRole(Card.PlayerRole playerRole);

	void setPosition(float x, float y);

	void setTablePosition();

	void setTablePosition(Vector2 tablePosition);

	void setTouchable(Touchable touchable);

	void setType(CardTypes type);

	void setWait(boolean wait);

	void turnOver(boolean faceDown);
	
}
