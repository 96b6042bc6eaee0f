/*
 * Builds cards from CardTypes entries. A static initializer caches the card sizes loaded by
 * ConfigManager; each call cuts a front TextureRegion from the shared cards texture at the type's
 * X and Y, sized by the normal or high-resolution pair depending on whether the stage is scaled,
 * and takes the back from the configured card back. getCard wraps that config in a Card, while
 * renewConfig returns only the config.
 */
package com.me.managers;

import Textures.CardsTexture;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.me.Entities.Card;
import com.me.Entities.CardTypes;
import com.me.Entities.MyStage;
import com.me.Interfaces.ICard;
import com.me.configs.CardConfig;

public class CardsFactory {

	
	/************************** Class Fields **************************/
	
	private static CardConfig dimensions;
	private static Texture texture;
	
	
	/************************** Static Initialization **************************/

	static {
		
		// Runs once, on first use of the class, so the sizes read here apply to every later card.
		dimensions = ConfigManager.getConfigManager().getLoadedCardDimensions();
		texture = CardsTexture.getTexture();
		
	}
	
	
	/************************** Class Methods **************************/

	/**
	 * Create and configure a Card with an appropriate TextureRegions
	 * @param card CardType of specific card
	 * @return ICard ICard
	 */
	public static ICard getCard(CardTypes card) {
		
		CardConfig c = new CardConfig();
		
		c.setCardValue(card.getCardValue());
			
		int X = card.getX();
		int Y = card.getY();
			
		if (MyStage.getStage().isScreenScaled()) {
				
			c.setFront(new TextureRegion(CardsTexture.getTexture(), X, (Y), (int) dimensions.getWidth(), (int) dimensions.getHeight()));
				
		}
		else {
				
			c.setFront(new TextureRegion(CardsTexture.getTexture(), X, (Y), (int) dimensions.getWidthHighRes(), (int) dimensions.getHeightHighRes()));
				
		} 
			
		c.setType(card);
			
		c.setHeight(dimensions.getHeight());
		c.setWidth(dimensions.getWidth());
			
		// Lets libGDX load textures whose sides are not powers of two; the flag is global and
		// affects all later texture loads.
		Texture.setEnforcePotImages(false);
				
		c.setBack(ConfigManager.getConfigManager().getCardsBack().getBack());

		ICard icard = new Card(c);
		icard.setType(card);
				
		// number of actors on the stage
		int order = MyStage.getStage().getActors().size;
		// Places the card one below the current actor count: 5 actors give order 4, and both 0 and
		// 1 give 0.
		if (order > 0)
			icard.setDrawOrder(order - 1);
		else icard.setDrawOrder(order); 
		// Always the normal size, even when the front was cut with the high-resolution size.
		icard.setDimensions(dimensions.getWidth(), dimensions.getHeight());
		icard.setCardValue(c.getCardValue());
			
		return icard;
		
	}// @getCard

	
	public static CardConfig renewConfig(CardTypes card) {
			
		// Same setup as in getCard except height and width, which stay 0 in the returned config.
		CardConfig c = new CardConfig();
			
		c.setCardValue(card.getCardValue());
			
		int X = card.getX();
		int Y = card.getY();
			
		if (MyStage.getStage().isScreenScaled()) {
				
			c.setFront(new TextureRegion(CardsTexture.getTexture(), X, (Y), (int) dimensions.getWidth(), (int) dimensions.getHeight()));
				
		}
		else {
				
			c.setFront(new TextureRegion(CardsTexture.getTexture(), X, (Y), (int) dimensions.getWidthHighRes(), (int) dimensions.getHeightHighRes()));
				
		} 
			
		c.setType(card);
						
		Texture.setEnforcePotImages(false);
		c.setBack(ConfigManager.getConfigManager().getCardsBack().getBack());

			
		return c;
		
	}// @renewConfig
	
}
