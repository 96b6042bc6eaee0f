/*
 * Reads card layout and texture settings from the asset Configs/Cards2.xml and builds card lists,
 * textures, texture regions and default user options, choosing standard or high-resolution assets
 * from the screen size and the device check. One lazily created instance runs CrapDeviceDetector
 * and parses the card dimensions in its constructor. getCardsBack and the background getters then
 * reuse those dimensions and the 256 or 512 region size. Each XML reader opens its own stream,
 * walks pull-parser events and closes the stream. Screen size comes from MainActivity's default
 * display and is compared against MyStage's virtual screen dimensions.
 */
package com.me.managers;

import Textures.CardsTexture;

import android.view.Display;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.me.Entities.CardTypes;
import com.me.Entities.CardsPackage.BackType;
import com.me.Entities.CardsPackage.FrontType;
import com.me.Entities.Difficulty;
import com.me.Entities.MyStage;
import com.me.Interfaces.ICard;
import com.me.SedmaGame.MainActivity;
import com.me.configs.Background;
import com.me.configs.CardConfig;
import com.me.configs.Options;
import com.me.configs.Options.ScreenOrientation;
import com.me.resources.Language;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ConfigManager {
	/**
	 * Set once at construction. It selects BacksLow instead of Backs assets, shrinks background
	 * regions and forces the low-resolution card texture.
	 */
	private boolean isDeviceCrap = false;
	/**
	 * Used as width and height of every background region. It drops to 256 together with
	 * textureSizeY when the device check passes.
	 */
	private int textureSizeX = 512;
	private int textureSizeY = 512;
	/**
	 * Card sizes parsed once in the constructor. getCardsBack cuts the back region to these.
	 */
	private CardConfig dimensions;
	private static ConfigManager configManager;
	private CrapDeviceDetector crapDeviceDetector;

	/**
	 * Private, so instances come only from getConfigManager. Creating the instance already reads
	 * Cards2.xml to fill dimensions.
	 */
	private ConfigManager() {
		crapDeviceDetector = new CrapDeviceDetector();
		isDeviceCrap = crapDeviceDetector.isDeviceCrap();
		if (isDeviceCrap){
			textureSizeX = 256;
			textureSizeY = 256;
		}
		dimensions = getCardsDimensions();
	}

	public static ConfigManager getConfigManager() {
		return (configManager != null) ? configManager
				: (configManager = new ConfigManager());
	}

	/**
	 * The first call parses the XML. Each start tag whose name, or whose type attribute, equals
	 * the current front type string yields one card, built from that same tag's CardValue, x and
	 * y. Later calls skip the parse and build one card per CardTypes constant from the values
	 * stored in the enum.
	 */
	public ArrayList<ICard> loadAllCards() {
		CardConfig config = new CardConfig();
		ArrayList<ICard> sortedCollectionCards = new ArrayList<ICard>();

		XmlPullParser parser = null;
		InputStream ims = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			parser = factory.newPullParser();
			ims = MyAssetsManager
					.getFileInputStream("Configs/Cards2.xml");
			parser.setInput(new InputStreamReader(ims));
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		int eventType = 0;
		try {
			eventType = parser.getEventType();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		
		String currentTag;
		Boolean correctType = false;
		// This flag lives in CardTypes. Because the coordinates and values set below are stored on
		// the enum constants, the parse is needed only once.
		if (!CardTypes.isLoaded()) {
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					currentTag = parser.getName();
					// A tag with no type attribute is never selected, even if its name matches the
					// front type.
					if (parser.getAttributeValue(null, "type") != null
							&& (currentTag.equals(Options.getOptions()
									.getFrontType().toString()) || parser
									.getAttributeValue(null, "type")
									.equals(Options.getOptions().getFrontType().toString()))) {
						correctType = true;
					}
					if (parser.getAttributeCount() > 0 && correctType) {
						// The tag name must resolve through CardTypes.getType. CardValue, x and y
						// must be integer strings, or parseInt throws NumberFormatException.
						CardTypes type = CardTypes.getType(currentTag);
						int cardValue = Integer.parseInt(parser
								.getAttributeValue(null, "CardValue"));
						int x = Integer.parseInt(parser.getAttributeValue(null,
								"x"));
						int y = Integer.parseInt(parser.getAttributeValue(null,
								"y"));
						type.setX(x);
						type.setY(y);
						type.setCardValue(cardValue);
						ICard card = CardsFactory.getCard(type);
						sortedCollectionCards.add(card);
						// Reset so that every card comes from its own matching tag.
						correctType = false;
					}
				}
				try {
					eventType = parser.next();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			CardTypes.setLoaded(true);
			closeConfig(ims);
			return sortedCollectionCards;
		}

		// Every constant is returned in declaration order, whether or not the XML listed it.
		for (CardTypes type : EnumSet.allOf(CardTypes.class)) {
			ICard card = CardsFactory.getCard(type);
			sortedCollectionCards.add(card);
		}
		closeConfig(ims);
		return sortedCollectionCards;
	}

	public CardConfig getCardsBack() {
		CardConfig config = new CardConfig();

		boolean scale = false;
		// scale is true only when the display fits the virtual screen in both axes. For example,
		// with a 480x800 virtual size, a 480x800 display scales and a 720x1280 display does not.
		if (getScreenDimensions().x <= MyStage.getVirtualScreenDimensions().x
				&& getScreenDimensions().y <= MyStage
						.getVirtualScreenDimensions().y) {
			scale = true;
		}
		else{
			scale = false;
		}

		XmlPullParser parser = null;
		InputStream ims = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			parser = factory.newPullParser();
			ims = MyAssetsManager
					.getFileInputStream("Configs/Cards2.xml");
			parser.setInput(new InputStreamReader(ims));
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		int eventType = 0;
		try {
			eventType = parser.getEventType();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		String currentTag;
		Boolean correctType = false;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				currentTag = parser.getName();
				// The first tag with attributes whose name equals the back type string supplies x
				// and y, and the method returns at once. If no tag matches, the returned config
				// has no back set.
				if (currentTag.equals(Options.getOptions().getBackType()
						.toString())
						&& parser.getAttributeCount() > 0) {
					int x = Integer
							.parseInt(parser.getAttributeValue(null, "x"));
					int y = Integer
							.parseInt(parser.getAttributeValue(null, "y"));
					// The region is cut at (x, y) with the standard or HI-Res card size parsed in
					// the constructor.
					if (scale){
						config.setBack(new TextureRegion(CardsTexture.getTexture(),
								x, y, (int) dimensions.getWidth(), (int) dimensions.getHeight()));
					}
					else{
						config.setBack(new TextureRegion(CardsTexture.getTexture(),
								x, y, (int) dimensions.getWidthHighRes(), (int) dimensions.getHeightHighRes()));
					}
					closeConfig(ims);
					return config;
				}
			}
			try {
				eventType = parser.next();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		closeConfig(ims);
		return config;
	}

	/**
	 * Returns null when the chosen path is Blue's path, so callers must handle null. Any other
	 * path loads a new linear-filtered Texture on every call.
	 */
	public Texture getTableBackground() {

		Texture texture = null;
		if (Options.getOptions().getTableBackgroundPath()
				.equals(Background.Blue.getPath())){
			texture=null;
		}
		else{
			texture = new Texture(Gdx.files.internal(Options.getOptions()
					.getTableBackgroundPath()));
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}

		return texture;
	}

	/**
	 * Languages other than English and Czech keep Backs/Loading.png, even on a flagged device.
	 */
	public TextureRegion getLoadingBackground() {
		String back = "Backs/Loading.png";
		if (Options.getOptions().getLanguage().equals(Language.ENGLISH)){
			if (isDeviceCrap)
				back = "BacksLow/Loading.png";
			else
				back = "Backs/Loading.png";
		}
		
		if (Options.getOptions().getLanguage().equals(Language.CZECH)){
			if (isDeviceCrap)
				back = "BacksLow/Loading_cz.png";
			else
				back = "Backs/Loading_cz.png";
		}
			
		Texture tex = new Texture(
				Gdx.files.internal(back));
		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// The region starts at the texture's top-left corner: 512x512 normally, 256x256 on a
		// flagged device.
		return new TextureRegion(tex, 0, 0 , textureSizeX , textureSizeY);
	}

	/**
	 * Each call allocates a separate Texture from BacksLow or Backs. This applies to every
	 * background getter below as well.
	 */
	public TextureRegion getMenuBackground() {
		Texture tex;
		if (isDeviceCrap)
			tex = new Texture(
					Gdx.files.internal("BacksLow/MenuBack.png"));
		else
			tex = new Texture(
					Gdx.files.internal("Backs/MenuBack.png"));
		
		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return new TextureRegion(tex, 0, 0 , textureSizeX , textureSizeY);
	}
	
	public TextureRegion getScrollBackground() {
		Texture tex;
		if (isDeviceCrap)
			tex = new Texture(
					Gdx.files.internal("BacksLow/ScrollBackground.png"));
		else
			tex = new Texture(
					Gdx.files.internal("Backs/ScrollBackground.png"));
		
		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return new TextureRegion(tex, 0, 0 , textureSizeX , textureSizeY);
	}
	
	public TextureRegion getHallOfFameBackground() {
		Texture tex;
		if (isDeviceCrap)
			tex = new Texture(
					Gdx.files.internal("BacksLow/HallOfFameBackground.png"));
		else
			tex = new Texture(
					Gdx.files.internal("Backs/HallOfFameBackground.png"));
		
		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return new TextureRegion(tex, 0, 0 , textureSizeX , textureSizeY);
	}
	
	public TextureRegion getStatisticsBackground() {
		Texture tex;
		if (isDeviceCrap)
			tex = new Texture(
					Gdx.files.internal("BacksLow/StatisticsBackground.png"));
		else
			tex = new Texture(
					Gdx.files.internal("Backs/StatisticsBackground.png"));
		
		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return new TextureRegion(tex, 0, 0 , textureSizeX , textureSizeY);
	}
	
	public TextureRegion getRulesBackground() {
		Texture tex;
		if (isDeviceCrap)
			tex = new Texture(
					Gdx.files.internal("BacksLow/RulesBackground.png"));
		else
			tex = new Texture(
					Gdx.files.internal("Backs/RulesBackground.png"));
		
		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return new TextureRegion(tex, 0, 0 , textureSizeX , textureSizeY);
	}

	/**
	 * Unlike the other readers, parser exceptions from getEventType and next propagate to the
	 * caller. Here scale is also forced true on a flagged device, so such a device always reads
	 * TEXTURE_PATH.
	 */
	public Texture getCardsTexture() throws XmlPullParserException,
			IOException {

		String texturePath = "";

		XmlPullParser parser = null;
		InputStream ims = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			parser = factory.newPullParser();
			ims = MyAssetsManager
					.getFileInputStream("Configs/Cards2.xml");
			parser.setInput(new InputStreamReader(ims));
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		int eventType = parser.getEventType();
		String currentTag = null;
		Boolean correctType = false;
		boolean scale = false;
		if (getScreenDimensions().x <= MyStage.getVirtualScreenDimensions().x
				&& getScreenDimensions().y <= MyStage
						.getVirtualScreenDimensions().y || isDeviceCrap) {
			scale = true;
		}
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				// currentTag is not cleared on end tags, so text events are matched against the
				// most recent start tag.
				currentTag = parser.getName();
			}
			if (eventType == XmlPullParser.TEXT) {
				// The loop stops at the first text event under the wanted element, and that text
				// becomes the internal file path.
				if (scale) {
					if (currentTag.equals("TEXTURE_PATH")) {
						texturePath = parser.getText();
						break;
					}
				} else {
					if (currentTag.equals("TEXTURE_PATH_HIGH")) {
						texturePath = parser.getText();
						break;
					}
				}
			}
			eventType = parser.next();
		}
		ims.close();

		Texture tex = new Texture(Gdx.files.internal(texturePath));
		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return tex;
	}
	
	/**
	 * Fills width, height and their HI-Res variants from the text of the Width, Height,
	 * WidthHI-Res and HeightHI-Res elements. For example, <Width>100</Width> gives
	 * setWidth(100.0f). A missing element leaves that field at the CardConfig default. A repeated
	 * element overwrites the earlier value.
	 */
	private CardConfig getCardsDimensions() {
		CardConfig config = new CardConfig();

		XmlPullParser parser = null;
		InputStream ims = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			parser = factory.newPullParser();
			ims = MyAssetsManager
					.getFileInputStream("Configs/Cards2.xml");
			parser.setInput(new InputStreamReader(ims));
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		int eventType = 0;
		try {
			eventType = parser.getEventType();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		String currentTag = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				currentTag = parser.getName();
			} else if (eventType == XmlPullParser.TEXT) {
				// whitespace between tags is skipped, only inline values are parsed
				if ("Width".equals(currentTag)
						&& !parser.getText().contains("\n"))
					config.setWidth(Float.parseFloat(parser.getText()));
				if ("Height".equals(currentTag)
						&& !parser.getText().contains("\n"))
					config.setHeight(Float.parseFloat(parser.getText()));
				if ("WidthHI-Res".equals(currentTag)
						&& !parser.getText().contains("\n"))
					config.setWidthHighRes(Float.parseFloat(parser.getText()));
				if ("HeightHI-Res".equals(currentTag)
						&& !parser.getText().contains("\n"))
					config.setHeightHighRes(Float.parseFloat(parser.getText()));
			}
			try {
				eventType = parser.next();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		closeConfig(ims);

		return config;
	}

	/**
	 * Closes the config file once its parser is done with it.
	 */
	private void closeConfig(InputStream ims) {
		try {
			ims.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the dimensions parsed at construction. The fallback result is not stored.
	 */
	public CardConfig getLoadedCardDimensions() {
		return (dimensions != null) ? dimensions : getCardsDimensions();
	}

	public HashMap<String, String> getLanguage(Language lang) {
		return new HashMap<String, String>();
	}

	/**
	 * Overwrites every listed option with fixed defaults. Front and back types follow the same fit
	 * test as getCardsBack: Poker with Back_black when the display fits, PokerHigh with
	 * Back_black_High otherwise.
	 */
	public void setUserOptions() {
		boolean scale = false;
		if (getScreenDimensions().x <= MyStage.getVirtualScreenDimensions().x
				&& getScreenDimensions().y <= MyStage
						.getVirtualScreenDimensions().y) {
			scale = true;
		}
		else{
			scale = false;
		}
		
		Options options = Options.getOptions();
		options.setScreenOrientation(ScreenOrientation.portrait);
		if (scale){
			options.setFrontType(FrontType.Poker);
			options.setBackType(BackType.Back_black);
		}
		else{
			options.setFrontType(FrontType.PokerHigh);
			options.setBackType(BackType.Back_black_High);
		}
		options.setShuffleTime(20);
		options.setTableBackgroundPath(Background.Wooden.getPath());
		options.setSoundEnabled(true);
		options.setVibrationsEnabled(true);
		options.setDifficulty(Difficulty.Normal);
		options.setBurnedGame(true);
		options.setGameAnimation(true);
		options.setMenuAnimation(true);
		
		// getLanguage gives the ISO 639 code, so a Slovak locale ("sk") maps to CZECH, and every
		// other code maps to ENGLISH.
		String language = Locale.getDefault().getLanguage();
		if (language.equals("cs") || language.equals("sk")){
			Options.getOptions().setLanguage(Language.CZECH);
		}
		else{
			Options.getOptions().setLanguage(Language.ENGLISH);
		}
	}

	/**
	 * The size is the default display's current width and height in pixels, so it follows the
	 * device's rotation.
	 */
	private Vector2 getScreenDimensions() {
		WindowManager wm = (WindowManager) MainActivity.getActivity()
				.getSystemService(MainActivity.getActivity().WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return new Vector2(display.getWidth(), display.getHeight());
	}
}
