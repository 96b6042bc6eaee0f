package com.me.managers;

import static org.junit.Assert.assertTrue;

import com.me.Entities.Steps;
import com.me.configs.Options;
import com.me.managers.LanguageManager.Words;

import phone.Phone;
import phone.Phone.Item;

/** Steps in the main menu's settings window. */
public class Settings {

	/** Taps the row of the settings list, scrolling the list until the row shows, then Edit. */
	public static void edit(Phone phone, Words row) {
		Item item = row(phone, Steps.word(row));
		for (int i = 0; item.note().contains("hidden") && i < 10; i++) {
			int y = item.y(), middle = phone.height() / 2;
			phone.drag(item.x(), middle, item.x(), middle + (y > middle ? -1 : 1) * phone.height() / 8);
			item = row(phone, item.text());
			if (item.y() == y)
				break; // the list's end: its last row shows in part, above the Edit button
		}
		phone.tap(item.x(), item.y() - (item.note().contains("hidden") ? 50 : 0));
		phone.tap(Steps.word(Words.EditButton));
	}

	private static Item row(Phone phone, String text) {
		for (Item i : phone.items())
			if (i.kind().equals("row") && i.text().equals(text))
				return i;
		throw new AssertionError("no row " + text + ":\n" + phone.look());
	}

	/** Asserts that the open dialog has this item checked, taps item n and presses Save. */
	static void choose(Phone phone, Words checked, int n) {
		String dialog = phone.look();
		assertTrue(dialog, dialog.contains("\"" + Steps.word(checked) + "\" checked"));
		phone.choose(n);
		phone.press("positive");
	}

	/** The loaded profile as its file holds it. */
	static Options saved() {
		return (Options) SerializationManager.Deserialize(Options.getOptions().getPlayerName());
	}
}
