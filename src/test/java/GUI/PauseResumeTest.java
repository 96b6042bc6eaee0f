/*
 * Checks that back during a game returns to the main menu with a Resume button, that resuming
 * shows the game exactly as it was, and that a card can then be played. turn is also used by
 * AndroidPauseTest.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.me.Entities.Card.PlayerRole;
import com.me.Entities.GameController;
import com.me.Entities.MyStage;
import com.me.Entities.Steps;
import com.me.Interfaces.ICard;
import com.me.managers.LanguageManager.Words;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class PauseResumeTest {
	/** Waits until the human may play a card (answering the continue card with No). */
	static ICard turn(Phone phone) {
		// Loops until a card is playable and the stage takes touches, which WorldRenderer disables
		// while a finished trick is shown. Each of at most 20 rounds either taps No or waits half
		// a second, so the wait is capped at about ten seconds. Afterwards playable is returned
		// even if the conditions were never met.
		for (int i = 0; (Steps.playable() == null || MyStage.getStage().getRoot().getTouchable() != Touchable.enabled) && i < 20; i++)
			if (Steps.continueCardShown())
				phone.tap(Steps.word(Words.No));
			else
				phone.waitSeconds(0.5);
		return Steps.playable();
	}

	@Test
	public void backPausesTheGameAndResumeGameGoesOnWithIt() {
		Phone phone = Steps.menu("anna");
		Steps.newGame(phone);
		Steps.play(phone, Steps.playable());
		turn(phone);
		String game = phone.look();

		phone.back();
		String menu = phone.look();
		assertTrue(menu, menu.startsWith("screen MainMenuScreen"));
		assertTrue(menu, menu.contains("button \"" + Steps.word(Words.ResumeButton) + "\" at"));
		phone.tap(Steps.word(Words.ResumeButton));
		// The screen dump must match exactly, not just show the same screen.
		assertEquals(game, phone.look());

		ICard card = turn(phone);
		Steps.play(phone, card);
		assertFalse(GameController.getPlayer(PlayerRole.Human).getCards().contains(card));
	}
}
