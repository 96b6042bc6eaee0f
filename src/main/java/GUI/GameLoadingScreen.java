/*
 * Shows a full-screen loading background while the game screen is created. The constructor
 * registers this screen with the GUI manager, then queues the switch to a new GameScreen on the
 * render thread. After that it picks the stage size and background image. When the device display
 * fits within the virtual dimensions, the stage and image use the virtual size. Otherwise the
 * stage is a default one and the image is stretched to the physical display size. Every render
 * clears the screen, advances the stage and draws the image over it.
 */
package GUI;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.me.Entities.MyStage;
import com.me.SedmaGame.MainActivity;
import com.me.managers.ConfigManager;
import com.me.managers.GuiManager;
import com.me.managers.GuiManager.ScreenType;

public class GameLoadingScreen implements Screen {
	private Game game;
	private Stage stage;
	
	private TextureRegion loading;
	private boolean scale = false;
	/**
	 * Set by a field initializer, so it is read before the constructor body runs; this needs the
	 * activity from MainActivity to be available already.
	 */
	private Vector2 resolution = getScreenSize();

	public GameLoadingScreen(final Game game) {
		this.game = game;

		GuiManager.getGuiManager().addScreen(ScreenType.LoadingGame, this);
		// The GameScreen is built inside a posted Runnable instead of directly in this
		// constructor, so the construction and the setScreen call happen later on the rendering
		// thread.
		newGame(game);
		// Both axes must fit: an 800x480 display with an 800x480 virtual size chooses the
		// virtual-size stage, while a 1280x720 display falls to the default stage.
		if (resolution.x <= MyStage.getStage().getVirtualScreenDimensions().x
				&& resolution.y <= MyStage.getStage().getVirtualScreenDimensions().y) {
			stage = new Stage(MyStage.getStage().getVirtualScreenDimensions().x, MyStage.getStage()
					.getVirtualScreenDimensions().y, false);
			scale = true;
		} else {
			stage = new Stage();
			scale = false;
		}
		loading = ConfigManager.getConfigManager().getLoadingBackground();
	}
	
	public void newGame(final Game game) {
		Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				game.setScreen(new GameScreen(game));
			}
		});
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.2f, 0.2f, 0.2f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Uses the global frame delta instead of the parameter and caps it at 1/30 s, so one long
		// frame cannot advance stage actions by more than about 0.033 s.
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();
		SpriteBatch batch = stage.getSpriteBatch();
		// The background is drawn after stage.draw, so it covers anything the stage drew.
		batch.begin();
		if (scale) {
			batch.draw(loading, 0, 0, MyStage.getStage().getVirtualScreenDimensions().x, MyStage.getStage()
					.getVirtualScreenDimensions().y);
		} else {
			batch.draw(loading, 0, 0, getScreenSize().x, getScreenSize().y);
		}
		batch.end();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() { 
	}

	@Override
	public void hide() {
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

	@SuppressWarnings("deprecation")
	private Vector2 getScreenSize() {
		Display display = ((WindowManager) MainActivity.getActivity()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		return new Vector2(display.getWidth(), display.getHeight());
	}
}
