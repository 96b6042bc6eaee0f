/*
 * Checks that highlighting a profile previews its language on the profile screen and that Select
 * loads the highlighted profile. jana, set to Czech and Hard with 2 wins and 1 loss, fills the
 * main menu with Czech texts and becomes the current options.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.me.Entities.Difficulty;
import com.me.Entities.Steps;
import com.me.configs.Options;
import com.me.resources.Language;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class ProfileSelectTest {
	@Test
	public void previewsTheLanguageAndLoadsTheHighlightedProfile() {
		Phone phone = Phone.start(null);
		Steps.createProfile(phone, "anna");
		Steps.createProfile(phone, "jana");
		MenuSteps.rig("jana", o -> {
			o.setLanguage(Language.CZECH);
			o.setDifficulty(Difficulty.Hard);
			o.setWonCount(2);
			o.setLoseCount(1);
		});
		phone.tap("anna");
		phone.tap("jana");
		assertTrue(phone.look(), phone.look().contains("button \"Zvolit\"") && phone.look().contains("window \"Zvolte profil\""));
		// Tapping anna brings the English texts back, so the preview follows the highlight instead
		// of sticking.
		phone.tap("anna");
		assertTrue(phone.look(), phone.look().contains("button \"Select\"") && phone.look().contains("button \"New profile\""));
		phone.tap("jana");
		// The button is tapped by its Czech label, which the preview has just set.
		phone.tap("Zvolit");
		String menu = phone.look();
		assertTrue(menu, menu.startsWith("screen MainMenuScreen"));
		for (String text : new String[] { "Hráč: jana", "Vyhrané hry: 2", "Prohrané hry: 1", "Obtížnost: Těžká" })
			assertTrue(menu, menu.contains("text \"" + text + "\""));
		assertEquals("jana", Options.getOptions().getPlayerName());
	}
}
