/*
 * Hosts every operating mode of the point-of-sale app in one activity. onCreate reads the mode
 * from preferences into the shared AppState, starts two UDP listener threads and a local web
 * server, and once no database upgrade is pending calls setupModeScreen. That method swaps in the
 * layout for the cash register, the customer displays, the menu board, the order boards or the
 * self-order station. User actions arrive through layout onClick handlers, the navigation drawer
 * and the options menu, while updates arrive as broadcasts handled by receivers that are
 * registered in onStart and unregistered in onStop. Most view work goes to the
 * SecondScreenController in modeActions, transaction state lives in AppState, and changes reach
 * peers through syncIfOnline, with timed steps chained by Handler delays.
 */
package pl.garlator.cashsalepos.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.journeyapps.barcodescanner.ScanOptions;

import app.adapters.ProductAdapter;
import app.adapters.ProductLabelAdapter;
import app.adapters.RecommendedProductsAdapter;
import app.comms.LocalWebServer;
import app.comms.UdpListener;
import app.comms.UdpListenerAlt;
import app.core.PeerNotifier;
import app.core.SubscriptionUpdater;
import app.data.DbHelper;
import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import app.util.CashBroadcaster;
import app.util.InitialDataFactory;
import app.util.SecondScreenController;

import io.apptik.widget.MultiSlider;

import java.util.ArrayList;
import java.util.List;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.SimpleJobIntentService;
import pl.garlator.cashsalepos.models.Category;
import pl.garlator.cashsalepos.models.CspTheme;
import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.Message;
import pl.garlator.cashsalepos.models.PrintingItem;
import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.TorraRa;
import pl.garlator.cashsalepos.models.Transaction;

/**
 * Implements the drawer item listener so that setupModeScreen can register this activity on the
 * NavigationView in cash register mode.
 */
