/*
 * Reads the crash report from external storage, offers it through a mail chooser and then deletes
 * the file. The recipient is the first run of non-space characters that contains "@" in the
 * localized bug-report text. The subject and the chooser title come from the same language texts.
 * If the report cannot be read, nothing is sent and the file stays.
 */
package BugReport;

import android.content.Intent;
import android.os.Environment;

import com.me.SedmaGame.MainActivity;
import com.me.managers.LanguageManager;
import com.me.managers.LanguageManager.Words;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Mails the report that TopExceptionHandler left, to the address that the texts name.
 */
public class BugReportSender {
	private LanguageManager languageManager = LanguageManager.getLanguageManager();

	private File getReport() {
		return new File(Environment.getExternalStorageDirectory(), TopExceptionHandler.getFileName());
	}

	public void sendBugReportMail() {
		String text;
		try {
			text = new String(Files.readAllBytes(getReport().toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			// A missing or unreadable report ends the method here, before any intent is built and
			// before deletion.
			return;
		}
		String preface = languageManager.getWord(Words.BugReport);
		Matcher address = Pattern.compile("\\S+@\\S+").matcher(preface);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		// When the text holds no address, the mail opens with no recipient.
		if (address.find())
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { address.group() });
		intent.putExtra(Intent.EXTRA_SUBJECT, languageManager.getWord(Words.EmailSubject));
		intent.putExtra(Intent.EXTRA_TEXT, text);
		MainActivity.getActivity().startActivity(Intent.createChooser(intent, languageManager.getWord(Words.ChooseEmailClient)));
		// The file is deleted as soon as the chooser starts, without waiting for the user's
		// choice, because the body is already held in the intent as a string.
		deleteReport();
	}

	public void deleteReport() {
		getReport().delete();
	}
}
