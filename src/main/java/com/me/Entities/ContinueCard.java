/*
 * Builds a white "Continue ?" prompt card with Yes and No buttons, adds the card and its three
 * widgets to the shared stage, and keeps them hidden until show() is called. Pressing a button
 * hides the card and notifies registered PropertyChangeListeners through the "yesButton" or
 * "noButton" property. The buttons, caption, texture and skin are static, so each new instance or
 * renew() call replaces the widgets that every instance uses. renew() rebuilds the texture and
 * fonts for the current screen size and must run before draw(); the constructor calls it.
 */
package com.me.Entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.me.configs.CardConfig;
import com.me.managers.ConfigManager;
import com.me.managers.LanguageManager;
import com.me.managers.SoundManager;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class ContinueCard extends Card {
    /**
     * These static fields are shared by all instances; the constructor and renew() overwrite them
     * instead of keeping a copy per instance.
     */
    private static Texture cardTexture;
    /**
     * Holds only the skin from the most recent makeSkin() call, and that is the only skin
     * dispose() releases.
     */
    private static Skin skin;
    private static Pixmap pixmap;
    private static TextButton yes;
    private static TextButton no;
    private static Text nextRound;

    private static CardConfig config = ConfigManager.getConfigManager().getLoadedCardDimensions();
    private PropertyChangeSupport buttonListener = new PropertyChangeSupport(this);
    private LanguageManager languageManager = LanguageManager.getLanguageManager();


    public ContinueCard() {

        yes = new TextButton(languageManager.getWord(LanguageManager.Words.Yes), makeSkin());
        no = new TextButton(languageManager.getWord(LanguageManager.Words.No), makeSkin());
        setHeight(config.getHeight());
        setWidth(config.getWidth());
        setZIndex(32);

        yes.setHeight(35);
        yes.setWidth(getWidth() - 10);
        no.setHeight(35);
        no.setWidth(getWidth() - 10);

        yes.setZIndex(33);
        no.setZIndex(33);
        // At construction the actor is still at x 0, so with card width W the button of width W-10
        // starts at x 5, leaving a 5-unit margin on each side; setPosition() recomputes this
        // later.
        yes.setPosition((this.getX() + this.getWidth() / 2) - yes.getWidth() / 2, getY() + getHeight() / 2);
        // No sits 40 units below Yes, which leaves a 5-unit gap under the 35-unit-high Yes button.
        no.setPosition((this.getX() + this.getWidth() / 2) - yes.getWidth() / 2, getY() + getHeight() / 2 - 40);
        nextRound = new Text(new Vector2(getX() + 1, getHeight() + getY() - 3), languageManager.getWord(LanguageManager.Words.Continue) + " ?", false);
        // By this point the buttons and caption already exist, so renew() skips its null checks
        // here and only restyles them and creates the texture that draw() needs.
        renew();


        // -- set listeners ---
        yes.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Hiding sets both buttons disabled before the listeners are told of the choice.
                hide();
                // The old and new values differ, so PropertyChangeSupport does fire; it skips
                // events whose old and new values are equal. Listeners tell the two buttons apart
                // by property name.
                buttonListener.firePropertyChange("yesButton", true, false);
                if (SoundManager.isEnabled()) {
                    click.play();
                }
            }
        });

        no.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                hide();
                buttonListener.firePropertyChange("noButton", true, false);
                if (SoundManager.isEnabled()) {
                    click.play();
                }
            }
        });

        // The card and its widgets are separate stage actors, so the stage draws and hit-tests the
        // buttons and caption itself; draw() renders only the background.
        MyStage.getStage().addActor(this);
        MyStage.getStage().addActor(yes);
        MyStage.getStage().addActor(no);
        MyStage.getStage().addActor(nextRound);
        // A new card starts hidden with both buttons disabled until show() is called.
        hide();
    }

    /**
     * Each call loads a new Skin: uiskin2 when the device is larger than the virtual screen,
     * uiskin otherwise. Any loading failure falls back to an empty Skin.
     */
    private static Skin makeSkin() {
        try {
            if (!MyStage.getStage().isScreenScaled()) {
                skin = new Skin(Gdx.files.internal("Skins/uiskin2.json"));
            } else {
                skin = new Skin(Gdx.files.internal("Skins/uiskin.json"));
            }
        } catch (Exception e) {
            skin = new Skin();
        }

        return skin;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Draws the texture at its own pixel size and ignores parentAlpha.
        batch.draw(cardTexture, getX(), getY());
    }

    @Override
    public void setPosition(float x, float y) {
        // The given point is used as the card's centre. The buttons and caption are then placed
        // relative to the new corner and raised to z-index 33, so they stay above the card at 32.
        super.setX(x - super.getHeight() / 2);
        super.setY(y - super.getWidth() / 2);
        yes.setPosition((super.getX() + super.getWidth() / 2) - yes.getWidth() / 2, super.getY() + super.getHeight() / 2 - 5);
        no.setPosition((super.getX() + super.getWidth() / 2) - yes.getWidth() / 2, super.getY() + super.getHeight() / 2 - 40 - 5);
        nextRound.setPosition(yes.getX() + 1, super.getHeight() + super.getY() - 3);
        yes.setZIndex(33);
        no.setZIndex(33);
        nextRound.setZIndex(33);
    }

    public void renew() {
        // Allows textures whose sides are not powers of two, because the card size comes from the
        // config.
        Texture.setEnforcePotImages(false);
        pixmap = new Pixmap((int) config.getWidth(), (int) config.getHeight(), Pixmap.Format.RGB565);
        pixmap.setColor(1, 1, 1, 1);
        pixmap.fillRectangle(0, 0, (int) config.getWidth(), (int) config.getHeight());
        cardTexture = new Texture(pixmap);
        // The pixels have already been uploaded into the Texture, so the pixmap can be freed right
        // away.
        pixmap.dispose();

        if (yes == null) {
            yes = new TextButton(languageManager.getWord(LanguageManager.Words.Yes), makeSkin());
        }
        if (no == null) {
            no = new TextButton(languageManager.getWord(LanguageManager.Words.No), makeSkin());
        }
        if (nextRound == null) {
            nextRound = new Text(new Vector2(getX() + 1, getHeight() + getY() - 3), languageManager.getWord(LanguageManager.Words.Continue) + " ?", false);

        }
        yes.setSkin(makeSkin());
        no.setSkin(makeSkin());
        // On unscaled, larger screens the uiskin2 button fonts are shrunk to 0.3; scaled screens
        // keep the skin's default size.
        if (!MyStage.getStage().isScreenScaled()) {
            yes.getStyle().font.setScale(0.3f);
            no.getStyle().font.setScale(0.3f);
        }

        if (!MyStage.getStage().isScreenScaled()) {
            // Larger screens use the high-resolution font at 0.3; screens that fit the virtual
            // size use the standard font at 0.7.
            nextRound.setFont(new BitmapFont(Gdx.files.internal("Skins/csFontHigh.fnt"), false));
            nextRound.getFont().setScale(0.3f);
        } else {
            nextRound.setFont(new BitmapFont(Gdx.files.internal("Skins/csFont.fnt"), false));
            nextRound.getFont().setScale(0.7f);
        }
        nextRound.setColor(Color.RED);
        nextRound.setZIndex(33);
    }

    /**
     * Calls super.setVisible rather than this.setVisible, because the override calls hide() and
     * show() and would recurse.
     */
    public void hide() {
        super.setVisible(false);
        yes.setVisible(false);
        no.setVisible(false);
        nextRound.setVisible(false);
        yes.setDisabled(true);
        no.setDisabled(true);
    }

    public void show() {
        super.setVisible(true);
        yes.setVisible(true);
        no.setVisible(true);
        nextRound.setVisible(true);
        yes.setDisabled(false);
        no.setDisabled(false);
        yes.setTouchable(Touchable.enabled);
        no.setTouchable(Touchable.enabled);
        // Locks the human player and all cards, so only Yes or No can respond while the prompt is
        // showing.
        GameController.getPlayer(PlayerRole.Human).setTouchable(false);
        GameController.lockAllCards();
        // Refreshes the captions so that a language change made while the card was hidden appears.
        updateLanguage();
    }

    @Override
    public void setTouchable(Touchable touch) {
        // Touchable.childrenOnly matches neither branch and leaves everything unchanged.
        if (touch.equals(Touchable.enabled)) {
            touchable = true;
            yes.setDisabled(true);
            no.setDisabled(true);
        }
        if (touch.equals(Touchable.disabled)) {
            touchable = false;
            yes.setDisabled(false);
            no.setDisabled(false);

        }
    }

    @Override
    public void setVisible(boolean visible) {

        if (visible) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener l) {
        buttonListener.addPropertyChangeListener(l);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener l) {
        buttonListener.removePropertyChangeListener(l);
    }

    /**
     * Returns the first registered listener; it throws ArrayIndexOutOfBoundsException when no
     * listener is registered.
     */
    public PropertyChangeListener getPropertyChangeListener() {
        return buttonListener.getPropertyChangeListeners()[0];
    }

    private void updateLanguage() {
        yes.setText(languageManager.getWord(LanguageManager.Words.Yes));
        no.setText(languageManager.getWord(LanguageManager.Words.No));
        nextRound.setText(languageManager.getWord(LanguageManager.Words.Continue) + " ?");
    }

    /**
     * Releases only the static skin and texture, which all instances share, so every instance
     * loses them. The buttons and caption stay on the stage.
     */
    public void dispose() {
        if (skin != null) {
            skin.dispose();
            skin = null;

        }
        if (cardTexture != null) {
            cardTexture.dispose();
            cardTexture = null;
        }
    }
}
