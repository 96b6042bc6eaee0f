/*
 * Runs a two-player card match between a human and an Android opponent on a shared table.
 * StartGame builds both players, deals from the shuffled package and attaches listeners, and each
 * human "turned" event then leads into androidTurn or checkRound. checkRound compares the first
 * and last table cards, records the trick winner through setWon, and then offers the human a
 * ContinueCard, hands the move to Android, or closes the trick with androidWon or humanWon. Those
 * call nextRound, which passes this controller to WorldRenderer.synchronizeTable. synchronize
 * clears the table, refills hands through AddCards and calls endGame, which decides the match,
 * saves statistics in Options and switches screens. The player map, locked-card list and round
 * counter are static, so the static accessors reach the state set by the latest controller.
 */
package com.me.Entities;

import GUI.GameLoadingScreen;
import GUI.GameState;

import Textures.CardsTexture;
import Textures.OutlinePixmap;
import Textures.TableTexture;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.me.Entities.Card.PlayerRole;
import com.me.Entities.Player.AbstractPlayer;
import com.me.Entities.Player.AbstractPlayer.PlayerState;
import com.me.Interfaces.ICard;
import com.me.configs.Options;
import com.me.managers.GuiManager;
import com.me.managers.GuiManager.ScreenType;
import com.me.managers.LanguageManager;
import com.me.managers.LanguageManager.Words;
import com.me.managers.MessageManager;
import com.me.managers.PlayerFactory;
import com.me.managers.SerializationManager;
import com.me.managers.SoundManager;
import com.me.managers.SoundManager.Sounds;
import com.me.renderers.WorldRenderer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;

public class GameController {
	
	/**
	 * Target hand size; AddCards tops each hand up to this many cards while the package holds
	 * enough.
	 */
	private final int CARD_COUNT = 4;
	
	/**
	 * Human cards that may not be played right now. lockCards fills it after the human chooses to
	 * continue a trick, and unlockCards empties it on every nextRound.
	 */
	private static ArrayList<ICard> lockedCards;
	/**
	 * Maps each role to its player, keyed by getRole in StartGame, so a second player with the
	 * same role would replace the first.
	 */
	private static HashMap<PlayerRole, AbstractPlayer> players;
	
	private AbstractPlayer player, android;
	private Table table;
	private Score score;
	private PlayerFactory playerFactory = PlayerFactory.getPlayerFactory();
	private Sound applause;
	private Sound boo;
	
	private Difficulty difficulty;
	
	/**
	 * androidWon records who took the last trick; synchronize uses it to pick who is dealt first
	 * and whether Android leads. continueRound stays true while the human may still be offered the
	 * continue prompt; a "noButton" answer sets it false, so the next checkRound closes the trick
	 * instead of prompting again.
	 */
	private boolean androidWon = false, continueRound  = true;
	
	private LanguageManager languageManager = LanguageManager.getLanguageManager();
	
	private SoundManager soundManager = SoundManager.getSoundManager();
	
	private CardsPackage pack = CardsPackage.getPackage();
	
	private ContinueCard continueCard = new ContinueCard();
	
	/**
	 * Counts StartGame calls across all instances; only from the second call on is the previous
	 * game's stage, package and table reset.
	 */
	private static int round = 0;
	
	/**
	 * Each new controller replaces the static map and list, so static readers see only the latest
	 * game.
	 */
	public GameController() {
		players = new HashMap<Card.PlayerRole, AbstractPlayer>();
		lockedCards = new ArrayList<ICard>();
	}
	
