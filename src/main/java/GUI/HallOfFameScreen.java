/*
 * Builds a ranked table of every saved profile with its won games, lost games and balance, plus a
 * close button that returns to the main menu. The constructor chooses a virtual-size or default
 * stage and routes input through the shared multiplexer. It then loads the UI skin and creates the
 * button. Finally it calls makeScores, which deserializes each profile name listed by the
 * registered ProfileScreen, sorts the profiles by balance and adds one row per profile. The
 * current player's row is highlighted. Rendering draws the background image first and the stage
 * widgets over it. hide strips the scroll pane and the button from the stage.
 */
package GUI;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.me.Entities.MyStage;
import com.me.configs.Options;
import com.me.managers.ConfigManager;
import com.me.managers.GuiManager;
import com.me.managers.GuiManager.ScreenType;
import com.me.managers.LanguageManager;
import com.me.managers.LanguageManager.Words;
import com.me.managers.SerializationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 
 * Hall of Fame screen class
 */
public class HallOfFameScreen implements Screen {

	ScrollPane scroll;
	Table table;
	LanguageManager languageManager = LanguageManager.getLanguageManager();

	/**
	 * Shared by the close button's height and the scroll pane's vertical offset, so the score list
	 * starts directly above the button.
	 */
	private final int BUTTON_HEIGHT = 45;

	private Vector2 resolution = MyStage.getStage().getScreenDimensions();
	private Game game;
	private Stage stage;
	private boolean scale;

	private Skin skin;
	private TextureRegion background;
	private TextButton closeButton;

