/*
 * Checks that creating a profile lists it and saves it with the default options: the name, Normal
 * difficulty, a shuffle time of 20 and the wooden table background.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.me.Entities.Difficulty;
import com.me.Entities.Steps;
import com.me.configs.Background;
import com.me.configs.Options;
import com.me.managers.SerializationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class ProfileCreateTest {
	@Test
	public void createsAProfileWithTheDefaultOptions() {
		Phone phone = Phone.start(null);
		Steps.createProfile(phone, "anna");
		String screen = phone.look();
		assertTrue(screen, screen.contains("row \"anna\""));
		// Reading the saved file checks what was written to storage, not what the screen holds.
		Options saved = (Options) SerializationManager.Deserialize("anna");
		assertEquals("anna", saved.getPlayerName());
		assertEquals(Difficulty.Normal, saved.getDifficulty());
		assertEquals(20, saved.getShuffleTime());
		assertEquals(Background.Wooden.getPath(), saved.getTableBackgroundPath());
	}
}
