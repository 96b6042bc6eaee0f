// Stand-in for a person holding the phone: reads commands from standard input and drives Phone.
// Run by ./start through JUnitCore (not a surefire test: the name does not end in Test).
// The screen: system property phone.screen or environment PHONE_SCREEN, "small" for 320x480 px,
// otherwise 480x800 px. Only results go to standard output; everything else to standard error.
package phone;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.LARGE)
public class PhoneConsole {
	/** Standard output itself: System.out is sent to standard error. */
	private static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true);

	public static void main(String[] args) {
		System.setOut(System.err);
		Result result = new JUnitCore().run(PhoneConsole.class);
		for (Failure f : result.getFailures()) System.err.println(f.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void console() throws Exception {
		String screen = System.getProperty("phone.screen", System.getenv("PHONE_SCREEN"));
		Phone phone = Phone.start("small".equals(screen) ? Phone.SMALL : null);
		OUT.println("phone ready: " + phone.width() + "x" + phone.height() + " px (commands: look, tap X Y, tap TEXT, "
				+ "drag X1 Y1 X2 Y2, back, wait SECONDS, choose N, type TEXT, press positive|negative|neutral, pause, resume, quit)");
		AtomicBoolean over = new AtomicBoolean(); // the app may end the process itself (System.exit)
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			if (!over.get()) OUT.println("the app ended the process");
		}));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty()) continue;
			String[] w = line.split("\\s+");
			String rest = line.substring(w[0].length()).trim();
			if (w[0].equals("quit")) break;
			try {
				OUT.println(switch (w[0]) {
					case "look" -> phone.look().stripTrailing();
					case "tap" -> w.length == 3 && isNumber(w[1]) && isNumber(w[2])
							? phone.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])) : phone.tap(rest);
					case "drag" -> phone.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]),
							Float.parseFloat(w[4]));
					case "back" -> phone.back();
					case "wait" -> {
						phone.waitSeconds(Double.parseDouble(w[1]));
						yield "waited " + w[1] + " s";
					}
					case "choose" -> phone.choose(Integer.parseInt(w[1]));
					case "type" -> phone.type(rest);
					case "press" -> phone.press(rest);
					case "pause" -> phone.pause();
					case "resume" -> phone.resume();
					default -> "error: unknown command " + w[0];
				});
			} catch (IllegalStateException e) {
				if (e.getMessage() != null && e.getMessage().startsWith("the app crashed")) {
					OUT.println(e.getMessage());
					throw e;
				}
				OUT.println("error: " + e.getMessage());
			} catch (RuntimeException e) {
				OUT.println("error: " + e);
			}
		}
		over.set(true);
	}

	private static boolean isNumber(String s) {
		return s.matches("-?\\d+(\\.\\d+)?");
	}
}