	/**
	 * Hall Of Fame construcotr.
	 * 
	 * @param game
	 */
	public HallOfFameScreen(Game game) {
		this.game = game;

		if (MyStage.getStage().getScreenDimensions().x <= MyStage.getStage().getVirtualScreenDimensions().x
				&& MyStage.getStage().getScreenDimensions().y <= MyStage.getStage().getVirtualScreenDimensions().y) {
			stage = new Stage(MyStage.getStage().getVirtualScreenDimensions().x, MyStage.getStage()
					.getVirtualScreenDimensions().y, false);
			scale = true;
		} else {
			stage = new Stage();
			scale = false;
		}
		// This stage is added before the shared stage, so its button sees input events first.
		MyStage.getInputMultuplexer().addProcessor(stage);
		MyStage.getInputMultuplexer().addProcessor(MyStage.getStage());
		Gdx.input.setInputProcessor(MyStage.getInputMultuplexer());

		// A Pause state is kept rather than overwritten, because GameScreen.show checks for Pause
		// to rebuild textures when the game is resumed.
		if (!MyStage.getStage().getGameState().equals(GameState.Pause)) {
			MyStage.getStage().setGameState(GameState.Menu);
		}

		GuiManager.getGuiManager().addScreen(ScreenType.HallOfFame, this);

		// If loading the skin or setting its texture filters throws, an empty Skin is used only
		// when none was created; a skin that loaded before a filter call failed is kept.
		try {
			skin = new Skin(Gdx.files.internal("Skins/uiskin.json"));
			skin.getFont("default-font").getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			for (Texture t : skin.getAtlas().getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		} catch (Exception e) {
			if (skin == null) {
				skin = new Skin();
			}
		}
		if (scale) {

			// Only the virtual-size layout shrinks the default font, to 70%.
			skin.getFont("default-font").setScale(0.7f);
		}
		background = ConfigManager.getConfigManager().getHallOfFameBackground();

		closeButton = new TextButton(languageManager.getWord(Words.CloseButton), skin);
		closeButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Reuses the registered menu screen when there is one, otherwise builds a new one.
				MainMenuScreen screen = (MainMenuScreen) GuiManager.getGuiManager().getScreen(ScreenType.Menu);
				if (screen != null) {
					GuiManager.getGuiManager().getGame().setScreen(screen);
				} else {
					GuiManager.getGuiManager().getGame().setScreen(new MainMenuScreen(GuiManager.getGuiManager().getGame()));
				}
			}
		});

		if (!scale) {
			closeButton.setWidth(MyStage.getStage().getScreenDimensions().x);
		} else {
			closeButton.setWidth(MyStage.getStage().getVirtualScreenDimensions().x);
		}
		closeButton.setHeight(BUTTON_HEIGHT);
		closeButton.setPosition(0, 0);

		stage.addActor(closeButton);

		makeScores();
	}

	/**
	 * Method used to load scores form Options classes, form players Options files and making a labels table with their scores and their name.
	 */
	private void makeScores() {
		// The table takes the full width and the height left above the close button; the scroll
		// pane gets the same size and sits at y = BUTTON_HEIGHT.
		table = new Table();
		if (!scale) {
			table.setWidth(MyStage.getStage().getScreenDimensions().x);
			table.setHeight(MyStage.getStage().getScreenDimensions().y - BUTTON_HEIGHT);
		} else {
			table.setWidth(MyStage.getStage().getVirtualScreenDimensions().x);
			table.setHeight(MyStage.getStage().getVirtualScreenDimensions().y - BUTTON_HEIGHT);
		}
		scroll = new ScrollPane(table, skin);
		scroll.getStyle().background = null;
		scroll.setFadeScrollBars(false);

		scroll.setPosition(0, BUTTON_HEIGHT);

		if (!scale) {
			scroll.setWidth(MyStage.getStage().getScreenDimensions().x);
			scroll.setHeight(table.getHeight());
		} else {
			scroll.setWidth(MyStage.getStage().getVirtualScreenDimensions().x);
			scroll.setHeight(table.getHeight());
		}

		String player = "  " + languageManager.getWord(Words.Player);
		String wonGames;
		String lostGames;
		String sumGames;

		int height = 40;
		Label PlayerLabel = new Label(player, skin);
		Label WonGamesLabel = new Label(languageManager.getWord(Words.WonGames), skin);
		Label LostGamesLabel = new Label(languageManager.getWord(Words.LostGames), skin);
		Label BalanceLabel = new Label(languageManager.getWord(Words.Balance), skin);

		PlayerLabel.setColor(0, 1, 0, 1);
		WonGamesLabel.setColor(0, 1, 0, 1);
		LostGamesLabel.setColor(0, 1, 0, 1);
		BalanceLabel.setColor(0, 1, 0, 1);

		// Both branches add the same green header row; they differ only in cell height, 40 on the
		// virtual-size stage and 70 otherwise.
		if (scale) {
			table.row().expand(true, false).fill(true).getLayout().top();
			table.add(PlayerLabel).height(height).uniform().top();
			table.add(WonGamesLabel).center().height(height).maxWidth(9).uniform().top();
			table.add(LostGamesLabel).center().height(height).maxWidth(10).uniform().top();
			table.add(BalanceLabel).left().center().height(height).maxWidth(3).uniform().top();

		} else {
			height = 70;
			table.row().expand(true, false).fill(true).getLayout().top();
			table.add(PlayerLabel).height(height).uniform().top();
			table.add(WonGamesLabel).center().height(height).maxWidth(9).uniform().top();
			table.add(LostGamesLabel).center().height(height).maxWidth(10).uniform().top();
			table.add(BalanceLabel).left().center().height(height).maxWidth(3).uniform().top();

		}
		// A ProfileScreen has to be registered under ScreenType.Profile first, because its profile
		// names are the keys passed to the deserializer.
		ProfileScreen profileScreen = (ProfileScreen) GuiManager.getGuiManager().getScreen(ScreenType.Profile);

		int i = 1;
		ArrayList<Options> profiles = new ArrayList<Options>();
		for (String s : profileScreen.getProfileNames()) {
			Options options = (Options) SerializationManager.Deserialize(s);
			profiles.add(options);
		}
		// The comparator orders profiles by won minus lost, lowest first, and the reverse puts the
		// highest balance first. Balances 3, -1 and 5 end up as 5, 3, -1. Tied profiles come out
		// in the reverse of their sorted order.
		Collections.sort(profiles, new Comparator<Options>() {
			@Override
			public int compare(Options op1, Options op2) {
				return (op1.getWonCount() - op1.getLoseCount()) > (op2.getWonCount() - op2.getLoseCount()) ? 1 : (op1
						.getWonCount() - op1.getLoseCount()) < (op2.getWonCount() - op2.getLoseCount()) ? -1 : 0;
			}
		});
		Collections.reverse(profiles);
		for (Options options : profiles) {
			player = "  " + i + ". " + options.getPlayerName();
			// The padding width comes from fixed English column names, not the localized headers.
			// For "Won Games" and a count of 12 the width is 9/2 + 2 + 1 = 7 spaces, followed by
			// "12".
			wonGames = getSpace("Won Games", Integer.toString(options.getWonCount())) + Integer.toString(options.getWonCount());
			lostGames = getSpace("Lost Games", Integer.toString(options.getLoseCount())) + Integer.toString(options.getLoseCount());
			// For a negative balance such as -3, getSpace("Balance", "-3") gives 7/2 + 2 + 1 = 6
			// spaces. Two spaces are cut, and an en dash and the absolute value 3 are appended.
			// The result is 4 spaces and "–3", not 6 spaces and "-3".
			if (options.getWonCount() - options.getLoseCount() < 0) {
				int number = Math.abs(options.getWonCount() - options.getLoseCount());
				sumGames = getSpace("Balance", Integer.toString(options.getWonCount() - options.getLoseCount()));
				sumGames = sumGames.substring(0, sumGames.length() - 2);
				sumGames = sumGames + "\u2013" + number;
			} else {
				sumGames = getSpace("Balance", Integer.toString(options.getWonCount() - options.getLoseCount()))
						+ Integer.toString(options.getWonCount() - options.getLoseCount());
			}
			Label NameLabel = new Label(player, skin);
			Label WonsLabel = new Label(wonGames, skin);
			Label LostsLabel = new Label(lostGames, skin);
			Label SumLabel = new Label(sumGames, skin);

			// Rows are matched to the active profile by player name, so every profile with that
			// name is drawn in red.
			if (options.getPlayerName().equals(Options.getOptions().getPlayerName())) {
				NameLabel.setColor(0.8f, 0.2f, 0.2f, 1);
				WonsLabel.setColor(0.8f, 0.2f, 0.2f, 1);
				LostsLabel.setColor(0.8f, 0.2f, 0.2f, 1);
				SumLabel.setColor(0.8f, 0.2f, 0.2f, 1);

				table.row();
				table.add(NameLabel).uniform().left();
				table.add(WonsLabel).maxWidth(9).center();
				table.add(LostsLabel).maxWidth(10).uniform().center();
				table.add(SumLabel).maxWidth(3).uniform().center();

				// i is the rank shown in front of each name and rises by one per row in both
				// branches.
				i++;
			} else {
				table.row();
				table.add(NameLabel).uniform().left();
				table.add(WonsLabel).maxWidth(9).center();
				table.add(LostsLabel).maxWidth(10).uniform().center();
				table.add(SumLabel).maxWidth(3).uniform().center();

				i++;
			}
		}
		stage.addActor(scroll);

	}

	/**
	 * Auxiliary method to make a good placement spaces beetwen columns of table with names and his scores.
	 * @param word1
	 * @param word2
	 * @return
	 */
	private String getSpace(String word1, String word2) {
		// The padding grows by one space for each character of the number, so wider numbers are
		// pushed further right.
		int count = word1.length() / 2 + word2.length() + 1;
		String space = "";
		for (int i = 0; i < count; i++) {
			space = space + " ";
		}
		return space;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.2f, 0.2f, 0.2f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		SpriteBatch batch = stage.getSpriteBatch();
		batch.begin();
		// resolution was captured once at construction, so the non-scaled background keeps that
		// size.
		if (scale) {
			batch.draw(background, 0, 0, MyStage.getStage().getVirtualScreenDimensions().x, MyStage.getStage()
					.getVirtualScreenDimensions().y);
		} else {
			batch.draw(background, 0, 0, resolution.x, resolution.y);
		}
		batch.end();
		stage.act(delta);
		stage.draw();

	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
		// The scroll pane and close button are removed from the stage, and the table and scroll
		// references are cleared; show rebuilds nothing.
		stage.getActors().removeValue(scroll, false);
		table = null;
		scroll = null;
		stage.getActors().removeValue(closeButton, false);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

}