public class MainActivity extends AppCompatActivity
		implements NavigationView.OnNavigationItemSelectedListener {
	/**
	 * Set in onCreate and reset to null in finish; as a public static it can be read from any
	 * class, but onDestroy does not clear it.
	 */
	public static MainActivity instance;
	/**
	 * Created by startServiceIfNeeded and stopped in onDestroy; it stays null if its constructor
	 * threw, so a later call tries again.
	 */
	LocalWebServer serviceHelper;
	/**
	 * Shared singleton holding the mode, transaction, cart and session flags; most methods here
	 * read and change it rather than fields of this class.
	 */
	AppState session = AppState.getInstance();
	Gson gson = new Gson();
	/**
	 * Overwritten in onCreate from the first_run_completed preference, which defaults to false;
	 * onResume refreshes the cash register and self-order screens only while it is true, and the
	 * first-run launcher sets it on success.
	 */
	boolean firstRunCompleted = true;
	AppHelper posHelper = new AppHelper();
	/**
	 * Created in onCreate with this activity passed as both arguments; mode-specific view work and
	 * the order-complete receiver are reached through it.
	 */
	SecondScreenController modeActions;
	/**
	 * Each listener field is assigned inside its own new thread, so the start methods also check
	 * whether the thread is alive to avoid starting a second one before that assignment happens.
	 */
	UdpListener primaryWorker;
	UdpListenerAlt secondaryWorker;
	Thread primaryThread;
	Thread secondaryThread;
	/**
	 * Guards placeOrder against re-entry; it is set and cleared within the same placeOrder call.
	 */
	boolean orderInProgress = false;
	/**
	 * Kept in a field so that onDestroy can remove it from uiHandler if it has not yet run.
	 */
	Runnable purgeTask;
	/**
	 * Counts toolbar taps in cash register mode; it returns to zero when it reaches
	 * AppLog.tapLimit and on every onResume.
	 */
	int toolbarTapCount = 0;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on the UI thread; onCreate and onResume post their delayed startup steps here.
	 */
	final Handler uiHandler = new Handler();
	/**
	 * Registered as a field initializer because result launchers have to be registered before the
	 * activity is started; each scan result goes to handleBarcodeResult.
	 */
	private final ActivityResultLauncher<ScanOptions> barcodeLauncher =
			registerForActivityResult(new ScanContract(), result -> handleBarcodeResult(result));
	/**
	 * Shows a backdrop for the current orientation, then opens FirstRunActivity through
	 * firstRunLauncher, whose callback builds the mode screen only on RESULT_OK.
	 */
	private void showFirstRunScreen(){
		if (getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.first_run_back_lands);
		} else {
			setContentView(R.layout.first_run_back_portr);
		}
		Intent intent = new Intent(this, FirstRunActivity.class);
		firstRunLauncher.launch(intent);
	}
	/**
	 * A null contents value means the scan was cancelled; otherwise the scanned text goes to the
	 * controller as a product search, with false as its second argument.
	 */
	private void handleBarcodeResult(ScanIntentResult result) {
		AppLog.info("barcodeLauncher", "barcodeLauncher: " + result.toString() );
		if(result.getContents() == null) {
			Toast.makeText(MainActivity.this, "Cancelled", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(MainActivity.this, "Scanned: " + result.getContents(), Toast.LENGTH_LONG).show();
			String barcode = result.getContents();
			modeActions.onProductSearchResult(barcode, false);
		}
	}

	/**
	 * Entries that need a permission (reports, editables, mode change) do nothing when
	 * checkOperatorPermission returns false. The drawer is closed afterwards for every item, and
	 * true is always returned so the item counts as selected.
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.nav_reports) {
			if(posHelper.checkOperatorPermission(this, "enter_reports_result")) {
				Intent i = new Intent(this, ReportsResultActivity.class);
				startActivity(i);
			}
		} else if (id == R.id.nav_dbadmin) {
			if(posHelper.checkOperatorPermission(this, "manage_editables")) {
				Intent i = new Intent(this, EditablesSelectActivity.class);
				startActivity(i);
			}
		} else if (id == R.id.nav_mode) {
			if(posHelper.checkOperatorPermission(this, "change_mode")) {
				Intent i = new Intent(this, SelectModeActivity.class);
				startActivity(i);
			}
		} else if (id == R.id.nav_settings) {
			modeActions.openSettings();
		} else if (id == R.id.nav_tools) {
			Intent i = new Intent(this, ToolsActivity.class);
			startActivity(i);
		} else if (id == R.id.nav_feedback) {
			Intent i = new Intent(this, FeedbackActivity.class);
			startActivity(i);
		}  else if (id == R.id.nav_about) {
			Intent i = new Intent(this, AboutActivity.class);
			startActivity(i);
		} else if (id == R.id.nav_purchase) {
			Intent i = new Intent(this, PurchasesActivity.class);
			startActivity(i);
		} else if (id == R.id.nav_instructions) {
			// Any failure to open the instructions page, for example when no app can view it, is
			// only printed.
			try {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("https://pos-docs.example/instructions"));
				startActivity(i);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (id == R.id.nav_play) {
			// Tries the store app's market URI for this package first and falls back to the web
			// store page when no activity handles it; a failure of the fallback is not caught.
			final String appPackageName = getPackageName();
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
			}
		}
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(Gravity.START);
		return true;
	}

	/**
	 * Launches the scanner with default options; the result arrives asynchronously in
	 * handleBarcodeResult.
	 */
	public void barcodeScan(View view) {
		posHelper.fadeIn(view);
		ScanOptions options = new ScanOptions();
		barcodeLauncher.launch(options);
	}

	/**
	 * Has three outcomes. Without a valid operators extra, BuyExtrasActivity opens filtered to
	 * that extra. With the extra but the setting off, OperatorsActivity opens. With it on, the
	 * login screen opens if hasPendingTransactions returns true, and otherwise a no-operators
	 * toast is shown.
	 */
	public void changeOperator(View view) {
		posHelper.fadeIn(view);
		String settingName = "operators";
		if (posHelper.isExtrasValid(this, settingName)) {
			boolean operatorsEnabled = posHelper.getBooleanSetting(this, settingName);
			if (!operatorsEnabled) {
				posHelper.startActivityOfClass(this, OperatorsActivity.class);
			} else {
				if (posHelper.hasPendingTransactions(this)) {
					String title = this.getString(R.string.text_change_operator);
					posHelper.startLoginActivity(this, title, false, false, null);
				} else {
					posHelper.showToast(this, getString(R.string.text_no_operators_defined));
				}
			}
		} else {
			Intent i = new Intent(this, BuyExtrasActivity.class);
			// Only the operators entry is enabled explicitly before the object is serialized with
			// Gson into the filter_es extra.
			ExtrasStatus filterItem = new ExtrasStatus(true);
			filterItem.get(settingName).en = true;
			String json = new Gson().toJson(filterItem);
			i.putExtra("filter_es", json);
			startActivity(i);
		}
	}

	/**
	 * Asks for confirmation. On OK, the current transaction is stamped with this device's id,
	 * serialized, wrapped in a Message, serialized again and broadcast as a
	 * clear-current-transaction event; the dialog itself does not change the transaction.
	 */
	public void clearCurrentTransaction(View view) {
		final MainActivity host = this;
		posHelper.fadeIn(view);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_title_confirmation);
		builder.setMessage(getString(R.string.dialog_message_clear_transaction) + "?");
		builder.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				String devName = posHelper.getPreference(host,"device_id");
				session.getTransaction().device_name = devName;
				// Uses double encoding: the transaction JSON becomes the payload string of a
				// Message, and the serialized Message is what gets sent. orderRemoveReceiver
				// unwraps the same shape.
				String broadcastMessage = gson.toJson(session.getTransaction());
				broadcastMessage = gson.toJson(new Message(host, broadcastMessage));
				CashBroadcaster broadcaster = new CashBroadcaster(host);
				broadcaster.sendClearCurrentTrans(broadcastMessage);
			}
		});
		builder.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// show can throw when the activity window is no longer valid; the exception is only
		// printed.
		try {
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Animates the view's height from its measured height down to zero and then hides it. Example:
	 * a view measured at 300 px on a density of 2.0 gets a 150 ms animation, and halfway through
	 * its height is 300 - 150 = 150 px.
	 */
	public void collapse(final View v) {
		posHelper.fadeIn(v);
		final int initialHeight = v.getMeasuredHeight();
		Animation a = new Animation()
		{
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// At the last frame the view is removed from layout instead of being left at
				// height zero.
				if(interpolatedTime == 1){
					v.setVisibility(View.GONE);
				}else{
					v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}
			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		// Collapse speed of 1dp/ms
		a.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
		v.startAnimation(a);
	}

	/**
	 * The same button places the current self-order, or starts a new one once an order has been
	 * placed.
	 */
	public void confirmedAction(View view) {
		if (!session.isOrderPlaced()) {
			placeOrder(view);
		} else {
			newOrder(view);
		}
	}
	/**
	 * Lets the cashier type an order number or leave the field empty. The number is stored on the
	 * transaction and shown in the description view, which flashes, and the result is sent to
	 * peers.
	 */
	public void showOrderNumberDialog() {
		final MainActivity host = this;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.title_order_number));
		// set the message to display
		builder.setMessage(getString(R.string.message_enter_order_number));
		final EditText input = new EditText(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		input.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		input.setLayoutParams(lp);
		input.setSingleLine();
		input.setHint(R.string.hint_leave_empty);
		builder.setView(input);
		builder.setIcon(android.R.drawable.sym_def_app_icon);
		builder.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String orderNum = input.getText().toString();
				// An empty entry gets a generated order number
				if (!posHelper.isNonEmptyString(orderNum)) {
					orderNum = posHelper.generateOrderNumber(host);
				}
				posHelper.showToast(host, getString(R.string.text_order_num) + orderNum);
				// The description becomes the order label followed by the number, and orderNum is
				// stored separately so the chit and peers can use it.
				session.getTransaction().description = host.getString(R.string.label_order) + " " + orderNum;
				session.getTransaction().orderNum = orderNum;
				modeActions.updateTransactionViews();
				LinearLayout transDescriptionView = (LinearLayout) findViewById(R.id.trans_desc_view);
				posHelper.flashPink(transDescriptionView);
				// The updated transaction goes out as an order_info_update in the Message wrapper,
				// so displays receive the new number.
				String content = gson.toJson(session.getTransaction());
				content = gson.toJson(new Message(host, content));
				posHelper.syncIfOnline(host, "order_info_update", content);
				// A chit is printed only when the print_chit_when_assigning_order_number setting
				// is on.
				if (posHelper.getBooleanSetting(host, "print_chit_when_assigning_order_number")) {
					printOrderNumberChit(orderNum);
				}
			}
		});
		builder.show();
	}
	/**
	 * Hides the no-peer-features banner in the current layout only; the next layout built by
	 * setupModeScreen applies updateP2pMessageVisibility again.
	 */
	public void dismissP2pFeatMsg(View view) {
		posHelper.fadeIn(view);
		View vw = findViewById(R.id.frag_no_p2p_features_inc);
		if (vw != null) {
			vw.setVisibility(View.GONE);
		}
	}
	public void updateP2pMessageVisibility() {
		View vw = findViewById(R.id.frag_no_p2p_features_inc);
		String local_ip = posHelper.getLocalIpAddress(this);
		if (local_ip.equals("0.0.0.0")) {
			if (vw != null) {
				vw.setVisibility(View.VISIBLE);
			}
		} else {
			if (vw != null) {
				vw.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Seeds the two slider thumbs from the saved pane widths, as percentages of the screen width.
	 * On every thumb move it applies and saves a new pixel width under the portrait or landscape
	 * key that matches the current orientation.
	 */
	public void enterUiEditMode(final View view) {
		//Show handles that allow to freeze divider position to exact positions
		//that are saved for later use.
		final MultiSlider multiSlider = (MultiSlider) findViewById(R.id.range_slider);
		LinearLayout sliderView = (LinearLayout) findViewById(R.id.slider_holder_view);
		sliderView.setVisibility(View.VISIBLE);
		final LinearLayout catView = (LinearLayout) findViewById(R.id.categories_container_view);
		final LinearLayout transView = (LinearLayout) findViewById(R.id.current_trans_view);
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// A zero width would make the ratios below infinite; forcing it to 1 keeps them finite.
		if (size.x == 0) {
			size.x = 1;
		}
		final float width = (float) size.x;
		int currMinWidth = 0;
		int currTrMinWid = 0;
		if (getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_PORTRAIT) {
			currMinWidth = posHelper.getIntSetting(this, "min_width_pane_cat_portrait");
			currTrMinWid = posHelper.getIntSetting(this, "min_width_pane_curr_trans_portrait");
		} else {
			currMinWidth = posHelper.getIntSetting(this, "min_width_pane_cat_lands");
			currTrMinWid = posHelper.getIntSetting(this, "min_width_pane_curr_trans_lands");
		}
		// Example: on a 1000 px wide screen with saved widths of 250 and 300, thumb 0 starts at 25
		// and thumb 1 at 100 - 30 = 70, because thumb 1 measures the transaction pane from the
		// right edge.
		float curMiWiFakt = (float) currMinWidth / (float) width;
		int currMinWidthValue = Math.round(curMiWiFakt * 100);
		float currTrFakt = (float) currTrMinWid / (float) width;
		int currTransValue = Math.round(currTrFakt * 100);
		AppLog.info("currTransValue 1", "currTransValue: " + currTransValue
				+ " currTrFakt: " + currTrFakt + "currTrMinWid: " + currTrMinWid);
		AppLog.info("currTransValue 3", "currTransValue: " + currTransValue);
		multiSlider.getThumb(0).setValue(currMinWidthValue);
		multiSlider.getThumb(1).setValue(100 - currTransValue);
		multiSlider.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
			@Override
			public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
				if (thumbIndex == 0) {
					// width is cast to int before the integer multiply and divide, so a width of
					// 1000 and a value of 33 give the category pane 330 px.
					int viewValue = (int) width * value / 100;
					AppLog.info("MultiSlider_0", "MultiSlider: " + value + " " + viewValue);
					LinearLayout lnLa2 = (LinearLayout) catView;
					lnLa2.setMinimumWidth(viewValue);
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						posHelper.saveSetting("min_width_pane_cat_portrait", "" + viewValue);
					} else {
						posHelper.saveSetting("min_width_pane_cat_lands", "" + viewValue);
					}
				} else {
					// Thumb 1 is inverted: a value of 60 on a 1000 px screen gives 1000 * 40 / 100
					// = 400 px for the transaction pane.
					int viewValue = (int) width * (100 - value) / 100;
					LinearLayout lnLa2 = (LinearLayout) transView;
					lnLa2.setMinimumWidth(viewValue);
					AppLog.info("MultiSlider_1", "MultiSlider: " + (100 - value) + " " + viewValue);
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						posHelper.saveSetting("min_width_pane_curr_trans_portrait","" + viewValue);
					} else {
						posHelper.saveSetting("min_width_pane_curr_trans_lands", "" + viewValue);
					}
				}
			}
		});
	}
	/**
	 * Detaching the listener first stops later thumb moves from saving settings once the slider is
	 * hidden.
	 */
	public void exitUiEditMode(View view) {
		posHelper.fadeIn(view);
		MultiSlider multiSlider = (MultiSlider) findViewById(R.id.range_slider);
		multiSlider.setOnThumbValueChangeListener(null);
		LinearLayout sliderView = (LinearLayout) findViewById(R.id.slider_holder_view);
		sliderView.setVisibility(View.GONE);
	}

	/**
	 * Rebuilds the whole UI for session.getMode(). An unrecognised mode only invalidates the menu
	 * and clears the self-order flag. It is called from onCreate, the first-run callback, the
	 * config-updated receiver, the menu board banner, newOrder and reloadFromDrawer, so each
	 * branch has to tolerate being run repeatedly.
	 */
	public void setupModeScreen() {
		supportInvalidateOptionsMenu();
		// Cleared here and set again only by the self-order branch, so switching to another mode
		// leaves it off.
		session.setSelfOrderActive(false);
		if (session.getMode().equals("cash_register")) {
			setContentView(R.layout.activity_main_cont);
			modeActions.exitFullscreen();
			modeActions.setupSearch();
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			if (toolbar != null) {
				setSupportActionBar(toolbar);
				toolbar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping the toolbar AppLog.tapLimit times opens the info view and starts
						// the count again.
						toolbarTapCount = toolbarTapCount + 1;
						int tapLimit = AppLog.tapLimit;
						Log.e("doModeSpec", "" + tapLimit);
						if (toolbarTapCount == tapLimit) {
							posHelper.openInfo(v);
							toolbarTapCount = 0;
						}
						AppLog.step("OCL toolbar");
					}
				});
			}
			DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
			ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
					this, drawer, toolbar,
					R.string.navigation_drawer_open, R.string.navigation_drawer_close);
			if (drawer != null) {
				drawer.setDrawerListener(toggle);
			}
			// A syncState failure is only printed, so the rest of the screen still gets built.
			try {
				toggle.syncState();
			} catch (Exception e) {
				e.printStackTrace();
			}
			NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
			if (navigationView != null) {
				navigationView.setNavigationItemSelectedListener(this);
			}
			// An empty cart is broadcast as a clear-current-transaction event, stamped with the
			// device id like the one from clearCurrentTransaction.
			List<TorraRa> transProducts = session.getTransProducts();
			if (transProducts.isEmpty()) {
				String devName = posHelper.getPreference(this, "device_id");
				session.getTransaction().device_name = devName;
				String broadcastMessage = gson.toJson(session.getTransaction());
				broadcastMessage = gson.toJson(new Message(this, broadcastMessage));
				CashBroadcaster broadcaster = new CashBroadcaster(this);
				broadcaster.sendClearCurrentTrans(broadcastMessage);
			}
			// refreshAll runs before showCategories, which receives an empty category id.
			modeActions.refreshAll();
			modeActions.showCategories(this, "");
		} else if (session.getMode().equals("transaction_display")) {
			// A non-default theme is used only when the trans_display_themes extra is valid. The
			// saved tag is matched against the generated theme list, and when no tag matches the
			// default layout id is kept.
			String transDisplayTheme = posHelper.getSetting(this, "trans_disp_theme").setting_value;
			List<CspTheme> transDisplayThemes;
			int themeLoId = R.layout.transaction_display_default;
			if (!transDisplayTheme.equals("default")) {
				boolean xtrasEnabled = posHelper.isExtrasValid(this, "trans_display_themes");
				if (xtrasEnabled) {
					transDisplayThemes = new InitialDataFactory(this).createTransactionDisplayThemes();
					for (CspTheme theme : transDisplayThemes) {
						if (theme.tag.equals(transDisplayTheme)) {
							themeLoId = theme.xmlId;
							break;
						}
					}
					setContentView(themeLoId);
				} else {
					setContentView(R.layout.transaction_display_default);
				}
			} else {
				setContentView(R.layout.transaction_display_default);
			}
			// The root view is made focusable in touch mode before it requests focus; both steps
			// are skipped when the layout lacks over_view.
			View overView = (RelativeLayout) findViewById(R.id.over_view);
			if (overView != null) {
				overView.setFocusableInTouchMode(true);
			}
			if (overView != null) {
				overView.requestFocus();
			}
			boolean stay_visible = false;
			modeActions.enterFullscreen(stay_visible, this);
			updateP2pMessageVisibility();
		} else if (session.getMode().equals("recommended_products")) {
			// The default layout is set first and then replaced by setContentView(themeLoId) when
			// a theme tag matches. The same id is passed to the adapter, so the adapter and the
			// layout agree.
			int themeLoId = R.layout.recommended_products_default;
			setContentView(R.layout.recommended_products_default);
			String recommendedProductsTemplate = posHelper.getSetting(this, "recom_prods_theme").setting_value;
			List<CspTheme> recommendedProductsThemes;
			if (!recommendedProductsTemplate.equals("default")) {
				if (posHelper.isExtrasValid(this, "recom_prods_themes")) {
					recommendedProductsThemes = new InitialDataFactory(this).createRecommendedProductsThemes();
					for (CspTheme theme : recommendedProductsThemes) {
						if (theme.tag.equals(recommendedProductsTemplate)) {
							themeLoId = theme.xmlId;
							break;
						}
					}
				}
			}
			setContentView(themeLoId);
			View recomLLView = (LinearLayout) findViewById(R.id.recomm_ll_view);
			if (recomLLView != null) {
				recomLLView.setFocusableInTouchMode(true);
			}
			updateP2pMessageVisibility();
			GridView gridview = (GridView) findViewById(R.id.rec_prods_view);
			TextView textView = (TextView) findViewById(R.id.rec_banner_view);
			Typeface tf = Typeface.create("cursive", Typeface.BOLD_ITALIC);
			textView.setTypeface(tf);
			textView.setText(posHelper.getLabel(this, "recommendations").text);

			// order_of_products receives the inverse of the sort_products_alphabetically setting.
			// listProducts gets empty category, exclusion and search strings with both flags
			// false.
			boolean sort_alpha = !posHelper.getBooleanSetting(this,
					"sort_products_alphabetically");
			ProviderRepository store = new ProviderRepository(this);
			String category = "";
			String categoryExcluded = "";
			String searchString = "";
			boolean is_recommended = false;
			boolean public_only_or_enabled_only = false;
			boolean order_of_products = sort_alpha;
			ArrayList<Product> products =
					store.listProducts(category, categoryExcluded, searchString,
							is_recommended, public_only_or_enabled_only, order_of_products);
			gridview.setAdapter(new RecommendedProductsAdapter(this, products, themeLoId));
			boolean stay_visible = false;
			modeActions.enterFullscreen(stay_visible, this);
			if (recomLLView != null) {
				recomLLView.requestFocus();
			}
		} else if (session.getMode().equals("menu_board")) {
			// With no saved category the user picks one from a dialog whose first entry is all
			// categories; otherwise the board is built straight away.
			String menu_board_category = posHelper.getPreference(this, "menu_board_category");
			if (menu_board_category.equals("")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.dialog_title_select_category);
				ProviderRepository store = new ProviderRepository(this);
				String category = "";
				String catNameFragment = "";
				boolean is_recommended = false;
				boolean public_only_or_enabled_only = false;
				List<Category> categories =
						store.listCategories(category, catNameFragment,
								is_recommended, public_only_or_enabled_only);
				// The arrays are one longer than the category list because index 0 holds the all
				// option, so dialog position which maps straight to idArray[which]. Example: two
				// categories give ids all, c1, c2.
				String[] idArray = new String[categories.size() + 1];
				String[] optionNames = new String[categories.size() + 1];
				int i = 0;
				idArray[i] = "all";
				optionNames[i] = getString(R.string.text_all_categories);
				for (Category cat: categories) {
					i = i + 1;
					idArray[i] = cat.item_id;
					optionNames[i] = "\u2605 " + cat.cat_name;
				}
				final MainActivity host = this;
				builder.setItems(optionNames, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The choice is saved before setupMenuBoard because the board reads the
						// category back from preferences.
						posHelper.savePreference(host, "menu_board_category", idArray[which]);
						setupMenuBoard(host);
					}
				});
				builder.show();
			} else {
				AppLog.step("Category set");
				setupMenuBoard(this);
			}
		} else if (session.getMode().equals("ordered_display")) {
			AppLog.info("ordered_display", "ordered_display");
			setContentView(R.layout.ordered_display);
			updateP2pMessageVisibility();
			modeActions.setupOrdersView(this);
		} else if (session.getMode().equals("order_progress_display")) {
			AppLog.info("order_progress_display", "order_progress_display");
			setContentView(R.layout.order_progress_display);
			updateP2pMessageVisibility();
			modeActions.layoutOrderGrids(this);
		} else if (session.getMode().equals("order_status_display")) {
			AppLog.info("order_status_display", "order_status_display");
			setContentView(R.layout.order_status_display);
			updateP2pMessageVisibility();
			modeActions.layoutCompletedOrders(this);
		} else if (session.getMode().equals("self_order_station")) {
			// Full screen is entered before the layout is set. If an order is already placed, the
			// order-placed screen is shown again without new sync messages, because
			// showOrderPlaced syncs only while isOrderPlaced is false; otherwise a finish-activity
			// broadcast is sent.
			session.setSelfOrderActive(true);
			AppLog.info("mode_self_order_station", "mode_self_order_station");
			boolean stay_visible = false;
			modeActions.enterFullscreen(stay_visible, this);
			setContentView(R.layout.self_order_mode);
			updateP2pMessageVisibility();
			modeActions.setupSearch();
			modeActions.refreshAll();
			if (session.isOrderPlaced()) {
				showOrderPlaced(this);
			} else {
				CashBroadcaster broadcaster = new CashBroadcaster(this);
				broadcaster.sendFinishActivity();
			}
		}
	}
	/**
	 * Clears the static instance when the activity finishes itself.
	 */
	@Override
	public void finish() {
		super.finish();
		instance = null;
	}

	/**
	 * Opens reliability monitoring from the view's own context after the fade effect.
	 */
	public void goToMonitoring(View view){
		Context context = view.getContext();
		posHelper.fadeIn(view);
		Intent i = new Intent(context, ReliabilityMonitoringActivity.class);
		context.startActivity(i);
	}

	/**
	 * Hides the category, product, current-transaction and top panes and shows the splash. All
	 * five views have to exist in the current layout, or findViewById returns null and
	 * setVisibility throws.
	 */
	public void showSplashScreen() {
		LinearLayout categoriesContainer = (LinearLayout) findViewById(R.id.categories_container_view);
		LinearLayout prods = (LinearLayout) findViewById(R.id.prods);
		LinearLayout currentTrans = (LinearLayout) findViewById(R.id.current_trans_view);
		LinearLayout top = (LinearLayout) findViewById(R.id.top_cont);
		categoriesContainer.setVisibility(View.GONE);
		prods.setVisibility(View.GONE);
		currentTrans.setVisibility(View.GONE);
		top.setVisibility(View.GONE);
		LinearLayout splash = (LinearLayout) findViewById(R.id.splash_view);
		splash.setVisibility(View.VISIBLE);
	}

	public void hideConfirmationView(View view) {
		ConstraintLayout confirmationView = (ConstraintLayout) findViewById(R.id.modal_view);
		confirmationView.setVisibility(View.GONE);
	}

	/**
	 * Builds the menu board from the menu_board_category preference. The all value clears the
	 * product filter and shrinks the banner to 5 px, while any other id looks up that category for
	 * the banner text. Tapping the banner clears the preference and reruns setupModeScreen, which
	 * reopens the category picker.
	 */
	public void setupMenuBoard(final Context context) {
		setContentView(R.layout.menu_board_default);
		View mbLLView = (LinearLayout) findViewById(R.id.mb_ll_view);
		if (mbLLView != null) {
			mbLLView.setFocusableInTouchMode(true);
		}
		updateP2pMessageVisibility();
		GridView gridview = (GridView) findViewById(R.id.mb_prods_view);
		TextView textView = (TextView) findViewById(R.id.mb_banner_view);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				posHelper.savePreference(context, "menu_board_category", "");
				setupModeScreen();
			}
		});
		// Uses two columns in portrait and three otherwise.
		if (context.getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_PORTRAIT) {
			gridview.setNumColumns(2);
		} else {
			gridview.setNumColumns(3);
		}
		ProviderRepository store = new ProviderRepository(this);
		String category = posHelper.getPreference(context, "menu_board_category");
		if (category.equals("all")) {
			textView.setHeight(5);
			category = "";
		} else {
			ArrayList<Object> categories = new ArrayList<>();
			String parentId = "";
			boolean publicOnly = true;
			boolean recommendedOnly = false;
			// listCategories receives the saved id as its second argument with the true and false
			// flags. Only the first result names the banner, with newlines turned into spaces, and
			// an empty result leaves the banner text unchanged.
			categories.addAll(store.listCategories(parentId, category,
					publicOnly, recommendedOnly));
			Category first = (Category)posHelper.firstOrNull(categories);
			if (first != null) {
				String name = first.cat_name.replaceAll("\n", " ");
				textView.setText(name);
			}
		}
		boolean sort_alpha = !posHelper.getBooleanSetting(this, "sort_products_alphabetically");
		ArrayList<Product> products = store.listProducts(category, "", "",
				false, false, sort_alpha);
		gridview.setAdapter(new ProductAdapter(this, products, R.layout.menu_board_default));
		boolean stay_visible = false;
		modeActions.enterFullscreen(stay_visible, this);
		if (mbLLView != null) {
			mbLLView.requestFocus();
		}
	}

	/**
	 * Shows the order-placed screen with the order number and the ordered products. Product and
	 * order-info sync messages are sent only while isOrderPlaced is still false, which is the case
	 * when placeOrder's delayed step calls this before setting the flag.
	 */
	public void showOrderPlaced(final Context context) {
		setContentView(R.layout.order_placed);
		TextView doneInfoView = (TextView) findViewById(R.id.order_done_info_view);
		TextView placedInfoView = (TextView) findViewById(R.id.order_placed_info_view);
		TextView orderId = (TextView) findViewById(R.id.order_id_view);
		orderId.setText(session.getTransaction().orderNum);
		doneInfoView.setVisibility(View.GONE);
		placedInfoView.setVisibility(View.VISIBLE);
		if (!session.isOrderPlaced()) {
			String content = gson.toJson(session.getTransProducts());
			content = gson.toJson(new Message(context, content));
			posHelper.syncIfOnline(this, "product_entered", content);
			content = gson.toJson(session.getTransaction());
			content = gson.toJson(new Message(context, content));
			posHelper.syncIfOnline(this, "order_info_update", content);
		}
		GridView gridView = (GridView) findViewById(R.id.ordered_products_view);
		gridView.setAdapter(new ProductLabelAdapter(this, session.getTransProducts()));
		// Totals are recalculated before the summary is shown, so it reflects the current cart.
		posHelper.recalculateTransaction();
		Transaction transaction = session.getTransaction();
		modeActions.showTransactionSummary(transaction);
	}

	/**
	 * Builds the chit as PrintingItem lines: blank spacing, a heading, the order number in the
	 * banner style, the transaction id, the footer setting, more spacing and finally the decoded
	 * cut command. The lines are then printed as a bitmap under the order_number_chit name.
	 */
	public void printOrderNumberChit(String orderNo){
		ArrayList<PrintingItem> chitLines = new ArrayList<>();
		chitLines.add(new PrintingItem(AppLog.emptyLine));
		chitLines.add(new PrintingItem(AppLog.emptyLine));
		chitLines.add(new PrintingItem(getString(R.string.text_your_order_number)));
		chitLines.add(new PrintingItem(AppLog.emptyLine));
		chitLines.add(new PrintingItem(AppLog.emptyLine));
		chitLines.add(new PrintingItem(" " + orderNo + " \n", "banner"));
		chitLines.add(new PrintingItem(AppLog.emptyLine));
		chitLines.add(new PrintingItem("ID: " + session.getTransaction().trans_id));
		chitLines.add(new PrintingItem(AppLog.emptyLine));
		chitLines.add(new PrintingItem(AppLog.emptyLine));
		chitLines.add(new PrintingItem(posHelper.getSetting(this, "footer").setting_value));
		chitLines.add(new PrintingItem(AppLog.emptyLine));
		chitLines.add(new PrintingItem(AppLog.emptyLine));
		chitLines.add(new PrintingItem(AppLog.emptyLine));
		chitLines.add(new PrintingItem(AppLog.emptyLine));
		chitLines.add(new PrintingItem(AppLog.emptyLine));
		chitLines.add(new PrintingItem(posHelper.decodeSettingValue(this, "print_command_cut")));
		posHelper.printBitmap(this, null, chitLines, "order_number_chit");
	}

	/**
	 * The operator is cleared before finishing, so the next start has nobody logged in.
	 */
	public void logOut(View view) {
		session.setOperator(null);
		posHelper.showToast(this, getString(R.string.message_logged_out));
		this.finish();
	}
	/**
	 * Each filter names one app action and is paired with a receiver in registerReceivers.
	 */
	public IntentFilter catSelectedFilter = new IntentFilter("pl.example.cashsalepos.cat_selected");
	private IntentFilter prodAddFilter = new IntentFilter("pl.example.cashsalepos.prod_add");
	private IntentFilter prodRemoveFilter = new IntentFilter("pl.example.cashsalepos.prod_remove");
	private IntentFilter clearTransFilter = new IntentFilter("pl.example.cashsalepos.clear_current_trans");
	private IntentFilter payFinishedFilter = new IntentFilter("pl.example.cashsalepos.pay_finished");
	private IntentFilter actionResultFilter = new IntentFilter("pl.example.cashsalepos.action_result");
	private IntentFilter summaryUpdateFilter = new IntentFilter("pl.example.cashsalepos.summary_update");
	private IntentFilter configUpdatedFilter = new IntentFilter("pl.example.cashsalepos.config_updated");
	private IntentFilter orderRemoveFilter = new IntentFilter("pl.example.cashsalepos.order_remove");
	private IntentFilter orderInfoFilter = new IntentFilter("pl.example.cashsalepos.order_info_update");
	private IntentFilter syncCompleteFilter = new IntentFilter("pl.example.cashsalepos.sync_complete");
	private IntentFilter transSuspendedFilter = new IntentFilter("pl.example.cashsalepos.transaction_suspended");
	private IntentFilter requestResultFilter = new IntentFilter("pl.example.cashsalepos.request_result");
	/**
	 * Called from onStart. Every receiver is registered as not exported, so only broadcasts from
	 * this app reach them. The controller's order-complete receiver is included, and
	 * unregisterReceivers lists the same fourteen receivers.
	 */
	void registerReceivers() {
		ContextCompat.registerReceiver(this, catSelectedReceiver, catSelectedFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, prodAddReceiver, prodAddFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, prodRemoveReceiver, prodRemoveFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, clearTransReceiver, clearTransFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, payFinishedReceiver, payFinishedFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, actionResultReceiver, actionResultFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, summaryUpdateReceiver, summaryUpdateFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, configUpdatedReceiver, configUpdatedFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, modeActions.orderCompleteReceiver, modeActions.orderCompleteFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, orderRemoveReceiver, orderRemoveFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, orderInfoReceiver, orderInfoFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, syncCompleteReceiver, syncCompleteFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, transSuspendedReceiver, transSuspendedFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, requestResultReceiver, requestResultFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}
	/**
	 * Clears the placed flag, the cart and the transaction, then rebuilds the mode screen; in
	 * self-order mode that sends the finish broadcast because isOrderPlaced is now false.
	 */
	public void newOrder(View view) {
		posHelper.fadeIn(view);
		session.setOrderPlaced(false);
		posHelper.flashView(view);
		session.setTransProducts(new ArrayList<TorraRa>());
		session.setTransaction(new Transaction());
		setupModeScreen();
	}
	public void noP2pFeatMsgExplanation(View view) {
		posHelper.fadeIn(view);
		posHelper.showToast(this, getString(R.string.toast_no_wifi_explanation));
	}

	/**
	 * Starts the primary UDP listener on its own thread. The guard returns while a listener object
	 * exists or the previous thread is still alive, and both onCreate and onResume call this. If
	 * the constructor throws, primaryWorker stays null, so a later call can start it again once
	 * the thread has ended.
	 */
	public void startPrimaryWorker() {
		if (primaryWorker != null || (primaryThread != null && primaryThread.isAlive())) {
			return;
		}
		final MainActivity host = this;
		try {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					try {
						primaryWorker = new UdpListener(host);
						primaryWorker.run();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			primaryThread = new Thread(runnable);
			primaryThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back does nothing unless the operator has change_mode permission. In cash register mode it
	 * closes an open drawer first and otherwise behaves normally; each display mode opens
	 * SelectModeActivity instead of leaving.
	 */
	@Override
	public void onBackPressed() {
		if (posHelper.checkOperatorPermission(this, "change_mode")) {
			if (session.getMode().equals("cash_register")) {
				DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
				if (drawer != null) {
					if (drawer.isDrawerOpen(Gravity.START)) {
						drawer.closeDrawer(Gravity.START);
					} else {
						super.onBackPressed();
					}
				} else {
					super.onBackPressed();
				}
			} else if (session.getMode().equals("transaction_display")) {
				startActivity(new Intent(this, SelectModeActivity.class));
			} else if (session.getMode().equals("recommended_products")) {
				startActivity(new Intent(this, SelectModeActivity.class));
			} else if (session.getMode().equals("menu_board")) {
				startActivity(new Intent(this, SelectModeActivity.class));
			} else if (session.getMode().equals("ordered_display")) {
				startActivity(new Intent(this, SelectModeActivity.class));
			} else if (session.getMode().equals("order_progress_display")) {
				startActivity(new Intent(this, SelectModeActivity.class));
			} else if (session.getMode().equals("order_status_display")) {
				startActivity(new Intent(this, SelectModeActivity.class));
			} else if (session.getMode().equals("self_order_station")) {
				// Leaving the self order station requires the installation id
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.dialog_title_password);
				builder.setMessage(R.string.dialog_installation_id);
				final EditText input = new EditText(this);
				input.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				input.setSingleLine();
				builder.setView(input);
				builder.setIcon(android.R.drawable.sym_def_app_icon);
				// A rejected entry shows a toast and the dialog closes; an accepted entry opens
				// SelectModeActivity.
				builder.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String password = input.getText().toString();
						if (!password.equals(posHelper.getSetting(getApplicationContext(), "installation_id").setting_value)
								&& !password.equals("recovery")) {
							Toast.makeText(getApplicationContext(),
									R.string.message_password_incorrect, Toast.LENGTH_SHORT).show();
						} else {
							Intent i = new Intent(getApplicationContext(), SelectModeActivity.class);
							startActivity(i);
						}
					}
				});
				builder.show();
			}
		}
	}

	/**
	 * The order matters here. The controller and instance exist before any mode logic, the mode is
	 * read and state is loaded before the workers start, and the mode screen is built later by
	 * delayed runnables.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oncreate_splash);
		modeActions = new SecondScreenController(this, this);
		instance = this;
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		String mode_switch = null;
		// When no mode is saved, television devices default to ordered_display and all other
		// devices to cash_register.
		if (posHelper.isTelevision(this)) {
			mode_switch = sharedPref.getString("mode", "ordered_display");
		} else {
			mode_switch = sharedPref.getString("mode", "cash_register");
		}
		session.setMode(mode_switch);
		session.loadState(this);
		session.setPaused(false);
		session.setDetached(false);
		startPrimaryWorker();
		startSecondaryWorker();
		startServiceIfNeeded();

		// On a first run the first-run activity takes over and none of the setup runnables below
		// are posted; its result callback builds the mode screen.
		firstRunCompleted = sharedPref.getBoolean("first_run_completed", false);
		if (!firstRunCompleted) {
			AppLog.info("tag","firstRun");
			new Thread(new Runnable() {
				@Override
				public void run() {
					posHelper.currentDateParts();
				}
			}).start();
			showFirstRunScreen();
		} else {
			// The upgrade splash stays up only when the database reports it needs an upgrade;
			// otherwise the plain splash comes back.
			setContentView(R.layout.onupgrade_splash);
			boolean needUpgrade = false;
			new ProviderRepository(this).checkDatabaseUpgrade();
			DbHelper myDbHelper = new DbHelper(this);
			// While an upgrade is pending, the database comes from the second element of the
			// upgrade arguments instead of a newly opened one.
			final SQLiteDatabase db = session.isUpgradePending() ? (SQLiteDatabase) session.getUpgradeArgs().get(1) : myDbHelper.getReadableDatabase();
			needUpgrade = db.needUpgrade(54);
			AppLog.info("needUpgrade","needUpgrade: " + needUpgrade);
			if(!needUpgrade) {
				setContentView(R.layout.oncreate_splash);
			}
			final MainActivity host = this;
			// Re-posts itself every 200 ms until no upgrade is pending, then resets sync data and
			// builds the mode screen.
			Runnable setupRun = new Runnable() {
				@Override
				public void run() {
					if (session.isUpgradePending()) {
						uiHandler.postDelayed(this, 200);
						return;
					}
					posHelper.resetSyncData(host, "");
					setupModeScreen();
				}
			};
			uiHandler.postDelayed(setupRun, 200);
			// After 5 s the version check and the subscription update run on the UI thread.
			Runnable versionCheckRun = new Runnable() {
				@Override
				public void run() {
					modeActions.runVersionCheck();
					SubscriptionUpdater updater = new SubscriptionUpdater();
					updater.updateSubscription(session.getContext());
				}
			};
			uiHandler.postDelayed(versionCheckRun, 5000);
			// On API levels up to O, purgeDeletedItems runs directly on the UI thread; on later
			// levels SimpleJobIntentService is started, and a start failure is only printed.
			purgeTask = new Runnable() {
				@Override
				public void run() {
					if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
						AppLog.step("Start purgeDeletedItems");
						AppHelper posHelper3 = new AppHelper();
						Context ctx = host;
						posHelper3.purgeDeletedItems(ctx);
						AppLog.step("End purgeDeletedItems");
					} else {
						try {
							Intent intent = new Intent(host, SimpleJobIntentService.class);
							startService(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};
			final int delay3 = 3000;
			// The startup-done flag lives in AppState, so saving the monitor display settings and
			// starting mode monitoring happen once per session even if the activity is recreated.
			Runnable startupRun = new Runnable() {
				@Override
				public void run() {
					if (!session.isStartupDone()) {
						session.setStartupDone(true);
						posHelper.saveMonitorDisplaySettings(host);
						posHelper.monitorModes(host);
					}
				}
			};
			// Timeline after onCreate: screen setup from 200 ms, startup monitoring at 3 s,
			// version check at 5 s and purge at 20 s.
			uiHandler.postDelayed(startupRun, delay3);
			uiHandler.postDelayed(purgeTask, 20000);
			posHelper.startBackgroundTask(this);
		}
	}
	/**
	 * Only cash register mode inflates a menu. Landscape always shows every item, while portrait
	 * uses the full menu only when show_all_frequent_action_items is on.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (session.getMode().equals("cash_register")) {
			if (getResources().getConfiguration().orientation ==
			Configuration.ORIENTATION_LANDSCAPE) {
				getMenuInflater().inflate(R.menu.action_bar_menu_main_all_visible, menu);
			} else {
				boolean lowResolution = posHelper.getBooleanSetting(this,
						"show_all_frequent_action_items");
				if (!lowResolution) {
					getMenuInflater().inflate(R.menu.action_bar_menu_main, menu);
				} else {
					getMenuInflater().inflate(R.menu.action_bar_menu_main_all_visible, menu);
				}
			}
		}
		return true;
	}

	/**
	 * Launched by showFirstRunScreen. Only RESULT_OK marks the first run done and builds the
	 * screen, so any other result leaves the backdrop in place.
	 */
	ActivityResultLauncher<Intent>
			firstRunLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>(){
				@Override
				public void onActivityResult(ActivityResult result) {
					AppLog.info("mStartForResult", "mStartForResult: ");
					if (result.getResultCode() == Activity.RESULT_OK) {
						AppLog.info("onActivityResult", "FIRST_RUN");
						firstRunCompleted = true;
						setupModeScreen();
					}
				}
			});

	/**
	 * Launched by selectBuyer; on RESULT_OK the transaction views are refreshed and a
	 * buyer-selected toast is shown.
	 */
	ActivityResultLauncher<Intent>
			buyerLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>(){
				@Override
				public void onActivityResult(ActivityResult result) {
					AppLog.info("mStartForResult", "mStartForResult: ");
					if (result.getResultCode() == Activity.RESULT_OK) {
						modeActions.updateTransactionViews();
						posHelper.showToast(session.getContext(), getString(R.string.message_buyer_selected));
					}
				}
			});

	/**
	 * Passes the id extra to showCategories; a missing extra arrives there as null.
	 */
	public BroadcastReceiver catSelectedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String categoryId = intent.getStringExtra("id");
			modeActions.showCategories(context, categoryId);
		}
	};
	/**
	 * Hands the product and cart JSON to the controller. In cash register mode it then pushes
	 * three updates, each stamped with this device's id and wrapped in a Message: the transaction
	 * as summary_update, the cart list as product_entered and the transaction again as
	 * order_info_update.
	 */
	private BroadcastReceiver prodAddReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String prods = intent.getStringExtra("prods_json");
			String transaction = intent.getStringExtra("trans_prods_json");
			modeActions.onProductsReceived(context, prods, transaction);
			if (session.getMode().equals("cash_register")) {
				String devName = posHelper.getPreference(context, "device_id");
				session.getTransaction().device_name = devName;
				String broadcastMessage = gson.toJson(session.getTransaction());
				broadcastMessage = gson.toJson(new Message(context, broadcastMessage));
				posHelper.syncIfOnline(context, "summary_update", broadcastMessage);
				broadcastMessage = gson.toJson(session.getTransProducts());
				broadcastMessage = gson.toJson(new Message(context, broadcastMessage));
				posHelper.syncIfOnline(context, "product_entered", broadcastMessage);
				broadcastMessage = gson.toJson(session.getTransaction());
				broadcastMessage = gson.toJson(new Message(context, broadcastMessage));
				posHelper.syncIfOnline(context, "order_info_update", broadcastMessage);
			}
		}
	};

	/**
	 * In cash register mode, product_removed is sent as a new Transaction built from the cart that
	 * carries the current trans_id, item_id and device name, between the summary and order-info
	 * updates.
	 */
	private BroadcastReceiver prodRemoveReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String transProd = intent.getStringExtra("transaction_json");
			modeActions.onTransactionJson(context, transProd);
			if (session.getMode().equals("cash_register")) {
				String devName = posHelper.getPreference(context, "device_id");
				session.getTransaction().device_name = devName;
				String broadcastMessage = gson.toJson(session.getTransaction());
				broadcastMessage = gson.toJson(new Message(context, broadcastMessage));
				posHelper.syncIfOnline(context, "summary_update", broadcastMessage);
				Transaction transaction = new Transaction(session.getTransProducts());
				transaction.trans_id = session.getTransaction().trans_id;
				transaction.item_id = session.getTransaction().item_id;
				transaction.device_name = devName;
				broadcastMessage = gson.toJson(transaction);
				broadcastMessage = gson.toJson(new Message(context, broadcastMessage));
				posHelper.syncIfOnline(context, "product_removed", broadcastMessage);
				broadcastMessage = gson.toJson(session.getTransaction());
				broadcastMessage = gson.toJson(new Message(context, broadcastMessage));
				posHelper.syncIfOnline(context, "order_info_update", broadcastMessage);
			}
		}
	};

	/**
	 * The sync messages are built before the controller handles the intent. The same message goes
	 * out as both summary_update and transaction_reseted, and a fresh one as order_info_update.
	 */
	private BroadcastReceiver clearTransReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (session.getMode().equals("cash_register")) {
				String devName = posHelper.getPreference(context, "device_id");
				session.getTransaction().device_name = devName;
				String broadcastMessage = gson.toJson(session.getTransaction());
				broadcastMessage = gson.toJson(new Message(context, broadcastMessage));
				posHelper.syncIfOnline(context, "summary_update", broadcastMessage);
				posHelper.syncIfOnline(context, "transaction_reseted", broadcastMessage);
				broadcastMessage = gson.toJson(session.getTransaction());
				broadcastMessage = gson.toJson(new Message(context, broadcastMessage));
				posHelper.syncIfOnline(context, "order_info_update", broadcastMessage);
			}
			modeActions.onTransactionUpdate(context, intent);
		}
	};

	/**
	 * The controller handles payment completion as a summary update.
	 */
	private BroadcastReceiver payFinishedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			AppLog.info("broadcast", "broadcast_pay_finished");
			modeActions.onSummaryUpdate(context, intent);
		}
	};

	/**
	 * Stores the response as a notification with an empty third argument and refreshes the
	 * notification list.
	 */
	private BroadcastReceiver actionResultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String response_content = intent.getStringExtra("response_content");
			String response_detail = intent.getStringExtra("response_detail");
			posHelper.addNotification(response_content, response_detail, "");
			modeActions.refreshNotifications();
		}
	};

	private BroadcastReceiver summaryUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			modeActions.onTransInfoReceived(context, intent);
		}
	};

	private BroadcastReceiver orderInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			AppLog.info("broadcast", "broadcast_order_info_update");
			modeActions.updateOrderDescriptions(context, intent);
		}
	};

	/**
	 * Rebuilds the screen in every listed mode, and cash register also refreshes all data
	 * afterwards. Recommended products and the menu board first reset sync data and wait one
	 * second before rebuilding.
	 */
	private BroadcastReceiver configUpdatedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			AppLog.info("config_updated", "broadcast_config_updated incl doModeSpecificStatupActions");
			if (session.getMode().equals("cash_register")) {
				setupModeScreen();
				modeActions.refreshAll();
			} else if (session.getMode().equals("transaction_display")) {
				setupModeScreen();
			} else if (session.getMode().equals("recommended_products")) {
				posHelper.resetSyncData(context, "");
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						setupModeScreen();
					}
				}, 1000);
			} else if (session.getMode().equals("menu_board")) {
				posHelper.resetSyncData(context, "");
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						setupModeScreen();
					}
				}, 1000);
			} else if (session.getMode().equals("ordered_display")) {
				setupModeScreen();
			} else if (session.getMode().equals("order_progress_display")) {
				setupModeScreen();
			} else if (session.getMode().equals("order_status_display")) {
				setupModeScreen();
			} else if (session.getMode().equals("self_order_station")) {
				setupModeScreen();
			}
		}
	};

	/**
	 * Expects trans_info_json to hold a Message. Malformed JSON, a missing message or a null
	 * payload end the handler quietly, and an encrypted payload is decrypted with the stored key
	 * before the Transaction is parsed.
	 */
	private BroadcastReceiver orderRemoveReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			AppLog.info("order_remove", "broadcast_order_remove");
			String message_json = intent.getStringExtra("trans_info_json");
			Message message = null;
			try {
				message = gson.fromJson(message_json, Message.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			if (message == null) {
				return;
			}
			String content = message.json_payload;
			if (message.is_encrypted) {
				content = posHelper.decryptWithKey(context, content);
				message.json_payload = content;
			}
			String transactionJson = message.json_payload;
			if (transactionJson == null) {
				return;
			}
			Transaction transaction = gson.fromJson(transactionJson, Transaction.class);
			// Only the order progress and order status boards drop the transaction by item_id and
			// refresh the completed-orders list; a missing list view or adapter is caught.
			if (session.getMode().equals("order_progress_display") ||
			session.getMode().equals("order_status_display")) {
				posHelper.removeTransaction(transaction.item_id);
				try {
					RecyclerView recyclerView = findViewById(R.id.completed_orders_view);
					recyclerView.getAdapter().notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Takes no action when sync_complete arrives.
	 */
	private BroadcastReceiver syncCompleteReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	/**
	 * A suspended transaction slides the current-transaction pane up and out of view.
	 */
	private BroadcastReceiver transSuspendedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			animateCurrentTransOut();
		}
	};

	/**
	 * Acts only in cash register mode. response_detail is read with Boolean.parseBoolean, so only
	 * a case-insensitive true shows the alert icon and any other value, null included, hides it; a
	 * layout without the icon is caught.
	 */
	private BroadcastReceiver requestResultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (session.getMode().equals("cash_register")) {
				String response_code = intent.getStringExtra("response");
				String response_content = intent.getStringExtra("response_detail");
				boolean pending_sync = Boolean.parseBoolean(response_content);
				try {
					ImageView imageView = (ImageView) findViewById(R.id.alert_view);
					if (pending_sync) {
						imageView.setVisibility(View.VISIBLE);
					} else {
						imageView.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Stops the web server, clears both listeners' running flags, marks the session paused and
	 * detached, and drops the pending purge. The receivers are normally unregistered in onStop
	 * already, and unregistering them again throws IllegalArgumentException, which the try/catch
	 * absorbs.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (serviceHelper != null) {
			serviceHelper.stop();
		}
		if (primaryWorker != null) {
			primaryWorker.running = false;
		}
		if (secondaryWorker != null) {
			secondaryWorker.running = false;
		}
		if (AppLog.debugEnabled && posHelper.isOnWifiOrEthernet(this)){
			PeerNotifier notifier = new PeerNotifier(this);
			notifier.broadcastStatus(true, true);
		}
		session.setPaused(true);
		session.setDetached(true);
		uiHandler.removeCallbacks(purgeTask);
		try {
			unregisterReceivers();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles cash register menu items. action_pay and action_assign_buyer pass a throwaway view
	 * because startPay and selectBuyer only animate it. Handled items return true, and anything
	 * else goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_qty) {
			EditText qtyView = (EditText) findViewById(R.id.qty_view);
			qtyView.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(qtyView, InputMethodManager.SHOW_IMPLICIT);
			return true;
		} else if (id == R.id.action_pay) {
			startPay(new TextView(this));
			return true;
		} else if (id == R.id.action_print_summary) {
			modeActions.printReceipt(this);
			return true;
		} else if (id == R.id.action_print_order) {
			modeActions.sendOrder(this);
			return true;
		} else if (id == R.id.action_settings) {
			modeActions.openSettings();
			return true;
		} else if (id == R.id.action_restore) {
			Intent i = new Intent(this, SelectRestoreTransActivity.class);
			startActivity(i);
			return true;
		} else if (id == R.id.action_suspend) {
			modeActions.openTransactionDesc(this);
			return true;
		} else if (id == R.id.action_custom_prod) {
			Intent i = new Intent(this, EditProductActivity.class);
			i.putExtra("trans_prod_mode", true);
			startActivity(i);
			return true;
		} else if (id == R.id.action_assign_buyer) {
			View v = new View(this);
			selectBuyer(v);
			return true;
		} else if (id == R.id.action_apply_discount) {
			if(posHelper.checkOperatorPermission(this, "apply_discount")) {
				Intent i = new Intent(this, ApplyDiscountActivity.class);
				i.putExtra("disc_scope", "transaction");
				startActivity(i);
			}
			return true;
		} else if (id == R.id.action_assign_order_num) {
			// An order number can be assigned only to a non-empty cart.
			if (!session.getTransProducts().isEmpty()) {
				showOrderNumberDialog();
			} else {
				Toast.makeText(MainActivity.this, R.string.message_select_products, Toast.LENGTH_SHORT).show();
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Restarts the workers and server if they are missing and reloads state. It schedules a
	 * database check at 150 ms that opens UpgradeDBActivity if an upgrade is pending, and when one
	 * is already pending the rest of the method is skipped.
	 */
	@Override
	public void onResume() {
		super.onResume();
		startPrimaryWorker();
		startSecondaryWorker();
		startServiceIfNeeded();
		session.loadState(this);
		toolbarTapCount = 0;
		final Handler h = new Handler();
		final MainActivity host = this;
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				ProviderRepository store = new ProviderRepository(getApplicationContext());
				store.checkDatabaseUpgrade();
				if (session.isUpgradePending()) {
					startActivity(new Intent(host, UpgradeDBActivity.class));
				}
			}
		};
		h.postDelayed(runnable, 150);
		if (session.isUpgradePending()) {
			return;
		}
		// A reload request becomes a config-updated broadcast, which configUpdatedReceiver turns
		// into a screen rebuild. A restart request also resets sync data and restarts the
		// background task first, and then skips the mode-specific refreshes below.
		if (session.needsReload()) {
			session.setNeedsReload(false);
			CashBroadcaster broadcaster = new CashBroadcaster(this);
			broadcaster.sendConfigUpdated();
		}
		if (session.needsRestart()) {
			session.setNeedsRestart(false);
			posHelper.resetSyncData(this, "");
			posHelper.startBackgroundTask(this);
			CashBroadcaster broadcaster = new CashBroadcaster(this);
			broadcaster.sendConfigUpdated();
		} else if (session.getMode().equals("cash_register")) {
			// Cash register refreshes and pushes a summary at 400 ms and shows the operator name
			// at 1.5 s. When the operators extra is valid and enabled but nobody is logged in, the
			// login activity starts in startup mode if hasPendingTransactions returns true.
			if (firstRunCompleted) {
				Runnable refreshAllRun = new Runnable() {
					@Override
					public void run() {
						modeActions.refreshAll();
						String devName = posHelper.getPreference(session.getContext(), "device_id");
						session.getTransaction().device_name = devName;
						String broadcastMessage = gson.toJson(session.getTransaction());
						broadcastMessage = gson.toJson(new Message(
								session.getContext(), broadcastMessage));
						posHelper.syncIfOnline(session.getContext(), "summary_update", broadcastMessage);
					}
				};
				uiHandler.postDelayed(refreshAllRun, 400);
				final Handler h2 = new Handler();
				Runnable runnable02 = new Runnable() {
					@Override
					public void run() {
						updateOperatorView();
					}
				};
				h2.postDelayed(runnable02, 1500);
				boolean operatorsEnabled = false;
				String optionName = "operators";
				if (posHelper.isExtrasValid(this, optionName)) {
					operatorsEnabled = posHelper.getBooleanSetting(this, optionName);
				}
				if (operatorsEnabled) {
					if (session.getOperator() == null) {
						if (posHelper.hasPendingTransactions(this)) {
							String title = "";
							boolean startup = true;
							boolean stayVisibleAfterPass = false;
							posHelper.startLoginActivity(host, title, startup, stayVisibleAfterPass, null);
						} else {
							posHelper.showToast(this, getString(R.string.text_no_operators_defined));
						}
					} else {
						updateOperatorView();
					}
				}
			}
		} else if (session.getMode().equals("self_order_station")) {
			if (firstRunCompleted) {
				Runnable refreshAllRun = new Runnable() {
					@Override
					public void run() {
						modeActions.refreshAll();
					}
				};
				uiHandler.postDelayed(refreshAllRun, 400);
			}
		} else if (session.getMode().equals("ordered_display")) {
			modeActions.setupOrdersView(this);
		}
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		if (session.getMode().equals("cash_register")){
			// Opens feedback when the stored counter is exactly 4, 10 or 100 and bumps it by one;
			// for example, 4 becomes 5, so the screen is not shown again for that value.
			int feedback_trigger = sharedPref.getInt("feedback_trigger", 0);
			if (feedback_trigger == 4 || feedback_trigger == 10 || feedback_trigger == 100) {
				feedback_trigger = feedback_trigger + 1;
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putInt("feedback_trigger", feedback_trigger);
				editor.apply();
				Intent i = new Intent(this, FeedbackActivity.class);
				startActivity(i);
			}
		}
		// An automatic backup is scheduled 30 s after each resume.
		final Handler h2 = new Handler();
		h2.postDelayed(new Runnable() {
			@Override
			public void run() {
				posHelper.performAutoBackup(session.getContext());
			}
		}, 30000);
		if (AppLog.debugEnabled && posHelper.isOnWifiOrEthernet(this)){
			PeerNotifier notifier = new PeerNotifier(this);
			notifier.broadcastStatus(false, false);
		}
	}

	/**
	 * Receivers exist only between onStart and onStop, so broadcasts sent while the activity is
	 * stopped are not delivered here.
	 */
	@Override
	public void onStart(){
		super.onStart();
		registerReceivers();
	}

	@Override
	public void onStop(){
		super.onStop();
		unregisterReceivers();
	}
	/**
	 * Mirrors startPrimaryWorker for the alternate UDP listener, with the same guard and the same
	 * retry behaviour when construction fails.
	 */
	public void startSecondaryWorker() {
		if (secondaryWorker != null || (secondaryThread != null && secondaryThread.isAlive())) {
			return;
		}
		final MainActivity host = this;
		try {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					try {
						secondaryWorker = new UdpListenerAlt(host);
						secondaryWorker.run();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			secondaryThread = new Thread(runnable);
			secondaryThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Self-order checkout; an empty cart only shows a toast. Otherwise it stores a generated order
	 * number, a description made of the self-order label, the number and the device id, and a UTC
	 * update timestamp. The three panes then collapse, the order-placed screen appears after 1.5
	 * s, and after 3 s the transaction is saved, the chit is printed and the transaction is
	 * synced.
	 */
	public void placeOrder(View view) {
		if (session.getTransProducts().isEmpty()) {
			Toast.makeText(MainActivity.this, R.string.message_select_products, Toast.LENGTH_SHORT).show();
			return;
		}
		if (orderInProgress) {
			return;
		}
		orderInProgress = true;
		showSplashScreen();
		posHelper.fadeIn(view);
		if (!session.getTransProducts().isEmpty()) {
			String orderNum = posHelper.generateOrderNumber(this);
			session.getTransaction().orderNum = orderNum;
			session.getTransaction().description = getString(R.string.text_self_order) + orderNum + " " +
					posHelper.getPreference(this, "device_id");
			session.getTransaction().upd_abs = posHelper.getUtcTimestamp();
			ConstraintLayout modalView = (ConstraintLayout) findViewById(R.id.modal_view);
			modalView.setVisibility(View.GONE);
			orderInProgress = false;
			Toast.makeText(getApplicationContext(), R.string.message_order_placed, Toast.LENGTH_LONG).show();
            LinearLayout a = (LinearLayout) findViewById(R.id.categories_container_view);
            LinearLayout b = (LinearLayout) findViewById(R.id.prods);
            LinearLayout c = (LinearLayout) findViewById(R.id.current_trans_view);
			collapse(a);
			collapse(b);
			collapse(c);
			final Handler h = new Handler();
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					// showOrderPlaced runs before setOrderPlaced(true), which is what lets it send
					// the product and order sync messages.
					showOrderPlaced(session.getContext());
					session.setOrderPlaced(true);
					posHelper.flashView(view);
					posHelper.logEvent(session.getContext(), "PLACED_SELF",
							"" + session.getTransaction().description);
				}
			};
			h.postDelayed(runnable, 1500);
			final Handler h2 = new Handler();
			Runnable runnable2 = new Runnable() {
				@Override
				public void run() {
					// Products and discounts are attached only now, so the saved transaction holds
					// the cart as it is after the 3 s wait; it is inserted with sync on and then
					// synced by item_id.
					Transaction transaction = session.getTransaction();
					transaction.trans_products = session.getTransProducts();
					transaction.trans_discounts = session.getTransDiscounts();
					ProviderRepository store = new ProviderRepository(getApplicationContext());
					boolean sync = true;
					store.insertTransaction(transaction, sync);
					String orderNum = transaction.orderNum;
					printOrderNumberChit(orderNum);
					Context context = getApplicationContext();
					String itemId = transaction.item_id;
					posHelper.syncOne(context, itemId, "sync_post_open_trans");
				}
			};
			h2.postDelayed(runnable2, 3000);

		} else {
			Toast.makeText(MainActivity.this, R.string.message_select_products, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Creates the local web server once; a constructor failure leaves the field null, so the next
	 * onResume tries again.
	 */
	public void startServiceIfNeeded() {
		if (serviceHelper != null) {
			return;
		}
		try {
			serviceHelper = new LocalWebServer(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Slides the current-transaction pane from 300 px to 1000 px above its position over 600 ms.
	 * Without fill-after, the pane returns to its place when the animation ends.
	 */
	public void animateCurrentTransOut() {
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		float xFrom = 0;
		float xTo = 0;
		float yFrom = -300;
		float yTo = -1000;
		Animation animation = new TranslateAnimation(xFrom, xTo, yFrom, yTo);
		animation.setDuration(600);
		animation.setFillAfter(false);
		LinearLayout transView = (LinearLayout) findViewById(R.id.current_trans_view);
		transView.bringToFront();
		transView.startAnimation(animation);
	}
	/**
	 * Closes the drawer, resets sync data, rebuilds the screen, refreshes data and records a
	 * notification that the views were reloaded.
	 */
	public void reloadFromDrawer(View view) {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(Gravity.START);
		posHelper.resetSyncData(getApplicationContext(), "");
		setupModeScreen();
		modeActions.refreshAll();
		String message = getString(R.string.message_db_views_reloaded);
		posHelper.addNotification(message, "", "");
		modeActions.refreshNotifications();
	}
	/**
	 * Clears the search field and tells the controller that the search text is now empty.
	 */
	public void reset(View view) {
		posHelper.flashGray(view);
		EditText searchView = (EditText) findViewById(R.id.search_view);
		searchView.setText("");
		modeActions.onSearchTextChanged("");
	}
	/**
	 * Lists the same receivers as registerReceivers; unregistering a receiver that is not
	 * registered throws IllegalArgumentException.
	 */
	void unregisterReceivers() {
		unregisterReceiver(catSelectedReceiver);
		unregisterReceiver(prodAddReceiver);
		unregisterReceiver(prodRemoveReceiver);
		unregisterReceiver(clearTransReceiver);
		unregisterReceiver(payFinishedReceiver);
		unregisterReceiver(actionResultReceiver);
		unregisterReceiver(summaryUpdateReceiver);
		unregisterReceiver(configUpdatedReceiver);
		unregisterReceiver(modeActions.orderCompleteReceiver);
		unregisterReceiver(orderRemoveReceiver);
		unregisterReceiver(orderInfoReceiver);
		unregisterReceiver(syncCompleteReceiver);
		unregisterReceiver(transSuspendedReceiver);
		unregisterReceiver(requestResultReceiver);
	}
	/**
	 * Opens buyer selection through buyerLauncher so that its callback can refresh the views.
	 */
	public void selectBuyer(View view) {
		posHelper.flashGray(view);
		Intent i = new Intent(this, SelectAssignBuyerActivity.class);
		buyerLauncher.launch(i);
	}

	/**
	 * Shows the confirmation overlay that placeOrder and hideConfirmationView hide again.
	 */
	public void showConfirmationView(View view){
		ConstraintLayout confirmationView = (ConstraintLayout) findViewById(R.id.modal_view);
		confirmationView.setVisibility(View.VISIBLE);
		posHelper.flashPink(confirmationView);
	}

	/**
	 * Toggles the summary panel: a visible panel becomes GONE with a 10 px height, and a GONE
	 * panel returns to wrap-content. An INVISIBLE panel is left as it is.
	 */
	public void showHideSummaryView(View view){
		posHelper.fadeIn(view);
		ConstraintLayout summaryView = (ConstraintLayout) findViewById(R.id.curr_trans_info_view);
		int visibility = summaryView.getVisibility();
		ViewGroup.LayoutParams layoutParams = summaryView.getLayoutParams();
		if (visibility == View.VISIBLE){
			summaryView.setVisibility(View.GONE);
			int smallSize = 10;
			layoutParams.height = smallSize;
			summaryView.setLayoutParams(layoutParams);
		} else if (visibility == View.GONE) {
			summaryView.setVisibility(View.VISIBLE);
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			summaryView.setLayoutParams(layoutParams);
		}
	}
	/**
	 * Formats the count of discounts on the current transaction into the message string and shows
	 * it as a toast.
	 */
	public void showInfoAboutDiscounts(View view) {
		int discCount = session.getTransDiscounts().size();
		String discCountStr = "" + discCount;
		String message = getString(R.string.message_discounts, discCountStr);
		posHelper.showToast(this, message);
	}

	/**
	 * Opens payment only for a non-empty cart.
	 */
	public void startPay(View view) {
		posHelper.fadeIn(view);
		if (!session.getTransProducts().isEmpty()) {
			Intent i = new Intent(this, PayActivity.class);
			startActivity(i);
		} else {
			Toast.makeText(MainActivity.this, R.string.message_select_products, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Does nothing when there is no operator or operator name, or when the layout has no operator
	 * view.
	 */
	public void updateOperatorView() {
		if (session.getOperator() == null) {
			return;
		} else if (session.getOperator().op_name == null) {
			return;
		}
		TextView operatorNameView = findViewById(R.id.current_operator_view);
		if (operatorNameView != null) {
			operatorNameView.setText(session.getOperator().op_name);
		}
	}

	/**
	 * Opens PDFWriterActivity with the file name Summary_finTransId.pdf and fixed body strings,
	 * with toasts and log lines around the launch.
	 */
	public void test(View view) {
		AppLog.info("tag", "test1");
		posHelper.showToast(this, "Testing START");
		posHelper.fadeIn(view);
		Intent intent = new Intent(this, PDFWriterActivity.class);
		String fileName = "Summary";
		String transId = "finTransId";
		String title = fileName + "_" + transId + ".pdf";
		String contentBuilder = "finPdfFinalizedSummaryPrintout";
		String receiptBuilder = "finFinalizedSummaryPrintout";
		intent.putExtra("file_name", title);
		intent.putExtra("document_body", contentBuilder);
		intent.putExtra("document_body_receipt", receiptBuilder);
		startActivity(intent);
		final Handler h2 = new Handler();
		Runnable runnable2 = new Runnable() {
			@Override
			public void run() {

			}
		};
		h2.postDelayed(runnable2, 1000);
		posHelper.showToast(this, "Testing END");
		AppLog.info("tag", "END test1");
	}

	/**
	 * Opens LabelsActivity, logging before and after.
	 */
	public void test2(View view) {
		AppLog.info("tag", "test2");
		posHelper.startActivityOfClass(this, LabelsActivity.class);
		AppLog.info("tag", "END test2");
	}
	
	/**
	 * Acts only in cash register mode. It opens the description editor and then refreshes the
	 * transaction views, which runs right after the launch and before the editor returns.
	 */
	public void updateDescription(View view){
		if (session.getMode().equals("cash_register")) {
			posHelper.flashPink(view);
			openTransactionDescription();
			modeActions.updateTransactionViews();
		}
	}
	
	/**
	 * Starts TransactionDescActivity through the helper; updateDescription calls it.
	 */
	public void openTransactionDescription(){
		posHelper.startActivityOfClass(this, TransactionDescActivity.class);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
