/*
 * Checks the score table. Profiles are ranked by won minus lost, highest first, and each row shows
 * the rank and name, wins, losses and balance. The loaded profile's row is coloured differently.
 * Scores are written straight into the saved profiles through MenuSteps.rig.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.me.Entities.Steps;
import com.me.managers.LanguageManager.Words;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class HallOfFameTest {
	@Test
	public void ranksProfilesByBalance() {
		Phone phone = Phone.start(null);
		int[][] scores = { { 0, 2 }, { 5, 5 }, { 4, 1 } }; // anna -2, bob 0, cid +3
		String[] names = { "anna", "bob", "cid" };
		for (int i = 0; i < 3; i++) {
			int[] score = scores[i];
			Steps.createProfile(phone, names[i]);
			MenuSteps.rig(names[i], o -> {
				o.setWonCount(score[0]);
				o.setLoseCount(score[1]);
			});
		}
		phone.tap("bob");
		phone.tap(Steps.word(Words.SelectButton));
		phone.tap(Steps.word(Words.ScoreButton));
		// cid at 4-1 = 3 ranks first, bob at 5-5 = 0 second and anna at 0-2 = -2 last. Each label
		// text carries two leading spaces, which row trims.
		assertEquals(Arrays.asList("1. cid", "4", "1", "3"), MenuSteps.row(phone, "  1. cid"));
		assertEquals(Arrays.asList("2. bob", "5", "5", "0"), MenuSteps.row(phone, "  2. bob"));
		// A negative balance is shown with an en dash, not a hyphen.
		assertEquals(Arrays.asList("3. anna", "0", "2", "\u20132"), MenuSteps.row(phone, "  3. anna"));
		Color red = new Color(0.8f, 0.2f, 0.2f, 1); // the loaded profile's row
		// bob's row is red because his profile was selected before the table opened.
		assertEquals(red, MenuSteps.label(phone, "  2. bob").getColor());
		assertEquals(Color.WHITE, MenuSteps.label(phone, "  1. cid").getColor());
		phone.tap(Steps.word(Words.CloseButton));
		assertTrue(phone.look(), phone.look().startsWith("screen MainMenuScreen"));
	}
}
