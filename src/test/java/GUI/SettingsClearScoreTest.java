/*
 * Checks that clearing a score from the profiles list resets only the chosen profile's saved file.
 * When that profile is the loaded one, the in-memory options and the main menu counts are reset
 * too. Two profiles are rigged with scores and anna is selected. Then bob and anna are cleared in
 * turn, and each step is checked against both the serialized files and Options.getOptions().
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.me.Entities.Steps;
import com.me.configs.Options;
import com.me.managers.LanguageManager.Words;
import com.me.managers.SerializationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class SettingsClearScoreTest {
	@Test
	public void clearsTheScoreOfTheSelectedProfile() {
		Phone phone = Phone.start(null);
		Steps.createProfile(phone, "anna");
		// The counts are rigged before anna is selected, so selecting her loads 3 won and 2 lost
		// into the menu.
		MenuSteps.rig("anna", o -> {
			o.setWonCount(3);
			o.setLoseCount(2);
		});
		Steps.createProfile(phone, "bob");
		MenuSteps.rig("bob", o -> o.setWonCount(4));
		phone.tap("anna");
		phone.tap(Steps.word(Words.SelectButton));
		assertTrue(phone.look(), phone.look().contains("text \"Won games: 3\""));
		MenuSteps.profiles(phone);
		// another profile's score: its file is cleared, the loaded profile keeps its own
		phone.tap("bob");
		phone.tap(Steps.word(Words.EditButton));
		phone.press("positive"); // Clear score
		assertEquals(0, ((Options) SerializationManager.Deserialize("bob")).getWonCount());
		assertEquals(3, ((Options) SerializationManager.Deserialize("anna")).getWonCount());
		assertEquals(3, Options.getOptions().getWonCount());
		phone.tap("anna");
		phone.tap(Steps.word(Words.EditButton));
		assertTrue(phone.look(), phone.look().contains("dialog \"" + Steps.word(Words.SelectedProfile) + ": anna\""));
		phone.press("positive"); // Clear score
		Options saved = (Options) SerializationManager.Deserialize("anna");
		// One sum checks that both the won and the lost count were reset by the clear.
		assertEquals(0, saved.getWonCount() + saved.getLoseCount());
		assertEquals(0, Options.getOptions().getWonCount() + Options.getOptions().getLoseCount());
		phone.tap(Steps.word(Words.BackButton));
		String screen = phone.look();
		assertTrue(screen, screen.contains("text \"Won games: 0\"") && screen.contains("text \"Lost games: 0\""));
		// After Back, the profiles header row shows but anna's row does not, so the list is shown
		// collapsed.
		assertTrue(screen, screen.contains("row \"" + Steps.word(Words.Profiles) + "\"") && !screen.contains("row \"anna\""));
	}
}
