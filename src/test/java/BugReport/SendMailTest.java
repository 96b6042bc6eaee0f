/*
 * Checks the mailing path. Once a report exists, selecting a profile shows the bug-report window
 * with its message and three choices. Send then starts a chooser whose inner ACTION_SEND intent
 * carries the address taken from the BugReport text and, as its body, exactly the report file's
 * text. Afterwards no window remains.
 */
package BugReport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import GUI.MenuSteps;

import android.content.Intent;

import com.me.Entities.Steps;
import com.me.managers.LanguageManager.Words;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class SendMailTest {
	@Test
	public void mailsTheReport() throws Exception {
		Phone phone = Phone.start(null);
		TopExceptionHandler.MakeErrorFile(Thread.currentThread(), "a fault");
		// The report is read before the menu opens, because sending deletes the file.
		String report = new String(Files.readAllBytes(MenuSteps.report().toPath()));
		Steps.createProfile(phone, "anna");
		phone.tap(Steps.word(Words.SelectButton));
		String menu = phone.look();
		assertTrue(menu, menu.contains("window \"" + Steps.word(Words.EmailSubject) + "\"")
				&& menu.contains("label \"" + Steps.word(Words.BugReportMessage) + "\"")
				&& menu.contains("button \"" + Steps.word(Words.SendMailLater) + "\"")
				&& menu.contains("button \"" + Steps.word(Words.DontSandMail) + "\""));
		phone.tap(Steps.word(Words.SendMail));
		// The started activity is the chooser; the mail intent is wrapped inside it as
		// EXTRA_INTENT.
		Intent mail = phone.startedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "bugreports@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// Ties the expected address to the language text, since the sender takes the address from
		// that text.
		assertTrue(Steps.word(Words.BugReport).endsWith("bugreports@mail.example"));
		assertEquals(report, mail.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(phone.look(), phone.look().contains("window"));
	}
}
