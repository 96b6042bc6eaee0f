/*
 * Builds and runs the main menu: a scene2d stage holding five menu buttons (play, settings, score,
 * rules, statistics), an optional resume button, and four corner labels with player name, wins,
 * losses and difficulty. The constructor calls create(), which picks a virtual-size or native
 * stage (the scale flag), hooks the stage into the shared input multiplexer, precomputes button
 * target positions, loads the skin, wires each button, and then looks for a crash report. show()
 * and hide() enable or disable the buttons, and show() either animates them in or places them
 * directly from buttonsPositions. The settings and statistics windows are built on the same stage,
 * and the shared closeButton field and the profileAtended flag record which window state is
 * current. Each render frame draws the background, advances and draws the stage, then refreshes
 * the corner labels from Options.
 */
package GUI;

import BugReport.BugReportSender;
import BugReport.TopExceptionHandler;

import GUI.controlls.MyList;

import android.os.Environment;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.me.Entities.MyStage;
import com.me.Entities.Text;
import com.me.configs.Options;
import com.me.managers.ConfigManager;
import com.me.managers.GuiManager;
import com.me.managers.LanguageManager;
import com.me.managers.MessageManager;

import java.io.File;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;

public class MainMenuScreen extends InputAdapter implements Screen {

    /**
     * Screen size, read once when the object is built; all non-scaled sizing and the random
     * animation start points use it, and nothing here updates it later.
     */
    private Vector2 resolution = MyStage.getStage().getScreenDimensions();
    /**
     * True when the real screen is no larger than the virtual dimensions on both axes. The stage
     * then uses the virtual size and widgets use fixed sizes; otherwise sizes are multiplied by
     * resolution.y / resolution.x.
     */
    private boolean scale = false;
    /**
     * True while the settings list shows profile names instead of menu items; the edit and close
     * listeners branch on it.
     */
    private boolean profileAtended = false;
    private LanguageManager languageManager = LanguageManager.getLanguageManager();
    /**
     * Settings list entries in the current language. The edit listener compares the selected entry
     * against the same localized words, so these strings and the comparisons there must come from
     * the same LanguageManager words. updateLanguage rebuilds this array.
     */
    private String[] menuItems = {languageManager.getWord(LanguageManager.Words.GameBackground), languageManager.getWord(LanguageManager.Words.Sound), languageManager.getWord(LanguageManager.Words.Vibrations), languageManager.getWord(LanguageManager.Words.Difficulty), languageManager.getWord(LanguageManager.Words.ShuffleTime), languageManager.getWord(LanguageManager.Words.BurnedGame), languageManager.getWord(LanguageManager.Words.CardFaces), languageManager.getWord(LanguageManager.Words.CardBacks), languageManager.getWord(LanguageManager.Words.Profiles), languageManager.getWord(LanguageManager.Words.Language), languageManager.getWord(LanguageManager.Words.MenuAnimations), languageManager.getWord(LanguageManager.Words.GameAnimations), languageManager.getWord(LanguageManager.Words.About)};
    /**
     * Set each time the settings window opens; the plain close path sets it back to null.
     */
    private MyList list;
    /**
     * Used only by the crash report dialog, either to mail the report or to delete it.
     */
    private BugReportSender bugReport = new BugReportSender();

    /**
     * Base button height. In non-scaled mode it is multiplied by resolution.y / resolution.x, so
     * an 800x480 screen gives 45 * 480 / 800 = 27.
     */
    private final int BUTTON_HEIGHT = 45;
    /**
     * Base button width; on the same 800x480 screen the non-scaled width is 150 * 480 / 800 = 90.
     */
    private final int BUTTON_WIDTH = 150;
    /**
     * Fade-in length in seconds. It is longer than MOVE_SPEED, so a button reaches its place
     * before it is fully opaque.
     */
    private final float FADE_IN = 1.5f;
    private final float MOVE_SPEED = 1; // Duration of the move animation in seconds
    /**
     * Separate generators for the random x and y start points of the menu animation.
     */
    private Random randomX = new Random();
    private Random randomY = new Random();

    private TextButton playButton;
    private TextButton settingsButton;
    private TextButton scoreButton;
    private TextButton rulesButton;
    private TextButton resumeButton;
    private TextButton statisticsButton;

    private Text player;
    private Text wonGames;
    private Text lostGames;
    private Text difficulty;
    private Skin skin;
    private TextButton closeButton;

    private Game game;
    private Stage stage;
    /**
     * Final button positions, keyed by Buttons. prepareButtonsPositions fills it once during
     * create; animateMenu and setButtonsPossitions only read it.
     */
    private HashMap<Buttons, Vector2> buttonsPositions;

    /**
     * Declaration order matters: prepareButtonsPositions walks an EnumSet in this order, and every
     * entry after Play is derived from one computed earlier (Settings from Play, HallOfFame from
     * Settings, and so on, and ResumeButton from Play).
     */
    private enum Buttons {
        Play, Settings, HallOfFame, Rules, Statistics, ResumeButton
    }

    /**
     * Menu background from ConfigManager, stretched over the whole stage in render.
     */
    private TextureRegion background;

    /**
     * Builds the whole menu at once; after construction the screen is registered with GuiManager
     * as the Menu screen so that other screens can fetch it.
     */
    public MainMenuScreen(Game game) {
        super();

        this.game = game;
        // The map has to exist before create(), because create calls prepareButtonsPositions,
        // which writes into it.
        buttonsPositions = new HashMap<Buttons, Vector2>();
        create();

        // Add this screen to managar
        GuiManager.getGuiManager().addScreen(GuiManager.ScreenType.Menu, this);

        // Initialise background
        background = ConfigManager.getConfigManager().getMenuBackground();
    }

