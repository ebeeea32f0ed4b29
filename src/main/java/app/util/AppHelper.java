package app.util;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

import android.database.CursorWrapper;

import app.adapters.DiscountAdapter2;
import app.data.ProviderRepository;
import app.data.labels.QueryBuilder;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Label;
import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.ExtrasStatusEntry;
import pl.garlator.cashsalepos.models.Mode;
import pl.garlator.cashsalepos.models.Notification;
import pl.garlator.cashsalepos.models.Operator;
import pl.garlator.cashsalepos.models.PeerDevice;
import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.Role;
import pl.garlator.cashsalepos.models.Setting;
import pl.garlator.cashsalepos.models.Tax;
import pl.garlator.cashsalepos.models.TimeRange;
import pl.garlator.cashsalepos.models.TorraRa;
import pl.garlator.cashsalepos.models.TransDiscount;
import pl.garlator.cashsalepos.models.TransPayment;
import pl.garlator.cashsalepos.models.TransTax;
import pl.garlator.cashsalepos.models.Transaction;

/**
 * The app's shared helper: settings, licence checks, operators, formatting, dates, money and the
 * current sale, records, printing, network and UI helpers. Instances are cheap; a Context is passed
 * per call, and AppState's app Context stands in where a caller has none.
 */
public class AppHelper {

	AppState state = AppState.getInstance();
	static final Random random = new SecureRandom();
	/** The mode tags, in the order the mode pickers list them. */
	static final String[] MODES = {"cash_register", "self_order_station", "ordered_display", "transaction_display",
			"order_progress_display", "order_status_display", "recommended_products", "menu_board"};

	public AppHelper() {
	}

	/** The caller's Context, or AppState's app Context when the caller has none. */
	Context ctx(Context context) {
		return context != null ? context : state.getContext();
	}

	// ---- A: settings and preferences ----

	/** The row of table settings for key; a key not stored yet comes from the factory defaults. */
	public Setting getSetting(Context context, String key) {
		return new ProviderRepository(ctx(context)).getSetting(key);
	}

	public void saveSetting(String key, String value) {
		saveSetting(null, key, value);
	}

	/** Stores the value and hands the row to sync; a key that is no setting is not stored. */
	public void saveSetting(Context context, String key, String value) {
		new ProviderRepository(ctx(context)).saveSettingValue(key, value, true);
	}

	public boolean getBooleanSetting(Context context, String key) {
		Setting s = getSetting(context, key);
		return s != null && Boolean.parseBoolean(s.setting_value);
	}

	public boolean isSettingEnabled(Context context, String key) {
		return getBooleanSetting(context, key);
	}

	/** The setting as a number; 0 when it holds none. */
	public int getIntSetting(Context context, String key) {
		try {
			return Integer.parseInt(getSetting(context, key).setting_value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** A setting of comma-separated byte values ("29,86,1") as the raw command string. */
	public String decodeSettingValue(Context context, String key) {
		StringBuilder raw = new StringBuilder();
		for (String b : getSetting(context, key).setting_value.split(",")) {
			if (!b.trim().isEmpty()) raw.append((char) Integer.parseInt(b.trim()));
		}
		return raw.toString();
	}

	/** Keeps the app Context and seeds the settings table on the first start. */
	public void ensureSettingsLoaded(Context context) {
		if (state.getContext() == null) state.loadState(context);
		if (new ProviderRepository(context).listSettings("", "").isEmpty()) initSettings(context);
	}

	/** Stores every default setting that the table lacks. */
	public void initSettings(Context context) {
		ProviderRepository repo = new ProviderRepository(context);
		HashSet<String> stored = new HashSet<>();
		for (Setting s : repo.listSettings("", "")) stored.add(s.item_id);
		for (Setting s : new InitialDataFactory(context).createSettings()) {
			if (!stored.contains(s.item_id)) repo.insertSetting(s, false);
		}
	}

	public String getPreference(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(ctx(context)).getString(key, "");
	}

	public void savePreference(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(ctx(context)).edit().putString(key, value).apply();
	}

	public void storeValue(Context context, String key, String value) {
		savePreference(context, key, value);
	}

	public void setDataChanged(Context context, boolean changed) {
		state.setDataChanged(changed);
	}

	/** A printout label: its stored text (table labels), else its default text. */
	public Label getLabel(Context context, String itemId) {
		context = ctx(context);
		Label label = new Label(itemId, "", "", null, null);
		for (Label l : new InitialDataFactory(context).createLabels(context)) {
			if (l.item_id.equals(itemId)) label.text = label.default_value = l.default_value;
		}
		CursorWrapper c = new QueryBuilder().whereItemId(itemId).query(context);
		if (c != null) {
			if (c.moveToFirst()) label.text = c.getString(c.getColumnIndexOrThrow("text"));
			c.close();
		}
		return label;
	}

	/** Printer presets: language tag to {Java charset, ESC/POS code page}. */
	public LinkedHashMap<String, ArrayList<String>> getLanguageCodePages() {
		LinkedHashMap<String, ArrayList<String>> pages = new LinkedHashMap<>();
		pages.put("en", new ArrayList<>(Arrays.asList("US-ASCII", "0")));
		pages.put("de", new ArrayList<>(Arrays.asList("IBM850", "2")));
		pages.put("fr", new ArrayList<>(Arrays.asList("IBM850", "2")));
		pages.put("es", new ArrayList<>(Arrays.asList("IBM850", "2")));
		pages.put("it", new ArrayList<>(Arrays.asList("IBM850", "2")));
		pages.put("pl", new ArrayList<>(Arrays.asList("IBM852", "18")));
		pages.put("cs", new ArrayList<>(Arrays.asList("IBM852", "18")));
		pages.put("ru", new ArrayList<>(Arrays.asList("IBM866", "17")));
		pages.put("custom", new ArrayList<>(Arrays.asList("US-ASCII", "0")));
		return pages;
	}

	/** Languages with a voice pack. */
	public ArrayList<String> getSupportedLanguages() {
		return new ArrayList<>(Arrays.asList("en", "de", "es", "fr", "it", "pl"));
	}

	/** Language tag to its name in that language. */
	public LinkedHashMap<String, String> getLanguages() {
		LinkedHashMap<String, String> names = new LinkedHashMap<>();
		for (String tag : getLanguageCodePages().keySet()) {
			Locale l = new Locale(tag);
			names.put(tag, tag.equals("custom") ? "Custom" : l.getDisplayLanguage(l));
		}
		return names;
	}

	public void applyVoiceLocale(Context context, String locale) {
		saveSetting(context, "voice_locale", getSupportedLanguages().contains(locale) ? locale : "en");
	}

	public ArrayList<String> getDisplayTypes() {
		return new ArrayList<>(Arrays.asList(MODES));
	}

	public ArrayList<Mode> getModes(Context context) {
		int[] names = {R.string.mode_name_cash_register, R.string.mode_name_self_order_station,
				R.string.mode_name_ordered_display, R.string.mode_name_transaction_display,
				R.string.mode_name_order_progress_display, R.string.mode_name_order_status_display,
				R.string.mode_name_recommended_products, R.string.mode_name_menu_board};
		int[] descs = {R.string.mode_desc_cash_register, R.string.mode_desc_self_order_station,
				R.string.mode_desc_ordered_display, R.string.mode_desc_transaction_display,
				R.string.mode_desc_order_progress_display, R.string.mode_desc_order_status_display,
				R.string.mode_desc_recommended_products, R.string.mode_desc_menu_board};
		int[] images = {android.R.drawable.ic_menu_add, android.R.drawable.ic_menu_myplaces,
				android.R.drawable.ic_menu_agenda, android.R.drawable.ic_menu_view,
				android.R.drawable.ic_menu_recent_history, android.R.drawable.ic_menu_info_details,
				android.R.drawable.ic_menu_gallery, android.R.drawable.ic_menu_sort_by_size};
		ArrayList<Mode> modes = new ArrayList<>();
		for (int i = 0; i < MODES.length; i++) {
			modes.add(new Mode(context.getString(names[i]), context.getString(descs[i]), MODES[i], images[i]));
		}
		return modes;
	}

	public boolean isTelevision(Context context) {
		UiModeManager ui = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
		return (ui != null && ui.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
				|| context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
	}

	/** A television starts as an ordered display. */
	public boolean isOrderedDisplayMode(Context context) {
		return isTelevision(context);
	}

	public void enableOrderedDisplayMode(Context context) {
		initModeSettings(context, "ordered_display");
	}

	/** Sets the device mode; "" keeps the stored one (or the device's default). */
	public void initModeSettings(Context context, String mode) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (mode.isEmpty()) {
			mode = prefs.getString("mode", isTelevision(context) ? "ordered_display" : "cash_register");
		}
		prefs.edit().putString("mode", mode).apply();
		state.setMode(mode);
	}

	/** Whether the automatic backup is switched on. */
	public boolean isEnabled(Context context) {
		return getBooleanSetting(context, "auto_backup");
	}

	/** Makes sure each monitor_* setting has its row. */
	public void saveMonitorDisplaySettings(Context context) {
		for (int i = 0; i < 6; i++) getSetting(context, "monitor_" + MODES[i]);
	}

	/** Per device kind: [monitored, state label key] for ReliabilityMonitoringActivity. */
	public void monitorModes(Context context) {
		for (int i = 0; i < 6; i++) {
			boolean on = getBooleanSetting(context, "monitor_" + MODES[i]);
			String label = MODES[i].equals(state.getMode()) ? "working" : on ? "no_device" : "out_of_scope";
			state.getMonitorStates().put(MODES[i], new ArrayList<Object>(Arrays.asList(on, label)));
		}
	}

	// ---- B: licence, extras, billing ----

	/** Keys of the paid features ("extras"); each has an entry in the setting "extras". */
	public ArrayList<String> getFeatureKeys() {
		return new ArrayList<>(Arrays.asList("operators", "local_web_reports", "trans_display_themes",
				"recom_prods_themes", "custom_recom_prods", "price_tag_mode", "auto_backup", "multi_printer_setup",
				"csv_export", "custom_labels", "profit_report", "purchase_summary_report", "operators_reports",
				"discounts_report"));
	}

	/** The setting "extras" (Base64 of the JSON), over a disabled entry for every feature key. */
	public ExtrasStatus loadExtrasStatus(Context context) {
		ExtrasStatus status = new ExtrasStatus(true);
		try {
			String json = new String(Base64.decode(getSetting(context, "extras").setting_value, Base64.DEFAULT));
			ExtrasStatus stored = new Gson().fromJson(json, ExtrasStatus.class);
			if (stored != null) {
				for (Map.Entry<String, ExtrasStatusEntry> entry : stored.entrySet()) {
					if (entry.getValue() != null) status.put(entry.getKey(), entry.getValue());
				}
			}
		} catch (RuntimeException e) {
			AppLog.log("loadExtrasStatus", "unreadable extras: " + e);
		}
		return status;
	}

	/** The licence gate: the feature is enabled and its valid_until (yyyyMMdd) is not before today. */
	public boolean isExtrasValid(Context context, String featureKey) {
		return isEntryValid(loadExtrasStatus(context).get(featureKey));
	}

	private boolean isEntryValid(ExtrasStatusEntry entry) {
		if (entry == null || !entry.en) return false;
		try {
			return Integer.parseInt(entry.valid_until) >= Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** Marks every entry as wanted (the shop then offers all of them); valid_until is left alone. */
	public void fillExtrasStatus(ExtrasStatus status) {
		for (ExtrasStatusEntry entry : status.values()) entry.en = true;
	}

	/** Marks every entry as not enabled. */
	public void fillExtrasStatus2(ExtrasStatus status) {
		for (ExtrasStatusEntry entry : status.values()) entry.en = false;
	}

	/** One line per feature that passes the gate: its title and valid_until. */
	public String buildExtrasSummary(Context context, ExtrasStatus status) {
		StringBuilder summary = new StringBuilder();
		for (Map.Entry<String, ExtrasStatusEntry> entry : status.entrySet()) {
			if (isEntryValid(entry.getValue())) {
				String title = getReportTitle(context, entry.getKey());
				summary.append(title.isEmpty() ? entry.getKey() : title).append(": ").append(entry.getValue().valid_until).append("\n");
			}
		}
		return summary.toString().trim();
	}

	/** Title of a paid feature (string extras_title_KEY), "" when there is none. */
	public String getReportTitle(Context context, String featureKey) {
		int id = context.getResources().getIdentifier("extras_title_" + featureKey, "string", context.getPackageName());
		return id == 0 ? "" : context.getString(id);
	}

	/** Feature key to store subscription SKU; each paid feature is sold under its own key. */
	public HashMap<String, String> getReportVersions() {
		HashMap<String, String> skus = new HashMap<>();
		for (String key : getFeatureKeys()) skus.put(key, key);
		return skus;
	}

	/**
	 * Creates the store client once (kept in AppState) and connects it. The outcome goes out as the
	 * billing_progress broadcast; a connected client then loads the owned subscriptions.
	 */
	public void initBilling(Context context, final boolean alreadyRetried) {
		final Context appContext = context.getApplicationContext();
		final CashBroadcaster broadcaster = new CashBroadcaster(appContext);
		if (state.getBillingClient() == null) {
			state.setBillingClient(BillingClient.newBuilder(appContext).enablePendingPurchases()
					.setListener((billingResult, purchases) -> {
						if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
							applyPurchases(appContext, purchases);
							broadcaster.sendBillingProgress("purchased", "");
						}
					}).build());
		}
		state.getBillingClient().startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					broadcaster.sendBillingProgress("setup_successful", "");
					loadSubscriptions(appContext, alreadyRetried);
				} else {
					broadcaster.sendBillingProgress("setup_unsuccessful", billingResult.getDebugMessage());
				}
			}

			@Override
			public void onBillingServiceDisconnected() {
				broadcaster.sendBillingProgress("state_change", "disconnected");
			}
		});
	}

