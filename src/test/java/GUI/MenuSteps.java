package GUI;

import BugReport.TopExceptionHandler;

import android.os.Environment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.me.Entities.Steps;
import com.me.configs.Options;
import com.me.managers.LanguageManager.Words;
import com.me.managers.SerializationManager;
import com.me.managers.Settings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import phone.Phone;

/** Steps for the profile, settings and bug-report tests. */
public class MenuSteps {

	/** From the main menu: Settings, then Edit on Profiles opens the profile list. */
	public static void profiles(Phone phone) {
		phone.tap(Steps.word(Words.SettingsButton));
		Settings.edit(phone, Words.Profiles);
	}

	/** Changes a saved profile the way the app saves one. */
	public static void rig(String name, Consumer<Options> change) {
		Options options = (Options) SerializationManager.Deserialize(name);
		change.accept(options);
		SerializationManager.Serialize(options, name);
	}

	/** The trimmed texts of the labels on the row of the label that shows this text, left to right. */
	public static List<String> row(Phone phone, String text) {
		List<Phone.Item> items = phone.items();
		Phone.Item first = items.stream().filter(i -> i.kind().equals("label") && text.equals(i.text())).findFirst()
				.orElseThrow(() -> new AssertionError("no label \"" + text + "\":\n" + phone.look()));
		List<String> row = new ArrayList<>();
		items.stream().filter(i -> i.kind().equals("label") && Math.abs(i.y() - first.y()) <= 2)
				.sorted((a, b) -> a.x() - b.x()).forEach(i -> row.add(i.text().trim()));
		return row;
	}

	/** The label of the current screen whose text is this. */
	public static Label label(Phone phone, String text) {
		for (Stage stage : phone.stages()) {
			Label label = find(stage.getRoot(), text);
			if (label != null) return label;
		}
		throw new AssertionError("no label \"" + text + "\":\n" + phone.look());
	}

	private static Label find(Actor a, String text) {
		if (a instanceof Label && text.equals(String.valueOf(((Label) a).getText()))) return (Label) a;
		if (a instanceof Group)
			for (Actor child : ((Group) a).getChildren()) {
				Label label = find(child, text);
				if (label != null) return label;
			}
		return null;
	}

	public static File report() {
		return new File(Environment.getExternalStorageDirectory(), TopExceptionHandler.getFileName());
	}
}