	// all parameters and sets don't verify in this method for validations
	public void StartGame(Difficulty diff) {
		
		// On the first call there is nothing to reset; from the second call cleanUp clears the
		// previous game before dealing.
		incrementRound();
		if (round > 1) cleanUp();		
		
		MyStage.getStage().setGameState(GameState.Playing);
		
		setDifficulty(diff);
		
		loadSounds();
		
		// The Android player is built from the difficulty stored just above, so setDifficulty has
		// to run first.
		player = playerFactory.getPlayer();
		android = playerFactory.getAndroidPlayer(difficulty);
		players.put(player.getRole(), player);
		players.put(android.getRole(), android);
		pack.shufflePackage();
		
		// When Android won the last game it is dealt first and leads the first trick; otherwise
		// the human is served first.
		if(Options.getOptions().isLastGameAndroidWon())	
			AddCards(player, android, false);
		else
			AddCards(player, android, true);
		
		// Hands are laid out only after dealing; Android's hand is untouchable, so only the
		// human's cards react to input.
		player.setCardsPositions();
		android.setCardsPositions();
		android.setTouchable(false);
		
		table = Table.getTable();
		table.setGameController(this);
		// Places the table 10 units to the right of the package's right edge, level with it.
		table.setPosition(pack.getPosition().x + pack.getPackageDimensions().x + 10, pack.getPosition().y);
		
		player.setRoundStarted(true);
		android.setRoundStarted(false);
		
		// Score is built only after both players exist because it receives them.
		score = new Score(player, android);
		
		// counts the started game for the chosen difficulty in the user statistics
		setStatisticsDifficulty();
				
		// Android's lead is played before the listeners below are attached.
		if(Options.getOptions().isLastGameAndroidWon()) android.putCardToTable();
		
		// Each human card turn fires "turned". The count of cards on the table then decides the
		// next step: 1, or a multiple of 3, 5 or 7, means Android must answer, so 3 or 6 cards
		// send the move to Android, while 2 or 4 cards go to checkRound.
		player.addPropertyChangeListener(new PropertyChangeListener() {

			@Override	
			public void propertyChange(PropertyChangeEvent evt) {
				// Turn events that arrive while Android is still in its Playnig state are ignored,
				// so two moves never overlap.
				if (evt.getPropertyName().equals("turned")){
					// and Android's anime not working
					if (android.getState() != PlayerState.Playnig){
						
						// Android led and the human has just answered. A 7 or a card equal to the
						// lead takes the trick for the human: with a lead of 9, a human 9 wins it,
						// and a human 8 leaves it with Android.
						if (((table.getCards().size() % 3 == 0) || 
								  (table.getCards().size() % 5 == 0) ||
								  (table.getCards().size() % 7 == 0) ||
								  (table.getCards().size() == 1))						
								  && (table.getFirstCard().getPlayerRole().equals(PlayerRole.Android))){
							
							if((table.getLastCard().getCardValue() == 7) ||
								(table.getLastCard().getCardValue() == table.getFirstCard().getCardValue()))
								
								setWon(true, false);
							else
								setWon(false, true);
														
							// Android either plays on for the trick or the trick closes, and
							// isWonRound chooses which side gets the table score; continueRound is
							// set back so later tricks can prompt the human again.
							if(android.continuePlaying(table.getFirstCard())){
								androidTurn();								
							}else{
								if(android.isWonRound()){
									androidWon(getTableScore());
									continueRound = true;
								}else{
									humanWon(getTableScore());
								}								
							}							
						}
						else if ((table.getCards().size() % 3 == 0) || 
								  (table.getCards().size() % 5 == 0) ||
								  (table.getCards().size() % 7 == 0) ||
								  (table.getCards().size() == 1))
							
							androidTurn();

						else checkRound();
					}
				}
			}
		});
		
		// Handles the answers to the continue prompt. "yesButton" removes the prompt card and
		// locks every human card that cannot keep the trick going; "noButton" removes it,
		// re-enables the hand and blocks further prompts, so checkRound closes the trick.
		continueCard.addPropertyChangeListener(new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("yesButton")){
					player.removeCard(continueCard);		
					player.setCardsPositions();
					continueRound = true;
					lockCards();
					
				}if (evt.getPropertyName().equals("noButton")){
							
					player.removeCard(continueCard);		
					player.setCardsPositions();
					player.setTouchable(true);
					continueRound = false;
					
					checkRound();
				}							
		}});
	}
	
	/**
	 * Deals from the top of the package until each hand holds CARD_COUNT, serving the trick winner
	 * first; only the human's cards are made touchable. When fewer cards remain than both hands
	 * lack, the package is split evenly instead: with 3 cards left and both hands empty, 8 are
	 * missing, so divisionResult is 1 and each side gets one card, leaving one card in the
	 * package.
	 */
	public void AddCards(AbstractPlayer firstPlayer, AbstractPlayer secondPlayer, boolean firstPlayer_WON){
		int cardsPackageSize = CardsPackage.getPackage().getPackageCollection().size();
		
		int android_cards = secondPlayer.getCardsCount();
		int human_cards = firstPlayer.getCardsCount();
		// Sums both shortfalls: a human holding 1 card and Android holding 2 gives 3 + 2 = 5.
		int missingCards = CARD_COUNT - human_cards + (CARD_COUNT - android_cards);
		int divisionResult = cardsPackageSize / 2;
		
		// An empty package deals nothing and leaves both hands as they are.
		if(cardsPackageSize > 0){
			if (firstPlayer_WON)
			{			
				if(cardsPackageSize < missingCards){
					// first for first player, second for second player
					for (int i = 0; i < divisionResult; ++i) {
						ICard card = null;
						
						// The size is checked before every draw, so once the package runs out the
						// draw is skipped and no null card is added to a hand.
						if (CardsPackage.getPackage().getPackageCollection().size() > 0)
							card = pack.getFirstCard();
						
						if (card != null){
							card.setPlayerRole(firstPlayer.getRole());
							card.setTouchable(Touchable.enabled);
							firstPlayer.addCard(card);
						}
					}
					for (int i = 0; i < divisionResult; ++i){
						ICard card = null;
						if (CardsPackage.getPackage().getPackageCollection().size() > 0)
							card = pack.getFirstCard();
						
						if (card != null){
							card.setPlayerRole(secondPlayer.getRole());
							secondPlayer.addCard(card);
						}			
					}
				}
				else
				{
					// Enough cards remain, so each hand is filled from its own count: a human
					// holding 1 card draws 3.
					for (int i = human_cards; i < CARD_COUNT; ++i) {
						ICard card = null;
						if (CardsPackage.getPackage().getPackageCollection().size() > 0)
							card = pack.getFirstCard();
						
						if (card != null){
							card.setPlayerRole(firstPlayer.getRole());
							card.setTouchable(Touchable.enabled);
							firstPlayer.addCard(card);
						}
					}
					for (int i = android_cards; i < CARD_COUNT; ++i) {
						ICard card = null;
						if (CardsPackage.getPackage().getPackageCollection().size() > 0)
							card = pack.getFirstCard();
						
						if (card != null){
							card.setPlayerRole(secondPlayer.getRole());
							secondPlayer.addCard(card);
						}
					}
				}
			}else
			{		
				// Same split as above, but the second player is served before the first.
				if(cardsPackageSize < missingCards){
					// first for second player, second for first player
					for (int i = 0; i < divisionResult; ++i) {
						ICard card = null;
						
						if (CardsPackage.getPackage().getPackageCollection().size() > 0)
							card = pack.getFirstCard();
						
						if (card != null){
							card.setPlayerRole(secondPlayer.getRole());
							secondPlayer.addCard(card);
						}
					}
					for (int i = 0; i < divisionResult; ++i){
						ICard card = null;
						if (CardsPackage.getPackage().getPackageCollection().size() > 0)
							card = pack.getFirstCard();
						
						if (card != null){
							card.setPlayerRole(firstPlayer.getRole());
							card.setTouchable(Touchable.enabled);
							firstPlayer.addCard(card);
						}			
					}	
				}
				else
				{
					for (int i = android_cards; i < CARD_COUNT; ++i) {
						ICard card = null;
						if (CardsPackage.getPackage().getPackageCollection().size() > 0)
							card = pack.getFirstCard();
						
						if (card != null){
							card.setPlayerRole(secondPlayer.getRole());
							secondPlayer.addCard(card);
						}
					}
					for (int i = human_cards; i < CARD_COUNT; ++i) {
						ICard card = null;
						if (CardsPackage.getPackage().getPackageCollection().size() > 0)
							card = pack.getFirstCard();
						
						if (card != null){
							card.setPlayerRole(firstPlayer.getRole());
							card.setTouchable(Touchable.enabled);
							firstPlayer.addCard(card);
						}
					}
				}
			}
		}
	}
	
	public Difficulty getDifficulty() { return difficulty; }

	public void setDifficulty(Difficulty _difficulty) { this.difficulty = _difficulty; }

	/**
	 * Android plays only while the human is waiting and Android is not already playing, and the
	 * human hand is disabled during that move. Once Android is waiting again the human hand is
	 * re-enabled; with game animation turned off, checkRound runs here straight away.
	 */
	public void androidTurn(){				
		
		if (player.getState() == PlayerState.Waiting){
			if (android.getState() != PlayerState.Playnig){			
				player.setTouchable(false);			
				android.putCardToTable();
			}
		}		
		if(android.getState() == PlayerState.Waiting){
			player.setTouchable(true);
			// if card animation is disabled, Android's step is made instantly
			if (!Options.getOptions().isGameAnimation()) checkRound();
		}
	}
	
	/**
	 * Decides a trick by comparing the last table card with the first. A different value that is
	 * not a 7 leaves the trick with whoever led; a 7 or an equal value gives it to whoever played
	 * last. After setWon records the winner, the leader may continue (the human through the
	 * prompt, Android through androidTurn), or the trick closes with its table score.
	 */
	public void checkRound(){			
		ArrayList<ICard> tableCards = table.getCards();
		// An odd count means a reply is still missing, so nothing is decided yet.
		if(tableCards.size() % 2 == 0){				
			int score_Table = getTableScore();
			
			ICard lastCard = table.getLastCard();
			ICard firstCard = table.getFirstCard();
			
			if(lastCard != null && firstCard != null){
				if((firstCard.getCardValue() != lastCard.getCardValue()) && lastCard.getCardValue() != 7){
					// The human led and Android failed to beat it: lead 9 and Android 8 gives the
					// trick to the human, who is prompted to continue while continueRound allows
					// it.
					if(lastCard.getPlayerRole().equals(PlayerRole.Android) && !firstCard.getPlayerRole().equals(PlayerRole.Android)){					
						setWon(true, false);
						if(player.continuePlaying(firstCard)){
							if (continueRound){
								player.addCard(continueCard);														
								continueCard.show();
								player.setCardsPositions();
							}else{
								humanWon(score_Table);
								continueRound = true;								
							}
						}
						else{
							humanWon(score_Table);
						}			
					}
					else if(!lastCard.getPlayerRole().equals(PlayerRole.Android) && firstCard.getPlayerRole().equals(PlayerRole.Android)){
						setWon(false, true);
						if(android.continuePlaying(firstCard)){
							androidTurn();
						}else{
							androidWon(score_Table);
						}
					}
					else if(!lastCard.getPlayerRole().equals(PlayerRole.Human) && firstCard.getPlayerRole().equals(PlayerRole.Human)){					
						setWon(true, false);
						if(player.continuePlaying(firstCard)){
							if (continueRound){
								player.addCard(continueCard);														
								continueCard.show();
								player.setCardsPositions();
							}else{
								humanWon(score_Table);
								continueRound = true;
							}
						}
						else{
							humanWon(score_Table);
						}		
					}
					else if(lastCard.getPlayerRole().equals(PlayerRole.Human) && !firstCard.getPlayerRole().equals(PlayerRole.Human)){						
						setWon(false, true);
						if(android.continuePlaying(firstCard)){
							androidTurn();
						}else{
							androidWon(score_Table);
						}
					}				
				}
				else{
					// From here the last card is a 7 or matches the lead, so it takes the trick.
					// Here the human led and Android beat it; the human, as leader, may still
					// answer through the prompt, and otherwise Android takes the table.
					if(lastCard.getPlayerRole().equals(PlayerRole.Android)  && !firstCard.getPlayerRole().equals(PlayerRole.Android)){
						// means android put seven or a card equal to the first one
						setWon(false, true);								
						if(player.continuePlaying(firstCard)){
							if (continueRound){
								player.addCard(continueCard);														
								continueCard.show();
								player.setCardsPositions();
							}else{
								androidWon(score_Table);
								continueRound = true;
							}
						}				
						else{
							androidWon(score_Table);
						}
					}
					else if(!lastCard.getPlayerRole().equals(PlayerRole.Android) && firstCard.getPlayerRole().equals(PlayerRole.Android)){
						// Android led and the human beat it: the human gets the table unless
						// Android plays on.
						setWon(true, false);
						if(android.continuePlaying(firstCard)){
							androidTurn();	
						}else{
							humanWon(score_Table);
						}
					}
				else if(!lastCard.getPlayerRole().equals(PlayerRole.Human) && firstCard.getPlayerRole().equals(PlayerRole.Human)){	
						setWon(false, true);
						
						if(player.continuePlaying(firstCard)){
							if (continueRound){
								player.addCard(continueCard);														
								continueCard.show();
								player.setCardsPositions();
							}else{
								androidWon(score_Table);
								continueRound = true;
							}
						}				
						else{
							androidWon(score_Table);
						}
					}
					else if(lastCard.getPlayerRole().equals(PlayerRole.Human) && !firstCard.getPlayerRole().equals(PlayerRole.Human)){					
						setWon(true, false);
						if(android.continuePlaying(firstCard)){
							androidTurn();	
						}else{
							humanWon(score_Table);
						}
					}
					else if (lastCard.getPlayerRole().equals(PlayerRole.Human) && firstCard.getPlayerRole().equals(PlayerRole.Human)){
						setWon(true, false);
						if(android.continuePlaying(firstCard)){
							androidTurn();
						}else{								
							humanWon(score_Table);
						}
					}									
				}
			}
		}
	}
	
	/**
	 * Passes this controller to WorldRenderer.synchronizeTable, marks the last table card to wait,
	 * and drops any locks left by the continue prompt.
	 */
	public void nextRound(){
	
		WorldRenderer.synchronizeTable(this);
		table.getLastCard().setWait(true);		
				
		unlockCards();						
	}
	
	/**
	 * Clears the table, deals with the trick taker served first, and lets Android lead the next
	 * trick when it took the last one. A taker left with no cards while the package is empty gets
	 * 10 points, and the state becomes EndGame, which endGame then acts on.
	 */
	public void synchronize(){
					
		table.clearTable();
		table.setIndentation(0);
		
		AddCards(player, android, !androidWon);
		
		// For example: Android took the trick, the package is empty and Android has no cards, so
		// it gets 10 and the game ends; in any other case Android leads the next trick.
		if (androidWon){
			if ((CardsPackage.getPackage().getPackageCollection().size() == 0) && (android.getCardsCount() == 0)){
				android.setScore(10);
				MyStage.getStage().setGameState(GameState.EndGame);
			}
			else androidTurn();
		} 
	
		if ((androidWon == false) && (CardsPackage.getPackage().getPackageCollection().size() == 0) && (player.getCardsCount() == 0)){
			player.setScore(10);
			MyStage.getStage().setGameState(GameState.EndGame);
		}
		
		endGame();
	}
	
	/**
	 * Checks outcomes in order: a player burn, then a table burn, then the score comparison. Each
	 * decided outcome sets the Menu state so later calls skip this block, resets its burn flags,
	 * plays boo or applause when sound is on, shows the menu-or-new-game message, counts the loss
	 * or win in Options and saves it under the player's name. Equal scores decide nothing here and
	 * only hide the continue prompt.
	 */
	public void endGame(){
		
		if ((MyStage.getStage().getGameState().equals(GameState.EndGame)) && (!MyStage.getStage().getGameState().equals(GameState.Menu))){
			
			if (AbstractPlayer.isBurned() && (!MyStage.getStage().getGameState().equals(GameState.Menu))){
				if((AbstractPlayer.getBurnedWiner() != null) && (AbstractPlayer.getBurnedWiner().equals(PlayerRole.Android))){
					MyStage.getStage().setGameState(GameState.Menu);
					
					AbstractPlayer.setBurned(false);
					AbstractPlayer.setBurnedWiner(null);
					if (SoundManager.isEnabled()) boo.play();
					// Only player-burn outcomes also empty the package; table-burn outcomes leave
					// it.
					CardsPackage.getPackage().getPackageCollection().clear();
					
					MessageManager.getMessageManager().showMenuOrNewGame(languageManager.getWord(Words.BurnedGameMessage) + " !!!", languageManager.getWord(Words.AndroidWonMessage));
					
					Options.getOptions().setLoseCount(1);
					Options.getOptions().setAndroidBurnedCount(1);
					Options.getOptions().setLastGameAndroidWon(true);
					
					SerializationManager.Serialize(Options.getOptions(), Options.getOptions().getPlayerName());
					return;							
				}				
				else if((AbstractPlayer.getBurnedWiner() != null) && (AbstractPlayer.getBurnedWiner().equals(PlayerRole.Human))){
					MyStage.getStage().setGameState(GameState.Menu);
					
					AbstractPlayer.setBurned(false);
					AbstractPlayer.setBurnedWiner(null);
					if (SoundManager.isEnabled()) applause.play();
					CardsPackage.getPackage().getPackageCollection().clear();
					MessageManager.getMessageManager().showMenuOrNewGame(languageManager.getWord(Words.BurnedGameMessage) + " !!!", languageManager.getWord(Words.HumanWonMessage));					
					
					
					Options.getOptions().setWonCount(1);
					Options.getOptions().setPlayerBurnedCount(1);
					Options.getOptions().setLastGameAndroidWon(false);
					
					SerializationManager.Serialize(Options.getOptions(), Options.getOptions().getPlayerName());
					return;	
				}						
			}
			else if (Table.isBurned()){
				if((Table.getBurnedWiner() != null) && (Table.getBurnedWiner().equals(PlayerRole.Android))){
					
					MyStage.getStage().setGameState(GameState.Menu);
					
					Table.setBurned(false);
					Table.setBurnedWiner(null);
					if (SoundManager.isEnabled()) boo.play();
					
					MessageManager.getMessageManager().showMenuOrNewGame(languageManager.getWord(Words.BurnedGameMessage) + " !!!", languageManager.getWord(Words.AndroidWonMessage));
					
					Options.getOptions().setLoseCount(1);
					Options.getOptions().setAndroidBurnedCount(1);
					Options.getOptions().setLastGameAndroidWon(true);
					
					SerializationManager.Serialize(Options.getOptions(), Options.getOptions().getPlayerName());
					return;	
				}				
				else if((Table.getBurnedWiner() != null) && (Table.getBurnedWiner().equals(PlayerRole.Human))){
					
					MyStage.getStage().setGameState(GameState.Menu);
					
					Table.setBurned(false);
					Table.setBurnedWiner(null);
					if (SoundManager.isEnabled()) applause.play();
					MessageManager.getMessageManager().showMenuOrNewGame(languageManager.getWord(Words.BurnedGameMessage) + " !!!", languageManager.getWord(Words.HumanWonMessage));
					
					Options.getOptions().setWonCount(1);
					Options.getOptions().setPlayerBurnedCount(1);
					Options.getOptions().setLastGameAndroidWon(false);
					
					SerializationManager.Serialize(Options.getOptions(), Options.getOptions().getPlayerName());
					return;	
				}
			}
			else if(android.getScore() > player.getScore())
			{							
				MyStage.getStage().setGameState(GameState.Menu);

				if (SoundManager.isEnabled()) boo.play();
				// showing output message
				MessageManager.getMessageManager().showMenuOrNewGame(languageManager.getWord(Words.HumanLostGame), languageManager.getWord(Words.AndroidWonScore)
						+ ": " + android.getScore()+ "\n"  + languageManager.getWord(Words.YourScoreIs) + ": " + player.getScore());
				
				Options.getOptions().setLoseCount(1);
				Options.getOptions().setLastGameAndroidWon(true);
				
				SerializationManager.Serialize(Options.getOptions(), Options.getOptions().getPlayerName());
				return;
			}
			else if(android.getScore() < player.getScore())
			{				
				MyStage.getStage().setGameState(GameState.Menu);
				
				if (SoundManager.isEnabled()) applause.play();
				MessageManager.getMessageManager().showMenuOrNewGame(languageManager.getWord(Words.HumanWonMessage), languageManager.getWord(Words.HumanWonScore) + ": " + player.getScore() + "\n"
						+ languageManager.getWord(Words.AndroidScoreIs) + ": " + android.getScore() );				
				
				Options.getOptions().setWonCount(1);
				Options.getOptions().setLastGameAndroidWon(false);
				
				SerializationManager.Serialize(Options.getOptions(), Options.getOptions().getPlayerName());
				return;
			}
			// a draw game has no separate status
			continueCard.setVisible(false);
		}
		
		// Once MessageManager holds the player's answer to the end message, a positive answer
		// starts a new game through the loading screen and any other answer returns to the menu;
		// both dispose the round and reset the flag, so the answer is handled only once.
		if (MessageManager.getMessageManager().isCon()){
			
			if(MessageManager.getMessageManager().isPositive()){
				MyStage.getStage().setGameState(GameState.EndGame);
				
				// The loading screen is made current before disposeRound runs, and newGame is
				// started only after that screen has rendered one frame.
				GameLoadingScreen gls = (GameLoadingScreen)GuiManager.getGuiManager().getScreen(ScreenType.LoadingGame);
				GuiManager.getGuiManager().getGame().setScreen(gls);
				disposeRound();
				
				gls.render(Gdx.graphics.getDeltaTime());
				gls.newGame(GuiManager.getGuiManager().getGame());
				
				
				MessageManager.getMessageManager().setCon(false);					
			}
			else{									
				MyStage.getStage().setGameState(GameState.EndGame);
				
				Screen next = GuiManager.getGuiManager().getScreen(ScreenType.Menu);				
				disposeRound();

				GuiManager.getGuiManager().getGame().setScreen(next);
										
				MessageManager.getMessageManager().setCon(false);
			}
		}
	}
	
	/**
	 * Records Android as the trick taker for synchronize, adds the table score to its total, then
	 * moves on.
	 */
	public void androidWon(int tableScore) {
		androidWon = true;
		android.setScore(tableScore);
		nextRound();
	}

	
	/**
	 * The table score is passed in before nextRound runs; if the table is empty after nextRound,
	 * the human gets a further 10 points.
	 */
	public void humanWon(int tableScore) {		
		androidWon = false;
		player.setScore(tableScore);				
		nextRound();	
				
		if(table.getCards().size() == 0){
			player.setScore(10);	
		}
	}
		
	// cards of value 10 and 14 count 10 points each
	public static int getTableScore()
	{
		// Example: a table holding a 10, a 14, a 7 and a 9 scores 20.
		int tableScore = 0;
		for (ICard card : Table.getTable().getCards()){
			if(card.getCardValue() == 10 || card.getCardValue() == 14){
				tableScore += 10;
			}						
		}		
		return tableScore;		
	}
	
	/**
	 * Every caller in this class passes one true and one false, so exactly one player is marked as
	 * the round winner.
	 */
	private void setWon(boolean playerWon, boolean androidWon){
		player.setWonRound(playerWon);
		android.setWonRound(androidWon);
	}
	// returns the player who plays the given role
	public static AbstractPlayer getPlayer(PlayerRole playerRole) {
		return players.get(playerRole);
	}
	
	/**
	 * After the human chooses to continue, only cards whose value matches the lead, or 7s, stay
	 * touchable. With a lead of 9 and a hand of 9, 7, 13 and 10, the 13 and the 10 are disabled
	 * and listed as locked.
	 */
	public void lockCards(){
		lockedCards.clear();
		
		for (ICard c : player.getCards()){
			if(table.getFirstCard().getCardValue() == c.getCardValue() || c.getCardValue() == 7){
				c.getCard().setTouchable(Touchable.enabled);	
				continue;
			}
			c.getCard().setTouchable(Touchable.disabled);			
			lockedCards.add(c);
		}		
	}
	
	/**
	 * Lists every human card as locked; the touchable state of the cards is left unchanged.
	 */
	public static void lockAllCards(){
		lockedCards.clear();
		lockedCards.addAll(players.get(PlayerRole.Human).getCards());
	}
	
	/**
	 * Only empties the list; touchable flags disabled by lockCards stay as they are.
	 */
	public void unlockCards(){
		lockedCards.clear();		
	}
	
	public static ArrayList<ICard> getLockedCards(){
		return lockedCards;
	}
	
	public static int getRound() {
		return round;
	}
	
	public static void incrementRound(){
		round++;
	}
	
	/**
	 * Resets the shared state between games: stage actors, the old score, a fresh package and
	 * table, a new prompt card, and empty hands for the players still in the map.
	 */
	private void cleanUp(){
		MyStage.getStage().getActors().clear();
		
		if(score != null) score.dispose();
		
		CardsPackage.getPackage().newPackage();
		Table.getTable().clearTable();
		Table.getTable().newTable();
		continueCard = new ContinueCard();
		for (AbstractPlayer tempPlayer : players.values()){
			tempPlayer.getCards().clear();
		}		
	}
	
	/**
	 * Frees the textures, the prompt card and the outline pixmap; each release except the pixmap
	 * runs only when its object exists.
	 */
	public void dispose(){
		if(CardsTexture.getTexture() != null) CardsTexture.getTexture().dispose();
		if (TableTexture.getTexture() != null) TableTexture.dispose();
		if (continueCard != null) continueCard.dispose();
		
		OutlinePixmap.dispose();
	}
	
	/**
	 * Releases this round's resources and sets the player, sound, factory and manager fields to
	 * null, then clears the stage.
	 */
	public void disposeRound()
	{
		if(score != null){
			score.dispose();
			score = null;
		}
		if (continueCard != null){
			continueCard.dispose();
			continueCard = null;
		}
		OutlinePixmap.dispose();
		pack.dispose();
		
		playerFactory = null;
		player = null;
		android = null;
		applause = null;
		boo = null;
		languageManager = null;				
		soundManager = null;
		
		MyStage.getStage().clear();
	}
	
	/**
	 * Fetched on every game start so that endGame has both sounds ready.
	 */
	private void loadSounds(){
		applause = SoundManager.getSoundManager().getSound(Sounds.Applause);
		boo = SoundManager.getSoundManager().getSound(Sounds.Boo);
	}
	
	/**
	 * Counts the started game under the difficulty stored in Options, not the argument given to
	 * StartGame, and saves the statistics at once.
	 */
	private void setStatisticsDifficulty(){
		if(Options.getOptions().getDifficulty().equals(Difficulty.Easy)) Options.getOptions().increaseEasyCount();
		if(Options.getOptions().getDifficulty().equals(Difficulty.Normal)) Options.getOptions().increaseNormalCount();
		if(Options.getOptions().getDifficulty().equals(Difficulty.Hard)) Options.getOptions().increaseHardCount();
		
		SerializationManager.Serialize(Options.getOptions(), Options.getOptions().getPlayerName());
	}
	
	public Score getScore(){
		return score;
	}
	
	/**
	 * Builds a new prompt card when disposeRound has set the field to null.
	 */
	public ContinueCard getContinueCard() {
		if(continueCard != null)return continueCard;
		else{
			continueCard = new ContinueCard();
			return continueCard;
		}
		
	}
	
	/**
	 * Fills both hands with fixed cards straight from the package, sets scores of 30 for the human
	 * and 10 for Android, and marks Android as the winner of the last game.
	 */
	private void testCards(){
		
		ICard card_1 = pack.getCard(CardTypes.KING_DIAMOND);
		card_1.setPlayerRole(PlayerRole.Android);
		android.addCard(card_1);
		
		ICard card_2 = pack.getCard(CardTypes.TEN_SPADE);
		card_2.setPlayerRole(PlayerRole.Android);
		android.addCard(card_2);
		
		ICard card_3 = pack.getCard(CardTypes.TEN_HEARTH);
		card_3.setPlayerRole(PlayerRole.Android);
		android.addCard(card_3);
		
		ICard card_4 = pack.getCard(CardTypes.SEVEN_CLUB);
		card_4.setPlayerRole(PlayerRole.Android);
		android.addCard(card_4);
		
		ICard card_5 = pack.getCard(CardTypes.TEN_CLUB);
		card_5.setPlayerRole(PlayerRole.Human);
		player.addCard(card_5);
		
		ICard card_6 = pack.getCard(CardTypes.SEVEN_HEARTH);
		card_6.setPlayerRole(PlayerRole.Human);
		player.addCard(card_6);
		
		ICard card_7 = pack.getCard(CardTypes.TEN_DIAMOND);
		card_7.setPlayerRole(PlayerRole.Human);
		player.addCard(card_7);
		
		ICard card_8 = pack.getCard(CardTypes.SEVEN_DIAMOND);
		card_8.setPlayerRole(PlayerRole.Human);
		player.addCard(card_8);
		
		player.setScore(30);
		android.setScore(10);
	
		Options.getOptions().setLastGameAndroidWon(true);
	}
}
