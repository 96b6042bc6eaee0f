package GUI;

import Textures.CardsTexture;
import Textures.OutlinePixmap;
import Textures.TableTexture;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.Entities.Card.PlayerRole;
import com.me.Entities.CardsPackage;
import com.me.Entities.ContinueCard;
import com.me.Entities.GameController;
import com.me.Entities.MyStage;
import com.me.Entities.Player.AbstractPlayer;
import com.me.Entities.Table;
import com.me.Interfaces.ICard;
import com.me.configs.Options;
import com.me.managers.GuiManager;
import com.me.managers.GuiManager.ScreenType;
import com.me.renderers.WorldRenderer;

/**
 * 
 * GameScreen class. Represents a Playing Game Screen.
 * 
 */
public class GameScreen implements Screen {
	
	/**
	 * Set from the menus and consumed (reset to false) by the next show().
	 */
	private static boolean cardFaceChanged = false;
	private static boolean cardBackChanged = false;
	private static boolean tableTextureChanged = false;
	
	private SpriteBatch batch;
	private MyStage stage = MyStage.getStage();
	private WorldRenderer renderer;
	
	/**
	 * disposeGameController() can set this to null; show() rebuilds it only on the
	 * resume-after-pause path.
	 */
	private GameController controller = new GameController();
	
	private Game game;
	
	private boolean suspended = false;
	
	/**
	 * Game Screen constructor.
	 * @param game
	 */
	public GameScreen(Game game) {
		this.game = game;
		batch = MyStage.getStage().getSpriteBatch();
		
		renderer = new WorldRenderer(batch);
		
		// The newest game is the one the menu resumes.
		GuiManager.getGuiManager().removeScreen(ScreenType.Game);
		GuiManager.getGuiManager().addScreen(ScreenType.Game, this);
		
		// The renderer is bound to this controller before the round starts.
		WorldRenderer.synchronizeTable(controller);
		controller.StartGame(Options.getOptions().getDifficulty());
	}
	
