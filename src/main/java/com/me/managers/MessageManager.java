/*
 * Shows the game's modal Android dialogs through one shared singleton. These cover plain notices,
 * a quit prompt, a back-to-menu-or-new-game prompt, the settings pickers, and the profile create,
 * clear and delete boxes. Each public method posts a runnable to a Handler, and the dialog is
 * built inside that runnable from the stored Context, so setAppContext must be called before any
 * dialog runs. Most settings pickers share one pattern: on opening they copy the current value
 * into a working field and preselect its radio item, a tap rewrites only that field, and OK copies
 * it into Options or SoundManager and serializes the profile under the player name. The
 * menu-or-new-game prompt reports its answer through the con and positive flags, which callers
 * read through the getters.
 */
package com.me.managers;

import GUI.GameScreen;
import GUI.MainMenuScreen;
import GUI.ProfileScreen;
import GUI.controlls.MyList;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.EditText;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.me.Entities.CardsPackage;
import com.me.Entities.Difficulty;
import com.me.Entities.MyStage;
import com.me.configs.Background;
import com.me.configs.Options;
import com.me.resources.Language;

import java.io.File;

/**
 * This is message manager. We select and use messages in this class.
 */
public class MessageManager {

    /**
     * Eager singleton, built when the class is first loaded. Building it also creates the Handler
     * below, so the thread that first touches this class decides where dialogs run.
     */
    private static MessageManager messageManager = new MessageManager();
    /**
     * Every dialog builder uses this context. It stays null until setAppContext is called, so that
     * call must come before the first posted dialog runs.
     */
    private Context appContext;
    /**
     * Set to true by either button of the menu-or-new-game dialog, and cleared when that dialog is
     * posted. Callers poll it through isCon() to learn that an answer exists.
     */
    private boolean con = false;
    /**
     * Only meaningful while con is true. Back to Menu leaves it false and New Game sets it true,
     * so con=true and positive=false means the menu was chosen.
     */
    private boolean positive = false;
    /**
     * Fetched once at construction. Words are looked up through it inside each runnable, so labels
     * come from its state when the dialog is built, not when the method is called.
     */
    private LanguageManager languageManager = LanguageManager.getLanguageManager();
    /**
     * Working field of the background picker. On opening it holds the stored path; after a tap it
     * holds the name of a Background constant, which is the form the OK handler compares against.
     */
    private String background;
    /**
     * Working flags for the sound and vibration pickers. They are seeded from Options here, but
     * each picker reloads its flag from SoundManager when it opens.
     */
    private boolean sound;
    private boolean vibrations;
    private Difficulty difficulty;
    /**
     * Working shuffle time. After a tap it is 10, 20 or 30; on opening it is the stored time,
     * which may be any other number.
     */
    private int shuffle;
    private boolean burnedGame;
    /**
     * Set only here and by a tap in the card-face picker. It is not reloaded when that picker
     * opens, so it keeps the constructor value or the last tap.
     */
    private CardsPackage.FrontType cardFace;
    /**
     * On opening this holds the stored back type, which may be a _High variant. Taps only ever
     * store the three base types.
     */
    private CardsPackage.BackType cardBack;
    private Language language;
    private boolean gameAnimations;
    private boolean menuAnimations;
    /**
     * Computed once when the singleton is built. It is used only to choose the low wooden table
     * path when Wooden is confirmed.
     */
    private boolean isDeviceCrap;
    /**
     * A Handler built with no arguments binds to the Looper of the constructing thread. Here that
     * is the thread that first loads this class, so posted dialogs are built on that thread.
     */
    private Handler uiThread = new Handler();
    /**
     * Queried only in the constructor; its answer is cached in isDeviceCrap.
     */
    private CrapDeviceDetector crapDeviceDetector;


    /**
     * Snapshots the current Options into the working fields. Most pickers overwrite their field
     * from Options or SoundManager when opened, so this snapshot matters mainly for cardFace and
     * for any field read before its picker opens.
     */
    private MessageManager() {

        background = Options.getOptions().getTableBackgroundPath();
        sound = Options.getOptions().isSoundEnabled();
        vibrations = Options.getOptions().isVibrationsEnabled();
        difficulty = Options.getOptions().getDifficulty();
        shuffle = Options.getOptions().getShuffleTime();
        burnedGame = Options.getOptions().isBurnedGame();
        cardFace = Options.getOptions().getFrontType();
        cardBack = Options.getOptions().getBackType();
        language = Options.getOptions().getLanguage();
        gameAnimations = Options.getOptions().isGameAnimation();
        menuAnimations = Options.getOptions().isMenuAnimation();
        crapDeviceDetector = new CrapDeviceDetector();
        isDeviceCrap = crapDeviceDetector.isDeviceCrap();

    }

