/*
 * A scene2d list that is drawn and hit-tested at a row height of its own instead of the inherited
 * one. The constructor replaces the inherited listeners with one that maps a touch's y to a row.
 * draw stacks rows downward from the top at that height and centres each text in its row. The
 * preferred height is the row count times the height, so changing the height invalidates the
 * layout.
 */
package GUI.controlls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Pools;

/**
 * List whose rows are drawn and tapped at the height set by setItemHeight.
 */
public class MyList extends List {
	private float itemHeight;

	public MyList(Object[] items, Skin skin) {
		super(items, skin);
		// Starts from the inherited height, so the list behaves like a plain one until
		// setItemHeight is called.
		itemHeight = super.getItemHeight();
		setHeight(getPrefHeight());
		// List's own listener picks rows at its font height, so it is replaced.
		getListeners().clear();
		addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// On the first pointer only the primary button selects a row; touches from other
				// pointers always select.
				if (pointer == 0 && button != 0) return false;
				select(y);
				return true;
			}
		});
	}

	/**
	 * The resolution and scale arguments are ignored.
	 */
	public MyList(Object[] items, Skin skin, Vector2 resolution, boolean scale) {
		this(items, skin);
	}

	private void select(float y) {
		int oldIndex = getSelectedIndex();
		// Rows count down from the top edge. With a height of 120 and rows of 40, a touch at y=50
		// gives (120-50)/40 = 1.75, which is row 1. Touches past either edge clamp to the first or
		// last row.
		int index = Math.min(getItems().length - 1, Math.max(0, (int) ((getHeight() - y) / itemHeight)));
		if (index != oldIndex) {
			setSelectedIndex(index);
			ChangeEvent changeEvent = Pools.obtain(ChangeEvent.class);
			// fire returns true when a listener cancels the change event, and then the previous
			// selection is restored.
			if (fire(changeEvent)) setSelectedIndex(oldIndex);
			Pools.free(changeEvent);
		}
	}

	public void setItemHeight(float itemHeight) {
		this.itemHeight = itemHeight;
		// The preferred height depends on itemHeight, so parent layouts must be redone.
		invalidateHierarchy();
	}

	@Override
	public float getItemHeight() {
		return itemHeight;
	}

	public void renewItems(String[] items) {
		setItems(items);
	}

	@Override
	public float getPrefHeight() {
		return getItems().length * itemHeight;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		BitmapFont font = getStyle().font;
		Drawable selection = getStyle().selection;
		Color selected = getStyle().fontColorSelected;
		Color unselected = getStyle().fontColorUnselected;
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// The text sits in the middle of its row.
		float textOffsetY = (itemHeight + font.getCapHeight()) / 2;
		String[] items = getItems();
		// itemY is the top of the current row in local coordinates; it starts at the widget's top
		// and drops by one row on each pass.
		float itemY = getHeight();
		for (int i = 0; i < items.length; i++) {
			Color fontColor = unselected;
			if (getSelectedIndex() == i) {
				selection.draw(batch, getX(), getY() + itemY - itemHeight, getWidth(), itemHeight);
				fontColor = selected;
			}
			font.setColor(fontColor.r, fontColor.g, fontColor.b, fontColor.a * parentAlpha);
			// font.draw places the top of the capitals at y. With a row of 40 and a cap height of
			// 10, the letters span 15 to 25 above the row's bottom, so they sit centred. The text
			// starts after the selection drawable's left padding.
			font.draw(batch, items[i], getX() + selection.getLeftWidth(), getY() + itemY - itemHeight + textOffsetY);
			itemY -= itemHeight;
		}
	}
}
