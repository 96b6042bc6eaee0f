package GUI;

/**
 * GameState Enum
 *
 */
public enum GameState {
	Playing,
	/**
	 * Pause with GameScreen's suspended flag triggers texture rebuild on show.
	 */
	Pause, 
	EndGame,
	Menu
}