    /**
     * Here is method that displays simple (alert) message.
     *
     * @param alertBoxTitle
     * @param alertBoxMessage
     * @param alertBoxButtonText
     */
    public void showAlertBox(final String alertBoxTitle, final String alertBoxMessage, final String alertBoxButtonText) {
        // Returns at once without waiting for the user. The dialog appears when the handler's
        // thread runs the runnable.
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                // Unlike most dialogs here, this one is left cancelable, so the back key can also
                // close it.
                new AlertDialog.Builder(appContext)
                        .setTitle(alertBoxTitle)
                        .setMessage(alertBoxMessage)
                        .setNeutralButton(alertBoxButtonText, new DialogInterface.OnClickListener() {
                            // The listener is empty because an AlertDialog dismisses itself after
                            // a button click.
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create().show();
            }
        });
    }

    /**
     * Here is method that is used as quit dialog from app.
     *
     * @param alertBoxTitle
     * @param alertBoxMessage
     */

    public void showOkCancelQuit(final String alertBoxTitle, final String alertBoxMessage) {
        // The dialog is built on the handler's thread.
        Runnable t = new Runnable() {
            public void run() {
                // Made non-cancelable, so only OK or Cancel can close it.
                new AlertDialog.Builder(appContext)
                        .setTitle(alertBoxTitle)
                        .setMessage(alertBoxMessage)
                        .setCancelable(false)
                        .setNeutralButton(languageManager.getWord(LanguageManager.Words.OkButton),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Ends the process at once. Nothing is saved in this
                                        // handler, so settings persist only through earlier
                                        // Serialize calls.
                                        System.exit(0); //exit app (quit)
                                    }
                                })
                        .setNegativeButton(languageManager.getWord(LanguageManager.Words.CancelButton), new DialogInterface.OnClickListener() {
                            // Closing the dialog is the whole effect; the app keeps running.
                            public void onClick(DialogInterface dialog, int whichButton) {
                                //nothing to do
                            }
                        }).create().show();
            }
        };
        // Posting returns immediately, so a caller cannot tell here whether the user quit.
        uiThread.post(t);
    }

    /**
     * Here is method that is used as back to menu dialog.
     *
     * @param alertBoxTitle
     * @param alertBoxMessage
     */

    public void showMenuOrNewGame(final String alertBoxTitle, final String alertBoxMessage) {
        // run() executes on the handler's thread, not on a new one.
        Runnable t = new Runnable() {
            public void run() {

                // Non-cancelable, so the user must pick one of the two buttons before con changes.
                new AlertDialog.Builder(appContext)
                        .setTitle(alertBoxTitle)
                        .setCancelable(false)
                        .setMessage(alertBoxMessage)
                        .setNeutralButton(languageManager.getWord(LanguageManager.Words.BackToMenu),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Back to Menu gives con=true and positive=false.
                                        con = true;
                                        positive = false;

                                    }
                                })
                        .setNegativeButton(languageManager.getWord(LanguageManager.Words.NewGame), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // New Game gives con=true and positive=true.
                                con = true;
                                positive = true;
                            }
                        }).create().show();
            }
        };
        uiThread.post(t);

        // Runs on the calling thread right after posting, long before the user can press a button.
        // Any earlier answer is cleared, so a later isCon() of true comes from this dialog.
        // Example: a previous New Game left both flags true; calling this again clears them until
        // the new choice is made.
        con = false;
        positive = false;

    }

    /**
     * Here is method that is used in set-up menu for selecting background.
     *
     * @param alertBoxTitle
     * @param alertBoxButtonText
     */

    public void selectBackground(final String alertBoxTitle, final String alertBoxButtonText) {


        // Reads Options, GameScreen and the working field on the handler's thread, where the
        // dialog's click handlers also run.
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                // Preselects Wooden when the stored path is either wooden table's path. Any other
                // stored path preselects the second item. The working field starts from the saved
                // setting, so OK with no tap keeps it.
                background = Options.getOptions().getTableBackgroundPath();
                int radioswitch = 1;
                if (background.equals(Background.Wooden.getPath()) || background.equals(Background.WoodenLow.getPath())) {
                    radioswitch = 0;
                }

                // Index 0 is the wooden table and index 1 is blue. These match radioswitch and the
                // which values tested below.
                CharSequence[] values = {languageManager.getWord(LanguageManager.Words.WoodenTable), languageManager.getWord(LanguageManager.Words.Blue)};

                AlertDialog.Builder dialog = new AlertDialog.Builder(appContext)
                        .setTitle(alertBoxTitle).setCancelable(false)
                        .setSingleChoiceItems(values, radioswitch, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                // The game screen is looked up on each tap. A null result means no
                                // game screen exists yet, so there is no texture to flag.
                                GameScreen gs = (GameScreen) GuiManager.getGuiManager().getScreen(GuiManager.ScreenType.Game);
                                if (which == 0) {
                                    // Stores the constant's name, not a path. The OK handler
                                    // matches on the same toString form.
                                    background = Background.Wooden.toString();
                                    // The change flag is raised on the tap itself, before OK or
                                    // Cancel is pressed, so a later Cancel still leaves it set.
                                    if (gs != null)
                                        GameScreen.setTableTextureChanged(true);

                                }
                                if (which == 1) {
                                    background = Background.Blue.toString();
                                    if (gs != null)
                                        GameScreen.setTableTextureChanged(true);

                                }

                            }
                        });

                // Turns the working name back into a path. Only a tapped value can match the two
                // toString checks.
                dialog.setPositiveButton(alertBoxButtonText, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The working field holds the saved path until an item is tapped. OK
                        // always saves the profile, even when neither check below matches.
                        if (background != null) {
                            if (background.equals(Background.Wooden.toString())) {
                                String path;
                                // A low-end device gets the WoodenLow path. Blue has a single path
                                // for every device.
                                if (isDeviceCrap) {
                                    path = Background.WoodenLow.getPath();
                                } else {
                                    path = Background.Wooden.getPath();
                                }
                                Options.getOptions().setTableBackgroundPath(path);
                            }
                            if (background.equals(Background.Blue.toString())) {
                                Options.getOptions().setTableBackgroundPath(Background.Blue.getPath());
                            }

                            // Saves the whole Options object to the file named after the current
                            // player.
                            SerializationManager.Serialize(Options.getOptions(),
                                    Options.getOptions().getPlayerName());
                        }
                    }
                }).setNegativeButton(languageManager.getWord(LanguageManager.Words.CancelButton),
                        new DialogInterface.OnClickListener() {
                            // Cancel writes nothing to Options. The working field is reloaded from
                            // Options the next time the picker opens.
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create().show();
            }

        });

    }

    /**
     * Here is method that is used in set-up menu for enabling/disabling sound.
     *
     * @param alertBoxTitle
     * @param alertBoxButtonText
     */

    public void selectSound(final String alertBoxTitle, final String alertBoxButtonText) {
        // Sound state is read from and written to SoundManager rather than Options.
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                int radioswitch = 1;

                // The preselection and the working field both start from SoundManager's current
                // state, so an earlier tap is not applied.
                sound = SoundManager.isEnabled();
                if (SoundManager.isEnabled()) {
                    radioswitch = 0;
                }
                // Index 0 is Yes (enabled) and index 1 is No, which matches radioswitch 0 when
                // sound is on.
                CharSequence[] values = {languageManager.getWord(LanguageManager.Words.Yes), languageManager.getWord(LanguageManager.Words.No)};

                AlertDialog.Builder dialog = new AlertDialog.Builder(appContext)
                        .setTitle(alertBoxTitle).setCancelable(false)
                        .setSingleChoiceItems(values, radioswitch, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                if (which == 0) {
                                    sound = true;

                                }
                                if (which == 1) {
                                    sound = false;

                                }

                            }
                        });

                dialog.setPositiveButton(alertBoxButtonText, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        // OK applies the working flag through SoundManager, then saves Options
                        // under the player name.
                        if (sound) {
                            SoundManager.setEnabled(true);

                        } else {
                            SoundManager.setEnabled(false);
                        }
                        SerializationManager.Serialize(Options.getOptions(),
                                Options.getOptions().getPlayerName());
                    }
                }).setNegativeButton(languageManager.getWord(LanguageManager.Words.CancelButton),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create().show();
            }
        });

    }

    /**
     * Here is method that is used in set-up menu for enabling/disabling vibrations.
     *
     * @param alertBoxTitle
     * @param alertBoxButtonText
     */


    public void selectVibrations(final String alertBoxTitle, final String alertBoxButtonText) {
        // Same flow as selectSound, applied to the vibration setting held by SoundManager.
        uiThread.post(new Runnable() {
            @Override
            public void run() {

                int radioswitch = 1;

                // The preselection and the working field both read SoundManager's vibration state.
                vibrations = SoundManager.isVibrations();
                if (SoundManager.isVibrations()) {
                    radioswitch = 0;
                }
                // Index 0 is Yes and index 1 is No. radioswitch is 0 only when vibrations are
                // currently on.
                CharSequence[] values = {languageManager.getWord(LanguageManager.Words.Yes), languageManager.getWord(LanguageManager.Words.No)};

                AlertDialog.Builder dialog = new AlertDialog.Builder(appContext)
                        .setTitle(alertBoxTitle).setCancelable(false)
                        .setSingleChoiceItems(values, radioswitch, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                if (which == 0) {
                                    vibrations = true;

                                }
                                if (which == 1) {
                                    vibrations = false;

                                }

                            }
                        });

                dialog.setPositiveButton(alertBoxButtonText, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        // OK hands the last tapped or loaded value to SoundManager and then saves
                        // the profile.
                        if (vibrations) {
                            SoundManager.setVibrations(true);
                        } else {
                            SoundManager.setVibrations(false);
                        }
                        SerializationManager.Serialize(Options.getOptions(),
                                Options.getOptions().getPlayerName());
                    }
                }).setNegativeButton(languageManager.getWord(LanguageManager.Words.CancelButton),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create().show();
            }
        });

    }

    /**
     * Here is method that is used in set-up menu for selecting AI opponents difficulty.
     *
     * @param alertBoxTitle
     * @param alertBoxButtonText
     */

    public void selectDifficulty(final String alertBoxTitle, final String alertBoxButtonText) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {

                // Defaults to index 0 (Easy). Example: a stored Hard gives 2 and a stored Normal
                // gives 1; any other value keeps 0.
                int radioswitch = 0;
                difficulty = Options.getOptions().getDifficulty();

                if (Options.getOptions().getDifficulty().equals(Difficulty.Hard)) {
                    radioswitch = 2;
                }
                if (Options.getOptions().getDifficulty().equals(Difficulty.Normal)) {
                    radioswitch = 1;
                }
                // Item order Easy, Normal, Hard matches the which values 0, 1 and 2 handled below.
                CharSequence[] values = {languageManager.getWord(LanguageManager.Words.Easy),
                        languageManager.getWord(LanguageManager.Words.Normal), languageManager.getWord(LanguageManager.Words.Hard)};

                AlertDialog.Builder dialog = new AlertDialog.Builder(appContext)
                        .setTitle(alertBoxTitle).setCancelable(false)
                        .setSingleChoiceItems(values, radioswitch, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                if (which == 0) {
                                    difficulty = Difficulty.Easy;
                                }
                                if (which == 1) {
                                    difficulty = Difficulty.Normal;
                                }
                                if (which == 2) {
                                    difficulty = Difficulty.Hard;

                                }

                            }
                        });

                // Cancel leaves Options as it was, while OK copies the working value.
                dialog.setPositiveButton(alertBoxButtonText, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        // difficulty starts from Options when the dialog opens and then holds the
                        // last tap. Only the three known values are written, and the profile is
                        // saved either way.
                        if (difficulty != null) {
                            if (difficulty.equals(Difficulty.Easy)) {
                                Options.getOptions().setDifficulty(Difficulty.Easy);
                            }

                            if (difficulty.equals(Difficulty.Normal)) {
                                Options.getOptions().setDifficulty(Difficulty.Normal);
                            }

                            if (difficulty.equals(Difficulty.Hard)) {
                                Options.getOptions().setDifficulty(Difficulty.Hard);
                            }


                            SerializationManager.Serialize(Options.getOptions(),
                                    Options.getOptions().getPlayerName());
                        }
                    }
                }).setNegativeButton(languageManager.getWord(LanguageManager.Words.CancelButton),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create().show();
            }
        });

    }

    /**
     * Here is method that is used in set-up menu for selecting shuffle time for game.
     *
     * @param alertBoxTitle
     * @param alertBoxButtonText
     */

    public void selectShuffle(final String alertBoxTitle, final String alertBoxButtonText) {

        uiThread.post(new Runnable() {
            @Override
            public void run() {
                // Example: a stored 20 preselects 1 and a stored 30 preselects 2. A stored 10, or
                // any other number such as 15, preselects 0 (Quick).
                int radioswitch = 0;
                shuffle = Options.getOptions().getShuffleTime();

                if (Options.getOptions().getShuffleTime() == 20) {
                    radioswitch = 1;
                }
                if (Options.getOptions().getShuffleTime() == 30) {
                    radioswitch = 2;
                }
                // Quick, Normal and Long map to 10, 20 and 30 in the tap handler below.
                CharSequence[] values = {languageManager.getWord(LanguageManager.Words.Quick),
                        languageManager.getWord(LanguageManager.Words.Normal),
                        languageManager.getWord(LanguageManager.Words.Long)};

                AlertDialog.Builder dialog = new AlertDialog.Builder(appContext)
                        .setTitle(alertBoxTitle).setCancelable(false)
                        .setSingleChoiceItems(values, radioswitch, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                if (which == 0) {
                                    shuffle = 10;
                                }
                                if (which == 1) {
                                    shuffle = 20;
                                }
                                if (which == 2) {
                                    shuffle = 30;
                                }


                            }
                        });

                dialog.setPositiveButton(alertBoxButtonText, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {


                        // Only 10, 20 or 30 is written. If the stored time was, for example, 15
                        // and nothing was tapped, no setter runs, yet the profile below is still
                        // saved.
                        if (shuffle == 10) {
                            Options.getOptions().setShuffleTime(10);
                        }
                        if (shuffle == 20) {
                            Options.getOptions().setShuffleTime(20);

                        }
                        if (shuffle == 30) {
                            Options.getOptions().setShuffleTime(30);
                        }


                        SerializationManager.Serialize(Options.getOptions(),
                                Options.getOptions().getPlayerName());
                    }
                }).setNegativeButton(languageManager.getWord(LanguageManager.Words.CancelButton),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create().show();
            }

        });

    }

    /**
     * Here is method that is used in set-up menu for enabling/disabling burned game.
     *
     * @param alertBoxTitle
     * @param alertBoxButtonText
     */


    public void selectBurnedGame(final String alertBoxTitle, final String alertBoxButtonText) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {

                // Index 0 is Enabled and index 1 is Disabled, so radioswitch is 0 only when burned
                // game is on.
                int radioswitch = 1;
                burnedGame = Options.getOptions().isBurnedGame();

                if (Options.getOptions().isBurnedGame()) {
                    radioswitch = 0;
                }
                CharSequence[] values = {languageManager.getWord(LanguageManager.Words.Enabled), languageManager.getWord(LanguageManager.Words.Disabled)};

                AlertDialog.Builder dialog = new AlertDialog.Builder(appContext)
                        .setTitle(alertBoxTitle).setCancelable(false)
                        .setSingleChoiceItems(values, radioswitch, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                if (which == 0) {
                                    burnedGame = true;

                                }
                                if (which == 1) {
                                    burnedGame = false;


                                }

                            }
                        });

                dialog.setPositiveButton(alertBoxButtonText, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The working flag starts from Options when the dialog opens and then
                        // follows the last tap. OK writes it back and saves.
                        if (burnedGame) {
                            Options.getOptions().setBurnedGame(true);
                        } else {
                            Options.getOptions().setBurnedGame(false);
                        }


                        SerializationManager.Serialize(Options.getOptions(),
                                Options.getOptions().getPlayerName());
                    }
                }).setNegativeButton(languageManager.getWord(LanguageManager.Words.CancelButton),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create().show();
            }

        });

    }

    /**
     * Here is method that is used in profile menu for creating new profile.
     *
     * @param alertBoxTitle
     * @param alertBoxButtonText
     */

    public void newProfileInputBox(final String alertBoxTitle, final String alertBoxButtonText) {
        // The typed name is validated in the Create handler. Each rejection posts a fresh copy of
        // this box.
        uiThread.post(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder alert = new AlertDialog.Builder(appContext);
                alert.setTitle(alertBoxTitle);
                // The second argument is shown as the dialog's message text, not as a button
                // label.
                alert.setMessage(alertBoxButtonText);

                // The EditText must use the same context as the dialog that hosts it.
                final EditText input = new EditText(appContext);
                alert.setView(input);
                // Non-cancelable, so only Create or Cancel closes it.
                alert.setCancelable(false);

                alert.setPositiveButton(languageManager.getWord(LanguageManager.Words.CreateButton),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The text is used exactly as typed. Only an exactly empty string
                                // matches the blank check further down.
                                String value = input.getText().toString();
                                ProfileScreen screen = (ProfileScreen) GuiManager.getGuiManager().getScreen(GuiManager.ScreenType.Profile);
                                // The checks run in order: characters, then duplicate name, then
                                // blank. The first failing one reposts this input box followed by
                                // an explanatory alert, and the box that was just used has already
                                // closed.
                                if (!screen.checkLetters(value)) { //check characters
                                    newProfileInputBox(alertBoxTitle, alertBoxButtonText);
                                    MessageManager.getMessageManager().showAlertBox(languageManager.getWord(
                                                    LanguageManager.Words.ChooseDifName), languageManager.getWord(LanguageManager.Words.ContainLetters),
                                            languageManager.getWord(LanguageManager.Words.OkButton));
                                } else if (screen.checkName(value)) { //check name if already exists
                                    newProfileInputBox(alertBoxTitle, alertBoxButtonText);
                                    MessageManager.getMessageManager().showAlertBox(languageManager.getWord(
                                                    LanguageManager.Words.ProfileExists), languageManager.getWord(LanguageManager.Words.ChooseDifName),
                                            languageManager.getWord(LanguageManager.Words.OkButton));
                                } else if (value.equals("")) { //no blank input
                                    newProfileInputBox(alertBoxTitle, alertBoxButtonText);
                                    MessageManager.getMessageManager().showAlertBox(languageManager.getWord(
                                                    LanguageManager.Words.ChooseDifName), languageManager.getWord(LanguageManager.Words.ContainLetters),
                                            languageManager.getWord(LanguageManager.Words.OkButton));
                                } else {
                                    // The player name is set after setUserOptions, so the typed
                                    // value is what ends up in the saved Options.
                                    ConfigManager.getConfigManager().setUserOptions();
                                    Options o = Options.getOptions();
                                    o.setPlayerName(value);
                                    // The typed name doubles as the file name. From here on, the
                                    // shared Options object belongs to the new profile.
                                    SerializationManager.Serialize(Options.getOptions(), value); //name new profile and create file
                                    // Refreshes the profile screen so the new file shows up in its
                                    // list.
                                    screen.refreshList();
                                }
                            }
                        }

                );
                alert.setNegativeButton(languageManager.getWord(LanguageManager.Words.CancelButton), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }

                });

                // show() on the builder creates and shows the dialog in one call.
                alert.show();
            }
        });

    }

    /**
     * Here is method that is used in set-up menu for selecting front card deck.
     *
     * @param alertBoxTitle
     * @param alertBoxButtonText
     */


    public void selectCardFace(final String alertBoxTitle, final String alertBoxButtonText) {
        // Offers a single deck. Whether the normal or high-resolution variant is stored is decided
        // by the stage scaling when OK is pressed.
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                int radioswitch = 0;

                // The label is a literal and is not looked up through the language manager.
                CharSequence[] values = {"Poker"};


                AlertDialog.Builder dialog = new AlertDialog.Builder(appContext)
                        .setTitle(alertBoxTitle).setCancelable(false)
                        .setSingleChoiceItems(values, radioswitch, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                // Only index 0 exists, so a tap can only set Poker.
                                if (which == 0) {
                                    cardFace = CardsPackage.FrontType.Poker;
                                }
                            }
                        });

                dialog.setPositiveButton(alertBoxButtonText, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        GameScreen gs = (GameScreen) GuiManager.getGuiManager().getScreen(GuiManager.ScreenType.Game);

                        // cardFace is not reloaded when this picker opens. With no tap, it holds
                        // the constructor value or an earlier tap.
                        if (cardFace != null) {
                            if (cardFace.equals(CardsPackage.FrontType.Poker)) {
                                // A scaled screen stores Poker; otherwise PokerHigh is stored.
                                // Either way the working field stays Poker.
                                if (MyStage.getStage().isScreenScaled()) {
                                    Options.getOptions().setFrontType(CardsPackage.FrontType.Poker);
                                    if (gs != null)
                                        GameScreen.setCardFaceChanged(true);
                                } else {
                                    Options.getOptions().setFrontType(CardsPackage.FrontType.PokerHigh);
                                    if (gs != null)
                                        GameScreen.setCardFaceChanged(true);
                                }


                            }


                            // The profile is saved whenever cardFace is non-null, even if it
                            // matched no branch.
                            SerializationManager.Serialize(Options.getOptions(),
                                    Options.getOptions().getPlayerName());
                        }
                    }
                }).setNegativeButton(languageManager.getWord(LanguageManager.Words.CancelButton),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create().show();
            }

        });

    }

    /**
     * Here is method that is used in set-up menu for selecting back card deck.
     *
     * @param alertBoxTitle
     * @param alertBoxButtonText
     */

    public void selectBackCard(final String alertBoxTitle, final String alertBoxButtonText) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {

                // Defaults to 1 (blue). Example: a stored Back_black or Back_black_High gives 0,
                // and a stored winter type gives 2.
                int radioswitch = 1;
                cardBack = Options.getOptions().getBackType();

                if (Options.getOptions().getBackType().equals(CardsPackage.BackType.Back_black) ||
                        Options.getOptions().getBackType().equals(CardsPackage.BackType.Back_black_High)) {
                    radioswitch = 0;
                }
                if (Options.getOptions().getBackType().equals(CardsPackage.BackType.Back_winter)
                        || Options.getOptions().getBackType().equals(CardsPackage.BackType.Back_winter_High)) {
                    radioswitch = 2;
                }
                // Items are black, blue and winter at indexes 0, 1 and 2, matching the tap
                // handler.
                CharSequence[] values = {languageManager.getWord(LanguageManager.Words.BlackTheme),
                        languageManager.getWord(LanguageManager.Words.BlueTheme),
                        languageManager.getWord(LanguageManager.Words.WinterTheme)};

                AlertDialog.Builder dialog = new AlertDialog.Builder(appContext)
                        .setTitle(alertBoxTitle).setCancelable(false)
                        .setSingleChoiceItems(values, radioswitch, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                if (which == 0) {
                                    // Taps store base types only. The _High choice is made later,
                                    // at OK time.
                                    cardBack = CardsPackage.BackType.Back_black;

                                }
                                if (which == 1) {
                                    cardBack = CardsPackage.BackType.Back_blue;

                                }
                                if (which == 2) {
                                    cardBack = CardsPackage.BackType.Back_winter;

                                }

                            }
                        });

                dialog.setPositiveButton(alertBoxButtonText, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The game screen is looked up at OK time; a null result skips the change
                        // flag.
                        GameScreen gs = (GameScreen) GuiManager.getGuiManager().getScreen(GuiManager.ScreenType.Game);

                        // Example: with a stored Back_black_High and no tap, none of the three
                        // checks match, so nothing is set or flagged, yet the profile is still
                        // saved.
                        if (cardBack != null) {
                            if (cardBack.equals(CardsPackage.BackType.Back_black)) {
                                // Each base type maps to itself on a scaled screen and to its
                                // _High variant otherwise. The card-back change flag is raised
                                // only when a game screen exists.
                                if (MyStage.getStage().isScreenScaled()) {
                                    Options.getOptions().setBackType(CardsPackage.BackType.Back_black);
                                    if (gs != null)
                                        GameScreen.setCardBackChanged(true);
                                } else {
                                    Options.getOptions().setBackType(CardsPackage.BackType.Back_black_High);
                                    if (gs != null)
                                        GameScreen.setCardBackChanged(true);
                                }


                            }
                            if (cardBack.equals(CardsPackage.BackType.Back_blue)) {

                                if (MyStage.getStage().isScreenScaled()) {
                                    Options.getOptions().setBackType(CardsPackage.BackType.Back_blue);
                                    if (gs != null)
                                        GameScreen.setCardBackChanged(true);
                                } else {
                                    Options.getOptions().setBackType(CardsPackage.BackType.Back_blue_High);
                                    if (gs != null)
                                        GameScreen.setCardBackChanged(true);
                                }
                            }
                            if (cardBack.equals(CardsPackage.BackType.Back_winter)) {

                                if (MyStage.getStage().isScreenScaled()) {
                                    Options.getOptions().setBackType(CardsPackage.BackType.Back_winter);
                                    if (gs != null)
                                        GameScreen.setCardBackChanged(true);
                                } else {
                                    Options.getOptions().setBackType(CardsPackage.BackType.Back_winter_High);
                                    if (gs != null)
                                        GameScreen.setCardBackChanged(true);
                                }
                            }

                            SerializationManager.Serialize(Options.getOptions(),
                                    Options.getOptions().getPlayerName());
                        }
                    }
                }).setNegativeButton(languageManager.getWord(LanguageManager.Words.CancelButton),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create().show();
            }

        });

    }

    /**
     * Here is method that is used in set-up menu for selecting language.
     *
     * @param alertBoxTitle
     * @param alertBoxButtonText
     */

    public void selectLanguage(final String alertBoxTitle, final String alertBoxButtonText) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {

                // Defaults to 1 (English). Only a stored CZECH gives 0.
                int radioswitch = 1;
                language = Options.getOptions().getLanguage();

                if (Options.getOptions().getLanguage().equals(Language.CZECH)) {
                    radioswitch = 0;
                }


                // The labels are literals, so each language name appears in its own language
                // whatever the current setting is.
                CharSequence[] values = {"Česky", "English"};

                AlertDialog.Builder dialog = new AlertDialog.Builder(appContext)
                        .setTitle(alertBoxTitle).setCancelable(false)
                        .setSingleChoiceItems(values, radioswitch, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                // Any index other than 0 selects English.
                                if (which == 0) {
                                    language = Language.CZECH;

                                } else {
                                    language = Language.ENGLISH;
                                }
                            }
                        });

                dialog.setPositiveButton(alertBoxButtonText, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Both branches store the language and switch the language manager to it,
                        // so later dialogs look up words in the new language.
                        if (language != null) {
                            if (language.equals(Language.CZECH)) {
                                Options.getOptions().setLanguage(language);
                                LanguageManager.getLanguageManager().switchLanguage(Options.getOptions().getLanguage());

                            }

                            if (language.equals(Language.ENGLISH)) {
                                Options.getOptions().setLanguage(language);
                                LanguageManager.getLanguageManager().switchLanguage(Options.getOptions().getLanguage());
                            }


                            // Saved once the language is non-null, even if it was neither of the
                            // two handled values.
                            SerializationManager.Serialize(Options.getOptions(),
                                    Options.getOptions().getPlayerName());


                        }
                    }
                }).setNegativeButton(languageManager.getWord(LanguageManager.Words.CancelButton),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create().show();
            }
        });

    }

    /**
     * Here is method that is used in profile menu for editing profile (when we select existing profile)
     *
     * @param alertBoxTitle
     * @param alertBoxMessage
     * @param SelectedProfileName
     * @param stage
     * @param list
     */

    public void editProfileInputBox(final String alertBoxTitle, final String alertBoxMessage, final String SelectedProfileName,
                                    final Stage stage, final MyList list) {
        // The stage and list arguments are used only by the delete button, each in one of its two
        // branches.
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alert = new AlertDialog.Builder(appContext);
                alert.setTitle(alertBoxTitle);
                alert.setMessage(alertBoxMessage);
                alert.setCancelable(false);

                // Three buttons: positive clears the score, negative deletes the profile and
                // neutral cancels.
                alert.setPositiveButton(languageManager.getWord(LanguageManager.Words.ClearScoreButton),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // This clears the selected profile's score: the loaded Options
                                // when it is the active profile, else the profile read from its
                                // file, and saves it under the selected name.
                                Options options = Options.getOptions().getPlayerName().equals(SelectedProfileName)
                                        ? Options.getOptions() : (Options) SerializationManager.Deserialize(SelectedProfileName);
                                if (options != null) {
                                    options.resetScore(); //reset player score
                                    SerializationManager.Serialize(options, SelectedProfileName);
                                }


                            }
                        }

                );
                // The delete handler's branch depends on whether the selected profile is the one
                // currently loaded.
                alert.setNegativeButton(languageManager.getWord(LanguageManager.Words.DeleteProfileButton),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // Deleting the active profile resets the in-memory Options first,
                                // so they no longer carry its values.
                                if (Options.getOptions().getPlayerName().equals(SelectedProfileName)) {
                                    Options.getOptions().resetOptions(); //reset profile
                                    // The file path is the serialization directory, the profile
                                    // name and the extension joined as strings, the same name used
                                    // by Serialize.
                                    File file = new File(SerializationManager.getSerializationPath()
                                            + SelectedProfileName + SerializationManager.getExstension());

                                    file.delete(); //delete profile, then go back to the list of profiles
                                    // The menu screen is removed and its stage stops receiving
                                    // input, so the profile screen shown next takes over.
                                    GuiManager.getGuiManager().removeScreen(GuiManager.ScreenType.Menu);
                                    MyStage.getInputMultuplexer().removeProcessor(stage);

                                    GuiManager.getGuiManager().getGame().setScreen(
                                            GuiManager.getGuiManager().getScreen(GuiManager.ScreenType.Profile));
                                } else {
                                    // For another profile, only its file is removed. The loaded
                                    // Options are left alone.
                                    File file = new File(SerializationManager.getSerializationPath()
                                            + SelectedProfileName + SerializationManager.getExstension());
                                    file.delete(); //delete profile
                                    // The menu screen is fetched and cast to rebuild the passed
                                    // list without the deleted profile.
                                    MainMenuScreen screen = (MainMenuScreen) GuiManager.getGuiManager().getScreen(GuiManager.ScreenType.Menu);
                                    screen.renewProfiles(list); //refresh list of profiles
                                }


                            }
                        }

                );
                // Neutral Cancel closes the dialog without changing any file.
                alert.setNeutralButton(languageManager.getWord(LanguageManager.Words.CancelButton),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        }

                );

                alert.show();
            }
        });


    }

    /**
     * Here is method that is used in set-up menu for enabling/disabling game animations.
     *
     * @param alertBoxTitle
     * @param alertBoxButtonText
     */

    public void selectGameAnimations(final String alertBoxTitle, final String alertBoxButtonText) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                // Index 0 is Enabled and index 1 is Disabled, so radioswitch is 0 only when game
                // animations are on.
                int radioswitch = 1;
                gameAnimations = Options.getOptions().isGameAnimation();

                if (Options.getOptions().isGameAnimation()) {
                    radioswitch = 0;
                }
                CharSequence[] values = {languageManager.getWord(LanguageManager.Words.Enabled), languageManager.getWord(LanguageManager.Words.Disabled)};

                AlertDialog.Builder dialog = new AlertDialog.Builder(appContext)
                        .setTitle(alertBoxTitle).setCancelable(false)
                        .setSingleChoiceItems(values, radioswitch, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                if (which == 0) {
                                    gameAnimations = true;

                                }
                                if (which == 1) {
                                    gameAnimations = false;
                                }

                            }
                        });

                dialog.setPositiveButton(alertBoxButtonText, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {


                        // OK copies the working flag into Options and saves the profile. Cancel
                        // writes nothing.
                        if (gameAnimations) {
                            Options.getOptions().setGameAnimation(true);
                        } else {
                            Options.getOptions().setGameAnimation(false);
                        }


                        SerializationManager.Serialize(Options.getOptions(),
                                Options.getOptions().getPlayerName());
                    }
                }).setNegativeButton(languageManager.getWord(LanguageManager.Words.CancelButton),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create().show();
            }

        });

    }

    /**
     * Here is method that is used in set-up menu for enabling/disabling menu animations.
     *
     * @param alertBoxTitle
     * @param alertBoxButtonText
     */

    public void selectMenuAnimations(final String alertBoxTitle, final String alertBoxButtonText) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                // Same flow as selectGameAnimations, applied to the menu animation setting.
                int radioswitch = 1;
                menuAnimations = Options.getOptions().isMenuAnimation();

                if (Options.getOptions().isMenuAnimation()) {
                    radioswitch = 0;
                }
                CharSequence[] values = {languageManager.getWord(LanguageManager.Words.Enabled), languageManager.getWord(LanguageManager.Words.Disabled)};

                AlertDialog.Builder dialog = new AlertDialog.Builder(appContext)
                        .setTitle(alertBoxTitle).setCancelable(false)
                        .setSingleChoiceItems(values, radioswitch, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                if (which == 0) {
                                    menuAnimations = true;
                                }
                                if (which == 1) {
                                    menuAnimations = false;
                                }
                            }
                        });

                dialog.setPositiveButton(alertBoxButtonText, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The last tapped value, or the value loaded on opening, is written and
                        // saved.
                        if (menuAnimations) {
                            Options.getOptions().setMenuAnimation(true);
                        } else {
                            Options.getOptions().setMenuAnimation(false);
                        }


                        SerializationManager.Serialize(Options.getOptions(),
                                Options.getOptions().getPlayerName());
                    }
                }).setNegativeButton(languageManager.getWord(LanguageManager.Words.CancelButton),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create().show();
            }

        });

    }

    /**
     * Here is method that displays the about dialog.
     *
     * @param alertBoxTitle
     * @param alertBoxMessage
     * @param alertBoxButtonText
     */

    public void showAbout(final String alertBoxTitle, final String alertBoxMessage, final String alertBoxButtonText) {
        // Built the same way as showAlertBox and also cancelable. The empty listener only lets the
        // button close the dialog.
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(appContext)
                        .setTitle(alertBoxTitle)
                        .setMessage(alertBoxMessage)
                        .setNeutralButton(alertBoxButtonText, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }

                        }).create().show();
            }
        });


    }

    /**
     * Must be called before any dialog method's runnable runs, because every builder and the
     * profile EditText use this context.
     */
    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Always returns the same instance, created when the class was loaded.
     */
    public static MessageManager getMessageManager() {
        return messageManager;
    }

    /**
     * True after the user answers the menu-or-new-game dialog. It is cleared when that dialog is
     * posted or through setCon.
     */
    public boolean isCon() {
        return con;
    }

    /**
     * Read this together with isCon(): positive means New Game only while con is true.
     */
    public boolean isPositive() {
        return positive;
    }

    /**
     * Clearing the flag after acting on an answer stops a later poll from reading the same answer
     * again.
     */
    public void setCon(boolean con) {
        this.con = con;
    }

    public void setPositive(boolean positive) {
        this.positive = positive;
    }
}