    /**
     * Builds the stage and every widget; the order matters because later steps read the scale flag
     * and the skin set by earlier ones.
     */
    public void create() {
        // Example: a 480x320 screen with 800x480 virtual dimensions passes both checks, so the
        // stage works in 800x480 units and is stretched to the screen. A 1280x720 screen fails the
        // check and gets a native-pixel stage.
        if (MyStage.getStage().getScreenDimensions().x <= MyStage.getStage().getVirtualScreenDimensions().x && MyStage.getStage().getScreenDimensions().y <= MyStage.getStage().getVirtualScreenDimensions().y) {
            stage = new Stage(MyStage.getStage().getVirtualScreenDimensions().x, MyStage.getStage().getVirtualScreenDimensions().y, false);
            scale = true;
        } else {
            stage = new Stage();
            scale = false;
        }
        // This stage is added to the multiplexer before the shared MyStage, so menu widgets get
        // the first chance to handle each input event.
        MyStage.getStage().getInputMultuplexer().addProcessor(stage);
        MyStage.getStage().getInputMultuplexer().addProcessor(MyStage.getStage());

        // Apply the multiplexer as the input processor
        Gdx.input.setInputProcessor(MyStage.getStage().getInputMultuplexer());
        // Marks the global state as Menu; show() later checks this state for Pause to decide
        // whether to offer a resume button.
        MyStage.getStage().setGameState(GameState.Menu);

        // Runs before any button exists; it needs only the scale flag and resolution, which are
        // both set by now.
        prepareButtonsPositions();

        try {
            // Linear filtering on the font texture and on every atlas texture keeps text and
            // widgets smooth when the stage is stretched.
            skin = new Skin(Gdx.files.internal("Skins/uiskin.json"));
            skin.getFont("default-font").getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            for (Texture t : skin.getAtlas().getTextures()) {
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
        } catch (Exception e) {
            // If the loaded skin failed only during filtering it is kept. A blank Skin replaces it
            // only when loading itself threw, so later code always has a non-null skin.
            if (skin == null) {
                skin = new Skin();
            }
        }

        // The corner labels are added to the stage before the buttons.
        makeText();

        playButton = new TextButton(languageManager.getWord(LanguageManager.Words.NewGameButton), skin);
        if (!scale) {
            // Non-scaled sizing uses the screen aspect ratio, giving 90x27 on an 800x480 screen.
            playButton.setHeight(BUTTON_HEIGHT * resolution.y / resolution.x);
            playButton.setWidth(BUTTON_WIDTH * resolution.y / resolution.x);
        } else {
            playButton.setHeight(BUTTON_HEIGHT);
            playButton.setWidth(BUTTON_WIDTH);
        }
        stage.addActor(playButton);
        // Starting a new game first disposes the controller of any existing GameScreen registered
        // with GuiManager, then switches to a fresh loading screen.
        playButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                GameScreen gs = (GameScreen) GuiManager.getGuiManager().getScreen(GuiManager.ScreenType.Game);
                if (gs != null) {
                    gs.disposeGameController(); // Destroy old gamecontroler
                }
                game.setScreen(new GameLoadingScreen(game));

            }
        });

        settingsButton = new TextButton(languageManager.getWord(LanguageManager.Words.SettingsButton), skin);
        if (!scale) {
            settingsButton.setHeight(BUTTON_HEIGHT * resolution.y / resolution.x);
            settingsButton.setWidth(BUTTON_WIDTH * resolution.y / resolution.x);
        } else {
            settingsButton.setHeight(BUTTON_HEIGHT);
            settingsButton.setWidth(BUTTON_WIDTH);
        }
        stage.addActor(settingsButton);
        settingsButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Puts the default font back to scale 1 before the window is built. The close path
                // and resize also reset it to 1.
                skin.getFont("default-font").setScale(1);
                // The window is not movable and is centred. In non-scaled mode an 800x480 screen
                // gives a 780x380 window at (10, 50).
                final Window w = new Window(languageManager.getWord(LanguageManager.Words.SettingsButton), skin);
                w.setMovable(false);
                if (!scale) {
                    w.setWidth(resolution.x - 20);
                    w.setHeight(resolution.y - 100);
                    w.setPosition(resolution.x / 2 - w.getWidth() / 2, resolution.y / 2 - w.getHeight() / 2);
                } else {
                    w.setWidth(MyStage.getStage().getVirtualScreenDimensions().x - 20);
                    w.setHeight(MyStage.getStage().getVirtualScreenDimensions().y - 20);
                    w.setPosition(MyStage.getStage().getVirtualScreenDimensions().x / 2 - w.getWidth() / 2, MyStage.getStage().getVirtualScreenDimensions().y / 2 - w.getHeight() / 2);
                }

                // A new list is created each time the window opens, filled with the current
                // menuItems.
                list = new MyList(menuItems, skin, resolution, scale);
                list.getStyle().font.setScale(1.5f);
                list.getStyle().font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                if (!scale) {
                    // Item height follows the aspect ratio, for example 80 * 480 / 800 = 48 on an
                    // 800x480 screen; scaled mode uses a fixed 50.
                    list.setItemHeight(80f * resolution.y / resolution.x);
                } else {
                    list.setItemHeight(50f);
                }

                final ScrollPane pane = new ScrollPane(list, skin);
                // The custom scroll background is applied only in non-scaled mode; scaled mode
                // keeps the skin's style.
                if (!scale) {
                    pane.getStyle().background = new SpriteDrawable(new Sprite(ConfigManager.getConfigManager().getScrollBackground()));
                }
                // Scroll bars stay visible instead of fading out.
                pane.setFadeScrollBars(false);

                w.row();
                // The pane asks for the window's full size and sits at the top, and the button
                // rows are added below it.
                w.add(pane).prefWidth(w.getWidth()).prefHeight(w.getHeight()).top();

                TextButton editButton = new TextButton(languageManager.getWord(LanguageManager.Words.EditButton), skin);

                // Rows that expand and fill, one for the edit button and one for the close button,
                // each button about half the window width.
                w.row().expand(true, true).fill(true);
                w.add(editButton).left().prefWidth(w.getWidth() / 2 - 40).prefHeight(50);
                w.row().expand(true, true).fill(true);

                closeButton = new TextButton(languageManager.getWord(LanguageManager.Words.CloseButton), skin);
                // Close has two modes. In profile mode it returns the list to the settings items,
                // with the original item height, scrolling and button label. Otherwise it takes
                // the window off the stage. Both paths then place or animate the menu buttons
                // again.
                closeButton.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        if (profileAtended) {
                            closeButton.setText(languageManager.getWord(LanguageManager.Words.CloseButton));
                            // Scroll position and item height are restored before the items are
                            // swapped back, so the settings list reappears in its original layout.
                            pane.setScrollPercentY(100);
                            if (!scale) {
                                list.setItemHeight(80f * resolution.y / resolution.x);
                            } else {
                                list.setItemHeight(50f);
                            }
                            list.renewItems(menuItems);
                            profileAtended = false;
                        } else {                            

                            // The window is removed directly from the stage's actor array, matched
                            // with equals rather than identity.
                            stage.getActors().removeValue(w, false);
                            list = null;                            
                            skin.getFont("default-font").setScale(1);
                        }
                        // Runs after both branches, so with menu animations on, the buttons fly in
                        // again even when only going back from the profile list.
                        animateOrSetButtons();
                    }
                });
                w.add(closeButton).prefWidth(w.getWidth() / 2 - 40).prefHeight(50);

                stage.addActor(w);

                // Edit has two modes. In menu mode it opens the MessageManager dialog that matches
                // the selected entry, passing a localized title and Save label. In profile mode it
                // opens the profile edit box for the selected name.
                editButton.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {

                        // Read once here; each branch below compares it by string equality against
                        // a localized word.
                        String selectedItem = list.getSelection();

                        if (!profileAtended) {

                            // Determine what we need to edit (game background, difficulty ect.)
                            if (selectedItem.equals(languageManager.getWord(LanguageManager.Words.GameBackground))) {
                                MessageManager.getMessageManager().selectBackground(languageManager.getWord(LanguageManager.Words.TableBackground), languageManager.getWord(LanguageManager.Words.SaveButton));
                            }

                            if (selectedItem.equals(languageManager.getWord(LanguageManager.Words.Sound))) {
                                MessageManager.getMessageManager().selectSound(languageManager.getWord(LanguageManager.Words.PlaySounds), languageManager.getWord(LanguageManager.Words.SaveButton));
                            }

                            if (selectedItem.equals(languageManager.getWord(LanguageManager.Words.Vibrations))) {
                                MessageManager.getMessageManager().selectVibrations(languageManager.getWord(LanguageManager.Words.VibrateDurringGame), languageManager.getWord(LanguageManager.Words.SaveButton));
                            }

                            if (selectedItem.equals(languageManager.getWord(LanguageManager.Words.Difficulty))) {
                                MessageManager.getMessageManager().selectDifficulty(languageManager.getWord(LanguageManager.Words.SelectDifficulty), languageManager.getWord(LanguageManager.Words.SaveButton));
                            }

                            if (selectedItem.equals(languageManager.getWord(LanguageManager.Words.ShuffleTime))) {
                                MessageManager.getMessageManager().selectShuffle(languageManager.getWord(LanguageManager.Words.ShuffleDeck), languageManager.getWord(LanguageManager.Words.SaveButton));

                            }

                            if (selectedItem.equals(languageManager.getWord(LanguageManager.Words.BurnedGame))) {
                                MessageManager.getMessageManager().selectBurnedGame(languageManager.getWord(LanguageManager.Words.BurnedGame), languageManager.getWord(LanguageManager.Words.SaveButton));
                            }

                            if (selectedItem.equals(languageManager.getWord(LanguageManager.Words.CardFaces))) {
                                MessageManager.getMessageManager().selectCardFace(languageManager.getWord(LanguageManager.Words.SelectCardFace), languageManager.getWord(LanguageManager.Words.SaveButton));
                            }

                            if (selectedItem.equals(languageManager.getWord(LanguageManager.Words.CardBacks))) {
                                MessageManager.getMessageManager().selectBackCard(languageManager.getWord(LanguageManager.Words.SelectCardBack), languageManager.getWord(LanguageManager.Words.SaveButton));
                            }

                            if (selectedItem.equals(languageManager.getWord(LanguageManager.Words.GameAnimations))) {
                                MessageManager.getMessageManager().selectGameAnimations(languageManager.getWord(LanguageManager.Words.GameAnimations), languageManager.getWord(LanguageManager.Words.SaveButton));
                            }

                            if (selectedItem.equals(languageManager.getWord(LanguageManager.Words.MenuAnimations))) {
                                MessageManager.getMessageManager().selectMenuAnimations(languageManager.getWord(LanguageManager.Words.MenuAnimations), languageManager.getWord(LanguageManager.Words.SaveButton));
                            }

                            if (selectedItem.equals(languageManager.getWord(LanguageManager.Words.About))) {
                                // Shows an about box with a fixed text and an "Ok" button.
                                MessageManager.getMessageManager().showAbout(languageManager.getWord(LanguageManager.Words.About), "Alex Writer\nalex.writer@mail.example\n2013", "Ok");
                            }

                            // Profiles does not open a dialog. It reuses the same list in place:
                            // smaller rows, the profile names, the first row selected, scrolled to
                            // the top, and close relabelled Back.
                            if (selectedItem.equals(languageManager.getWord(LanguageManager.Words.Profiles))) {
                                if (!scale) {
                                    // Profile rows are shorter, for example 30 * 480 / 800 = 18 on
                                    // an 800x480 screen, and a fixed 30 when scaled.
                                    list.setItemHeight(resolution.y * 30f / resolution.x);
                                } else {
                                    list.setItemHeight(30f);
                                }
                                renewProfiles(list);
                                // Selection is set only when at least one profile exists.
                                if (list.getItems().length > 0) {
                                    list.setSelectedIndex(0);
                                }
                                pane.setScrollPercentY(0);
                                closeButton.setText(languageManager.getWord(LanguageManager.Words.BackButton));
                                profileAtended = true;
                            }

                            if (selectedItem.equals(languageManager.getWord(LanguageManager.Words.Language))) {
                                MessageManager.getMessageManager().selectLanguage(languageManager.getWord(LanguageManager.Words.Language), languageManager.getWord(LanguageManager.Words.SaveButton));
                            }
                        } else {
                            // In profile mode the selection is a profile name. It is used both as
                            // the title suffix and as the edit box's initial text, and the stage
                            // and list are passed along with it.
                            String profileName = list.getSelection();
                            MessageManager.getMessageManager().editProfileInputBox(languageManager.getWord(LanguageManager.Words.SelectedProfile) + ": " + profileName, "", profileName, stage, list);

                        }

                    }
                });
            }
        });

        // Same sizing rule as the other buttons; pressing it switches to a new hall of fame
        // screen.
        scoreButton = new TextButton(languageManager.getWord(LanguageManager.Words.ScoreButton), skin);
        if (!scale) {
            scoreButton.setHeight(BUTTON_HEIGHT * resolution.y / resolution.x);
            scoreButton.setWidth(BUTTON_WIDTH * resolution.y / resolution.x);
        } else {
            scoreButton.setHeight(BUTTON_HEIGHT);
            scoreButton.setWidth(BUTTON_WIDTH);
        }

        stage.addActor(scoreButton);
        scoreButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.setScreen(new HallOfFameScreen(game));
            }
        });

        rulesButton = new TextButton(languageManager.getWord(LanguageManager.Words.RulesButton), skin);
        if (!scale) {
            rulesButton.setHeight(BUTTON_HEIGHT * resolution.y / resolution.x);
            rulesButton.setWidth(BUTTON_WIDTH * resolution.y / resolution.x);
        } else {
            rulesButton.setHeight(BUTTON_HEIGHT);
            rulesButton.setWidth(BUTTON_WIDTH);
        }

        // Opens a new rules screen each time it is pressed.
        rulesButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.setScreen(new RulesScreen(game));
            }
        });

        stage.addActor(rulesButton);

        statisticsButton = new TextButton(languageManager.getWord(LanguageManager.Words.StatisticsButton), skin);
        if (!scale) {
            statisticsButton.setHeight(BUTTON_HEIGHT * resolution.y / resolution.x);
            statisticsButton.setWidth(BUTTON_WIDTH * resolution.y / resolution.x);
        } else {
            statisticsButton.setHeight(BUTTON_HEIGHT);
            statisticsButton.setWidth(BUTTON_WIDTH);
        }
        // The statistics window loads its own skin, which its close button disposes, so the
        // screen's shared skin is left alone.
        statisticsButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Skin skin = null;
                try {
                    // Same load and linear-filter steps as in create, with the same fallback to a
                    // blank Skin when loading fails.
                    skin = new Skin(Gdx.files.internal("Skins/uiskin.json"));

                    skin.getFont("default-font").getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    for (Texture t : skin.getAtlas().getTextures()) {
                        t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    }
                } catch (Exception e) {
                    if (skin == null) {
                        skin = new Skin();
                    }
                }
                // A final copy so the close listener can dispose this exact skin.
                final Skin statisticsSkin = skin;
                final Window statistics = new Window(languageManager.getWord(LanguageManager.Words.StatisticsButton), skin);
                // Half the stage height, full width minus 20, placed at x = 10 and centred
                // vertically. On an 800x480 non-scaled screen that is 780x240 at (10, 120).
                if (!scale) {
                    statistics.setHeight(MyStage.getStage().getScreenDimensions().y / 2);
                    statistics.setWidth(MyStage.getStage().getScreenDimensions().x - 20);
                    statistics.setPosition(10, MyStage.getStage().getScreenDimensions().y / 2 - statistics.getHeight() / 2);
                } else {
                    statistics.setHeight(MyStage.getStage().getVirtualScreenDimensions().y / 2);
                    statistics.setWidth(MyStage.getStage().getVirtualScreenDimensions().x - 20);
                    statistics.setPosition(10, MyStage.getStage().getVirtualScreenDimensions().y / 2 - statistics.getHeight() / 2);
                }

                Table table = new Table();
                table.setHeight(statistics.getHeight());
                table.setWidth(statistics.getWidth());

                ScrollPane scroll = new ScrollPane(table, skin);
                scroll.setFadeScrollBars(false);
                scroll.getStyle().background = new SpriteDrawable(new Sprite(ConfigManager.getConfigManager().getStatisticsBackground()));
                // The scroll area is the window height minus one button height and a 20 margin,
                // for example 240 - 45 - 20 = 175, leaving space for the close row.
                statistics.add(scroll).maxHeight(statistics.getHeight() - BUTTON_HEIGHT - 20).maxWidth(statistics.getWidth()).height(statistics.getHeight() - BUTTON_HEIGHT - 20).width(statistics.getWidth()).prefHeight(statistics.getHeight() - BUTTON_HEIGHT - 20);
                statistics.setMovable(false);
                stage.addActor(statistics);

                // Each row below has a green, right-aligned caption and its value; uniform() gives
                // all these cells the same size, so the columns line up.
                table.row();

                Label PlayerName = new Label(languageManager.getWord(LanguageManager.Words.Name) + ": ", skin);
                PlayerName.setColor(0, 1, 0, 1);
                table.add(PlayerName).uniform().right();
                Label Name = new Label(Options.getOptions().getPlayerName(), skin);
                table.add(Name).uniform();
                table.row();

                Label Games = new Label(languageManager.getWord(LanguageManager.Words.GamesCount) + ": ", skin);
                Games.setColor(0, 1, 0, 1);
                table.add(Games).uniform().right();
                // Total games is the sum of the lost and won counters, for example 3 + 5 shows 8.
                Label GamesPlayer = new Label(Integer.toString(Options.getOptions().getLoseCount() + Options.getOptions().getWonCount()), skin);
                table.add(GamesPlayer).uniform();
                table.row();

                Label WonCount = new Label(languageManager.getWord(LanguageManager.Words.WonGames) + ": ", skin);
                WonCount.setColor(0, 1, 0, 1);
                table.add(WonCount).uniform().right();
                Label WonCountPlayer = new Label(Integer.toString(Options.getOptions().getWonCount()), skin);
                table.add(WonCountPlayer).uniform();
                table.row();

                Label LostCount = new Label(languageManager.getWord(LanguageManager.Words.LostGames) + ": ", skin);
                LostCount.setColor(0, 1, 0, 1);
                table.add(LostCount).uniform().right();
                Label LostCountPlayer = new Label(Integer.toString(Options.getOptions().getLoseCount()), skin);
                table.add(LostCountPlayer).uniform();
                table.row();

                Label BurnedGames = new Label(languageManager.getWord(LanguageManager.Words.BurnedGames) + ": ", skin);
                BurnedGames.setColor(0, 1, 0, 1);
                table.add(BurnedGames).uniform().right();
                // Total burned games is the Android count plus the player count; the next two rows
                // show each part on its own.
                Label BurnedGamesCount = new Label(Integer.toString(Options.getOptions().getAndroidBurnedCount() + Options.getOptions().getPlayerBurnedCount()), skin);
                table.add(BurnedGamesCount).uniform();
                table.row();

                Label BurnedGamesWons = new Label(languageManager.getWord(LanguageManager.Words.BurnedGames) + " " + Options.getOptions().getPlayerName() + ": ", skin);
                BurnedGamesWons.setColor(0, 1, 0, 1);
                table.add(BurnedGamesWons).uniform().right();
                Label BurnedGamesWonsCount = new Label(Integer.toString(Options.getOptions().getPlayerBurnedCount()), skin);
                table.add(BurnedGamesWonsCount).uniform();
                table.row();

                Label BurnedGamesLosts = new Label(languageManager.getWord(LanguageManager.Words.BurnedGames) + " Android: ", skin);
                BurnedGamesLosts.setColor(0, 1, 0, 1);
                table.add(BurnedGamesLosts).uniform().right();
                Label burnedGamesLostsCount = new Label(Integer.toString(Options.getOptions().getAndroidBurnedCount()), skin);
                table.add(burnedGamesLostsCount).uniform();
                table.row();

                Label FavouriteDifficulty = new Label(languageManager.getWord(LanguageManager.Words.FavouriteDifficulty) + ": ", skin);
                FavouriteDifficulty.setColor(0, 1, 0, 1);
                table.add(FavouriteDifficulty).uniform().right();
                // Shows the value of getAverageDifficulty under the favourite difficulty caption.
                Label FavouriteDifficultyCount = new Label(Options.getOptions().getAverageDifficulty().toString(), skin);
                table.add(FavouriteDifficultyCount).uniform();
                table.row();

                // Reassigns the shared closeButton field, so a later updateLanguage fires this
                // statistics close button instead of the settings one.
                closeButton = new TextButton(languageManager.getWord(LanguageManager.Words.CloseButton), skin);
                closeButton.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        // Both the window and the button are taken off the stage before the
                        // buttons are placed again, and the window's skin is released.
                        stage.getActors().removeValue(statistics, false);
                        stage.getActors().removeValue(closeButton, false);
                        // Disposes the skin loaded for this window only.
                        statisticsSkin.dispose();
                        animateOrSetButtons();
                    }
                });
                closeButton.setWidth(MyStage.getStage().getScreenDimensions().x);
                // The last row gets a fixed BUTTON_HEIGHT so the close button is not stretched by
                // the expanding layout.
                statistics.row().expandX().fill().prefHeight(BUTTON_HEIGHT).maxHeight(BUTTON_HEIGHT).height(BUTTON_HEIGHT);
                closeButton.setHeight(BUTTON_HEIGHT);
                statistics.add(closeButton).height(BUTTON_HEIGHT).prefHeight(BUTTON_HEIGHT).maxHeight(BUTTON_HEIGHT);
            }
        });
        stage.addActor(statisticsButton);

        // Runs last, so the skin exists and the crash dialog is added after every button and can
        // be brought to the front.
        sendBugReport();
    }

    /**
     * Swaps the list contents for the names held by the ProfileScreen registered in GuiManager.
     * The cast and the calls assume that screen is registered. The names are copied into an array
     * because renewItems takes String[].
     */
    public void renewProfiles(MyList list) {

        ProfileScreen screen = (ProfileScreen) GuiManager.getGuiManager().getScreen(GuiManager.ScreenType.Profile);

        String[] names = new String[screen.getProfileNames().size()];
        for (int i = 0; i < screen.getProfileNames().size(); i++) {
            names[i] = screen.getProfileNames().get(i);
        }

        list.renewItems(names);
    }

    /**
     * Only resets the default font scale; stage size and widget positions keep the values computed
     * in create.
     */
    @Override
    public void resize(int width, int height) {
        skin.getFont("default-font").setScale(1);
    }

    /**
     * Makes the five menu buttons usable and visible again after hide(), adds a resume button when
     * a game is paused, then places or animates every button.
     */
    @Override
    public void show() {

        playButton.setDisabled(false);
        playButton.setVisible(true);

        settingsButton.setDisabled(false);
        settingsButton.setVisible(true);

        scoreButton.setDisabled(false);
        scoreButton.setVisible(true);

        rulesButton.setDisabled(false);
        rulesButton.setVisible(true);
        
        statisticsButton.setDisabled(false);
        statisticsButton.setVisible(true);

        // A resume button is created only when the global state is Pause; it is added at this
        // point and sized like the other buttons.
        if (MyStage.getStage().getGameState() != null && MyStage.getStage().getGameState().equals(GameState.Pause) && !MyStage.getStage().getGameState().equals(GameState.EndGame)) {
            resumeButton = new TextButton(languageManager.getWord(LanguageManager.Words.ResumeButton), skin);
            if (!scale) {
                resumeButton.setHeight(BUTTON_HEIGHT * resolution.y / resolution.x);
                resumeButton.setWidth(BUTTON_WIDTH * resolution.y / resolution.x);
            } else {
                resumeButton.setHeight(BUTTON_HEIGHT);
                resumeButton.setWidth(BUTTON_WIDTH);
            }
            stage.addActor(resumeButton);
            resumeButton.addListener(new ChangeListener() {

                @Override
                public void changed(ChangeEvent event, Actor actor) {

                    // Resume goes back to the existing game screen instance, and only if one is
                    // registered. The button is then removed from the stage, so a later show
                    // creates a new one if the game is paused again.
                    if (GuiManager.getGuiManager().getScreen(GuiManager.ScreenType.Game) != null) {
                        game.setScreen(GuiManager.getGuiManager().getScreen(GuiManager.ScreenType.Game));
                        stage.getActors().removeValue(resumeButton, false);
                    }
                }
            });
        }

        animateOrSetButtons();

    }

    @Override
    public void hide() {
        playButton.setDisabled(true);
        playButton.setVisible(false);

        settingsButton.setDisabled(true);
        settingsButton.setVisible(false);

        scoreButton.setDisabled(true);
        scoreButton.setVisible(false);

        rulesButton.setDisabled(true);
        rulesButton.setVisible(false);
        
        statisticsButton.setDisabled(true);
        statisticsButton.setVisible(false);

        if (resumeButton != null) {
            resumeButton.setDisabled(true);
            resumeButton.setVisible(false);
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        playButton.setDisabled(false);
        playButton.setVisible(true);
    }

    @Override
    public void dispose() {
        stage.dispose();
        skin.dispose();
    }

    /**
     * Rebuilds the settings entries and relabels the buttons in the current language. Firing the
     * last created close button then does one of these: returns an open profile list to the
     * settings items, closes an open settings window, or closes the statistics window. That close
     * also re-places the buttons.
     */
    public void updateLanguage() {
        menuItems = new String[] {languageManager.getWord(LanguageManager.Words.GameBackground), languageManager.getWord(LanguageManager.Words.Sound), languageManager.getWord(LanguageManager.Words.Vibrations), languageManager.getWord(LanguageManager.Words.Difficulty), languageManager.getWord(LanguageManager.Words.ShuffleTime), languageManager.getWord(LanguageManager.Words.BurnedGame), languageManager.getWord(LanguageManager.Words.CardFaces), languageManager.getWord(LanguageManager.Words.CardBacks), languageManager.getWord(LanguageManager.Words.Profiles), languageManager.getWord(LanguageManager.Words.Language), languageManager.getWord(LanguageManager.Words.MenuAnimations), languageManager.getWord(LanguageManager.Words.GameAnimations), languageManager.getWord(LanguageManager.Words.About)};

        // If game settings window are ative send close event that cause reload language
        if (closeButton != null) {
            // A programmatic ChangeEvent runs the same changed() code as a real click.
            closeButton.fire(new ChangeListener.ChangeEvent());
        }

        // Font scale is reset again after the close listener may have changed it.
        skin.getFont("default-font").setScale(1);

        playButton.setText(languageManager.getWord(LanguageManager.Words.NewGameButton));

        settingsButton.setText(languageManager.getWord(LanguageManager.Words.SettingsButton));

        if (resumeButton != null) {
            resumeButton.setText(languageManager.getWord(LanguageManager.Words.ResumeButton));
        }

        scoreButton.setText(languageManager.getWord(LanguageManager.Words.ScoreButton));

        rulesButton.setText(languageManager.getWord(LanguageManager.Words.RulesButton));
        
        statisticsButton.setText(languageManager.getWord(LanguageManager.Words.StatisticsButton));


    }

    /**
     * In this method we prepare the final positions of all buttons and store
     * them in buttonsPositions.
     */
    private void prepareButtonsPositions() {
        // Vertical gap between stacked buttons, in stage units.
        float offset = 10;
        float Width;
        float Height;

        // Uses the same size rule as the buttons, so the stacking spacing matches their real
        // height.
        if (scale) {
            Width = BUTTON_WIDTH;
            Height = BUTTON_HEIGHT;
        } else {
            Width = BUTTON_WIDTH * resolution.y / resolution.x;
            Height = BUTTON_HEIGHT * resolution.y / resolution.x;
        }

        // EnumSet iterates in declaration order, which guarantees each button's reference entry is
        // already in the map when it is needed.
        Set<Buttons> buttons = EnumSet.allOf(Buttons.class);
        for (Buttons b : buttons) {
            if (b.equals(Buttons.Play)) {
                if (scale) {
                    // Scaled example with an 800x480 virtual size: x = 400 - 75 = 325 and y = 240
                    // + 45 - 10 = 275.
                    buttonsPositions.put(Buttons.Play, new Vector2(MyStage.getStage().getVirtualScreenDimensions().x / 2 - Width / 2, MyStage.getStage().getVirtualScreenDimensions().y / 2 + Height - 10));
                } else {
                    // Non-scaled example on 800x480, where Width = 90 and Height = 27: x = 400 -
                    // 45 = 355 and y = 240 + 13.5 + 45 = 298.5. The unscaled BUTTON_HEIGHT is
                    // added here.
                    buttonsPositions.put(Buttons.Play, new Vector2(resolution.x / 2 - Width / 2, resolution.y / 2 + Height / 2 + BUTTON_HEIGHT));
                }
            }
            if (b.equals(Buttons.Settings)) {
                Vector2 vec = new Vector2(buttonsPositions.get(Buttons.Play));
                // Each following button sits one Height plus offset lower. In scaled mode that
                // gives Play 275, Settings 220, HallOfFame 165, Rules 110, Statistics 55.
                vec.y -= (Height + offset);
                buttonsPositions.put(Buttons.Settings, vec);
            }
            if (b.equals(Buttons.HallOfFame)) {
                Vector2 vec = new Vector2(buttonsPositions.get(Buttons.Settings));
                vec.y -= (Height + offset);
                buttonsPositions.put(Buttons.HallOfFame, vec);
            }
            if (b.equals(Buttons.Rules)) {
                Vector2 vec = new Vector2(buttonsPositions.get(Buttons.HallOfFame));
                vec.y -= (Height + offset);
                buttonsPositions.put(Buttons.Rules, vec);
            }
            if(b.equals(Buttons.Statistics)){
                Vector2 vec = new Vector2(buttonsPositions.get(Buttons.Rules));
                vec.y -= (Height + offset);
                buttonsPositions.put(Buttons.Statistics, vec);
            }
            if (b.equals(Buttons.ResumeButton)) {
                // A copy of Play's position is moved up rather than down, so resume appears above
                // play, at 330 in the scaled example.
                Vector2 vec = new Vector2(buttonsPositions.get(Buttons.Play));
                vec.y += (Height + offset);
                buttonsPositions.put(Buttons.ResumeButton, vec);
            }
        }
    }

    /**
     * This method moves and fades in all buttons of MainMenuScreen. Each button
     * is put at a random start position and gets actions that move it to its
     * final position prepared by prepareButtonsPositions().
     */
    private void animateMenu() {

        // The start point is random in [-x/3, 2x/3) on each axis; for x = 800 that is about -266.7
        // to 532.3. resolution is used even in scaled mode.
        playButton.setPosition(randomX.nextInt((int) resolution.x) - resolution.x / 3, randomY.nextInt((int) resolution.y) - resolution.y / 3);
        Vector2 playPos = buttonsPositions.get(Buttons.Play);
        // Alpha 0 first, so the parallel fadeIn starts from fully transparent while moveTo runs
        // over MOVE_SPEED seconds.
        playButton.setColor(1, 1, 1, 0);
        playButton.addAction(Actions.parallel(Actions.moveTo(playPos.x, playPos.y, MOVE_SPEED), Actions.fadeIn(FADE_IN)));

        settingsButton.setPosition(randomX.nextInt((int) resolution.x) - resolution.x / 3, randomY.nextInt((int) resolution.y) - resolution.y / 3);
        Vector2 SettingsPos = buttonsPositions.get(Buttons.Settings);
        settingsButton.setColor(1, 1, 1, 0);
        settingsButton.addAction(Actions.parallel(Actions.moveTo(SettingsPos.x, SettingsPos.y, MOVE_SPEED), Actions.fadeIn(FADE_IN)));

        scoreButton.setPosition(randomX.nextInt((int) resolution.x) - resolution.x / 3, randomY.nextInt((int) resolution.y) - resolution.y / 3);
        Vector2 scorePos = buttonsPositions.get(Buttons.HallOfFame);
        scoreButton.setColor(1, 1, 1, 0);
        scoreButton.addAction(Actions.parallel(Actions.moveTo(scorePos.x, scorePos.y, MOVE_SPEED), Actions.fadeIn(FADE_IN)));

        rulesButton.setPosition(randomX.nextInt((int) resolution.x) - resolution.x / 3, randomY.nextInt((int) resolution.y) - resolution.y / 3);
        Vector2 rulesPos = buttonsPositions.get(Buttons.Rules);
        rulesButton.setColor(1, 1, 1, 0);
        rulesButton.addAction(Actions.parallel(Actions.moveTo(rulesPos.x, rulesPos.y, MOVE_SPEED), Actions.fadeIn(FADE_IN)));
        
        statisticsButton.setPosition(randomX.nextInt((int)resolution.x) - resolution.x / 3, randomY.nextInt((int)resolution.y) - resolution.y / 3);
        Vector2 statisticsPos = buttonsPositions.get(Buttons.Statistics);
        statisticsButton.setColor(1, 1, 1, 0);
        statisticsButton.addAction(Actions.parallel(Actions.moveTo(statisticsPos.x, statisticsPos.y, MOVE_SPEED), Actions.fadeIn(FADE_IN)));

        // The resume button is animated only if show() created one.
        if (resumeButton != null) {
            resumeButton.setPosition(randomX.nextInt((int) resolution.x) - resolution.x / 3, randomY.nextInt((int) resolution.y) - resolution.y / 3);
            Vector2 resumePos = buttonsPositions.get(Buttons.ResumeButton);
            resumeButton.setColor(1, 1, 1, 0);
            resumeButton.addAction(Actions.parallel(Actions.moveTo(resumePos.x, resumePos.y, MOVE_SPEED), Actions.fadeIn(FADE_IN)));
        }
    }

    /**
     * The no-animation path: puts every button straight at its stored position.
     */
    private void setButtonsPossitions() {

        Vector2 playPos = buttonsPositions.get(Buttons.Play);
        playButton.setPosition(playPos.x, playPos.y);

        Vector2 settingsPos = buttonsPositions.get(Buttons.Settings);
        settingsButton.setPosition(settingsPos.x, settingsPos.y);

        Vector2 scorePos = buttonsPositions.get(Buttons.HallOfFame);
        scoreButton.setPosition(scorePos.x, scorePos.y);

        Vector2 rulesPos = buttonsPositions.get(Buttons.Rules);
        rulesButton.setPosition(rulesPos.x, rulesPos.y);
        
        Vector2 statisticsPos = buttonsPositions.get(Buttons.Statistics);
        statisticsButton.setPosition(statisticsPos.x, statisticsPos.y);

        if (resumeButton != null) {
            Vector2 resumePos = buttonsPositions.get(Buttons.ResumeButton);
            resumeButton.setPosition(resumePos.x, resumePos.y);
        }

    }

    /**
     * The MenuAnimation option picks between the fly-in animation and direct placement; every
     * place that re-shows the buttons goes through here.
     */
    private void animateOrSetButtons() {
        if (Options.getOptions().isMenuAnimation()) {
            animateMenu();
        } else {
            setButtonsPossitions();
        }
    }

    /**
     * Creates the four corner labels: player at top left, wins at bottom left, and losses and
     * difficulty right-aligned. Scaled mode measures from the virtual size and puts the top row 10
     * units from the top edge instead of 20.
     */
    private void makeText() {
        if (!scale) {
            Vector2 pos = MyStage.getStage().getScreenDimensions();

            player = new Text(new Vector2(10, pos.y - 20), languageManager.getWord(LanguageManager.Words.Player) + ": " + Options.getOptions().getPlayerName(), false);
            stage.addActor(player);

            wonGames = new Text(new Vector2(10, 20), languageManager.getWord(LanguageManager.Words.WonGames) + ": " + Options.getOptions().getWonCount(), false);
            stage.addActor(wonGames);

            lostGames = new Text(new Vector2(0, 20), languageManager.getWord(LanguageManager.Words.LostGames) + ": " + Options.getOptions().getLoseCount(), false);
            // Right alignment needs the text width, so the label is created first and then moved
            // to screen width minus width minus 10.
            lostGames.setPosition(pos.x - lostGames.getWidth() - 10, 20);
            stage.addActor(lostGames);

            difficulty = new Text(new Vector2(0, 0), languageManager.getWord(LanguageManager.Words.Difficulty) + ": " + Options.getOptions().getDifficulty().toString(), false);
            difficulty.setPosition(pos.x - difficulty.getWidth() - 10, pos.y - 20);
            stage.addActor(difficulty);
        } else {
            Vector2 pos = MyStage.getStage().getVirtualScreenDimensions();

            player = new Text(new Vector2(10, pos.y - 10), languageManager.getWord(LanguageManager.Words.Player) + ": " + Options.getOptions().getPlayerName(), false);

            stage.addActor(player);

            wonGames = new Text(new Vector2(10, 20), languageManager.getWord(LanguageManager.Words.WonGames) + ": " + Options.getOptions().getWonCount(), false);
            stage.addActor(wonGames);

            lostGames = new Text(new Vector2(0, 20), languageManager.getWord(LanguageManager.Words.LostGames) + ": " + Options.getOptions().getLoseCount(), false);
            lostGames.setPosition(pos.x - lostGames.getWidth() - 10, 20);
            stage.addActor(lostGames);

            difficulty = new Text(new Vector2(0, 0), languageManager.getWord(LanguageManager.Words.Difficulty) + ": " + Options.getOptions().getDifficulty().toString(), false);
            difficulty.setPosition(pos.x - difficulty.getWidth() - 10, pos.y - 10);
            stage.addActor(difficulty);
        }
    }

    /**
     * Looks in external storage for the crash report file named by TopExceptionHandler and, if it
     * exists, offers a dialog with three choices.
     */
    private void sendBugReport() {
        String filename = TopExceptionHandler.getFileName();
        File bugReport = new File(Environment.getExternalStorageDirectory(), filename);
        if (bugReport.exists()) {

            final Window window = new Window(languageManager.getWord(LanguageManager.Words.EmailSubject), skin);

            if (!scale) {
                window.setWidth(resolution.x - 20);
                window.setHeight(resolution.y - 30);
                window.setPosition(resolution.x / 2 - window.getWidth() / 2, resolution.y / 2 - window.getHeight() / 2);
            } else {
                window.setWidth(MyStage.getStage().getVirtualScreenDimensions().x - 20);
                window.setHeight(MyStage.getStage().getVirtualScreenDimensions().y - 30);
                window.setPosition(MyStage.getStage().getVirtualScreenDimensions().x / 2 - window.getWidth() / 2, MyStage.getStage().getVirtualScreenDimensions().y / 2 - window.getHeight() / 2);
            }

            Label crashMessage = new Label(languageManager.getWord(LanguageManager.Words.BugReportMessage), skin);
            crashMessage.setWrap(true);
            // The message takes the window height minus 140, leaving room for the three button
            // rows below it.
            window.add(crashMessage).maxWidth(window.getWidth() - 10).width(window.getWidth() - 10).prefWidth(window.getWidth() - 10).height(window.getHeight() - 140).prefHeight(window.getHeight() - 140);
            window.row();

            TextButton sendButton = new TextButton(languageManager.getWord(LanguageManager.Words.SendMail), skin);
            TextButton nextSendButton = new TextButton(languageManager.getWord(LanguageManager.Words.SendMailLater), skin);
            TextButton dontSendButton = new TextButton(languageManager.getWord(LanguageManager.Words.DontSandMail), skin);
            window.add(sendButton).bottom().expandX().fillX().prefHeight(BUTTON_HEIGHT);
            window.row();
            window.add(nextSendButton).bottom().expandX().fillX().prefHeight(BUTTON_HEIGHT);
            window.row();
            window.add(dontSendButton).bottom().expandX().fillX().prefHeight(BUTTON_HEIGHT);
            stage.addActor(window);
            // Brought to the front so it covers the menu buttons added before it.
            window.toFront();

            sendButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // Mails the report, then closes the dialog.
                    MainMenuScreen.this.bugReport.sendBugReportMail();
                    stage.getActors().removeValue(window, false);
                }
            });

            nextSendButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // Later only closes the dialog and leaves the file in place, so the check here
                    // finds it again the next time create runs.
                    stage.getActors().removeValue(window, false);
                }
            });

            dontSendButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // Deletes the stored report so the dialog does not come back.
                    MainMenuScreen.this.bugReport.deleteReport();
                    stage.getActors().removeValue(window, false);
                }
            });

        }
    }

    /**
     * Each frame: clear to dark grey, draw the background with the stage's batch, advance and draw
     * the stage, then refresh the corner labels.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.2f, 0.2f, 0.2f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Draw background
        SpriteBatch batch = stage.getSpriteBatch();
        batch.begin();

        // The background is stretched over the same area the stage covers: the virtual size when
        // scaled, the screen resolution otherwise.
        if (scale) {
            batch.draw(background, 0, 0, MyStage.getStage().getVirtualScreenDimensions().x, MyStage.getStage().getVirtualScreenDimensions().y);
        } else {
            batch.draw(background, 0, 0, resolution.x, resolution.y);
        }
        batch.end();

        // Draw stage
        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        stage.draw();

        // Draw text
        renderText();
    }

    /**
     * Runs every frame so the labels follow changes in Options without an explicit refresh. It
     * does nothing while Options or its difficulty is null.
     */
    private void renderText() {
        if (Options.getOptions() != null && Options.getOptions().getDifficulty() != null) {
            if (!scale) {
                // Right-aligned labels are positioned again each frame because their width changes
                // as their text changes.
                difficulty.setPosition(resolution.x - lostGames.getWidth() - 10, resolution.y - 10);
                lostGames.setPosition(resolution.x - lostGames.getWidth() - 10, 20);
                difficulty.setPosition(resolution.x - difficulty.getWidth() - 10, resolution.y - 20);
            } else {
                lostGames.setPosition(MyStage.getStage().getVirtualScreenDimensions().x - lostGames.getWidth() - 10, 20);
                difficulty.setPosition(MyStage.getStage().getVirtualScreenDimensions().x - difficulty.getWidth() - 10, MyStage.getStage().getVirtualScreenDimensions().y - 10);
            }

            // Text is rebuilt from the current language and Options values, so a language switch
            // or new score shows up on the next frame.
            wonGames.setText(languageManager.getWord(LanguageManager.Words.WonGames) + ": " + Options.getOptions().getWonCount());
            lostGames.setText(languageManager.getWord(LanguageManager.Words.LostGames) + ": " + Options.getOptions().getLoseCount());
            difficulty.setText(languageManager.getWord(LanguageManager.Words.Difficulty) + ": " + Options.getOptions().getDifficulty().toString());
            player.setText(languageManager.getWord(LanguageManager.Words.Player) + ": " + Options.getOptions().getPlayerName());
        }
    }
}
