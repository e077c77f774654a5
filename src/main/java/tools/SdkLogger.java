package tools;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * The SDK log that the game's scripts read back and that is written to a file while debug is on.
 */
public class SdkLogger {
	public static String sdkLog = "sdk log";
	public static String sdkLogPath;
	public static boolean IsOpenDebug;

	/** Writes the whole log to the file at sdkLogPath, replacing it; a failure is only logged. */
	public static void writeSDKLog() {
		// The path must be set before the first write.
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(sdkLogPath), "UTF-8")) {
			writer.write(sdkLog);
		} catch (IOException e) {
			Log.e("fn", "writeSDKLog failed", e);
		}
	}

	public static void log(String msg) {
		// Only logcat output is gated here; sdkLog itself is not touched.
		if (IsOpenDebug) {
			Log.i("fn", msg);
		}
	}
}
