/*
 * Drives the app on a small screen through Settings to switch the language to the first listed
 * one, then opens the rules and checks three things: the text is in that language, a drag scrolls
 * it, and Close returns to the main menu.
 */
package GUI;

import static org.junit.Assert.assertTrue;

import com.me.Entities.Steps;
import com.me.managers.LanguageManager.Words;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SMALL)
public class RulesTest {
	/**
	 * Finds the item whose text equals the whole loaded rules text and returns its vertical
	 * position; orElseThrow fails with NoSuchElementException if no such item is shown.
	 */
	private static int rulesAt(Phone phone) {
		String rules = Steps.word(Words.Rules);
		return phone.items().stream().filter(i -> rules.equals(i.text())).findFirst().orElseThrow().y();
	}

	@Test
	public void showsTheRulesInTheLoadedLanguage() {
		Phone phone = Steps.menu("anna");
		phone.tap(Steps.word(Words.SettingsButton));
		phone.drag(160, 350, 160, 100);
		phone.tap(Steps.word(Words.Language));
		phone.tap(Steps.word(Words.EditButton));
		phone.choose(0); // Česky
		phone.press("positive");
		phone.tap("Pravidla");
		assertTrue(Steps.word(Words.Rules), Steps.word(Words.Rules).startsWith("Pravidla\nNa počátku hry"));
		int top = rulesAt(phone);
		phone.drag(160, 350, 160, 100);
		// The drag moves 250 pixels, so the rules' position must change by more than 100 for the
		// test to count the text as scrolled.
		assertTrue(top + " then " + rulesAt(phone), rulesAt(phone) < top - 100);
		phone.tap(Steps.word(Words.CloseButton));
		assertTrue(phone.look(), phone.look().startsWith("screen MainMenuScreen"));
	}
}
