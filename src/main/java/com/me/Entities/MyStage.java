/*
 * Provides the single game stage, created on first use with a 320x480 virtual size, and tracks the
 * game state that decides what the Android Back key does. isScreenScaled() compares the real
 * display, read through the Android activity, with the virtual size, and other widgets use it to
 * choose standard or high-resolution skins and fonts.
 */
package com.me.Entities;

import GUI.GameState;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.me.SedmaGame.MainActivity;
import com.me.managers.GuiManager;
import com.me.managers.LanguageManager;
import com.me.managers.MessageManager;

public class MyStage extends Stage {

    public static final int SCREEN_WIDTH = 320;
    public static final int SCREEN_HEIGHT = 480;
    private static MyStage stage;
    private static InputMultiplexer input = new InputMultiplexer();
    private LanguageManager languageManager = LanguageManager.getLanguageManager();

    private GameState gameState = GameState.EndGame;

    private MyStage() {
        super();
    }

    private MyStage(float width, float height, boolean keepAspectRatio) {
        super(width, height, keepAspectRatio);
        if (input == null) {
            input = new InputMultiplexer();
        }

    }

    public static MyStage getStage() {
        if (stage != null) {
            return stage;
        } else {
            // Passing keepAspectRatio false stretches the 320x480 virtual area to fill the
            // display.
            stage = new MyStage(SCREEN_WIDTH, SCREEN_HEIGHT, false);
            return stage;
        }
    }

    public static InputMultiplexer getInputMultuplexer() {
        return input;
    }

    /**
     * Hands input to the stage itself, not to the multiplexer. The stage field is null unless
     * getStage() has run first.
     */
    public static void setInputProcesor() {
        Gdx.input.setInputProcessor(stage);
    }

    public static Vector2 getVirtualScreenDimensions() {
        return new Vector2(SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    /**
     * Display.getWidth and getHeight are deprecated, hence the suppression. MainActivity must
     * already exist when this is called.
     */
    @SuppressWarnings("deprecation")
    public Vector2 getScreenDimensions() {
        MainActivity activity = MainActivity.getActivity();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return new Vector2(display.getWidth(), display.getHeight());
    }

    public GameState getGameState() {
        return gameState;
    }

    public void setGameState(GameState gameState) {
        
        this.gameState = gameState;
    }

    @Override
    public boolean keyDown(int keyCode) {
        boolean flag;
        // Back is always reported as handled. The quit check runs before the Playing check, so a
        // press during play only sets Pause and opens the menu screen, and the quit dialog appears
        // on a later press.
        if (keyCode == Keys.BACK) {
            if (gameState.equals(GameState.Pause) || gameState.equals(GameState.Menu) ||gameState.equals(GameState.EndGame)) {
                MessageManager.getMessageManager().showOkCancelQuit(languageManager.getWord(LanguageManager.Words.ExitApp) + " ?", languageManager.getWord(LanguageManager.Words.ExitAppMessage) + " ?");

            }
            if (gameState.equals(GameState.Playing)) {
                gameState = GameState.Pause;
                Screen pause = GuiManager.getGuiManager().getScreen(GuiManager.ScreenType.Menu);
                GuiManager.getGuiManager().getGame().setScreen(pause);
            }
            flag = true;
        } else {
            flag = super.keyDown(keyCode);
        }
        return flag;
    }
    
    public boolean isScreenScaled(){
        // True only when both real sides fit inside the virtual ones: a 320x480 display gives
        // true, 480x800 gives false.
        if (getScreenDimensions().x<=getVirtualScreenDimensions().x && getScreenDimensions().y<=getVirtualScreenDimensions().y) {
            return true;
        }
        else return false;
    }
}