	/** Asks the store for the owned subscriptions; PurchaseUpdateListener applies them or retries once. */
	public void loadSubscriptions(Context context, boolean alreadyRetried) {
		state.getBillingClient().queryPurchasesAsync(BillingClient.SkuType.SUBS,
				new PurchaseUpdateListener(this, context, alreadyRetried));
	}

	/**
	 * Owned (purchased) subscriptions enable their features for a month from today; as in the other
	 * merges, nothing is disabled or shortened. Unacknowledged purchases are acknowledged.
	 */
	public void applyPurchases(Context context, List<Purchase> purchases) {
		ExtrasStatus status = loadExtrasStatus(context);
		HashMap<String, String> skus = getReportVersions();
		Calendar month = Calendar.getInstance();
		month.add(Calendar.MONTH, 1);
		String validUntil = new SimpleDateFormat("yyyyMMdd", Locale.US).format(month.getTime());
		for (Purchase purchase : purchases) {
			if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
			for (Map.Entry<String, String> sku : skus.entrySet()) {
				ExtrasStatusEntry entry = status.get(sku.getKey());
				if (!purchase.getSkus().contains(sku.getValue()) || entry == null) continue;
				entry.en = true;
				if (Integer.parseInt(validUntil) > Integer.parseInt(entry.valid_until)) entry.valid_until = validUntil;
			}
			if (!purchase.isAcknowledged()) {
				state.getBillingClient().acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
						.setPurchaseToken(purchase.getPurchaseToken()).build(), billingResult -> { });
			}
		}
		saveSetting("extras", new String(Base64.encode(new Gson().toJson(status).getBytes(), Base64.DEFAULT)));
	}

	// ---- C: operators, permissions, crypto ----

	/** Every permission a role can hold, each granted: the admin role's set and the role editor's list. */
	public LinkedHashMap<String, Boolean> getPermissionDefaults() {
		LinkedHashMap<String, Boolean> defaults = new LinkedHashMap<>();
		for (String permission : new String[]{"apply_discount", "change_mode", "create_backup", "enter_reports_result",
				"enter_settings", "import_products", "load_demo_data", "manage_editables", "manage_portal", "print_check",
				"purge_db", "purge_transactions", "restore_backup"}) {
			defaults.put(permission, true);
		}
		return defaults;
	}

	/** Puts into operator.permissions each permission that the roles in operator.roles (ids, comma-separated) grant. */
	public void loadOperatorPermissions(Context context, Operator operator) {
		if (operator.permissions == null) operator.permissions = new HashMap<>();
		if (operator.roles == null || operator.roles.isEmpty()) return;
		for (Role role : new ProviderRepository(ctx(context)).listRoles("", operator.roles, false)) {
			if (role.permissions == null) continue;
			for (Map.Entry<String, Boolean> permission : role.permissions.entrySet()) {
				if (Boolean.TRUE.equals(permission.getValue())) operator.permissions.put(permission.getKey(), true);
			}
		}
	}

	/** Whether operators are defined (callers show text_no_operators_defined when not). */
	public boolean hasPendingTransactions(Context context) {
		return !new ProviderRepository(ctx(context)).listOperators("", "", false).isEmpty();
	}

	/** True while operators are off (no valid "operators" extra, or the setting off) or the current operator holds it. */
	public boolean hasPermission(Context context, String permission) {
		if (!isExtrasValid(context, "operators") || !getBooleanSetting(context, "operators")) return true;
		Operator operator = state.getCurrentOperator();
		return operator != null && operator.permissions != null && Boolean.TRUE.equals(operator.permissions.get(permission));
	}

	/** The gate before a protected action: refused ones open the login, where an operator who holds it may grant it. */
	public boolean checkOperatorPermission(Context context, String permission) {
		if (hasPermission(context, permission)) return true;
		startLoginActivity(context, ctx(context).getString(R.string.text_permission_required, permission), false,
				state.getCurrentOperator() != null, permission);
		return false;
	}

	public void startLoginActivity(Context context, String message, boolean persistent, boolean grantingEnabled, String permission) {
		Context c = ctx(context);
		Intent intent = new Intent().setClassName(c, "pl.garlator.cashsalepos.activities.LoginActivity")
				.putExtra("message", message).putExtra("persistent", persistent)
				.putExtra("granting_enabled", grantingEnabled).putExtra("permission", permission);
		if (!(c instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(intent);
	}

	/**
	 * The operator passcode codec, its own inverse as its callers need: the editor stores encrypt(typed), the
	 * seed data decrypt(passcode), and the login accepts typed.equals(encrypt(stored)). Each printable ASCII
	 * character is mirrored within that range about a point that moves with its position.
	 */
	public String encrypt(String text) {
		if (text == null) return null;
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			out.append(c >= 32 && c < 127 ? (char) (32 + Math.floorMod(17 + 31 * i - (c - 32), 95)) : c);
		}
		return out.toString();
	}

	public String decrypt(String text) {
		return encrypt(text);
	}

	/**
	 * Decrypts a peer message payload (AES-GCM, Base64 of IV and cipher text) with the setting
	 * "encryption_key"; null when it cannot. Its callers use it on received messages.
	 */
	public String decryptWithKey(Context context, String payload) {
		try {
			byte[] data = Base64.decode(payload, Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, peerKey(context), new GCMParameterSpec(128, data, 0, 12));
			return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
		} catch (Exception e) {
			AppLog.log("decryptWithKey", "cannot decrypt: " + e);
			return null;
		}
	}

	/** Encrypts an outgoing peer message payload for decryptWithKey; new Message(ctx, payload) uses it. */
	public String encryptWithKey(Context context, String payload) {
		try {
			byte[] iv = new byte[12];
			random.nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, peerKey(context), new GCMParameterSpec(128, iv));
			byte[] sealed = cipher.doFinal(payload.getBytes(StandardCharsets.UTF_8));
			byte[] data = Arrays.copyOf(iv, 12 + sealed.length);
			System.arraycopy(sealed, 0, data, 12, sealed.length);
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	SecretKeySpec peerKey(Context context) throws Exception {
		byte[] key = getSetting(context, "encryption_key").setting_value.getBytes(StandardCharsets.UTF_8);
		return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key), "AES");
	}

	/** True when files may be written (always from Android 10 on); otherwise asks for the permission. */
	public boolean checkStoragePermission(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(activity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) return true;
		ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		return false;
	}

	/** Asks for read access to files before a restore, where Android still needs it. */
	public void checkStoragePermission2(Activity activity) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(activity,
				Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
		}
	}

	/** Asks for BLUETOOTH_CONNECT (Android 12 on) before paired printers are listed. */
	public void checkBluetoothConnectPermission(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(activity,
				Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 3);
		}
	}

	// ---- D: formatting and parsing ----

	/** Decimals of money amounts: setting no_decimals, 2 without an app Context. */
	int decimals() {
		return state.getContext() == null ? 2 : getIntSetting(null, "no_decimals");
	}

	static double round(double value, int places) {
		return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
	}

	/** Plain decimal text, "." separator, no grouping, no trailing zeros ("12.3", "5"). */
	static String plain(double value) {
		return BigDecimal.valueOf(round(value, 6)).stripTrailingZeros().toPlainString();
	}

	/** An amount with the configured decimals ("12.30"). */
	public String formatMoney(double value) {
		return String.format(Locale.US, "%." + decimals() + "f", value);
	}

	/** Same as formatMoney; parsePrice reads it back. */
	public String formatPrice(double value) {
		return formatMoney(value);
	}

	public double parsePrice(String text) {
		return parseDoubleOrZero(text);
	}

	public String formatAmount(double value) {
		return "" + roundTwoDecimals(value);
	}

	public String doubles(double value) {
		return plain(value);
	}

	public String formatNumber(double value) {
		return plain(value);
	}

	public String formatQuantity(double value) {
		return plain(value);
	}

	public double formatSixDecimals(double value) {
		return round(value, 6);
	}

	public double formatWithConfiguredDecimals(double value) {
		return round(value, decimals());
	}

	public double roundAmount(double value) {
		return round(value, 2);
	}

	public static double roundHalfUp(double value, int places) {
		return round(value, places);
	}

	public static double roundTwoDecimals(double value) {
		return round(value, 2);
	}

	public double parseDoubleOrZero(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static String padTwoDigits(int value) {
		return padTwoDigits("" + value);
	}

	public static String padTwoDigits(String value) {
		return value.length() == 1 ? "0" + value : value;
	}

	public boolean isNonEmptyString(String s) {
		return s != null && !s.trim().isEmpty();
	}

	public boolean isNotEmpty(String s) {
		return isNonEmptyString(s);
	}

	/** A usable value: not null, not empty and not the text "null". */
	public boolean isVstring(String s) {
		return isNonEmptyString(s) && !s.equals("null");
	}

	/** A comma-separated id list as an array; "" gives none. */
	public String[] splitIds(String ids) {
		if (!isNonEmptyString(ids)) return new String[0];
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) parts[i] = parts[i].trim();
		return parts;
	}

	public String[] splitToArray(String ids) {
		return splitIds(ids);
	}

	/** A receipt line without its markup tags ([b], [size=big], [tab]). */
	public String stripTags(String line) {
		return line.replaceAll("\\[[^\\]]*\\]", "");
	}

	/** The short code of a transaction id (yyMMddHHmm + two digits): its last four characters. */
	public String extractCodeSegment(String transId) {
		return transId.length() > 4 ? transId.substring(transId.length() - 4) : transId;
	}

	/** "ff12ab34" (Integer.toHexString of a colour) to "12AB34". */
	public String extractColorCode(String hex) {
		String padded = "000000" + hex;
		return padded.substring(padded.length() - 6).toUpperCase(Locale.US);
	}

	/** File name prefix of a PDF made the pdf_gen_type way ("light" gives "L"). */
	public String getTypeCode(String pdfGenType) {
		return pdfGenType == null || pdfGenType.isEmpty() ? "X" : pdfGenType.substring(0, 1).toUpperCase(Locale.US);
	}

	public int parseColor(String color) {
		return Color.parseColor(color);
	}

	/** The colour, or light gray when there is none. */
	public int parseColorOrDefault(String color) {
		try {
			return Color.parseColor(color);
		} catch (Exception e) {
			return Color.LTGRAY;
		}
	}

	public String randomColorHex() {
		return String.format("#%06X", random.nextInt(0x1000000));
	}

	/** A spreadsheet cell that exists, is not blank and shows some text. */
	public boolean isCellNotEmpty(org.apache.poi.ss.usermodel.Cell cell) {
		return cell != null && cell.getCellType() != org.apache.poi.ss.usermodel.CellType.BLANK && !cell.toString().isEmpty();
	}

	// ---- E: ids, time and dates ----

	static String now(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}

	/** Local time "yyyy-MM-dd HH:mm:ss"; stored timestamps compare as text in this form. */
	public String currentTimestamp() {
		return now("yyyy-MM-dd HH:mm:ss");
	}

	public String currentDatetime() {
		return currentTimestamp();
	}

	public String getTimestamp() {
		return currentTimestamp();
	}

	/** UTC "yyyy-MM-dd HH:mm:ss.SSS" for upd_abs: newer sorts later. */
	public String getUtcTimestamp() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(new Date());
	}

	/** {yyyy, MM, dd, HH, mm, ss} of now. */
	public String[] currentDateParts() {
		return now("yyyy MM dd HH mm ss").split(" ");
	}

	public String getTodayDate() {
		return now("yyyy-MM-dd");
	}

	public String getCurrentTime() {
		return now("HH:mm:ss");
	}

	public String getCurrentTimeCompact() {
		return now("HHmmss");
	}

	/** Date code "yyMMddHHmmss", as sale ids begin: a file name suffix, and its first four digits (year, month) list that month's sales. */
	public String buildDateCode() {
		return now("yyMMddHHmmss");
	}

	/** Cutoff 30 days back: soft-deleted rows older than this are purged. */
	public String getDefaultLabel() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -30);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(c.getTime());
	}

	/** Cutoff of suspended transactions: those deleted before today are purged. */
	public String getShortFormat() {
		return getTodayDate();
	}

	/** Report ranges today, yesterday, this week and this month ("yyyy-MM-dd" from / to). */
	public ArrayList<TimeRange> buildTimeRanges(Context context) {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		ArrayList<TimeRange> ranges = new ArrayList<>();
		int[] names = {R.string.range_today, R.string.range_yesterday, R.string.range_this_week, R.string.range_this_month};
		for (int i = 0; i < names.length; i++) {
			Calendar from = Calendar.getInstance();
			if (i == 1) from.add(Calendar.DAY_OF_MONTH, -1);
			if (i == 2) from.set(Calendar.DAY_OF_WEEK, from.getFirstDayOfWeek());
			if (i == 3) from.set(Calendar.DAY_OF_MONTH, 1);
			Calendar to = i == 1 ? from : Calendar.getInstance();
			TimeRange range = new TimeRange();
			range.name = context.getString(names[i]);
			range.from = day.format(from.getTime());
			range.to = day.format(to.getTime());
			ranges.add(range);
		}
		return ranges;
	}

	public String generateUuid() {
		return UUID.randomUUID().toString();
	}

	public String generateId() {
		return generateUuid();
	}

	public String generateItemId() {
		return generateUuid();
	}

	/** The next order number (setting last_order_number, counted up and stored). */
	public String generateOrderNumber(Context context) {
		int next = getIntSetting(context, "last_order_number") + 1;
		saveSetting(context, "last_order_number", "" + next);
		return "" + next;
	}

	public String generateRandomCode(int length) {
		return randomAlphanumeric(length);
	}

	public String randomAlphanumeric(int length) {
		return randomOf("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789", length);
	}

	public static String randomLetters(int length) {
		return randomOf("abcdefghijklmnopqrstuvwxyz", length);
	}

	static String randomOf(String chars, int length) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < length; i++) s.append(chars.charAt(random.nextInt(chars.length())));
		return s.toString();
	}

	// ---- F: money, tax and the current sale ----

	/** Tax on a net amount: the sum of its taxes' percentages; tax-free ones add nothing. */
	public double calculateTax(double net, ArrayList<Tax> taxes) {
		double tax = 0;
		for (Tax t : taxes) {
			if (!t.tax_free) tax += net * t.tax_percent / 100;
		}
		return tax;
	}

	/** "from_net": the gross of a net price under the listed taxes; "from_gross": the net. */
	public double applyTaxes(double price, String direction, String taxIds) {
		double rate = 0;
		if (isNonEmptyString(taxIds)) rate = calculateTax(1, new ProviderRepository(null).listTaxes("", taxIds, false));
		return direction.equals("from_gross") ? price / (1 + rate) : price * (1 + rate);
	}

	/** {gross, net} of a set's components. */
	double[] setSums(Product set) {
		double[] sums = new double[2];
		if (set.set_trans_prod != null) {
			for (TorraRa c : set.set_trans_prod) {
				sums[0] += c.price_with_tax * c.qty;
				sums[1] += c.price_without_tax * c.qty;
			}
		}
		return sums;
	}

	/** Gross of a set's net price, taxed like its components together. */
	public double calculateSetPrice(Product set, double net) {
		double[] s = setSums(set);
		return s[1] == 0 ? net : net * s[0] / s[1];
	}

	public double calculateSetProductTotal(Product set, double net) {
		return calculateSetPrice(set, net);
	}

	/** The part of a set's gross price that is tax. */
	public double getSetTaxShare(Product set, double gross) {
		double[] s = setSums(set);
		return s[0] == 0 ? 0 : (s[0] - s[1]) / s[0];
	}

	/** A discount's gross value on an amount: a percentage of it, or a fixed value (net when taxed "before"). */
	double discountValue(TransDiscount d, double gross, double net) {
		if ("percent".equals(d.calculation)) return gross * d.amount / 100;
		if ("before".equals(d.taxation) && net != 0) return d.amount * gross / net;
		return d.amount;
	}

	/**
	 * Sums of the current sale: each line's discount (scope "product", by line item_id), the
	 * sale's discounts (scope "transaction") on what remains, then paid, to pay and change.
	 */
	public void recalculateTransaction() {
		Transaction t = state.getTransaction();
		ArrayList<TransDiscount> discounts = state.getTransDiscounts() != null ? state.getTransDiscounts() : new ArrayList<TransDiscount>();
		int dec = decimals();
		double gross = 0, net = 0, grossDisc = 0, netDisc = 0;
		for (TorraRa line : state.getTransProducts()) {
			double lg = line.price_with_tax * line.qty, ln = line.price_without_tax * line.qty, disc = 0;
			for (TransDiscount d : discounts) {
				if ("product".equals(d.scope) && line.item_id.equals(d.discounted_obj_id)) disc += discountValue(d, lg, ln);
			}
			disc = Math.min(disc, lg);
			double share = lg == 0 ? 1 : (lg - disc) / lg;
			line.prod_disc_sum = round(disc, dec);
			line.CP_WithoutTaxDiscountedSum = ln * share;
			line.prod_tax_sum = (lg - ln) * share;
			gross += lg;
			net += ln;
			grossDisc += lg - disc;
			netDisc += ln * share;
		}
		double disc = 0;
		for (TransDiscount d : discounts) {
			if ("transaction".equals(d.scope)) disc += discountValue(d, grossDisc, netDisc);
		}
		double share = grossDisc == 0 ? 1 : (grossDisc - Math.min(disc, grossDisc)) / grossDisc;
		double paid = 0, tendered = 0;
		for (TransPayment p : state.getPayments()) {
			paid += p.paid;
			tendered += p.value == 0 ? p.paid : p.value;
		}
		t.with_tax_sum = round(gross, dec);
		t.without_tax_sum = round(net, dec);
		t.taxes_sum = round(gross - net, dec);
		t.with_tax_discounted_sum = round(grossDisc * share, dec);
		t.without_tax_discounted_sum = round(netDisc * share, dec);
		t.taxes_discounted_sum = round((grossDisc - netDisc) * share, dec);
		t.paid = round(paid, dec);
		t.to_pay = Math.max(0, round(t.with_tax_discounted_sum - paid, dec));
		t.change = Math.max(0, round(tendered - t.with_tax_discounted_sum, dec));
		t.with_tax_sum_L = formatMoney(t.with_tax_sum);
		t.without_tax_sum_L = formatMoney(t.without_tax_sum);
		t.taxes_L = formatMoney(t.taxes_sum);
		t.with_tax_discounted_sum_L = formatMoney(t.with_tax_discounted_sum);
		t.without_tax_discounted_sum_L = formatMoney(t.without_tax_discounted_sum);
		t.taxes_discounted_sum_L = formatMoney(t.taxes_discounted_sum);
		t.paid_L = formatMoney(t.paid);
		t.to_pay_L = formatMoney(t.to_pay);
		t.change_L = formatMoney(t.change);
	}

	/** The current sale's tax lines: per tax, the discounted net taxed by it and its tax. */
	public void calculateTaxes() {
		recalculateTransaction();
		Transaction t = state.getTransaction();
		double lineNet = 0;
		for (TorraRa line : state.getTransProducts()) lineNet += line.CP_WithoutTaxDiscountedSum;
		double share = lineNet == 0 ? 0 : t.without_tax_discounted_sum / lineNet;
		LinkedHashMap<String, TransTax> byTax = new LinkedHashMap<>();
		ProviderRepository repo = new ProviderRepository(null);
		for (TorraRa line : state.getTransProducts()) {
			if (!isNonEmptyString(line.taxes)) continue;
			for (Tax tax : repo.listTaxes("", line.taxes, true)) {
				TransTax tt = byTax.get(tax.item_id);
				if (tt == null) {
					tt = new TransTax(t.trans_id, generateUuid(), tax.item_id, tax.tax_name, tax.tax_percent, tax.tax_free,
							0, 0, null, currentTimestamp(), "");
					tt.ti_id = t.item_id;
					byTax.put(tax.item_id, tt);
				}
				double taxable = line.CP_WithoutTaxDiscountedSum * share;
				tt.taxable += taxable;
				if (!tax.tax_free) tt.tax_sum += taxable * tax.tax_percent / 100;
			}
		}
		state.getTransTaxes().clear();
		for (TransTax tt : byTax.values()) {
			tt.taxable = roundAmount(tt.taxable);
			tt.tax_sum = roundAmount(tt.tax_sum);
			state.getTransTaxes().add(tt);
		}
	}

	/** Stores the current sale as a suspended (open) transaction and starts a new sale. */
	public void suspendTransaction(Context context) {
		Transaction t = state.getTransaction();
		t.trans_products = state.getTransProducts();
		t.trans_discounts = state.getTransDiscounts();
		t.trans_payments = state.getPayments();
		t.updated_at = currentTimestamp();
		t.upd_abs = getUtcTimestamp();
		if (!isNonEmptyString(t.item_id)) t.item_id = generateUuid();
		ProviderRepository repo = new ProviderRepository(context);
		if (repo.listTransactions(t.item_id, true).isEmpty()) {
			repo.insertTransaction(t, true);
		} else {
			repo.updateTransaction(t, true);
		}
		state.setTransaction(new Transaction());
		state.setTransProducts(new ArrayList<TorraRa>());
		state.setTransDiscounts(new ArrayList<TransDiscount>());
		state.setPayments(new ArrayList<TransPayment>());
	}

	/** Order boards: one line of an order is done. */
	public void markProductDone(String itemId) {
		for (Transaction order : state.getOrders()) {
			if (order.trans_products == null) continue;
			for (TorraRa line : order.trans_products) {
				if (itemId.equals(line.item_id)) line.extra = "Done";
			}
		}
	}

	/** Order boards: the order is done; it moves to the completed orders. */
	public void completeOrder(Context context, String itemId) {
		for (Transaction order : new ArrayList<>(state.getOrders())) {
			if (!itemId.equals(order.item_id)) continue;
			state.getOrders().remove(order);
			state.getCompletedOrders().add(0, order);
			new CashBroadcaster(context).sendOrderComplete(new Gson().toJson(order));
		}
	}

	/** Puts a notification (extra: a linked record id or "") at the top of AppState's list. */
	public void addNotification(String content, String details, String extra) {
		Notification n = new Notification(content, details, currentTimestamp());
		n.extra = extra;
		state.getNotifications().add(0, n);
	}

	/** Takes the transaction off the order boards' lists. */
	public void removeTransaction(String itemId) {
		for (ArrayList<Transaction> list : Arrays.asList(state.getCompletedOrders(), state.getOrders())) {
			for (Transaction t : new ArrayList<>(list)) {
				if (itemId.equals(t.item_id)) list.remove(t);
			}
		}
	}

	// ---- G: records, files, images ----

	/** The payment type of that item_id (the pay screen's tiles). */
	public pl.garlator.cashsalepos.models.PaymentType findPaymentType(Context context, String id) {
		return (pl.garlator.cashsalepos.models.PaymentType) firstOrNull(new ProviderRepository(ctx(context)).listPaymentTypes("", id, false, true));
	}

	/** Updates an existing record of its table: the editors' save of a loaded record. */
	public void updateEditable(Context context, pl.garlator.cashsalepos.models.Editable record, String table, boolean markSync) {
		ProviderRepository repo = new ProviderRepository(ctx(context));
		switch (table) {
			case "categories": repo.updateCategory((pl.garlator.cashsalepos.models.Category) record, markSync); break;
			case "discounts": repo.updateDiscount((pl.garlator.cashsalepos.models.Discount) record, markSync); break;
			case "images": repo.updateImage((pl.garlator.cashsalepos.models.Image) record, markSync); break;
			case "payment_types": repo.updatePaymentType((pl.garlator.cashsalepos.models.PaymentType) record, markSync); break;
			case "printers": repo.updatePrinter((pl.garlator.cashsalepos.models.Printer) record, markSync); break;
			case "products": repo.updateProduct((Product) record, markSync); break;
			case "taxes": repo.updateTax((Tax) record, markSync); break;
		}
	}

	/** Marks the record of the id deleted in its table. */
	public void deleteRecord(Context context, String itemId, String table) {
		ProviderRepository repo = new ProviderRepository(ctx(context));
		switch (table) {
			case "categories": repo.deleteCategory(itemId); break;
			case "discounts": repo.deleteDiscount(itemId); break;
			case "images": repo.deleteImage(itemId); break;
			case "payment_types": repo.deletePaymentType(itemId); break;
			case "printers": repo.deletePrinter(itemId); break;
			case "products": repo.deleteProduct(itemId); break;
			case "taxes": repo.deleteTax(itemId); break;
		}
	}

	/** The image spinners' last entry: no image (empty id). */
	public pl.garlator.cashsalepos.models.Image createNoImage(Context context) {
		return new pl.garlator.cashsalepos.models.Image(null, "", "", "", ctx(context).getString(R.string.text_no_image), "", "", "url", 0);
	}

	/** The category spinner's last entry: a category id that no category has, so no category lists the product. */
	public pl.garlator.cashsalepos.models.Category createDontShowCategory(Context context) {
		return new pl.garlator.cashsalepos.models.Category(null, "", "", "dont_show", ctx(context).getString(R.string.text_dont_show), "#FFFFFF", 0, "");
	}

	/** Position of the image id in the spinner's list; the last entry (no image) when absent. */
	public int getImagePosition(String imageId, ArrayList<pl.garlator.cashsalepos.models.Image> images) {
		for (int i = 0; i < images.size(); i++) if (images.get(i).item_id.equals(imageId)) return i;
		return images.size() - 1;
	}

	public int indexOfImage(String imageId, ArrayList<pl.garlator.cashsalepos.models.Image> images) {
		return getImagePosition(imageId, images);
	}

	/** Position of the category id in the spinner's list; the last entry (don't show) when absent. */
	public int getCategoryPosition(String catId, ArrayList<pl.garlator.cashsalepos.models.Category> categories) {
		for (int i = 0; i < categories.size(); i++) if (categories.get(i).item_id.equals(catId)) return i;
		return categories.size() - 1;
	}

	/**
	 * Shows the stored image (its file under files/images, or its address) in target with Picasso.
	 * Without an image, target is hidden when hideWhenNone; with one, the views in others lose
	 * their background so the image shows. fit scales it into the view.
	 */
	public void loadImageInto(Context context, String imageId, android.widget.ImageView target, ArrayList<View> others, boolean hideWhenNone, boolean fit) {
		context = ctx(context);
		ArrayList<pl.garlator.cashsalepos.models.Image> images = imageId == null || imageId.isEmpty()
				? new ArrayList<pl.garlator.cashsalepos.models.Image>() : new ProviderRepository(context).listImages("", imageId, false);
		if (images.isEmpty()) {
			if (hideWhenNone) target.setVisibility(View.GONE);
			return;
		}
		pl.garlator.cashsalepos.models.Image image = images.get(0);
		com.squareup.picasso.RequestCreator request = "file".equals(image.type)
				? com.squareup.picasso.Picasso.get().load(new java.io.File(new java.io.File(context.getFilesDir(), "images"), image.item_id))
				: com.squareup.picasso.Picasso.get().load(image.url == null || image.url.isEmpty() ? null : image.url);
		if (fit) request = request.fit().centerInside();
		request.placeholder(R.drawable.placeholder).into(target);
		target.setVisibility(View.VISIBLE);
		if (others != null) for (View v : others) v.setBackgroundColor(Color.TRANSPARENT);
	}

	public static void copyFile(java.io.File src, java.io.File dst) throws java.io.IOException {
		try (java.io.InputStream in = new java.io.FileInputStream(src); java.io.OutputStream out = new java.io.FileOutputStream(dst)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
		}
	}

	/**
	 * Brings a Database.db file of any older version to the current schema (see SchemaManager).
	 */
	public void migrateDatabase(String dataFolderPath, android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
		new schema.SchemaManager().onUpgrade(AppState.getInstance().getContext(), db, oldVersion, newVersion);
	}

	/**
	 * Zips the files flat, each entry named by its file name.
	 */
	public static void zipFiles(String[] paths, String zipPath) throws Exception {
		try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zipPath))) {
			for (String path : paths) {
				java.io.File file = new java.io.File(path);
				out.putNextEntry(new java.util.zip.ZipEntry(file.getName()));
				java.nio.file.Files.copy(file.toPath(), out);
				out.closeEntry();
			}
		}
	}

	/**
	 * Extracts the zip at path, or from in when path is null, into destDir, flat.
	 */
	public static void unzip(String path, java.io.InputStream in, String destDir) throws java.io.IOException {
		new java.io.File(destDir).mkdirs();
		try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(path != null ? new java.io.FileInputStream(path) : in)) {
			for (java.util.zip.ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
				if (entry.isDirectory()) continue;
				java.io.File target = new java.io.File(destDir, new java.io.File(entry.getName()).getName());
				java.nio.file.Files.copy(zip, target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	public void moveFile(java.io.File src, java.io.File dstDir) {
		dstDir.mkdirs();
		src.renameTo(new java.io.File(dstDir, src.getName()));
	}

	public Object firstOrNull(ArrayList<?> list) {
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	/** Inserts a new record into its table. */
	public void saveEditable(Context context, pl.garlator.cashsalepos.models.Editable record, String table, boolean markSync) {
		ProviderRepository repo = new ProviderRepository(ctx(context));
		switch (table) {
			case "categories": repo.insertCategory((pl.garlator.cashsalepos.models.Category) record, markSync); break;
			case "discounts": repo.insertDiscount((pl.garlator.cashsalepos.models.Discount) record, markSync); break;
			case "images": repo.insertImage((pl.garlator.cashsalepos.models.Image) record, markSync); break;
			case "payment_types": repo.insertPaymentType((pl.garlator.cashsalepos.models.PaymentType) record, markSync); break;
			case "printers": repo.insertPrinter((pl.garlator.cashsalepos.models.Printer) record, markSync); break;
			case "products": repo.insertProduct((Product) record, markSync); break;
			case "taxes": repo.insertTax((Tax) record, markSync); break;
		}
	}

	/** The category of the id; an unknown or empty id gives a blank one (no name). */
	public pl.garlator.cashsalepos.models.Category findCategory(Context context, String catId) {
		ArrayList<pl.garlator.cashsalepos.models.Category> cats = catId == null || catId.isEmpty()
				? new ArrayList<pl.garlator.cashsalepos.models.Category>() : new ProviderRepository(ctx(context)).listCategories("", catId, false, false);
		return cats.isEmpty() ? new pl.garlator.cashsalepos.models.Category(null, "", "", "", "", "", 0, "") : cats.get(0);
	}

	/** Display name of the document a picker returned. */
	public String getFileName(Context context, Intent resultData) {
		android.net.Uri uri = resultData.getData();
		try (android.database.Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
			if (c != null && c.moveToFirst()) {
				int i = c.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME);
				if (i >= 0) return c.getString(i);
			}
		}
		return uri.getLastPathSegment();
	}

	/** EXIF rotation of a picked image in degrees. */
	public static int getImageOrientation(Context context, android.net.Uri uri) {
		try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
			int o = new androidx.exifinterface.media.ExifInterface(in).getAttributeInt(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION, 1);
			return o == 6 ? 90 : o == 3 ? 180 : o == 8 ? 270 : 0;
		} catch (Exception e) {
			return 0;
		}
	}

	public static android.graphics.Bitmap rotateBitmap(android.graphics.Bitmap bitmap, int degrees) {
		android.graphics.Matrix m = new android.graphics.Matrix();
		m.postRotate(degrees);
		return android.graphics.Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}

	/**
	 * When auto backup is on and auto_backup_frequency hours have passed since last_backup_datetime,
	 * BackupNotifier makes the due backup (with its notification) on a worker thread.
	 */
	public void performAutoBackup(Context context) {
		final Context c = ctx(context);
		if (c == null || !getBooleanSetting(c, "auto_backup")) return;
		try {
			Date last = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(getSetting(c, "last_backup_datetime").setting_value);
			if (new Date().getTime() - last.getTime() < getIntSetting(c, "auto_backup_frequency") * 3600000L) return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		saveSetting(c, "last_backup_datetime", currentTimestamp());
		new Thread(new Runnable() {
			public void run() {
				new sync.BackupNotifier().runBackup(c.getApplicationContext());
			}
		}).start();
	}

	/** Runs the schema upgrade for UpgradeDBActivity, then tells it to close. */
	public void upgradeDatabase(Context context, android.database.sqlite.SQLiteDatabase db, Integer oldVersion, Integer newVersion) {
		migrateDatabase(state.getDataFolderPath(), db, oldVersion, newVersion);
		db.setVersion(newVersion);
		state.setUpgradePending(false);
		new CashBroadcaster(ctx(context)).sendFinishActivity();
	}

	/** Deletes the rows soft-deleted long enough ago (DbMaintenance's cutoffs) and notes when. */
	public void purgeDeletedItems(Context context) {
		new app.data.DbMaintenance(ctx(context)).deleteExpiredRows();
		saveSetting(context, "last_purge_datetime", currentTimestamp());
	}

	/** The app's folders: images and voice files in the app's files, backups in its external files. */
	public void createFolders() {
		Context c = ctx(null);
		new java.io.File(c.getFilesDir(), "images").mkdirs();
		new java.io.File(c.getFilesDir(), "wavs").mkdirs();
		java.io.File external = c.getExternalFilesDir(null);
		if (external != null) new java.io.File(external, "Backups").mkdirs();
	}

	// ---- H: reports, printing, fiscal bytes ----

	/**
	 * A sale as printout text (receipt markup) under an optional title: its lines, totals, taxes,
	 * payments and change, with the printout labels. The summary (document) form starts with the
	 * company details; big prints the sum large. Prices are gross with print_prices_tax_inclusion,
	 * else net; the print_*_section_summary settings leave sections out.
	 */
	public String buildReceiptText(Transaction t, boolean summary, boolean big, Context context, String title) {
		StringBuilder sb = new StringBuilder();
		if (title != null) sb.append("[size=big]").append(title).append("\n");
		if (summary) appendSetting(sb, context, "company_detail");
		appendSetting(sb, context, "header");
		sb.append(getLabel(context, "trans_id").text).append(": ").append(t.trans_id).append("\n");
		if (isNonEmptyString(t.description)) sb.append(t.description).append("\n");
		sb.append(AppLog.SPACER_LINE).append("\n");
		boolean gross = getBooleanSetting(context, "print_prices_tax_inclusion");
		if (t.trans_products != null && getBooleanSetting(context, "print_products_section_summary")) {
			for (TorraRa line : t.trans_products) {
				double price = gross ? line.price_with_tax : line.price_without_tax;
				sb.append("[b]").append(formatQuantity(line.qty)).append(" * ").append(line.prod_name).append("\n");
				sb.append("[tab]").append(formatMoney(price)).append(" = ").append(formatMoney(price * line.qty)).append("\n");
				if (line.prod_disc_sum > 0) sb.append("[tab]-").append(formatMoney(line.prod_disc_sum)).append("\n");
				if (line.set_trans_prod != null) {
					for (TorraRa c : line.set_trans_prod) sb.append("[tab]").append(formatQuantity(c.qty)).append(" * ").append(c.prod_name).append("\n");
				}
			}
			sb.append(AppLog.SPACER_LINE).append("\n");
		}
		sb.append(getLabel(context, "without_tax").text).append(": ").append(t.without_tax_discounted_sum_L).append("\n");
		sb.append(getLabel(context, "tax").text).append(": ").append(t.taxes_discounted_sum_L).append("\n");
		sb.append(big ? "[size=big]" : "[b]").append(getLabel(context, "sum_with_tax").text).append(": ").append(t.with_tax_discounted_sum_L).append("\n");
		if (t.trans_taxes != null && !t.trans_taxes.isEmpty() && getBooleanSetting(context, "print_taxes_section_summary")) {
			sb.append(getLabel(context, "taxes").text).append(":\n");
			for (TransTax tax : t.trans_taxes) {
				sb.append("[tab]").append(tax.tax_name).append(": ").append(formatMoney(tax.taxable)).append(" / ").append(formatMoney(tax.tax_sum)).append("\n");
			}
		}
		if (t.trans_payments != null && !t.trans_payments.isEmpty() && getBooleanSetting(context, "print_payments_section_summary")) {
			sb.append(getLabel(context, "payments").text).append(":\n");
			for (TransPayment p : t.trans_payments) sb.append("[tab]").append(p.paym_type_name).append(": ").append(formatMoney(p.paid)).append("\n");
		}
		sb.append(getLabel(context, "change").text).append(": ").append(t.change_L).append("\n");
		sb.append(AppLog.SPACER_LINE).append("\n");
		sb.append(getLabel(context, "finalized").text).append(": ").append(t.finalized).append("\n");
		sb.append(getLabel(context, "printed").text).append(": ").append(currentTimestamp()).append("\n");
		appendSetting(sb, context, "footer");
		return sb.toString();
	}

	void appendSetting(StringBuilder sb, Context context, String key) {
		Setting s = getSetting(context, key);
		if (s != null && isNonEmptyString(s.setting_value)) sb.append(s.setting_value).append("\n");
	}

	/** The order ticket of the current sale: its id and description, then each line not hidden on orders, without prices. */
	public ArrayList<pl.garlator.cashsalepos.models.PrintingItem> buildReceiptItems(boolean big, Context context) {
		Transaction t = state.getTransaction();
		String format = big ? "big_text" : "normal";
		ArrayList<pl.garlator.cashsalepos.models.PrintingItem> items = new ArrayList<>();
		items.add(new pl.garlator.cashsalepos.models.PrintingItem(getLabel(context, "order").text + " " + t.trans_id + "\n", "big_text"));
		if (isNonEmptyString(t.description)) items.add(new pl.garlator.cashsalepos.models.PrintingItem(t.description + "\n", format));
		items.add(new pl.garlator.cashsalepos.models.PrintingItem(currentTimestamp() + "\n" + AppLog.SPACER_LINE + "\n"));
		for (TorraRa line : state.getTransProducts()) {
			if (line.hide_on_order) continue;
			items.add(new pl.garlator.cashsalepos.models.PrintingItem(formatQuantity(line.qty) + " * " + line.prod_name + "\n", format));
			if (isNonEmptyString(line.description)) items.add(new pl.garlator.cashsalepos.models.PrintingItem("  " + line.description + "\n"));
			if (line.set_trans_prod != null) {
				for (TorraRa c : line.set_trans_prod) items.add(new pl.garlator.cashsalepos.models.PrintingItem("  " + formatQuantity(c.qty) + " * " + c.prod_name + "\n"));
			}
		}
		return items;
	}
	/** Hands the backup file to an e-mail app. */
	public void sendBackupEmail(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("application/zip")
				.putExtra(Intent.EXTRA_SUBJECT, new java.io.File(path).getName())
				.putExtra(Intent.EXTRA_STREAM, fileUri(context, path))
				.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** Hands the feedback to an e-mail app; the sender's address goes into the text. */
	public void sendFeedback(Context context, String comment, String email) {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("message/rfc822")
				.putExtra(Intent.EXTRA_SUBJECT, "Feedback " + context.getPackageName())
				.putExtra(Intent.EXTRA_TEXT, comment + "\n\n" + email);
		context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}


	/** Printout types that a printer can be assigned to (keys as the print calls name them), with their labels. */
	public LinkedHashMap<String, String> getReportTypeLabels(Context context) {
		LinkedHashMap<String, String> labels = new LinkedHashMap<>();
		labels.put("receipt", context.getString(R.string.printout_type_receipt));
		labels.put("report", context.getString(R.string.printout_type_report));
		labels.put("order", context.getString(R.string.printout_type_order));
		labels.put("order_number_chit", context.getString(R.string.printout_type_order_number_chit));
		return labels;
	}

	/** The printers assigned to a printout type (AssignPrinterActivity). */
	ArrayList<pl.garlator.cashsalepos.models.Printer> getAssignedPrinters(Context context, String printoutType) {
		ProviderRepository repo = new ProviderRepository(context);
		ArrayList<pl.garlator.cashsalepos.models.Printer> printers = new ArrayList<>();
		for (pl.garlator.cashsalepos.models.PrinterAssignment pa : repo.getPrinterAssignments("", printoutType, false)) {
			if (pa.printer_id != null && !pa.printer_id.isEmpty()) printers.addAll(repo.listPrinters("", pa.printer_id, false));
		}
		return printers;
	}

	/**
	 * Prints the text (receipt markup: [b], [size=big], [tab]) under the optional header bitmap on
	 * the printers of that printout type; big prints every line large.
	 */
	public void printTextItem(Context context, String text, boolean big, android.graphics.Bitmap header, String printoutType) {
		ArrayList<pl.garlator.cashsalepos.models.PrintingItem> items = new ArrayList<>();
		for (String line : text.split("\n")) {
			String plain = (line.startsWith("[tab]") ? "  " : "") + stripTags(line) + "\n";
			items.add(new pl.garlator.cashsalepos.models.PrintingItem(plain, big || line.startsWith("[size=big]") ? "big_text" : "normal"));
		}
		printBitmap(context, header, items, printoutType);
	}

	/** A purchase as printout text (receipt markup): date, notes, its lines at purchase prices, the sum; the receipt form has a bold title. */
	public String buildPurchasePrintout(pl.garlator.cashsalepos.models.Purchase purchase, boolean receipt, Context context) {
		StringBuilder sb = new StringBuilder((receipt ? "[b]" : "") + context.getString(R.string.purchase_text_printout) + " " + purchase.created + "\n");
		if (isNonEmptyString(purchase.notes)) sb.append(purchase.notes).append("\n");
		sb.append(AppLog.SPACER_LINE).append("\n");
		if (purchase.set_trans_prod != null) {
			for (TorraRa line : purchase.set_trans_prod) {
				sb.append(formatQuantity(line.qty)).append(" * ").append(line.prod_name).append("\n[tab]").append(formatMoney(line.qty * line.purchase_price)).append("\n");
			}
		}
		return sb.append(AppLog.SPACER_LINE).append("\n").append(context.getString(R.string.label_sum)).append(" ").append(formatMoney(purchase.with_tax_sum)).append("\n").toString();
	}

	/**
	 * Prints the items (and an optional bitmap before them), then the paper feed and the cut
	 * command of the settings, on the printers of that printout type.
	 */
	public void printBitmap(Context context, android.graphics.Bitmap bitmap, ArrayList<pl.garlator.cashsalepos.models.PrintingItem> items, String printoutType) {
		for (pl.garlator.cashsalepos.models.Printer printer : getAssignedPrinters(context, printoutType)) {
			ArrayList<pl.garlator.cashsalepos.models.PrintingItem> copy = new ArrayList<>();
			for (pl.garlator.cashsalepos.models.PrintingItem it : items) copy.add(new pl.garlator.cashsalepos.models.PrintingItem(it.text, it.format));
			for (int i = getIntSetting(context, "print_no_lines_bottom"); i > 0; i--) copy.add(new pl.garlator.cashsalepos.models.PrintingItem("\n"));
			copy.add(new pl.garlator.cashsalepos.models.PrintingItem(decodeSettingValue(context, "print_command_cut")));
			printPendingPrintout(context, new pl.garlator.cashsalepos.models.PendingPrintout(bitmap, 0, copy, printer));
		}
	}

	/** Sends a raw command (such as the drawer kick) to the printers of that printout type. */
	public void printToPrinter(Context context, String raw, String printoutType) {
		for (pl.garlator.cashsalepos.models.Printer printer : getAssignedPrinters(context, printoutType)) {
			ArrayList<pl.garlator.cashsalepos.models.PrintingItem> items = new ArrayList<>();
			items.add(new pl.garlator.cashsalepos.models.PrintingItem(raw));
			printPendingPrintout(context, new pl.garlator.cashsalepos.models.PendingPrintout(null, 0, items, printer));
		}
	}

	/** Hands the printout to the task of its printer's type; the task reports back as action_result. */
	public void printPendingPrintout(Context context, pl.garlator.cashsalepos.models.PendingPrintout printout) {
		String type = printout.printer.printer_type == null ? "" : printout.printer.printer_type;
		if (type.equals("ip")) {
			new app.comms.SocketPrintTask(printout, context).execute();
		} else if (type.equals("bt")) {
			new app.comms.BluetoothPrintTask(printout, context).execute();
		} else if (type.equals("usb")) {
			new app.comms.UsbPrintTask(printout, context).execute();
		}
	}

	/** The header image of printouts (setting print_header_image, Base64 PNG); null when there is none. */
	public android.graphics.Bitmap getPrintHeaderBitmap(Context context) {
		Setting s = getSetting(context, "print_header_image");
		if (s == null || s.setting_value == null || s.setting_value.isEmpty()) return null;
		try {
			byte[] png = Base64.decode(s.setting_value, Base64.DEFAULT);
			return android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** The card payment slip of a SumUp transaction (receipt markup); big makes its amount line large. */
	public String buildCardReceipt(boolean big, Context context, com.sumup.merchant.reader.models.TransactionInfo info) {
		return "[b]Card payment\n" + AppLog.SPACER_LINE + "\n"
				+ (big ? "[size=big]" : "") + formatMoney(info.getAmount().doubleValue()) + " " + info.getCurrency() + "\n"
				+ "Transaction: " + info.getTransactionCode() + "\n"
				+ "Status: " + info.getStatus() + "\n" + currentTimestamp() + "\n";
	}

	public static String buildTestPrintout() {
		return "Test print\n0123456789\nABCDEFGHIJKLMNOPQRSTUVWXYZ\nabcdefghijklmnopqrstuvwxyz\n" + AppLog.SPACER_LINE + "\n";
	}

	/** The test page with the regional letters that the code page setting must print. */
	public static String buildRegionalTestPrintout() {
		return buildTestPrintout() + "\u0105\u0107\u0119\u0142\u0144\u00f3\u015b\u017a\u017c \u0104\u0106\u0118\u0141\u0143\u00d3\u015a\u0179\u017b\n"
				+ "\u00e4\u00f6\u00fc\u00df \u00c4\u00d6\u00dc \u00e0\u00e9\u00e8\u00e7\u00f1 \u0430\u0431\u0432\u0433\u0434\n";
	}

	/** Name of a USB device or interface class. */
	public String getUsbClassName(Context context, int usbClass) {
		switch (usbClass) {
			case android.hardware.usb.UsbConstants.USB_CLASS_PER_INTERFACE: return "Per interface";
			case android.hardware.usb.UsbConstants.USB_CLASS_AUDIO: return "Audio";
			case android.hardware.usb.UsbConstants.USB_CLASS_COMM: return "Communication";
			case android.hardware.usb.UsbConstants.USB_CLASS_HID: return "HID";
			case android.hardware.usb.UsbConstants.USB_CLASS_STILL_IMAGE: return "Still image";
			case android.hardware.usb.UsbConstants.USB_CLASS_PRINTER: return "Printer";
			case android.hardware.usb.UsbConstants.USB_CLASS_MASS_STORAGE: return "Mass storage";
			case android.hardware.usb.UsbConstants.USB_CLASS_HUB: return "Hub";
			case android.hardware.usb.UsbConstants.USB_CLASS_CDC_DATA: return "CDC data";
			case android.hardware.usb.UsbConstants.USB_CLASS_VENDOR_SPEC: return "Vendor specific";
			default: return "Class " + usbClass;
		}
	}

	// PDF documents: "light" (text), "image" (bitmap pages) and "js" (WebView) ways.

	public void sendReceiptViaOtherChannel(Context context, String body, String path, String action) {
		try {
			new app.core.PdfReceiptWriter().writePdf(body, path, context);
		} catch (java.io.UncheckedIOException e) {
			return; // no file was written: nothing is announced
		}
		pdfGenerated(context, path, action);
	}

	public void sendReceiptViaChannel(Context context, String body, String path, String action) {
		try {
			new app.core.BitmapReceiptPrinter().renderToFile(body, path, context);
		} catch (java.io.UncheckedIOException e) {
			return; // no file was written: nothing is announced
		}
		pdfGenerated(context, path, action);
	}

	void pdfGenerated(Context context, String path, String action) {
		new CashBroadcaster(context).sendActionResult(context.getString(R.string.message_pdf_generated), path);
		new CashBroadcaster(context).sendPdfGenerated(action, path);
	}

	/** The "js" way: the document shown in the WebView, with PdfSaveInterface as the page's "Android" bridge. */
	@android.annotation.SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	public void loadPdfPreview(android.webkit.WebView webView, String body, String path, String action) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new app.core.PdfSaveInterface(webView.getContext(), path, action), "Android");
		webView.loadDataWithBaseURL(null, "<pre>" + android.text.TextUtils.htmlEncode(stripTags(body)) + "</pre>", "text/html", "UTF-8", null);
	}

	public void writeFile(byte[] data, String path) {
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
			out.write(data);
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	android.net.Uri fileUri(Context context, String path) {
		return androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new java.io.File(path));
	}

	public void openPdfFile(Context context, String path) {
		openFile(context, path, "application/pdf");
	}

	/** Opens the file in an app that shows its type; with none, says so in a toast. */
	private void openFile(Context context, String path, String type) {
		Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(fileUri(context, path), type)
				.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (android.content.ActivityNotFoundException e) {
			showToast(context, e.getLocalizedMessage());
		}
	}

	public void sendReportEmail(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, fileUri(context, path))
				.putExtra(Intent.EXTRA_SUBJECT, new java.io.File(path).getName()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	// Fiscal printer protocol: frames ESC P ... ESC \, a checksum of two hex digits, status bytes.

	public static byte[] wrapInEscape(byte[] body) {
		return concatBytes(new byte[]{27, 'P'}, body, new byte[]{27, '\\'});
	}

	public static byte[] concatBytes(byte[]... parts) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		for (byte[] p : parts) out.write(p, 0, p.length);
		return out.toByteArray();
	}

	/** XOR of the bytes, starting from 0xFF, as two upper case hex digits. */
	public String checksum(byte[] data) {
		int c = 0xFF;
		for (byte b : data) c ^= b & 0xFF;
		return String.format(Locale.US, "%02X", c);
	}

	/** The text after the marker, up to the next marker or ESC. */
	public static String extractBetween(String reply, String marker) {
		int start = reply.indexOf(marker);
		if (start < 0) return "";
		start += marker.length();
		int end = reply.length();
		for (int i : new int[]{reply.indexOf(marker, start), reply.indexOf(27, start)}) {
			if (i >= 0 && i < end) end = i;
		}
		return reply.substring(start, end);
	}

	public boolean containsMarker(String reply, String marker) {
		return reply != null && reply.contains(marker);
	}

	/**
	 * The bits of a status byte: "dle" (0x70 + bits) gives [error, paper out, online], "enq" (0x60 +
	 * bits) gives [TRF, PAR, CMD, FSK]. A reply without such a byte throws.
	 */
	public int[] parseControlBits(String reply, String kind) {
		boolean dle = kind.equals("dle");
		for (char c : reply.toCharArray()) {
			if ((c & 0xF0) == (dle ? 0x70 : 0x60) && c < 0x80) {
				return dle ? new int[]{c & 1, (c >> 1) & 1, (c >> 2) & 1} : new int[]{c & 1, (c >> 1) & 1, (c >> 2) & 1, (c >> 3) & 1};
			}
		}
		throw new IllegalArgumentException("No " + kind + " status in reply: " + escapeEscPos(reply));
	}

	/** The tax rates (A, B, ...) of a cashier information reply: the numbers between slashes after the command letters. */
	public static ArrayList<Tax> parseTaxes(String reply) {
		ArrayList<Tax> taxes = new ArrayList<>();
		String body = reply.substring(reply.indexOf('#') + 2);
		if (body.indexOf(27) >= 0) body = body.substring(0, body.indexOf(27));
		for (String part : body.split("/")) {
			if (!part.trim().isEmpty()) taxes.add(new Tax(Double.parseDouble(part.trim())));
		}
		return taxes;
	}

	/** The text without accents (Polish ł and Ł included), for printers with a plain character set. */
	public static String removeDiacritics(String text) {
		return java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", "")
				.replace('\u0142', 'l').replace('\u0141', 'L');
	}

	/** Control bytes shown as <hex>, for the log. */
	public static String escapeEscPos(String text) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) sb.append(c < 32 ? String.format(Locale.US, "<%02X>", (int) c) : String.valueOf(c));
		return sb.toString();
	}

	public int signum(long n) {
		return Long.signum(n);
	}

	/** The report of that tag over the range (and, for the review reports, of that record). */
	public pl.garlator.cashsalepos.models.ReportType createReportType(Context context, String reportTag, String recordId, String from, String to) {
		return new ReportTypeFactory(context).buildReport(reportTag, recordId, from, to);
	}

	public ArrayList<pl.garlator.cashsalepos.models.ReportEntry> getReportEntries(Context context, pl.garlator.cashsalepos.models.ReportType reportType) {
		return new app.data.DbMaintenance(context).getReportEntries(reportType);
	}

	/**
	 * A report as printout text (receipt markup): title, range, then its rows. The document form
	 * (PDF page) has a header line and a row a line; the receipt form puts the first column on a
	 * line and each other column, with its header, on an indented line under it.
	 */
	public String buildReportPrintout(Context context, pl.garlator.cashsalepos.models.ReportType reportType, ArrayList<pl.garlator.cashsalepos.models.ReportEntry> entries, boolean document) {
		StringBuilder sb = new StringBuilder("[b]" + reportType.title + "\n");
		if (isNonEmptyString(reportType.from)) sb.append(reportType.from).append(" - ").append(reportType.to).append("\n");
		sb.append(AppLog.SPACER_LINE).append("\n");
		int columns = Math.min(reportType.num_columns, reportType.report_headers.length);
		if (document) sb.append("[b]").append(android.text.TextUtils.join(" | ", Arrays.copyOf(reportType.report_headers, columns))).append("\n");
		for (pl.garlator.cashsalepos.models.ReportEntry entry : entries) {
			String[] values = new String[columns];
			for (int x = 0; x < columns; x++) values[x] = entry.column_entries[x] == null ? "" : entry.column_entries[x];
			if (document) {
				sb.append(android.text.TextUtils.join(" | ", values)).append("\n");
				continue;
			}
			sb.append(values.length > 0 ? values[0] : "").append("\n");
			for (int x = 1; x < columns; x++) {
				if (!values[x].isEmpty()) sb.append("[tab]").append(reportType.report_headers[x]).append(": ").append(values[x]).append("\n");
			}
		}
		return sb.append(AppLog.SPACER_LINE).append("\n").toString();
	}

	/** Opens the exported CSV file in an app that shows CSV files. */
	public void openCsvFile(Context context, String path) {
		openFile(context, path, "text/csv");
	}

	/**
	 * An invoice as printout text (receipt markup): title, date, credit terms, seller, buyer, the
	 * lines and taxes of its sale, the totals and notes. The regular (document) form keeps a line's
	 * value on its line; the receipt form, for narrow paper, puts it on a [tab] line below.
	 */
	public String buildPrintoutText(pl.garlator.cashsalepos.models.Invoice invoice, boolean regular, Context context) {
		ProviderRepository repo = new ProviderRepository(context);
		StringBuilder sb = new StringBuilder("[b]" + invoice.doc_name + "\n");
		sb.append(context.getString(R.string.label_invoice_date)).append(": ").append(invoice.generated).append("\n");
		if (isNonEmptyString(invoice.credit_terms)) sb.append(context.getString(R.string.label_credit_terms)).append(": ").append(invoice.credit_terms).append("\n");
		sb.append(AppLog.SPACER_LINE).append("\n[b]").append(context.getString(R.string.label_seller)).append("\n").append(invoice.seller).append("\n");
		sb.append("[b]").append(context.getString(R.string.label_buyer)).append("\n").append(invoice.buyer_ident).append("\n").append(invoice.buyer_name).append("\n").append(invoice.buyer_detail).append("\n");
		sb.append(AppLog.SPACER_LINE).append("\n");
		for (TorraRa line : repo.listTransProducts(invoice.transactions, "", "filter_deleted_none", false)) {
			sb.append(formatQuantity(line.qty)).append(" * ").append(line.prod_name).append(regular ? " " : "\n[tab]").append(formatMoney(line.price_with_tax * line.qty - line.prod_disc_sum)).append("\n");
		}
		sb.append(AppLog.SPACER_LINE).append("\n");
		for (TransTax tax : repo.listTransTaxes(invoice.transactions, "", "filter_deleted_none", false)) {
			sb.append(tax.tax_name).append(": ").append(formatMoney(tax.taxable)).append(" / ").append(formatMoney(tax.tax_sum)).append("\n");
		}
		sb.append(context.getString(R.string.label_without_tax)).append(": ").append(formatMoney(invoice.without_tax_sum)).append("\n");
		sb.append(context.getString(R.string.label_tax)).append(": ").append(formatMoney(invoice.taxes_sum)).append("\n");
		sb.append("[b]").append(context.getString(R.string.label_sum)).append(": ").append(formatMoney(invoice.sum)).append(" ").append(invoice.currency).append("\n");
		if (isNonEmptyString(invoice.notes)) sb.append(context.getString(R.string.label_notes)).append(": ").append(invoice.notes).append("\n");
		return sb.toString();
	}

	// ---- I: network, sync, peers, events ----

	/**
	 * Puts products (JSON list) into the current sale: the sale screen's prod_add receiver adds them
	 * and sends the new summary to the displays.
	 */
	public void sendSummaryUpdate(Context context, String prodsJson, String refId, boolean inSale) {
		new CashBroadcaster(context).sendProdAdd(prodsJson, "");
	}

	/** True when the active network is Wi-Fi or Ethernet: peers are reached only there. */
	public boolean isOnWifiOrEthernet(Context context) {
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && (info.getType() == android.net.ConnectivityManager.TYPE_WIFI
				|| info.getType() == android.net.ConnectivityManager.TYPE_ETHERNET);
	}

	/** An address as the Wi-Fi service gives it: an int with the first byte lowest. */
	static java.net.InetAddress ipv4(int address) throws java.net.UnknownHostException {
		return java.net.InetAddress.getByAddress(new byte[]{(byte) address, (byte) (address >> 8), (byte) (address >> 16), (byte) (address >> 24)});
	}

	/** This device's IPv4 address on Wi-Fi or Ethernet, as the Wi-Fi service reports it; "0.0.0.0" when there is none. */
	public String getLocalIpAddress(Context context) {
		try {
			if (context == null || !isOnWifiOrEthernet(context)) return "0.0.0.0";
			android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return ipv4(wifi.getConnectionInfo().getIpAddress()).getHostAddress();
		} catch (Exception e) {
			return "0.0.0.0";
		}
	}

	/** The broadcast address of that network from its DHCP lease; the loopback address when there is none. */
	public java.net.InetAddress getBroadcastAddress() throws java.io.IOException {
		Context context = state.getContext();
		if (context == null || !isOnWifiOrEthernet(context)) return java.net.InetAddress.getLoopbackAddress();
		android.net.DhcpInfo dhcp = ((android.net.wifi.WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
		if (dhcp == null || dhcp.netmask == 0) return java.net.InetAddress.getLoopbackAddress();
		return ipv4((dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask);
	}

	/** The stored peers, then those added for this session only (no item_id). */
	public ArrayList<PeerDevice> getAllPeers(Context context) {
		ArrayList<PeerDevice> peers = new ProviderRepository(context).listPeerDevices("", "", false);
		peers.addAll(state.getPeerList());
		return peers;
	}

	/** Per device kind, as monitorModes: a monitored kind is "ok" once a peer of it is known; the monitoring screen redraws. */
	public void checkPeerDevices(Context context) {
		ArrayList<PeerDevice> peers = getAllPeers(context);
		boolean online = isOnWifiOrEthernet(context);
		for (String mode : MODES) {
			boolean on = getBooleanSetting(context, "monitor_" + mode), known = false;
			for (PeerDevice peer : peers) known |= mode.equals(peer.mode);
			String label = mode.equals(state.getMode()) ? "working" : !on ? "out_of_scope" : !online ? "connection_problem" : known ? "ok" : "no_device";
			state.getMonitorStates().put(mode, new ArrayList<Object>(Arrays.asList(on, label)));
		}
		new CashBroadcaster(context).sendProgressState("monitor", "", "");
	}

	/** A peer that announced itself: its row (by name) gets its address and mode, or is added. */
	public void updatePeer(PeerDevice device, Context context) {
		ProviderRepository repo = new ProviderRepository(context);
		device.updated_at = currentTimestamp();
		device.upd_abs = getUtcTimestamp();
		for (PeerDevice known : repo.listPeerDevices("", "", false)) {
			if (known.name != null && known.name.equals(device.name)) {
				device.item_id = known.item_id;
				repo.updatePeerDevice(device, false);
				return;
			}
		}
		device.item_id = generateUuid();
		repo.insertPeerDevice(device, false);
	}

	/** Tells the peers whose mode takes this message; PeerNotifier routes it by mode. */
	public void syncIfOnline(Context context, String tag, String messageJson) {
		if (isOnWifiOrEthernet(context)) new app.core.PeerNotifier(context).notifyDevices(tag, messageJson);
	}

	/** Pushes one record ("" = all of the type) to every peer; it is no longer pending in RecordSync. */
	public void syncOne(Context context, String itemId, String messageType) {
		RecordSync.PENDING.removeIf(c -> java.util.Objects.equals(c[2], itemId) && messageType.equals("sync_post_" + c[0]));
		ArrayList<app.core.PeerMessage> queue = new ArrayList<>();
		for (PeerDevice device : getAllPeers(context)) queue.add(new app.core.PeerMessage(itemId, messageType, device));
		dispatchSyncMessage(context, queue);
	}

	/** Sends the head of the queue: sync_post_* pushes a record, the rest retrieve; each task calls back with the rest. */
	public void dispatchSyncMessage(Context context, ArrayList<app.core.PeerMessage> queue) {
		if (queue == null || queue.isEmpty()) return;
		app.core.PeerMessage next = queue.get(0);
		if (next.payload.startsWith("sync_post_")) new sync.SyncPostTask().execute(next, context, queue);
		else new sync.SyncRetrieveTask().execute(next, context, queue);
	}

	public ArrayList<Object> newObjectList() {
		return new ArrayList<>();
	}

	public void scheduleSync(Context context, ArrayList<String> ids, String messageType) {
		for (String id : ids) syncOne(context, id, messageType);
	}

	/** After a mode change: the open transactions go to the peers. */
	public void syncTransactions(Context context) {
		for (Transaction t : new ProviderRepository(context).listTransactions("", false)) syncOne(context, t.item_id, "sync_post_open_trans");
	}

	/** Reloads what AppState keeps from the database ("" = all, or "taxes"). */
	public void resetSyncData(Context context, String scope) {
		if (scope.isEmpty() || scope.equals("taxes")) state.setTaxes(new ProviderRepository(context).listTaxes("", "", false));
		if (scope.isEmpty()) ensureSettingsLoaded(context);
	}

	/** Peer discovery after start: the announcement at 2 s and the peer scan at 5 s (DelayedCheckTask). */
	public void startBackgroundTask(Context context) {
		new DelayedCheckTask(this, context).run();
	}

	public void logEvent(Context context, String event, String detail) {
		AppLog.info("event", event + " " + detail);
	}

	public void logMessage(Context context, String message) {
		AppLog.log("message", message);
	}

	/** A sale event (e.g. pay_finished) for the peers' displays. */
	public void publishEvent(Context context, String tag, String messageJson) {
		syncIfOnline(context, tag, messageJson);
	}

	public void sendMessage(Context context, String tag, String messageJson) {
		syncIfOnline(context, tag, messageJson);
	}

	/** Keeps the current sale as an open transaction and sends it to the peers. */
	public void syncOpenTransaction(Context context) {
		Transaction t = state.getTransaction();
		suspendTransaction(context);
		syncOne(context, t.item_id, "sync_post_open_trans");
	}

	/**
	 * Brings each product's stock up to its stock changes not applied yet, oldest first: set_stock
	 * sets it, a sale lowers it, a purchase or return raises it; each change is then stamped applied.
	 */
	public void applyStockChanges(Context context) {
		ProviderRepository repo = new ProviderRepository(context);
		ArrayList<pl.garlator.cashsalepos.models.StockChange> changes = repo.listStockChanges("", "", false, false);
		java.util.Collections.reverse(changes);
		for (pl.garlator.cashsalepos.models.StockChange sc : changes) {
			if (sc.applied_at != null) continue;
			for (Product p : repo.listProducts("", "", sc.prod_id, false, false, false)) {
				double stock = "set_stock".equals(sc.change_type) ? sc.amount : "sale".equals(sc.change_type) ? p.stock - sc.amount : p.stock + sc.amount;
				app.product.ProductWhere where = new app.product.ProductWhere();
				where.whereItemIdIn(p.item_id);
				app.product.ProductValues values = new app.product.ProductValues().setStock("" + formatSixDecimals(stock));
				context.getContentResolver().update(values.getContentUri(), values.getValues(), where.getSelection(), where.getSelectionArgs());
			}
			repo.deleteStockChange(sc);
		}
	}

	/** Pushes the stock changes to the peers (they keep the ones they lack); false, for changes received from a peer, sends nothing. */
	public void syncStockChanges(Context context, boolean rebroadcast) {
		applyStockChanges(context);
		if (rebroadcast) syncOne(context, "", "sync_post_stock_changes");
	}

	/**
	 * Syncs a data group with every peer: "item" or "result" (the groups of the synchronization
	 * screen) or one sync_post_* type. All records of each type go to the peer, then the peer's
	 * records of it are retrieved; the newer record wins on either side.
	 */
	public void startSynchAsync(Context context, String tag) {
		boolean group = tag.equals("item") || tag.equals("result");
		ArrayList<String> types = new ArrayList<>();
		for (pl.garlator.cashsalepos.models.Syncable s : new InitialDataFactory(context).createSyncables()) {
			if (!s.isGroup && (group ? s.isItem == tag.equals("item") : s.tag.equals(tag))) types.add(s.tag);
		}
		ArrayList<app.core.PeerMessage> queue = new ArrayList<>();
		for (PeerDevice device : getAllPeers(context)) {
			for (String type : types) {
				queue.add(new app.core.PeerMessage("", type, device));
				queue.add(new app.core.PeerMessage("", type.equals("sync_post_purchase_products") ? "synch_retr_purchase_products" : type.replace("sync_post_", "sync_retr_"), device));
			}
		}
		dispatchSyncMessage(context, queue);
	}

	/**
	 * Asks every other address of this device's network (its /24) for its peer device: each
	 * "notify" carries this device, and each reply is saved by SyncHandler. Off the network
	 * (address 0.0.0.0) nothing is sent.
	 */
	public void startPeerScan(Context context) {
		String selfIp = getLocalIpAddress(context);
		if (selfIp.equals("0.0.0.0")) return;
		Gson gson = new Gson();
		PeerDevice self = new PeerDevice(getPreference(context, "device_id"), selfIp, state.getDeviceMode(), false);
		String message = gson.toJson(new pl.garlator.cashsalepos.models.Message(context, gson.toJson(self)));
		app.core.PeerNotifier notifier = new app.core.PeerNotifier(context);
		String prefix = selfIp.substring(0, selfIp.lastIndexOf('.') + 1);
		for (int i = 1; i < 255; i++) {
			if (!(prefix + i).equals(selfIp)) notifier.sendRequest(new PeerDevice("", prefix + i, "", false), "notify", message);
		}
	}

	/** The item_ids of a data type's table (a peer's sync_retr_index); none for an unknown type. */
	public ArrayList<String> getSyncIds(String dataType, Context context) {
		ArrayList<String> ids = new ArrayList<>();
		android.database.sqlite.SQLiteDatabase db = new app.data.DbHelper(context).getReadableDatabase();
		try (android.database.Cursor t = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{dataType})) {
			if (t.moveToFirst()) {
				try (android.database.Cursor c = db.rawQuery("SELECT item_id FROM " + t.getString(0), null)) {
					while (c.moveToNext()) ids.add(c.getString(0));
				}
			}
		} finally {
			db.close();
		}
		return ids;
	}

	/** The rows of a report for the local web reports page. */
	public ArrayList<pl.garlator.cashsalepos.models.ReportGridData> getReportGridData(Context context, pl.garlator.cashsalepos.models.ReportType reportType) {
		return new app.data.DbMaintenance(context).getReportGridData(reportType);
	}

	// ---- J: UI helpers ----

	/** A short toast; from a worker thread it is posted to the main thread. */
	public void showToast(final Context context, final String message) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	public void showMessage(Context context, String message) {
		showToast(context, message);
	}

	/** Discounts ("discounts") or the sale's applied discounts ("trans_discounts") in a list. */
	public void showObjectList(Activity activity, RecyclerView view, ArrayList<Object> items, String mode) {
		view.setLayoutManager(new LinearLayoutManager(activity));
		view.setAdapter(new DiscountAdapter2(activity, items, mode));
	}

	/** The purchases, a row each; a tap opens one in PurchaseEditActivity. */
	public void showPurchaseList(Activity activity, RecyclerView view, ArrayList<pl.garlator.cashsalepos.models.Purchase> purchases) {
		view.setLayoutManager(new LinearLayoutManager(activity));
		view.setAdapter(new app.adapters.PurchaseAdapter(activity, purchases));
	}

	public void startActivityOfClass(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Opens the diagnostics screen (after AppLog.tapLimit taps on the sale screen's toolbar). */
	public void openInfo(View view) {
		Context context = view.getContext();
		Intent intent = new Intent().setClassName(context, "pl.garlator.cashsalepos.activities.InfoActivity");
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void startVoiceInput(Activity activity, int requestCode) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		activity.startActivityForResult(intent, requestCode);
	}

	/** True when no required field (and no field of a second list) is empty; empty ones are highlighted. */
	public boolean validateFields(ArrayList<EditText> required, Object more) {
		ArrayList<TextView> fields = new ArrayList<TextView>(required);
		if (more instanceof ArrayList) {
			for (Object o : (ArrayList<?>) more) fields.add((TextView) o);
		}
		boolean valid = true;
		for (TextView field : fields) {
			if (field.getText().toString().trim().isEmpty()) {
				highlightField(field);
				valid = false;
			}
		}
		return valid;
	}

	public void highlightField(TextView field) {
		field.setBackgroundColor(Color.rgb(255, 192, 203));
	}

	public void highlightError(View view) {
		view.setBackgroundColor(Color.rgb(255, 192, 203));
	}

	public void highlight(View view) {
		flash(view, Color.rgb(255, 255, 153));
	}

	/** Click feedback: the view fades in (a null view, as menu items pass, has none). */
	public void fadeIn(View view) {
		if (view == null) return;
		AlphaAnimation fade = new AlphaAnimation(0.3f, 1f);
		fade.setDuration(250);
		view.startAnimation(fade);
	}

	/** Tints the view's background for 400 ms (a null view has none). */
	void flash(final View view, int color) {
		if (view == null) return;
		final Drawable background = view.getBackground();
		view.setBackgroundColor(color);
		view.postDelayed(new Runnable() {
			public void run() {
				view.setBackground(background);
			}
		}, 400);
	}

	public void flashGray(View view) {
		flash(view, Color.LTGRAY);
	}

	public void flashPink(View view) {
		flash(view, Color.rgb(255, 192, 203));
	}

	public void flashRed(View view) {
		flash(view, Color.rgb(255, 102, 102));
	}

	public void flashView(View view) {
		flash(view, Color.rgb(255, 255, 153));
	}

	public void hideView(View view) {
		view.setVisibility(View.GONE);
	}

	/** Shrinks the view to no height, then hides it. */
	public void collapseView(final View view) {
		ValueAnimator shrink = ValueAnimator.ofInt(view.getHeight(), 0);
		shrink.setDuration(300);
		shrink.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				ViewGroup.LayoutParams params = view.getLayoutParams();
				params.height = (int) animation.getAnimatedValue();
				view.setLayoutParams(params);
				if (params.height == 0) view.setVisibility(View.GONE);
			}
		});
		shrink.start();
	}

	// ---- K: voice and sound ----
	static final String[] VOICE_WORDS = {"welcome", "order", "ready", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

	/** The voice pack of a locale: one wav per word, file name "<locale>_<word>". */
	public LinkedHashMap<String, HashMap<String, String>> getVoiceFilenames(Context context, String locale) {
		LinkedHashMap<String, HashMap<String, String>> pack = new LinkedHashMap<>();
		for (String word : VOICE_WORDS) {
			HashMap<String, String> entry = new HashMap<>();
			entry.put("filename", locale + "_" + word);
			pack.put(word, entry);
		}
		return pack;
	}

	public void playWelcomeMessage(Context context, String locale) {
		state.getSoundQueue().add(locale + "_welcome");
		playNextSound(context);
	}

	/** "order <digits> ready" when announcing is on, or always when forced (the test button). */
	public void announceOrderReady(Context context, String orderNum, boolean force, String locale) {
		if (!force && !getBooleanSetting(context, "announcing_order_ready")) return;
		state.getSoundQueue().add(locale + "_order");
		for (char d : orderNum.toCharArray()) {
			if (Character.isDigit(d)) state.getSoundQueue().add(locale + "_" + d);
		}
		state.getSoundQueue().add(locale + "_ready");
		playNextSound(context);
	}

	/** Plays the head of the sound queue on the main thread (SoundQueuePlayer). */
	public void playNextSound(Context context) {
		new Handler(Looper.getMainLooper()).post(new SoundQueuePlayer(this, context));
	}
}
