/*
 * Mutable holder for one card's setup: front and back texture regions, value, type, and two size
 * pairs. CardsFactory fills a fresh one per card, and reads the sizes from another one supplied by
 * ConfigManager.
 */
package com.me.configs;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.me.Entities.CardTypes;

public class CardConfig {

	private TextureRegion back;
	private TextureRegion front;
	private int CardValue;
	/**
	 * Normal size: CardsFactory cuts front regions with it when the stage is scaled and always
	 * uses it as the card's displayed size.
	 */
	private float Height;
	private float Width;
	/**
	 * High-resolution size, used for the front region only when the stage is not scaled.
	 */
	private float HeightHighRes;
	private float WidthHighRes;
	private CardTypes type;
	
	
	/************************** Getters & Setters **************************/
	
	public CardTypes getType() {
		return type;
	}

	public void setType(CardTypes type) {
		this.type = type;
	}

	public float getHeight() {
		return Height;
	}

	public void setHeight(float height) {
		Height = height;
	}

	public float getWidth() {
		return Width;
	}

	public void setWidth(float width) {
		Width = width;
	}

	public int getCardValue() {
		return CardValue;
	}

	public void setCardValue(int cardValue) {
		CardValue = cardValue;
	}

	public TextureRegion getFront() {
		return front;
	}

	public void setFront(TextureRegion textureRegion) {
		this.front = textureRegion;
	}

	public TextureRegion getBack() {
		return back;
	}

	public void setBack(TextureRegion cardsBack) {
		this.back = cardsBack;
	}
	
	public float getHeightHighRes() {
		return HeightHighRes;
	}

	public void setHeightHighRes(float heightHighRes) {
		HeightHighRes = heightHighRes;
	}

	public float getWidthHighRes() {
		return WidthHighRes;
	}

	public void setWidthHighRes(float widthHighRes) {
		WidthHighRes = widthHighRes;
	}
	
}
