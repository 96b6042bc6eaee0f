package com.me.Entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.me.configs.Options;
import com.me.managers.LanguageManager.Words;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class GameNormalTest {
	@Test
	public void playsAGameToItsEnd() {
		Phone phone = Steps.menu("anna");
		Steps.newGame(phone);
		String screen = phone.look();
		assertTrue(screen, screen.contains("text \"24\""));
		Steps.playToEnd(phone, false, 240);
		String end = phone.look();
		int won = Options.getOptions().getWonCount(), lost = Options.getOptions().getLoseCount();
		assertEquals(end, 1, won + lost);
		assertTrue(end, end.contains(Steps.word(won == 1 ? Words.HumanWonScore : Words.AndroidWonScore)));
	}
}
