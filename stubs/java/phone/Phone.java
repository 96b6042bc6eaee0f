// Stand-in for the phone around the app: it starts MainActivity under Robolectric, does what
// Android's GL thread would (surface created and changed, then frames at a real pace with the main
// looper run between them), touches the screen and presses BACK, answers dialogs, sends the app to
// the background and back, and describes what the screen shows (look). Used by tests and by
// PhoneConsole. Screen positions are in pixels, y down.
package phone;

import static org.robolectric.Shadows.shadowOf;

import GUI.controlls.MyList;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.me.Entities.Card;
import com.me.Entities.ContinueCard;
import com.me.Entities.Table;
import com.me.Entities.Text;
import com.me.SedmaGame.MainActivity;
import com.me.configs.CardConfig;
import com.me.managers.GuiManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;

public class Phone {
	/** 480x800 px (533.33 dp at hdpi; Robolectric makes 799 px of h533dp, start sets 800): large screens. */
	public static final String LARGE = "w320dp-h533dp-hdpi";
	/** 320x480 px: the small-screen branch (MyStage.isScreenScaled()). */
	public static final String SMALL = "w320dp-h480dp-mdpi";
	private static final long FRAME_MS = 25;
	private static final long STILL_LIMIT_MS = 15000;

	private final ActivityController<MainActivity> controller;
	private final AndroidGraphics graphics;
	private final GL10 gl = NoGL.create();
	private final int width, height;
	private Map<Actor, Vector2> cardPlaces = new IdentityHashMap<>();
	private Intent started;
	private boolean paused;

	/** Starts the app; qualifiers null keeps the test's @Config. */
	public static Phone start(String qualifiers) {
		if (qualifiers != null) RuntimeEnvironment.setQualifiers(qualifiers);
		if (RuntimeEnvironment.getQualifiers().contains("w320dp-h533dp") && RuntimeEnvironment.getQualifiers().contains("hdpi"))
			shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(800);
		return new Phone();
	}

