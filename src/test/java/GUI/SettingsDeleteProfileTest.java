/*
 * Deletes two of three profiles with the edit dialog's negative button. First goes one that is not
 * loaded, which removes its save file and stays on the main menu. Then goes the loaded one, which
 * also clears the loaded player name and returns to the profile screen with only cid listed.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.me.Entities.Steps;
import com.me.configs.Options;
import com.me.managers.LanguageManager.Words;
import com.me.managers.SerializationManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class SettingsDeleteProfileTest {
	/**
	 * Builds a profile's save file path as the serialization base path, the name and the
	 * extension, joined without separators.
	 */
	private static File file(String name) {
		return new File(SerializationManager.getSerializationPath() + name + SerializationManager.getExstension());
	}

	@Test
	public void deletesAnotherProfileThenTheLoadedOne() {
		Phone phone = Phone.start(null);
		for (String name : new String[] { "anna", "bob", "cid" })
			Steps.createProfile(phone, name);
		phone.tap("bob");
		phone.tap(Steps.word(Words.SelectButton));
		MenuSteps.profiles(phone);
		phone.tap("anna");
		phone.tap(Steps.word(Words.EditButton));
		phone.press("negative"); // Delete profile: not the loaded one
		String screen = phone.look();
		assertFalse(file("anna").exists());
		assertTrue(screen, screen.startsWith("screen MainMenuScreen") && screen.contains("row \"cid\"") && !screen.contains("row \"anna\""));
		phone.tap("bob");
		phone.tap(Steps.word(Words.EditButton));
		phone.press("negative"); // the loaded one
		screen = phone.look();
		assertFalse(file("bob").exists());
		assertNull(Options.getOptions().getPlayerName());
		assertTrue(screen, screen.startsWith("screen ProfileScreen") && screen.contains("row \"cid\""));
		// Splitting on the two-space row prefix and subtracting one counts the rows, so exactly
		// one profile row is shown.
		assertEquals(screen, 1, screen.split("  row ").length - 1);
	}
}
