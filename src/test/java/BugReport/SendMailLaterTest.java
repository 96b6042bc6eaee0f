/*
 * Checks that "send later" closes the bug-report window but keeps the report, and that the window
 * comes back on the next main menu. Two profiles are made so that, after anna is deleted, bob
 * remains to be selected and opens a new menu.
 */
package BugReport;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import GUI.MenuSteps;

import com.me.Entities.Steps;
import com.me.managers.LanguageManager.Words;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class SendMailLaterTest {
	@Test
	public void keepsTheReportForTheNextMenu() {
		Phone phone = Phone.start(null);
		TopExceptionHandler.MakeErrorFile(Thread.currentThread(), "a fault");
		Steps.createProfile(phone, "anna");
		Steps.createProfile(phone, "bob");
		phone.tap("anna");
		phone.tap(Steps.word(Words.SelectButton));
		String window = "window \"" + Steps.word(Words.EmailSubject) + "\"";
		// Only the window closes; the report file is left for a later menu to offer again.
		phone.tap(Steps.word(Words.SendMailLater));
		assertFalse(phone.look(), phone.look().contains(window));
		assertTrue(MenuSteps.report().exists());
		MenuSteps.profiles(phone); // deleting the loaded profile leads back to the profile screen
		phone.tap("anna");
		phone.tap(Steps.word(Words.EditButton));
		phone.press("negative");
		phone.tap(Steps.word(Words.SelectButton)); // bob: a new main menu
		assertTrue(phone.look(), phone.look().contains(window));
	}
}
