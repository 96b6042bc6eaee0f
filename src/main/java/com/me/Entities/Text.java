/*
 * Scene actor that draws a string in its own bitmap font at a stored position. Every instance
 * joins a static list, so cleanUp can remove all of them from the stage and dispose their fonts in
 * one call; the list is emptied only there.
 */
package com.me.Entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

public class Text extends Actor {

	private static ArrayList<Text> texts = new ArrayList<Text>();
	
	private String text = "";
	private Vector2 position = new Vector2(0, 0);
	/**
	 * Each instance loads a separate font, which dispose, setFont and cleanUp release.
	 */
	private BitmapFont font = new BitmapFont(Gdx.files.internal("Skins/csFont.fnt"), false);
	
	public Text(Vector2 position, String text, boolean addToStage) {
		this.position = position;
		this.text = text;
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		if (addToStage)
			MyStage.getStage().addActor(this);
		texts.add(this);
	}
	
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Draws at the position field rather than at the actor coordinates; setPosition keeps both
		// in step.
		font.draw(batch, text, position.x, position.y);
	}
	
	public String getText() {
		return this.text;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	public void setPosition(float x, float y) {
		this.position.x = x;
		this.position.y = y;
		super.setPosition(x, y);
	}
	
	public void setColor(Color color) {
		font.setColor(color);
	}
	
	public Vector2 getPosition() {
		return this.position;
	}

	public void setZIndex(int index) {
		super.setZIndex(index);
	}
	
	@Override
	public float getWidth() {
		// Measured from the current text in the current font, so the width changes with setText
		// and setFont.
		return font.getBounds(text).width;
	}
	
	public static void cleanUp() {
		for (Text t : texts) {
			MyStage.getStage().getActors().removeValue(t, false);
			t.font.dispose();
		}
		texts.clear();
	}
	
	public void setFont(BitmapFont font) {
		this.font.dispose();
		this.font = font;
	}
	
	public BitmapFont getFont() {
		return this.font;
	}
	
	public void dispose() {
		font.dispose();
	}
	
	/**
	 * Unlike setFont, this does not dispose the previous font.
	 */
	public void renewText(BitmapFont font) {
		this.font = font;
	}
	
}
