/*
 * Full-screen rules page: a wrapped, scrollable text label above a close button that returns to
 * the main menu. The constructor registers the screen with the GUI manager, chooses a virtual or
 * pixel stage the same way the profile screen does, wires input and builds all the actors once.
 * render() draws the rules background and then the stage. hide() detaches both actors.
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
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.me.Entities.MyStage;
import com.me.managers.ConfigManager;
import com.me.managers.GuiManager;
import com.me.managers.GuiManager.ScreenType;
import com.me.managers.LanguageManager;
import com.me.managers.LanguageManager.Words;

public class RulesScreen implements Screen
{
	private LanguageManager languageManager=LanguageManager.getLanguageManager();
	/**
	 * Height in stage units of the close button; the scroll pane starts at this height and fills
	 * the rest of the screen.
	 */
	private final int BUTTON_HEIGHT=45;
	private TextureRegion background;
	private Skin skin;
	private Stage stage;
	private Game game;
	private boolean scale;
	private Vector2 resolution=MyStage.getStage().getScreenDimensions();
	private Label rules;
	private ScrollPane scroll;
	private TextButton closeButton;
	
	public RulesScreen(Game game)
	{
		this.game=game;
		GuiManager.getGuiManager().addScreen(ScreenType.Rules, this);
		if(MyStage.getStage().getScreenDimensions().x<=MyStage.getVirtualScreenDimensions().x
				&& MyStage.getStage().getScreenDimensions().y<=MyStage.getVirtualScreenDimensions().y)
		{
			this.stage= new Stage(MyStage.getVirtualScreenDimensions().x, MyStage.getVirtualScreenDimensions().y, false);
			scale=true;
		}
		else
		{
			stage = new Stage();
			scale=false;
		}
		MyStage.getInputMultuplexer().addProcessor(stage);
		MyStage.getInputMultuplexer().addProcessor(MyStage.getStage());
		Gdx.input.setInputProcessor(MyStage.getInputMultuplexer());
		// The state is left as Pause when the rules are opened from a paused game; otherwise it
		// becomes Menu.
		if(!MyStage.getStage().getGameState().equals(GameState.Pause))
			MyStage.getStage().setGameState(GameState.Menu);
		
	

		try
		{
			this.skin=new Skin(Gdx.files.internal("Skins/uiskin.json"));
			
			skin.getFont("default-font").getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			for(Texture t: skin.getAtlas().getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
		}
		catch(Exception e)
		{
			// The skin is replaced with an empty one only if the loaded skin was never assigned,
			// so a skin that loaded but failed during texture filtering is kept.
			if(skin==null)
				skin=new Skin();
		}
		
		this.background=ConfigManager.getConfigManager().getRulesBackground();
		rules=new Label(languageManager.getWord(Words.Rules),skin);
		rules.setWrap(true);
		// The wrap width comes from the real screen width minus 10, even when the stage is scaled.
		rules.setWidth(MyStage.getStage().getScreenDimensions().x-10);
		scroll=new ScrollPane(rules,skin);
		// Clearing the style background lets the rules background drawn in render() show through
		// behind the text.
		scroll.getStyle().background=null;
		scroll.setFadeScrollBars(false);
		
		// With a 480x800 virtual stage, the pane is 480x755 at y 45, directly above the close
		// button at y 0.
		scroll.setPosition(0, BUTTON_HEIGHT);
		if(!scale)
		{
			scroll.setWidth(MyStage.getStage().getScreenDimensions().x);
			scroll.setHeight(MyStage.getStage().getScreenDimensions().y-BUTTON_HEIGHT);
		}
		else
		{
			scroll.setWidth(MyStage.getStage().getVirtualScreenDimensions().x);
			scroll.setHeight(MyStage.getStage().getVirtualScreenDimensions().y-BUTTON_HEIGHT);
		}
		stage.addActor(scroll);
		
		closeButton= new TextButton(languageManager.getWord(Words.CloseButton),skin);
		closeButton.addListener(new ChangeListener()
		{
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Reuses the menu screen registered with the GUI manager when there is one;
				// otherwise a new MainMenuScreen is created and shown.
				MainMenuScreen screen =(MainMenuScreen) GuiManager.getGuiManager().getScreen(ScreenType.Menu);
				if(screen!=null)
					GuiManager.getGuiManager().getGame().setScreen(screen);
				else
					GuiManager.getGuiManager().getGame().setScreen(new MainMenuScreen(GuiManager.getGuiManager().getGame()));
			}
		});
		if(!scale)
			closeButton.setWidth(MyStage.getStage().getScreenDimensions().x);
		else
			closeButton.setWidth(MyStage.getStage().getVirtualScreenDimensions().x);
		closeButton.setHeight(BUTTON_HEIGHT);
		closeButton.setPosition(0, 0);
		stage.addActor(closeButton);
		
	}
	@Override
	public void render(float delta) 
	{
		Gdx.gl.glClearColor(0.2f, 0.2f, 0.2f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	
		SpriteBatch batch=stage.getSpriteBatch();
		batch.begin();
		if(scale)
			batch.draw(background, 0,0, MyStage.getStage().getVirtualScreenDimensions().x, MyStage.getStage().getVirtualScreenDimensions().y);
		else
			batch.draw(background, 0,0, resolution.x, resolution.y);

				
		batch.end();
		// Unlike the profile screen, the frame delta goes to the actors unclamped.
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
		// Removes the two actors by identity and drops the scroll reference. The constructor is
		// the only place that creates them.
		stage.getActors().removeValue(scroll, false);
		stage.getActors().removeValue(closeButton, false);
		scroll=null;
		
		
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
