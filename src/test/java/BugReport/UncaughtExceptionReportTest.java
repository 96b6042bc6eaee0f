/*
 * Checks that an exception thrown during a frame is written to the report and passed on to the
 * handler that was default before. The lambda is installed before Phone.start, so any
 * TopExceptionHandler constructed afterwards records it as the handler to hand on to.
 */
package BugReport;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import GUI.MenuSteps;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class UncaughtExceptionReportTest {
	@Test
	public void writesTheReportAndHandsTheExceptionOn() throws Exception {
		Throwable[] before = { null };
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> before[0] = e);
		Phone phone = Phone.start(null);
		RuntimeException boom = new IllegalStateException("boom in a frame");
		// The actor throws from act, so the fault happens while the stage is updated in the next
		// frame.
		phone.stages().get(0).addActor(new Actor() { // a fault in the next frame
			@Override
			public void act(float delta) {
				throw boom;
			}
		});
		try {
			phone.waitSeconds(0.2);
			fail("the app did not crash");
		} catch (IllegalStateException crashed) {
			// The phone wraps the frame's exception, and its cause is the very object that was
			// thrown.
			assertSame(boom, crashed.getCause());
		}
		assertSame(boom, before[0]);
		String report = new String(Files.readAllBytes(MenuSteps.report().toPath()));
		assertTrue(report, report.contains("java.lang.IllegalStateException: boom in a frame"));
		// The printed stack trace includes the throwing actor's frame, which lives in this test
		// class.
		assertTrue(report, report.contains("at BugReport.UncaughtExceptionReportTest"));
	}
}