	/**
	 * Because of it's Facade pattern, this method launch only the renderer's renderWorld method.
	 */
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0.2f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		renderer.renderWorld(delta);
	}

	@Override
	public void resize(int width, int height) {	}
	
	
	/**
	 * On this screen shows, if necessary, made all the new textures on in menues, to give to them possibility to show a cards a table etc.
	 */
	@Override
	public void show() {
		
		//logic to renew textures on package in whole table and show them.
		if (stage.getGameState().equals(GameState.Pause) && suspended) {
			
			if (controller == null) {
				controller = new GameController();
			}
			suspended = false;
			OutlinePixmap.renewTexture();
			controller.getContinueCard().renew();
			CardsTexture.renewTexture(true);
			TableTexture.renewTexture(true);
			CardsPackage.getPackage().renewTexture();
			controller.getScore().renewScore();
			for (ICard card : CardsPackage.getPackage().getPackageCollection()) {
				card.renewTexture();
			}
			for (ICard card : Table.getTable().getCards()) {
				card.renewTexture();
			}
			AbstractPlayer human = GameController.getPlayer(PlayerRole.Human);
			if (human != null) {
				for (ICard card : human.getCards()) {
					// The human's ContinueCard is skipped here; it was already renewed through the
					// controller above.
					if (!(card.getClass().equals(ContinueCard.class))) {
						card.renewTexture();
					}
				}
			}
			AbstractPlayer android = GameController.getPlayer(PlayerRole.Android);
			if (android != null) {
				for (ICard card : android.getCards()) {
					card.renewTexture();
					// Every Android card gets turnOver(true) again after renewal, in each of the
					// blocks below.
					card.turnOver(true);
				}
			}
		}
		// Each flag block renews its own textures and clears its flag, so several changes made in
		// the menus are all applied on one show().
		if (cardFaceChanged) {
			CardsTexture.renewTexture(false);
			cardFaceChanged = false;
			AbstractPlayer player = GameController.getPlayer(PlayerRole.Human);
			if (player != null) {
				for (ICard card : player.getCards()) {
					if (!(card.getClass().equals(ContinueCard.class))) {
						card.renewTexture();
					}
				}
			}
			player = GameController.getPlayer(PlayerRole.Android);
			if (player != null) {
				for (ICard card : player.getCards()) {
					card.renewTexture();
					card.turnOver(true);
				}
			}
			for (ICard card : CardsPackage.getPackage().getPackageCollection()) {
				card.renewTexture();
			}
			for (ICard card : Table.getTable().getCards()) {
				card.renewTexture();
			}
		}
		if (cardBackChanged) {
			CardsTexture.renewTexture(true);
			CardsPackage.getPackage().renewTexture();
			cardBackChanged = false;
			AbstractPlayer player = GameController.getPlayer(PlayerRole.Android);
			if (player != null) {
				for (ICard card : player.getCards()) {
					card.renewTexture();
					card.turnOver(true);
				}
			}
			for (ICard card : CardsPackage.getPackage().getPackageCollection()) {
				card.renewTexture();
			}
			player = GameController.getPlayer(PlayerRole.Human);
			if (player != null) {
			for (ICard card : player.getCards()) {
				if (!(card.getClass().equals(ContinueCard.class))) {
					card.renewTexture();
				}
			}
			}
			for (ICard card : Table.getTable().getCards()) {
				card.renewTexture();
			}
		}
		
		//logic to renew texture on table.
		if (tableTextureChanged) {
			TableTexture.renewTexture(true);
			tableTextureChanged = false;
		}
		
		//Showing all the cards, package ect.
		for (ICard card : GameController.getPlayer(PlayerRole.Human).getCards()) {
			card.getCard().setVisible(true);
		}
		for (ICard card : GameController.getPlayer(PlayerRole.Android).getCards()) {
			card.getCard().setVisible(true);
		}
		for (ICard card : Table.getTable().getCards()) {
			card.getCard().setVisible(true);
		}
		CardsPackage.getPackage().showPackage();
		CardsPackage.getPackage().showPackage();
		WorldRenderer.startRendering();
		//switching game state to playing, unless a burn found while dealing has ended the game.
		if (!stage.getGameState().equals(GameState.EndGame)) stage.setGameState(GameState.Playing);
	}

	@Override
	public void hide() {
		for (ICard card : GameController.getPlayer(PlayerRole.Human).getCards()) {
			card.getCard().setVisible(false);
		}
		for (ICard card : GameController.getPlayer(PlayerRole.Android).getCards()) {
			card.getCard().setVisible(false);
		}
		for (ICard card : Table.getTable().getCards()) {
			card.getCard().setVisible(false);
		}
		CardsPackage.getPackage().hidePackage();

	}

	@Override
	public void pause() {
		// The state and flag make the next show() rebuild all textures after the controller is
		// disposed.
		stage.setGameState(GameState.Pause);
		suspended = true;
		if (controller != null) {
			controller.dispose();
		}
	}

	@Override
	public void resume() {
		// Resuming reuses show(), so the texture rebuild happens here.
		show();
	}

	@Override
	public void dispose() {
		batch.dispose();
	}
	
	/**
	 * Method used to dispose actual controller, to generate a new one.
	 */
	public void disposeGameController() {
		if (controller != null) {
			// Ends the current round before dropping the reference, so a later show() can create a
			// new controller.
			controller.disposeRound();
			controller = null;
		}
	}
	
	/**
	 * used to setting, that card face is changed, so it's need to renew textures.
	 * @param cardFaceChanged
	 */
	public static void setCardFaceChanged(boolean cardFaceChanged) {
		GameScreen.cardFaceChanged = cardFaceChanged;
	}
	
	/**
	 * used to setting, that texture is card back is changed, so it's need to renew textures.
	 * @param cardBackChanged
	 */
	public static void setCardBackChanged(boolean cardBackChanged) {
		GameScreen.cardBackChanged = cardBackChanged;
	}
	
	/**
	 * used to setting, that texture is of table is changed, so it's need to renew textures.
	 * @param tableTextureChanged
	 */
	public static void setTableTextureChanged(boolean tableTextureChanged) {
		GameScreen.tableTextureChanged = tableTextureChanged;
	}
	
}
