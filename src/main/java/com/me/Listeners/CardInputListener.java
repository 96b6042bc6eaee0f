/*
 * Base for card touch handling: it redeclares the three touch callbacks of scene2d's InputListener
 * as abstract, so each subclass must implement touchDown, touchDragged and touchUp.
 */
package com.me.Listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public abstract class CardInputListener extends InputListener {
	@Override
	public abstract boolean touchDown(InputEvent event, float x, float y, int pointer, int button);

	@Override
	public abstract void touchDragged(InputEvent event, float x, float y, int pointer);

	@Override
	public abstract void touchUp(InputEvent event, float x, float y, int pointer, int button);
}
