/*
 * A shared instance builds new player objects on every call: the human one, and an Android one
 * whose class follows the difficulty. Each player is tagged with its role before it is returned.
 */
package com.me.managers;

import com.me.Entities.Card.PlayerRole;
import com.me.Entities.Difficulty;
import com.me.Entities.Player.AbstractPlayer;
import com.me.Entities.Player.AndroidPlayerEasy;
import com.me.Entities.Player.AndroidPlayerHard;
import com.me.Entities.Player.AndroidPlayerMedium;
import com.me.Entities.Player.Player;

/**
 * Makes a new player for each game: the human one and the Android one of the chosen difficulty.
 */
public class PlayerFactory {
	private static PlayerFactory playerFactory = new PlayerFactory();

	public static PlayerFactory getPlayerFactory() {
		return playerFactory;
	}

	public AbstractPlayer getPlayer() {
		AbstractPlayer player = new Player();
		player.setRole(PlayerRole.Human);
		return player;
	}

	public AbstractPlayer getAndroidPlayer(Difficulty difficulty) {
		AbstractPlayer player;
		// Only Easy and Hard have their own classes. Any other value, Normal or null, gets the
		// medium player.
		if (difficulty == Difficulty.Easy)
			player = new AndroidPlayerEasy();
		else if (difficulty == Difficulty.Hard)
			player = new AndroidPlayerHard();
		else
			player = new AndroidPlayerMedium();
		player.setRole(PlayerRole.Android);
		return player;
	}
}
