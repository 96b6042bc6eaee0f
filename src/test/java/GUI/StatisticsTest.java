/*
 * Rigs a profile's saved counts, selects it, opens the statistics window and checks each label and
 * value row, then checks that Close hides the window.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
public class StatisticsTest {
	@Test
	public void showsThePlayersStatistics() {
		Phone phone = Phone.start(null);
		Steps.createProfile(phone, "anna");
		MenuSteps.rig("anna", o -> {
			o.setWonCount(3);
			o.setLoseCount(2);
			o.setPlayerBurnedCount(1);
			o.setAndroidBurnedCount(2);
			o.increaseEasyCount();
			o.increaseHardCount();
			o.increaseEasyCount();
		});
		phone.tap(Steps.word(Words.SelectButton));
		phone.tap(Steps.word(Words.StatisticsButton));
		// The derived rows follow from the rig: 5 games is 3 won plus 2 lost, 3 burnt is 1 plus 2,
		// and Easy is the favourite because it was increased twice to Hard's once.
		String[][] rows = { { "Name", "anna" }, { "Games count", "5" }, { "Won games", "3" }, { "Lost games", "2" },
				{ "Burnt games", "3" }, { "Burnt games anna", "1" }, { "Burnt games Android", "2" },
				{ "Favourite difficulty", "Easy" } };
		for (String[] row : rows)
			assertEquals(Arrays.asList(row[0] + ":", row[1]), MenuSteps.row(phone, row[0] + ": "));
		phone.tap(Steps.word(Words.CloseButton));
		assertFalse(phone.look(), phone.look().contains("window \"" + Steps.word(Words.StatisticsButton) + "\""));
	}
}
