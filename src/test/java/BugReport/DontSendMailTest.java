/*
 * Checks the "don't send" answer to the bug-report window. A report written before any profile is
 * loaded makes the window appear once a profile is selected. Declining deletes the report file and
 * closes every window.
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
public class DontSendMailTest {
	@Test
	public void deletesTheReport() {
		Phone phone = Phone.start(null);
		TopExceptionHandler.MakeErrorFile(Thread.currentThread(), "a fault");
		Steps.createProfile(phone, "anna");
		phone.tap(Steps.word(Words.SelectButton));
		// The window is found by its title, which is the mail subject text.
		assertTrue(phone.look(), phone.look().contains("window \"" + Steps.word(Words.EmailSubject) + "\""));
		phone.tap(Steps.word(Words.DontSandMail));
		assertFalse(MenuSteps.report().exists());
		assertFalse(phone.look(), phone.look().contains("window"));
	}
}
