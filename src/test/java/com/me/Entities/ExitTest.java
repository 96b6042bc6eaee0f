/*
 * Checks that Back asks whether to exit the app. Cancel keeps the profile screen and the main
 * menu, while OK ends the process. The OK case runs PhoneConsole in a child JVM, fed commands on
 * its standard input, and checks that process's output and exit code.
 */
package com.me.Entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.me.managers.LanguageManager.Words;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class ExitTest {
	/**
	 * Back must open the exit dialog; its negative button closes it and must leave the given
	 * screen shown with no dialog.
	 */
	private static void cancelStays(Phone phone, String screen) {
		phone.back();
		String asked = phone.look();
		assertTrue(asked, asked.contains("dialog \"" + Steps.word(Words.ExitApp) + " ?\""));
		phone.press("negative");
		String stays = phone.look();
		assertTrue(stays, stays.startsWith("screen " + screen) && !stays.contains("dialog"));
	}

	@Test
	public void backAsksExitAppCancelStaysOkEndsTheProcess() throws Exception {
		Phone phone = Phone.start(null);
		cancelStays(phone, "ProfileScreen");
		Steps.createProfile(phone, "anna");
		phone.tap(Steps.word(Words.SelectButton));
		cancelStays(phone, "MainMenuScreen");

		// OK ends the process: the start console in a process of its own
		String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		Process console = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", classPath,
				"-Drobolectric.usePreinstrumentedJars=false", "--add-opens=java.base/java.io=ALL-UNNAMED",
				"-Dphone.screen=large", "phone.PhoneConsole").redirectError(ProcessBuilder.Redirect.DISCARD).start();
		// Closing the stream after writing ends the console's input, so it reads only these four
		// commands.
		try (OutputStream in = console.getOutputStream()) {
			in.write("back\nlook\npress neutral\nlook\n".getBytes(StandardCharsets.UTF_8));
		}
		// waitFor returns false when the five minutes run out, which fails the test.
		assertTrue(console.waitFor(5, TimeUnit.MINUTES));
		String out = new String(console.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(out, 0, console.exitValue());
		assertTrue(out, out.matches("(?s).*\nscreen ProfileScreen[^\n]*\n.*" + Pattern.quote("dialog \"" + Steps.word(Words.ExitApp))
				+ ".*\nthe app ended the process\n"));
		// Only one screen line may appear, so the look after OK never printed: the process ended
		// first.
		assertEquals(out, 1, out.split("\nscreen ").length - 1);
	}
}
