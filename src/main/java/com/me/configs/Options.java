/*
 * Holds user preferences (screen orientation, card front and back styles, difficulty, player name,
 * table background path, sound, vibration, language, shuffle time, animations) and game statistics
 * in one Serializable object reached through the static getOptions. setOptions installs any other
 * instance and resetOptions swaps in a default one. Win, loss and burned tallies grow through
 * additive setters, while the per-difficulty counters grow through the increase methods and feed
 * getAverageDifficulty.
 */
package com.me.configs;

import com.me.Entities.CardsPackage;
import com.me.Entities.Difficulty;
import com.me.resources.Language;

import java.io.Serializable;

/******************************************************************************************************/
/*																									   */
/*Class Options																					   */
/*                                                                                   				  	*/
/*******************************************************************************************************/
/*        Single shared instance holding user preferences and game statistics                     		*/
/*        @see Serializable                                                                           */
/******************************************************************************************************/

public class Options implements Serializable {
	/******************************************
	/*class version id 
	/******************************************/
	private static final long serialVersionUID = 1L;
	/**
	 * Static, so it is not written by serialization; a deserialized instance takes effect only
	 * after setOptions.
	 */
	private static Options options = new Options();

	/******************************************
	/*class fields 
	/******************************************/
	private ScreenOrientation screenorientation;
	/**
	 * Object-typed preferences stay null until set, since no defaults are given here.
	 */
	private CardsPackage.FrontType frontType;
	private CardsPackage.BackType backType;
	private Difficulty difficulty;
	private String playerName;
	private String tableBackgroundPath;
	private boolean dragOrTouch;
	private boolean soundEnabled;
	private Language language;
	private int shuffleTime;
	private int wonCount = 0;
	private int loseCount = 0;
	private int androidBurnedCount = 0;
	private int playerBurnedCount = 0;
	/**
	 * These two start true on every new instance, including the one resetOptions creates; the
	 * animation flags below start false.
	 */
	private boolean vibrationsEnabled = true;
	private boolean burnedGame = true;
	private boolean lastGameAndroidWon = false;
	private int easyCount = 0;
	private int normalCount = 0;
	private int hardCount = 0;
	private boolean gameAnimation ;
	private boolean menuAnimation;

	public static enum ScreenOrientation {portrait, landscape;}

	/******************************************
	/*Create single instance
	/*@return single instance of the class
	/******************************************/
	public static Options getOptions() {
		// The static initializer already creates an instance, so this branch only recreates one
		// after setOptions(null).
		if (options != null)
			return options;
		else return options = new Options();
	}
	
	/**
	 * Private, so outside code obtains instances through getOptions or by deserialization rather
	 * than new.
	 */
	private Options() {}
		public static void setOptions(Options o){options = o;}