	private Phone() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		graphics = (AndroidGraphics) controller.get().getGraphics();
		Display display = controller.get().getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		// On a device the GL thread calls these renderer callbacks; here the test thread calls
		// them, before the first frames.
		createSurface();
		waitStill();
	}

	public int width() {
		return width;
	}

	public int height() {
		return height;
	}

	public MainActivity activity() {
		return controller.get();
	}

	/** The latest activity the app started (e.g. a mail chooser), or null. */
	public Intent startedActivity() {
		return started;
	}

	private void createSurface() {
		try {
			graphics.onSurfaceCreated(gl, null);
			graphics.onSurfaceChanged(gl, width, height);
		} catch (RuntimeException | Error e) {
			throw crash(e);
		}
	}

	/** One frame of the GL thread (none while paused), then the main looper for the frame's time. */
	public void frame() {
		long start = System.nanoTime();
		try {
			// Unlike a device, where the GL thread draws alongside the main thread, drawing and
			// the main looper take turns on the test thread.
			if (!paused) graphics.onDrawFrame(gl);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
		} catch (RuntimeException | Error e) {
			throw crash(e);
		}
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		if (intent != null) started = intent;
		// The real sleep keeps wall time in step with the 25 ms the looper advanced, which matters
		// because libGDX takes its frame time from System.nanoTime. A frame that took 10 ms sleeps
		// 15 ms; one that took 30 ms does not sleep.
		long left = FRAME_MS - (System.nanoTime() - start) / 1000000;
		if (left > 0) sleep(left);
	}

	/** As on a device: the uncaught handler sees the exception, then the app is gone. */
	private RuntimeException crash(Throwable t) {
		// Unlike a device, the process lives on, and the caller gets an IllegalStateException
		// instead.
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		if (handler != null) handler.uncaughtException(Thread.currentThread(), t);
		return new IllegalStateException("the app crashed: " + t, t);
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void waitSeconds(double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end) frame();
	}

	/** Runs frames until no actor has actions, no card moves and the looper is idle (time limit). */
	public void waitStill() {
		long end = System.nanoTime() + STILL_LIMIT_MS * 1000000;
		do frame();
		while (!still() && System.nanoTime() < end);
	}

	private boolean still() {
		boolean still = shadowOf(Looper.getMainLooper()).isIdle();
		Map<Actor, Vector2> now = new IdentityHashMap<>();
		for (Stage stage : stages())
			for (Actor a : actors(stage.getRoot(), new ArrayList<>())) {
				if (a.getActions().size > 0) still = false;
				if (a instanceof ScrollPane p && p.isFlinging()) still = false;
				if (a instanceof Card || a instanceof ScrollPane) { // a moving card, a gliding or springing list
					Vector2 place = a instanceof ScrollPane p ? new Vector2(p.getVisualScrollX(), p.getVisualScrollY())
							: new Vector2(a.getX(), a.getY());
					Vector2 old = cardPlaces.get(a);
					if (old == null || !old.equals(place)) still = false;
					now.put(a, place);
				}
			}
		cardPlaces = now;
		return still;
	}

	private void settle() {
		for (int i = 0; i < 4; i++) frame();
		waitStill();
	}

	public Screen screen() {
		Game game = GuiManager.getGuiManager().getGame();
		return game == null ? null : game.getScreen();
	}

	/** The stages that the current screen keeps in its fields (GameScreen's is the shared MyStage). */
	public java.util.List<Stage> stages() {
		java.util.List<Stage> out = new ArrayList<>();
		Screen screen = screen();
		for (Class<?> c = screen == null ? Object.class : screen.getClass(); c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (Stage.class.isAssignableFrom(f.getType()) && !Modifier.isStatic(f.getModifiers())) {
					try {
						f.setAccessible(true);
						Stage s = (Stage) f.get(screen);
						if (s != null && out.stream().noneMatch(x -> x == s)) out.add(s);
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
		return out;
	}

	/** Visible actors in drawing order; a button's own label is not listed apart. */
	private static java.util.List<Actor> actors(Actor a, java.util.List<Actor> out) {
		if (!a.isVisible()) return out;
		out.add(a);
		if (a instanceof Group g && !(a instanceof TextButton))
			for (Actor child : g.getChildren()) actors(child, out);
		return out;
	}

	/** Something the screen shows: kind, text, centre in screen pixels. */
	public record Item(String kind, String text, String note, int x, int y) {
		String line() {
			return kind + (text == null ? "" : " \"" + text + "\"") + (note.isEmpty() ? "" : " " + note) + " at " + x + "," + y;
		}
	}

	/** What a tap on the shown centre (whole pixels) reaches. */
	private static Actor hit(Stage stage, Vector2 stagePoint) {
		Vector2 p = stage.stageToScreenCoordinates(new Vector2(stagePoint));
		p = stage.screenToStageCoordinates(new Vector2(Math.round(p.x), Math.round(p.y)));
		return stage.hit(p.x, p.y, true);
	}

	private static Item item(Stage stage, String kind, String text, String note, float stageX, float stageY) {
		Vector2 p = stage.stageToScreenCoordinates(new Vector2(stageX, stageY));
		return new Item(kind, text, note, Math.round(p.x), Math.round(p.y));
	}

	private static Item item(Stage stage, Actor a, String kind, String text, String note, float localX, float localY) {
		Vector2 p = a.localToStageCoordinates(new Vector2(localX, localY));
		return item(stage, kind, text, note, p.x, p.y);
	}

	public java.util.List<Item> items() {
		java.util.List<Item> out = new ArrayList<>();
		for (Stage stage : stages())
			for (Actor a : actors(stage.getRoot(), new ArrayList<>())) {
				float w = a.getWidth() / 2, h = a.getHeight() / 2;
				if (a instanceof TextButton b) {
					Vector2 c = a.localToStageCoordinates(new Vector2(w, h));
					Actor hit = hit(stage, c);
					String note = (b.isDisabled() ? "disabled " : "") + (hit != null && hit.isDescendantOf(a) ? "" : "(covered)");
					out.add(item(stage, "button", String.valueOf(b.getText()), note.trim(), c.x, c.y));
				} else if (a instanceof Label l) {
					out.add(item(stage, a, "label", String.valueOf(l.getText()), "", w, h));
				} else if (a instanceof Window win) {
					out.add(item(stage, a, "window", win.getTitle(), "", w, h));
				} else if (a instanceof List list) {
					String[] rows = list.getItems();
					if (rows.length == 0) out.add(item(stage, a, "list", null, "empty", w, h));
					for (int i = 0; i < rows.length; i++) {
						float y = a.getHeight() - (i + 0.5f) * list.getItemHeight();
						Vector2 s = a.localToStageCoordinates(new Vector2(w, y));
						Actor hit = hit(stage, s);
						String note = (i == list.getSelectedIndex() ? "selected" : "")
								+ (hit != null && hit.isDescendantOf(a) ? "" : " (hidden)");
						out.add(item(stage, "row", rows[i], note.trim(), s.x, s.y));
					}
				} else if (a instanceof Text t) {
					if (t.getText() == null || t.getText().isEmpty()) continue;
					float capHeight = t.getFont().getCapHeight();
					out.add(item(stage, "text", t.getText(), "", t.getPosition().x + t.getWidth() / 2,
							t.getPosition().y - capHeight / 2));
				} else if (a instanceof ContinueCard) {
					out.add(item(stage, a, "continue card", null, "", w, h));
				} else if (a instanceof Card c) {
					CardConfig config = config(c);
					if (config != null) {
						w = config.getWidth() / 2;
						h = config.getHeight() / 2;
					}
					boolean back = config != null && c.getTexture() == config.getBack();
					out.add(item(stage, a, "card", back ? null : String.valueOf(c.getType()), back ? "back" : "face", w, h));
				} else if (a instanceof Table) {
					out.add(item(stage, a, "table", null, "", w, h));
				}
			}
		return out;
	}

	private static CardConfig config(Card c) {
		try {
			Field f = Card.class.getDeclaredField("config");
			f.setAccessible(true);
			return (CardConfig) f.get(c);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	/** A text description of the screen, the open dialog and the latest started activity. */
	public String look() {
		waitStill();
		StringBuilder sb = new StringBuilder();
		Screen screen = screen();
		sb.append("screen ").append(screen == null ? "none" : screen.getClass().getSimpleName())
				.append(", ").append(width).append('x').append(height).append(" px")
				.append(paused ? ", the app is in the background" : "").append('\n');
		Map<String, Integer> lines = new LinkedHashMap<>();
		if (!paused) for (Item i : items()) lines.merge(i.line(), 1, Integer::sum);
		lines.forEach((line, n) -> sb.append("  ").append(line).append(n > 1 ? " (" + n + " times)" : "").append('\n'));
		Dialog d = dialog();
		if (d != null) sb.append(describe(d));
		if (started != null) sb.append("started activity: ").append(describe(started)).append('\n');
		return sb.toString();
	}

	// ---- dialogs ----

	/** The open (showing) dialog shown last, or null. */
	public Dialog dialog() {
		java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing()) return shown.get(i);
		return null;
	}

	private AlertDialog alert() {
		if (dialog() instanceof AlertDialog d) return d;
		throw new IllegalStateException("no dialog is open");
	}

	private static String describe(Dialog d) {
		StringBuilder sb = new StringBuilder("dialog");
		if (!(d instanceof AlertDialog ad)) return sb.append(' ').append(d.getClass().getName()).append('\n').toString();
		ShadowAlertDialog s = shadowOf(ad);
		if (s.getTitle() != null && s.getTitle().length() > 0) sb.append(" \"").append(s.getTitle()).append('"');
		sb.append('\n');
		if (s.getMessage() != null && s.getMessage().length() > 0) sb.append("  message \"").append(s.getMessage()).append("\"\n");
		ListView list = ad.getListView();
		CharSequence[] items = list == null ? null : s.getItems();
		int checked = list == null ? -1 : list.getCheckedItemPosition();
		for (int i = 0; items != null && i < items.length; i++)
			sb.append("  item ").append(i).append(" \"").append(items[i]).append('"').append(i == checked ? " checked" : "").append('\n');
		EditText input = find(ad.getWindow().getDecorView(), EditText.class);
		if (input != null) sb.append("  input \"").append(input.getText()).append("\"\n");
		String[] names = { "positive", "negative", "neutral" };
		int[] which = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL };
		for (int i = 0; i < 3; i++) {
			Button b = ad.getButton(which[i]);
			if (b != null && b.getVisibility() == View.VISIBLE && b.getText().length() > 0)
				sb.append("  button ").append(names[i]).append(" \"").append(b.getText()).append("\"\n");
		}
		return sb.toString();
	}

	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) return type.cast(v);
		if (v instanceof ViewGroup g)
			for (int i = 0; i < g.getChildCount(); i++) {
				T found = find(g.getChildAt(i), type);
				if (found != null) return found;
			}
		return null;
	}

	private static String describe(Intent intent) {
		StringBuilder sb = new StringBuilder("action ").append(intent.getAction());
		if (intent.getType() != null) sb.append(", type ").append(intent.getType());
		Bundle extras = intent.getExtras();
		if (extras != null)
			for (String key : extras.keySet()) {
				Object v = extras.get(key);
				String text = v instanceof Intent i ? "[" + describe(i) + "]"
						: v instanceof Object[] arr ? java.util.Arrays.toString(arr) : String.valueOf(v);
				text = text.replace("\n", "\\n");
				if (text.length() > 200 && !(v instanceof Intent)) text = text.substring(0, 200) + "...";
				sb.append(", ").append(key).append('=').append(text);
			}
		return sb.toString();
	}

	/** Clicks item n of the open dialog's list (single choice). */
	public String choose(int n) {
		AlertDialog d = alert();
		CharSequence[] items = d.getListView() == null ? null : shadowOf(d).getItems();
		if (items == null || n < 0 || n >= items.length) throw new IllegalArgumentException("the dialog has no item " + n);
		shadowOf(d).clickOnItem(n);
		settle();
		return "chose item " + n + " \"" + items[n] + "\"";
	}

	/** Types into the open dialog's text field (replacing its text). */
	public String type(String text) {
		EditText input = find(alert().getWindow().getDecorView(), EditText.class);
		if (input == null) throw new IllegalStateException("the dialog has no text field");
		input.setText(text);
		frame();
		return "typed \"" + text + "\"";
	}

	/** Presses the open dialog's positive, negative or neutral button. */
	public String press(String which) {
		AlertDialog d = alert();
		int w = switch (which) {
			case "positive" -> AlertDialog.BUTTON_POSITIVE;
			case "negative" -> AlertDialog.BUTTON_NEGATIVE;
			case "neutral" -> AlertDialog.BUTTON_NEUTRAL;
			default -> throw new IllegalArgumentException("press positive, negative or neutral");
		};
		Button b = d.getButton(w);
		if (b == null || b.getVisibility() != View.VISIBLE) throw new IllegalStateException("the dialog has no " + which + " button");
		String text = String.valueOf(b.getText());
		b.performClick();
		settle();
		return "pressed " + which + " \"" + text + "\"";
	}

	// ---- touch and keys ----

	private void ready() {
		if (paused) throw new IllegalStateException("the app is in the background: resume first");
		waitStill();
		if (dialog() != null) throw new IllegalStateException("a dialog is open: use choose, type or press");
	}

	private long downTime;

	/**
	 * Events carry one pointer and no meta state, and they go straight to libGDX's view, not
	 * through the activity's window as a device's touches do.
	 */
	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) downTime = now;
		MotionEvent e = MotionEvent.obtain(downTime, now, action, x, y, 0);
		graphics.getView().dispatchTouchEvent(e);
		e.recycle();
	}

	public String tap(float x, float y) {
		ready();
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		settle();
		return "tapped " + Math.round(x) + "," + Math.round(y);
	}

	/** Taps the centre of the first shown thing whose text is this (buttons first). */
	public String tap(String text) {
		ready();
		Item found = null;
		java.util.List<Item> items = items();
		for (boolean open : new boolean[] { true, false }) // what is not covered first
			for (String kind : new String[] { "button", "row", "label", "text", "window", "card" })
				for (Item i : items)
					if (found == null && i.kind().equals(kind) && text.trim().equalsIgnoreCase(i.text())
							&& (!open || !i.note().contains("("))) found = i;
		if (found == null) throw new IllegalArgumentException("nothing on the screen shows \"" + text + "\"");
		tap(found.x(), found.y());
		return "tapped " + found.line();
	}

	public String drag(float x1, float y1, float x2, float y2) {
		ready();
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frame();
		// A drag sends ten evenly spaced moves, one per frame, so it lasts about 11 frames (about
		// 275 ms) plus the settling.
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			frame();
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		settle();
		return "dragged " + Math.round(x1) + "," + Math.round(y1) + " to " + Math.round(x2) + "," + Math.round(y2);
	}

	/** BACK: to the open dialog (cancels it if it can be cancelled), else to the game's view. */
	public String back() {
		if (paused) throw new IllegalStateException("the app is in the background: resume first");
		waitStill();
		Dialog d = dialog();
		if (d != null) {
			if (!shadowOf(d).isCancelable()) return "the dialog cannot be cancelled: nothing happened";
			d.cancel();
			settle();
			return "cancelled the dialog";
		}
		View view = graphics.getView();
		// BACK goes to libGDX's view directly, not through the activity.
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
		return "pressed BACK";
	}

	// ---- background ----

	/** Home: the activity pauses (libGDX waits for a frame from the GL thread) and stops. */
	public String pause() {
		if (paused) return "already in the background";
		Throwable[] failed = { null };
		AtomicBoolean done = new AtomicBoolean();
		// On a device the GL thread runs all along and sees the pause. Here a thread lives only
		// while controller.pause runs, polling AndroidGraphics's private pause field and drawing
		// the single frame that libGDX's pause waits for.
		Thread glThread = new Thread(() -> {
			try {
				Field pending = AndroidGraphics.class.getDeclaredField("pause");
				pending.setAccessible(true);
				while (!done.get()) {
					if (pending.getBoolean(graphics)) {
						graphics.onDrawFrame(gl);
						return;
					}
					sleep(2);
				}
			} catch (Throwable t) {
				failed[0] = t;
			}
		}, "GLThread stand-in");
		glThread.start();
		try {
			controller.pause();
		} finally {
			done.set(true);
			try {
				glThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		if (failed[0] != null) throw crash(failed[0]);
		controller.stop();
		paused = true;
		frame();
		return "the app is in the background";
	}

	/** Back to the app: restart, resume, and the surface is created anew as on a device. */
	public String resume() {
		if (!paused) return "the app is not in the background";
		controller.restart().resume();
		paused = false;
		createSurface();
		settle();
		return "the app is back";
	}
}
