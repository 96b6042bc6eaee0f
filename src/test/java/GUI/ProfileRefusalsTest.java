/*
 * Checks the refusals of the profile screen. Select with no profile shows the cannot-load dialog.
 * The new-profile dialog rejects invalid or taken names and reopens after each alert. Selecting a
 * profile whose file is not a serialized object shows the cannot-load dialog again without leaving
 * the screen.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.me.Entities.Steps;
import com.me.SedmaGame.MainActivity;
import com.me.managers.LanguageManager.Words;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class ProfileRefusalsTest {
	@Test
	public void refusesBadNamesAndUnloadableProfiles() throws Exception {
		Phone phone = Phone.start(null);
		String cannotLoad = "dialog \"" + Steps.word(Words.CannotLoadProfile) + "\"";
		phone.tap(Steps.word(Words.SelectButton)); // no profile yet
		assertTrue(phone.look(), phone.look().contains(cannotLoad));
		phone.press("neutral");
		// Written after the first check, so the list was still empty when Select was tapped.
		Files.write(new File(MainActivity.getAppPath(), "bad.sdm").toPath(), "not a profile".getBytes());
		Steps.createProfile(phone, "anna");
		phone.tap(Steps.word(Words.NewProfile));
		Words[] alerts = { Words.ChooseDifName, Words.ProfileExists, Words.ChooseDifName };
		// "a-b" and the empty name get ChooseDifName; "anna" already exists and gets
		// ProfileExists.
		String[] names = { "a-b", "anna", "" };
		for (int i = 0; i < names.length; i++) {
			phone.type(names[i]);
			phone.press("positive");
			assertTrue(names[i], phone.look().contains("dialog \"" + Steps.word(alerts[i]) + "\""));
			phone.press("neutral"); // the name dialog comes back
			assertTrue(names[i], phone.look().contains("dialog \"" + Steps.word(Words.CreateNewProfile) + "\""));
		}
		phone.press("negative");
		// Only anna and bad are listed, so none of the refused names was saved.
		assertEquals(phone.look(), 2, phone.look().split("  row ").length - 1);
		phone.tap("bad");
		phone.tap(Steps.word(Words.SelectButton));
		String screen = phone.look();
		assertTrue(screen, screen.startsWith("screen ProfileScreen") && screen.contains(cannotLoad));
	}
}