		/******************************************
		/*Getters' and setters'
		/******************************************/
		public ScreenOrientation getScreenorientation() {return screenorientation;}
		/**
		 * Writes the same field as setScreenorientation further down.
		 */
		public void setScreenOrientation(ScreenOrientation screenOrientation) {this.screenorientation = screenOrientation;}
		public CardsPackage.FrontType getFrontType() {return frontType;}
		public void setFrontType(CardsPackage.FrontType front) {this.frontType = front;}
		public CardsPackage.BackType getBackType() {return backType;}
		public void setBackType(CardsPackage.BackType back) {this.backType = back;}
		public int getShuffleTime() {return shuffleTime;}
		public void setShuffleTime(int shuffleTime) {this.shuffleTime = shuffleTime;}
		public Difficulty getDifficulty() {return difficulty;}
		public void setDifficulty(Difficulty difficulty) {this.difficulty = difficulty;}
		public String getPlayerName() {return playerName;}
		public void setPlayerName(String playerName) {this.playerName = playerName;}
		public String getTableBackgroundPath() {return tableBackgroundPath;}
		public void setTableBackgroundPath(String tableBackgroundPath) {this.tableBackgroundPath = tableBackgroundPath;}
		public boolean isDragOrTouch() {return dragOrTouch;}
		public void setDragOrTouch(boolean dragOrTouch) {this.dragOrTouch = dragOrTouch;}
		public Language getLanguage() {return language;}
		public void setLanguage(Language language) {this.language = language;}
		public boolean isSoundEnabled() {return soundEnabled;}
		public void setSoundEnabled(boolean soundEnabled) {this.soundEnabled = soundEnabled;}
		public boolean isVibrationsEnabled() {return vibrationsEnabled;}
		public void setVibrationsEnabled(boolean vibrationsEnabled) {this.vibrationsEnabled = vibrationsEnabled;}
		public boolean isBurnedGame() {return burnedGame;}
		public void setBurnedGame(boolean burnedGame) {this.burnedGame = burnedGame;}
		public int getWonCount() {return wonCount;}
		/**
		 * This and the next three setters add the argument instead of replacing it: wonCount 3 and
		 * setWonCount(1) give 4, and passing 0 changes nothing, so resetScore is how the tallies
		 * return to zero.
		 */
		public void setWonCount(int wonCount) {this.wonCount+=wonCount;}
		public int getLoseCount() {return loseCount;}
		public void setLoseCount(int loseCount) {this.loseCount+=loseCount;}
		public int getAndroidBurnedCount() {return androidBurnedCount;}
		public void setAndroidBurnedCount(int androidBurnedCount) {this.androidBurnedCount+=androidBurnedCount;}
		public int getPlayerBurnedCount() {return playerBurnedCount;}
		public void setPlayerBurnedCount(int playerBurnedCount) {this.playerBurnedCount+=playerBurnedCount;}
		/**
		 * Replaces the shared instance with defaults; the object this is called on keeps its
		 * values, so references held earlier become stale.
		 */
		public void resetOptions() {options = new Options();}
		public boolean isLastGameAndroidWon() {return lastGameAndroidWon;}
		public void setLastGameAndroidWon(boolean lastGameAndroidWon) {this.lastGameAndroidWon = lastGameAndroidWon;}
		public void setScreenorientation(ScreenOrientation screenorientation) {this.screenorientation = screenorientation;}
		/**
		 * Clears only the four win, loss and burned tallies; the difficulty counters and
		 * lastGameAndroidWon are kept.
		 */
		public void resetScore() {wonCount=0;loseCount=0;androidBurnedCount=0;playerBurnedCount=0;}
		public void increaseEasyCount() {easyCount++;}
		public void increaseNormalCount() {normalCount++;}
		public void increaseHardCount() {hardCount++;}
		public int getEasyCount() {return easyCount;}
		/**
		 * Unlike the win and loss setters, these overwrite the counter.
		 */
		public void setEasyCount(int easyCount) {this.easyCount = easyCount;}
		public int getNormalCount() {return normalCount;}
		public void setNormalCount(int normalCount) {this.normalCount = normalCount;}
		public int getHardCount() {return hardCount;}
		public void setHardCount(int hardCount) {this.hardCount = hardCount;}
		public boolean isGameAnimation() {return gameAnimation;}
		public void setGameAnimation(boolean gameAnimation) {this.gameAnimation = gameAnimation;}
		public boolean isMenuAnimation() {return menuAnimation;}
		public void setMenuAnimation(boolean menuAnimation) {this.menuAnimation = menuAnimation;}
		
		/**
		 * Picks the difficulty played most, checking Hard, then Normal, then Easy, so ties go to
		 * the harder level: easy 2, normal 2, hard 1 gives Normal, and all zero gives Hard.
		 */
		public Difficulty getAverageDifficulty() {
			if(hardCount>=normalCount && hardCount>=easyCount && hardCount>=0)
				return Difficulty.Hard;
			else if(normalCount>=easyCount && normalCount>=hardCount && normalCount>=0)
				return Difficulty.Normal;
			else if(easyCount>=hardCount && easyCount>=normalCount && easyCount>=0)
				return Difficulty.Easy;
			// Reached only when the largest counter is negative, which only the plain setters can
			// cause; it then returns the shared instance's difficulty, not this object's.
			return options.difficulty;
		}
}
