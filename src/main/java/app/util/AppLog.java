package app.util;

import android.content.Context;
import android.util.Log;

/**
 * The app's log wrapper (logcat under the tag "csp" unless a tag is given) and its shared
 * constants: printout lines, peer flags, the extras server's base URL and the fiscal printer's
 * command bodies.
 */
public class AppLog {

	static final String TAG = "csp";

	/** Separator line of a PrintingItem printout. */
	public static String SPACER_LINE = "--------------------------------";
	/** Blank line of a PrintingItem printout. */
	public static String emptyLine = " ";
	/** Price and purchase price of an imported product whose cell is empty. */
	public static double defaultValue = 0.0;
	/** Taps on the MainActivity toolbar that open InfoActivity. */
	public static int tapLimit = 7;
	public static boolean debugEnabled = true;
	public static boolean peering = true;
	public static boolean peerScanEnabled = true;
	public static boolean peerNotifyEnabled = true;
	/** Base URL of the extras (licence) server and its web shop. */
	public static String serverUrl = "http://localhost:8081";
	public static String unlocksUrl = "https://unlocks.example";

	// Fiscal printer protocol: command bodies with their checksum (AppHelper.checksum; framed by
	// AppHelper.wrapInEscape), the marker before the version in the printer's reply, and the DLE /
	// ENQ status requests. testSeq opens an empty bill, which billCancelSeq then cancels.
	public static String versionSeq = "0#v9A";
	public static String cashierInfoSeq = "0#s9F";
	public static String billCancelSeq = "0$e8E";
	public static String errorHandlingSeq = "1#e88";
	public static String testSeq = "0$h83";
	public static String versionMarker = "#v";
	public static byte[] dleCommand = {0x10};
	public static byte[] enqCommand = {0x05};

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static void log(String tag, Object msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String msg) {
		log(msg);
	}

	public static void debug(String tag, Object msg) {
		log(tag, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void info(String tag, Object msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void logDebug(String msg) {
		log(msg);
	}

	public static void logKeyValue(String key, Object value) {
		log(key, value);
	}

	public static void logMarker(String msg) {
		log(msg);
	}

	public static void logTag(String tag, Object msg) {
		log(tag, msg);
	}

	public static void logTagged(String tag, Object msg) {
		log(tag, msg);
	}

	public static void logWithTag(String tag, Object msg) {
		log(tag, msg);
	}

	public static void print(String msg) {
		log(msg);
	}

	public static void step(String msg) {
		log(msg);
	}

	public static void trace(String msg) {
		log(msg);
	}

	public static void logMessage(Context context, String tag, String msg) {
		log(tag, msg);
	}
}
