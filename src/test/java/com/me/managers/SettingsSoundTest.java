/*
 * Checks that a played card vibrates for 40 ms. It then turns sound and vibrations off from
 * settings opened over the running game, and checks the saved choices, the sound manager and that
 * the next played card gives no vibration.
 */
package com.me.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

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
import org.robolectric.shadows.ShadowVibrator;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class SettingsSoundTest {
	@Test
	public void soundAndVibrationsFollowTheirChoice() {
		Phone phone = Steps.menu("anna");
		// Taken from the activity so that Robolectric's shadow records what the app asks of it.
		Vibrator vibrator = (Vibrator) phone.activity().getSystemService(Context.VIBRATOR_SERVICE);
		Steps.newGame(phone);
		Steps.play(phone, Steps.playable());
		assertEquals(40, shadowOf(vibrator).getMilliseconds()); // a card taken up vibrates

		phone.back();
		phone.tap(Steps.word(Words.SettingsButton));
		Settings.edit(phone, Words.Sound);
		Settings.choose(phone, Words.Yes, 1);
		Settings.edit(phone, Words.Vibrations);
		Settings.choose(phone, Words.Yes, 1);
		phone.tap(Steps.word(Words.CloseButton));
		phone.tap(Steps.word(Words.ResumeButton));
		assertFalse(Settings.saved().isSoundEnabled());
		assertFalse(Settings.saved().isVibrationsEnabled());
		assertFalse(SoundManager.isEnabled());

		// Clears the recorded time so the zero asserted at the end belongs only to the next play.
		ShadowVibrator.reset();
		// Up to 20 rounds, answering a shown continue card with No or else waiting half a second,
		// until a card is playable and the stage takes touches again.
		for (int i = 0; (Steps.playable() == null || MyStage.getStage().getRoot().getTouchable() != Touchable.enabled)
				&& i < 20; i++) // the trick ends first
			if (Steps.continueCardShown())
				phone.tap(Steps.word(Words.No));
			else
				phone.waitSeconds(0.5);
		ICard card = Steps.playable();
		Steps.play(phone, card);
		// The card left the hand, so the play really happened and the zero is not from a missed
		// tap.
		assertFalse(GameController.getPlayer(PlayerRole.Human).getCards().contains(card));
		assertEquals(0, shadowOf(vibrator).getMilliseconds());
	}
}
