package com.me.renderers;

import Textures.TableTexture;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.me.Entities.GameController;
import com.me.Entities.MyStage;

/**
 * Draws the table background and the game stage. When a trick ends, its last card asks for a wait
 * while it is drawn; after a short pause the controller clears the table and deals.
 */
public class WorldRenderer {
	/** Seconds the finished trick stays on the table. */
	private static final float TRICK_PAUSE = 1f;
	private static GameController controller;
	private static boolean wait = false;
	private static float waited = 0;
	private SpriteBatch batch;
	private MyStage stage = MyStage.getStage();

	public WorldRenderer(SpriteBatch batch) {
		this.batch = batch;
	}

	public void renderWorld(float delta) {
		float step = Math.min(delta, 1 / 30f);
		TextureRegion table = TableTexture.getTexture();
		if (table != null) {
			stage.getCamera().update();
			batch.setProjectionMatrix(stage.getCamera().combined);
			batch.begin();
			batch.draw(table, 0, 0, MyStage.getVirtualScreenDimensions().x, MyStage.getVirtualScreenDimensions().y);
			batch.end();
		}
		stage.act(step);
		stage.draw();

		if (controller == null)
			return;
		if (wait) {
			// No card may be played while the finished trick is shown.
			stage.getRoot().setTouchable(Touchable.disabled);
			waited += step;
			if (waited >= TRICK_PAUSE) {
				startRendering();
				controller.synchronize();
			}
		} else {
			// The answer to the end-of-game dialog comes frames later.
			controller.endGame();
		}
	}

	/**
	 * The controller whose trick ends next, and whose game the renderer watches for its end.
	 */
	public static void synchronizeTable(GameController gameController) {
		controller = gameController;
	}

	public static void startRendering() {
		wait = false;
		waited = 0;
		MyStage.getStage().getRoot().setTouchable(Touchable.enabled);
	}

	public static void setWait(boolean wait) {
		WorldRenderer.wait = wait;
	}

	public static void setWait2(boolean wait2) {
		setWait(wait2);
	}

	public static Camera getCamera() {
		return MyStage.getStage().getCamera();
	}
}
