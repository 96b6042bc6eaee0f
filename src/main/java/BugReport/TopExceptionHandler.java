package BugReport;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;

/**
 * Writes a report file to external storage for an uncaught exception, then hands the exception on
 * to the handler that was there before. MakeErrorFile writes one for a fault the code notices.
 */
public class TopExceptionHandler implements UncaughtExceptionHandler {
	private static final String FILE_NAME = "stack.trace";
	private UncaughtExceptionHandler defaultHandler;

	public TopExceptionHandler(Activity app) {
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		StringWriter trace = new StringWriter();
		e.printStackTrace(new PrintWriter(trace));
		MakeErrorFile(thread, trace.toString());
		if (defaultHandler != null)
			defaultHandler.uncaughtException(thread, e);
	}

	public static String getFileName() {
		return FILE_NAME;
	}

	public static void MakeErrorFile(Thread thread, String text) {
		String report = "Thread: " + thread.getName() + "\n"
				+ "Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + "\n\n"
				+ text + "\n";
		try {
			FileWriter writer = new FileWriter(new File(Environment.getExternalStorageDirectory(), FILE_NAME), true);
			try {
				writer.write(report);
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
