/*
 * Profile picker screen that lists saved profiles and lets the user load one or create a new one.
 * The constructor registers the screen with the GUI manager, builds its stage, wires input and
 * loads the skin. show() then builds the window through selectProfile(), and hide() clears it, so
 * each show starts with a fresh window and list. Loading a profile sets the global options,
 * switches the language and moves to a new MainMenuScreen. refreshList(), checkName(),
 * getProfileNames() and updateLanguage() are public helpers that read the profile folder or
 * relabel the current window; refreshList() and updateLanguage() need selectProfile() to have run
 * first.
 */
package GUI;

import BugReport.TopExceptionHandler;

import GUI.controlls.MyList;

import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.me.Entities.MyStage;
import com.me.SedmaGame.MainActivity;
import com.me.configs.Options;
import com.me.managers.ConfigManager;
import com.me.managers.GuiManager;
import com.me.managers.GuiManager.ScreenType;
import com.me.managers.LanguageManager;
import com.me.managers.LanguageManager.Words;
import com.me.managers.MessageManager;
import com.me.managers.SerializationManager;

import java.io.File;
import java.util.ArrayList;

public class ProfileScreen implements Screen
{
	
	/**
	 * Static, so it is shared by every instance: the scroll background sprite is assigned only
	 * once, on the first unscaled call to selectProfile().
	 */
	private static int loaded=0;
	private TextureRegion background;
	private Game game;
	Stage stage;
	private Skin skin;
	private Window profileWindow;
	private MyList list;
	private TextButton selecttButton,addButton;
	private LanguageManager languageManager=LanguageManager.getLanguageManager();
	private Vector2 resolution=getScreenSize();
	/**
	 * True when the stage uses virtual dimensions; layout and render then size everything from
	 * those dimensions instead of the device pixels in resolution.
	 */
	private boolean scale=false;
	public ProfileScreen(Game game)
	{
		this.game=game;
		GuiManager.getGuiManager().addScreen(ScreenType.Profile, this);
		this.background=ConfigManager.getConfigManager().getMenuBackground();
		// A device screen no larger than the virtual size on both axes gets a stage of the virtual
		// size, for example an 800x480 device with a 1280x720 virtual size. Any larger screen uses
		// a default stage in real pixels.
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
		// The multiplexer hands each event to processors in the order they were added, so this
		// screen's stage sees touches before the shared game stage.
		MyStage.getInputMultuplexer().addProcessor(stage);
		MyStage.getInputMultuplexer().addProcessor(MyStage.getStage());
		Gdx.input.setInputProcessor(MyStage.getInputMultuplexer());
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
			// If the skin file or its textures fail to load, an empty skin is used so the screen
			// can still be built.
			skin=new Skin();
		}
	
	}
	/**
	 * Builds the profile window from the profile files in the app folder: a scrolling list of
	 * names, a select button and a new-profile button. show() calls it each time the screen
	 * appears.
	 */
	public void selectProfile()
	{			
		ArrayList<String> fileList = new ArrayList<String>();
		File root = new File(MainActivity.getAppPath());
		File[] files = root.listFiles();
		for (File file : files) 
		{
			int length=file.getName().length();
			// Only files whose last four characters equal the serialization extension are kept,
			// and the profile name is what comes before that suffix, so a nine-character file name
			// gives a five-character profile.
			if(file.getName().substring(length-4,length).equals(SerializationManager.getExstension()))
				fileList.add(file.getName().substring(0,length-4));
		}
		profileWindow = new Window(languageManager.getWord(Words.SelectProfile), skin);
		if(!scale)
		{
			profileWindow.setWidth(resolution.x-20);
			// Unscaled, the window fills the width minus 20 pixels and half the height minus 100,
			// and is centred. On a 1080x1920 display it is 1060x860 at (10, 530).
			profileWindow.setHeight(resolution.y/2-100);
			profileWindow.setPosition(resolution.x/2-profileWindow.getWidth()/2, resolution.y/2-profileWindow.getHeight()/2);
		}
		else
		{
			profileWindow.setWidth(MyStage.getVirtualScreenDimensions().x-20);
			profileWindow.setHeight(MyStage.getVirtualScreenDimensions().y/2-20);
			profileWindow.setPosition(MyStage.getVirtualScreenDimensions().x/2-profileWindow.getWidth()/2, MyStage.getVirtualScreenDimensions().y/2-profileWindow.getHeight()/2);
		}

		list= new MyList(fileList.toArray(), skin);
		ScrollPane scroll = new ScrollPane(list,skin);
		if(!scale && loaded==0)
		{
			scroll.getStyle().background=new SpriteDrawable(new Sprite(ConfigManager.getConfigManager().getScrollBackground()));
			loaded++;
		}
		scroll.setFadeScrollBars(false);
		profileWindow.row();
		profileWindow.add(scroll).prefWidth(profileWindow.getWidth()).prefHeight(profileWindow.getHeight()).top();
		profileWindow.row();
		selecttButton=new TextButton(languageManager.getWord(Words.SelectButton), skin);
		selecttButton.setHeight(80);
		
		// Each button sits in its own row that expands and fills, so the buttons stack under the
		// scroll pane.
		profileWindow.row().expand(true, true).fill(true);
		profileWindow.add(selecttButton).left().prefWidth(profileWindow.getWidth()/2-40).prefHeight(50);
		profileWindow.row();
		
		addButton= new TextButton(languageManager.getWord(Words.NewProfile), skin);
	
		profileWindow.row().expand(true, true).fill(true);
		profileWindow.add(addButton).left().prefWidth(profileWindow.getWidth()/2-40).prefHeight(50);
		selecttButton.addListener(new ChangeListener()
		{
			@Override
			public void changed(ChangeEvent event, Actor actor) 
			{
				Options options = null;
				// With an empty list nothing is deserialized, so options stays null and the alert
				// below is shown instead.
				if(list.getItems().length>0)
				{
					int index=list.getSelectedIndex();
					String profileName=list.getItems()[index];
					try
					{
						options=(Options) SerializationManager.Deserialize(profileName);
					} 
					catch (Exception ex)
					{
						TopExceptionHandler.MakeErrorFile(Thread.currentThread(),
								"Profile is not up to date. Exception: "+ex.getMessage());
						Log.w("ProfileException", "Profile is not up to date. Detail: "+ex.getMessage());
					}
				}
				if(options!=null)
				{
					// The loaded options become the global ones before the language switch reads
					// its language from them.
					Options.setOptions(options);
					languageManager.switchLanguage(Options.getOptions().getLanguage());
					game.setScreen(new MainMenuScreen(game));
				}
				else
					MessageManager.getMessageManager().showAlertBox(languageManager.getWord(Words.CannotLoadProfile), languageManager.getWord(Words.CreateProfilePlease), languageManager.getWord(Words.OkButton));
			}
		});		

		
		addButton.addListener(new ChangeListener() 
		{
			@Override
			public void changed(ChangeEvent event, Actor actor) 
			{
				// Only opens an input box. Creating the profile happens elsewhere, through the
				// message manager.
				MessageManager.getMessageManager().newProfileInputBox(languageManager.getWord(Words.CreateNewProfile), languageManager.getWord(Words.TypeProfileName));
			}
		});
		
		stage.addActor(profileWindow);
		// Changing the selection previews the selected profile's language without loading the
		// profile.
		list.addListener(new ChangeListener()
        {
			@Override
			public void changed(ChangeEvent event, Actor actor) 
			{
				if(list.getSelection()!=null)
				{
					Options options=(Options)SerializationManager.Deserialize(list.getSelection());
					if(options!=null && options.getLanguage()!=null)
						languageManager.switchLanguage(options.getLanguage());
				}
			}
		});
		// Firing a change event at once applies the language of the initially selected entry, if
		// any, before the user touches the list.
		list.fire(new ChangeEvent());




	}
	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(0.2f, 0.2f, 0.2f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	
		// The background is drawn with the stage's own batch before the stage, so the window's
		// actors draw over it.
		SpriteBatch batch=stage.getSpriteBatch();
		batch.begin();
		if(scale)
			batch.draw(background, 0,0, MyStage.getStage().getVirtualScreenDimensions().x, MyStage.getStage().getVirtualScreenDimensions().y);
		else
			batch.draw(background, 0,0, resolution.x, resolution.y);

				
		batch.end();
		// The step is capped at 1/30 s, so a 0.1 s frame advances the actors by only about 0.033
		// s.
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();
	
		

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() 
	{
		selectProfile();
	}

	@Override
	public void hide() 
	{
		// Removes every actor, including the window; the next show() builds a new one.
		stage.getActors().clear();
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
	/**
	 * Reads the default Android display's size in pixels through the activity's window service.
	 */
	private Vector2 getScreenSize()
	{
		WindowManager wm = (WindowManager) MainActivity.getActivity().getSystemService(MainActivity.getActivity().WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return new Vector2(display.getWidth(),display.getHeight());


	}
	/**
	 * Rescans the folder with the same rule as selectProfile() and replaces the items of the
	 * existing list in place.
	 */
	public void refreshList()
	{
		ArrayList<String> fileList = new ArrayList<String>();
		File root = new File(MainActivity.getAppPath());
		File[] files = root.listFiles();
		for (File file : files) 
		{
			int length=file.getName().length();
			if(file.getName().substring(length-4,length).equals(SerializationManager.getExstension()))
				fileList.add(file.getName().substring(0,length-4));
		}
		list.setItems(fileList.toArray());
	}
	
	/**
	 * Compares name against every file name minus its last four characters, whatever the
	 * extension, and stops at the first match.
	 */
	public boolean checkName(String name)
	{
		boolean found=false;
		File root = new File(MainActivity.getAppPath());
		File[] files = root.listFiles();
		for (File file : files) 
		{
			int length=file.getName().length();
			if(file.getName().substring(0,length-4).equals(name))
			{
				found=true;
				break;
			}
		}
		return found;
	}
	/**
	 * Checks whether input String contains only alphanumeric characters 
	 * @param name String to check input
	 * @return Returns true only if name contains only alphanumeric characters, otherwise it returns false
	 */
	public boolean checkLetters(String name)
	{
		for(int i=0;i<name.length();i++)
		{
			char c=name.charAt(i);
			// Character.isLetter and isDigit accept letters and digits from any script, such as é,
			// not only ASCII. An empty name passes because the loop never runs.
			if(Character.isLetter(c) || Character.isDigit(c))
				;
			else
				return false;
		}
		return true;
	}
	
	/**
	 * Same scan as refreshList(), but returns the names without touching the list.
	 */
	public ArrayList<String> getProfileNames()
	{
		ArrayList<String> fileList = new ArrayList<String>();
		File root = new File(MainActivity.getAppPath());
		File[] files = root.listFiles();
		for (File file : files) 
		{
			int length=file.getName().length();
			if(file.getName().substring(length-4,length).equals(SerializationManager.getExstension()))
				fileList.add(file.getName().substring(0,length-4));
		}
		return fileList;
	}
    /**
     * Relabels the window title and both buttons in the current language.
     */
    public void updateLanguage()
    {
		profileWindow.setTitle(languageManager.getWord(Words.SelectProfile));
	
		selecttButton.setText(languageManager.getWord(Words.SelectButton));
		addButton.setText(languageManager.getWord(Words.NewProfile));
    }

}
