package app.util;

/**
 * The app's shared helper: settings, licence checks, operators, formatting, dates, money and the
 * current sale, records, printing, network and UI helpers. Instances are cheap; a Context is passed
 * per call, and AppState's app Context stands in where a caller has none.
 */
public class AppHelper {

	// ---- A: settings and preferences ----

	// ---- B: licence, extras, billing ----

	// ---- C: operators, permissions, crypto ----

	// ---- D: formatting and parsing ----

	// ---- E: ids, time and dates ----

	// ---- F: money, tax and the current sale ----

	// ---- G: records, files, images ----

	// ---- H: reports, printing, fiscal bytes ----

	// ---- I: network, sync, peers, events ----

	// ---- J: UI helpers ----

	// ---- K: voice and sound ----
}
