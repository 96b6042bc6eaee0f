/*
 * Keeps two score labels under the table, one for the human player and one for the Android
 * opponent, and rewrites their text on every draw from the players' current scores and the
 * configured player name. The actor draws nothing itself: its draw() only updates the labels and
 * asks the card package to refresh its count, so it must stay on the stage for the labels to stay
 * current. On screens larger than the virtual size the labels switch to the high-resolution font
 * at 0.35 scale.
 */
package com.me.Entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.me.Entities.Player.AbstractPlayer;
import com.me.configs.Options;

public class Score extends Actor {

    private StringBuilder stringBuilder = new StringBuilder();
    private Text humanScore;
    private Text androidScore;
    private AbstractPlayer human;
    private AbstractPlayer android;

    public Score(AbstractPlayer human, AbstractPlayer android) {
        this.human = human;
        this.android = android;
        // The human label sits 10 units below the table's position and the Android label 30 units
        // below it.
        this.humanScore = new Text(new Vector2(Table.getTable().getX(), Table.getTable().getY() - 10), Integer.toString(human.getScore()), true);
        this.androidScore = new Text(new Vector2(Table.getTable().getX(), Table.getTable().getY() - 30), Integer.toString(android.getScore()), true);
        if (!MyStage.getStage().isScreenScaled()) {
            humanScore.setFont(new BitmapFont(Gdx.files.internal("Skins/csFontHigh.fnt"), false));
            humanScore.getFont().setScale(0.35f);
            androidScore.setFont(new BitmapFont(Gdx.files.internal("Skins/csFontHigh.fnt"), false));
            androidScore.getFont().setScale(0.35f);
        }
        MyStage.getStage().addActor(this);
        setName("Score");
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // While the human is playing, started or waiting, the human label turns red and the
        // Android label white; in other states the colours stay as they were last set.
        if (human.getState().equals(AbstractPlayer.PlayerState.Playnig) || (human.getState().equals(AbstractPlayer.PlayerState.Started) || human.getState().equals(AbstractPlayer.PlayerState.Waiting))) {
            humanScore.setColor(Color.RED);
            androidScore.setColor(Color.WHITE);
        }
        // One builder is reused on every frame. An end index past the length is clamped, so this
        // call clears the whole builder.
        stringBuilder.delete(0, 999999);
        stringBuilder.append(Options.getOptions().getPlayerName());
        stringBuilder.append(": ");
        stringBuilder.append(Integer.toString(human.getScore()));
        humanScore.setText(stringBuilder.toString());
        stringBuilder.delete(0, 999999);
        stringBuilder.append("Android: ");
        stringBuilder.append(Integer.toString(android.getScore()));
        androidScore.setText(stringBuilder.toString());
        // Refreshes the card package's count on every frame through this draw call.
        CardsPackage.getPackage().updateCount();
    }

    public void dispose() {
        // The label fields are set to null, so a repeated dispose() does nothing.
        if (humanScore != null) {
            humanScore.dispose();
            humanScore = null;
        }
        if (androidScore != null) {
            androidScore.dispose();
            androidScore = null;
        }
    }

    public void renewScore() {
        // The standard font is set first and is then replaced by the high-resolution one at 0.35
        // when the screen is larger than the virtual size.
        humanScore.setFont(new BitmapFont(Gdx.files.internal("Skins/csFont.fnt"), false));
        androidScore.setFont(new BitmapFont(Gdx.files.internal("Skins/csFont.fnt"), false));
        if (!MyStage.getStage().isScreenScaled()) {
            humanScore.setFont(new BitmapFont(Gdx.files.internal("Skins/csFontHigh.fnt"), false));
            humanScore.getFont().setScale(0.35f);
            androidScore.setFont(new BitmapFont(Gdx.files.internal("Skins/csFontHigh.fnt"), false));
            androidScore.getFont().setScale(0.35f);
        }
    }

    /**
     * @return the androidScore
     */
    public Text getAndroidScore() {
        return androidScore;
    }

    /**
     * @return the humanScore
     */
    public Text getHumanScore() {
        return humanScore;
    }
}
