/*
 * Checks that selecting a profile whose file is not a serialized object leaves a report naming
 * that profile. The invalid "old.sdm" is written straight into the app folder, so it is listed as
 * "old". Deserialize then fails and writes the report through MakeErrorFile.
 */
package BugReport;

import static org.junit.Assert.assertTrue;

import GUI.MenuSteps;

import com.me.Entities.Steps;
import com.me.SedmaGame.MainActivity;
import com.me.managers.LanguageManager.Words;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class ProfileReportTest {
	@Test
	public void selectingAnUnreadableProfileWritesAReport() throws Exception {
		Phone phone = Phone.start(null);
		Files.write(new File(MainActivity.getAppPath(), "old.sdm").toPath(), "not a profile".getBytes());
		Steps.createProfile(phone, "anna");
		phone.tap("old");
		phone.tap(Steps.word(Words.SelectButton));
		String report = new String(Files.readAllBytes(MenuSteps.report().toPath()));
		// The report text comes from the message Deserialize builds, followed by the exception.
		assertTrue(report, report.contains("Profile old cannot be read"));
	}
}
