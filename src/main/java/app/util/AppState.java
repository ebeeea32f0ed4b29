/*
 * Holds process-wide mutable state in one lazily created instance that every caller reaches
 * through getInstance(), so a value set by one screen or service is seen by every other reader
 * until it is replaced. Only getInstance is synchronized and only requestActive is volatile; every
 * other field is a plain field, so threads sharing it depend on their own ordering. Several
 * accessor names read or write one field, and the many data-change notifiers all go through
 * changed(), which sets refreshNeeded and, on true, also needsReload. List getters hand out the
 * live lists, so an add or remove by one caller changes what every reader sees.
 */
package app.util;

import android.content.Context;
import android.hardware.usb.UsbManager;
import android.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;

import java.util.ArrayList;
import java.util.HashMap;

import pl.garlator.cashsalepos.models.Buyer;
import pl.garlator.cashsalepos.models.FutureComm;
import pl.garlator.cashsalepos.models.Notification;
import pl.garlator.cashsalepos.models.Operator;
import pl.garlator.cashsalepos.models.PeerDevice;
import pl.garlator.cashsalepos.models.Shift;
import pl.garlator.cashsalepos.models.Tax;
import pl.garlator.cashsalepos.models.TorraRa;
import pl.garlator.cashsalepos.models.TransDiscount;
import pl.garlator.cashsalepos.models.TransPayment;
import pl.garlator.cashsalepos.models.TransTax;
import pl.garlator.cashsalepos.models.Transaction;
import pl.garlator.cashsalepos.models.UsbFiscalBulkIfc;

/**
 * The app's in-memory state, one instance per process: the app Context, the device mode, refresh
 * flags, the operator, the current sale and its lists, peers, printers, the fiscal printer
 * exchange and the sound queue. Where callers use two names for one state, both reach one field.
 */
public class AppState {

	/**
	 * Created on the first getInstance call and kept for the life of the process; nothing in this
	 * class clears it.
	 */
	private static AppState instance;

	/**
	 * Synchronized so that two threads calling at once on first use cannot each create an instance
	 * and split the state between them.
	 */
	public static synchronized AppState getInstance() {
		if (instance == null) {
			instance = new AppState();
		}
		return instance;
	}

	// ---- context, DB upgrade ----
	private Context context;
	/**
	 * Starts as an empty list rather than null, so a reader can check its size before any upgrade
	 * has been recorded.
	 */
	private ArrayList<Object> upgradeArgs = new ArrayList<>();
	/**
	 * False by default; setting it does not check or touch upgradeArgs, so the caller keeps the
	 * flag and the argument list in step.
	 */
	private boolean upgradePending;

	/** Keeps the application Context for callers that have none. */
	public void loadState(Context ctx) {
		// Prefers the application Context so that this long-lived singleton does not keep an
		// Activity alive, and falls back to ctx itself when getApplicationContext returns null; a
		// null ctx throws NullPointerException.
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
	}

	/**
	 * Null until loadState has run.
	 */
	public Context getContext() { return context; }

	public String getDataFolderPath() {
		// Before loadState this returns an empty path instead of throwing.
		return context == null ? "" : context.getFilesDir().getAbsolutePath();
	}

	public String getDeviceId() {
		// Reads device_id from the default shared preferences on every call, so a change there
		// shows at once; before loadState, or when the key is absent, the result is empty.
		return context == null ? "" : PreferenceManager.getDefaultSharedPreferences(context).getString("device_id", "");
	}

	/** [Context, SQLiteDatabase, Integer oldVersion, Integer newVersion] of a pending upgrade. */
	public ArrayList<Object> getUpgradeArgs() { return upgradeArgs; }
	/**
	 * Stores the caller's list reference as is, so later edits the caller makes to that list show
	 * through getUpgradeArgs.
	 */
	public void setUpgradeArgs(ArrayList<Object> args) { upgradeArgs = args; }
	public boolean isUpgradePending() { return upgradePending; }
	public void setUpgradePending(boolean pending) { upgradePending = pending; }

	// ---- mode and refresh flags ----
	private String mode = "cash_register";
	/**
	 * SecondScreenController.showCategories stores an empty string here when given null, and
	 * showProducts passes this filter to listProducts.
	 */
	private String activeCategoryId = "";
	private String productFilter = "";
	/**
	 * All of these start false, the Java default for boolean fields.
	 */
	private boolean orderPlaced, refreshNeeded, needsReload, needsRestart, sortingEnabled, sortingMode,
			startupDone, detached, paused, pickingProducts, selfOrderActive, skipModePrompt;
	/**
	 * Handed out live by getMonitorStates and never replaced, so every caller works on this one
	 * map.
	 */
	private HashMap<String, ArrayList<Object>> monitorStates = new HashMap<>();

	/**
	 * getMode, getAppMode, getDeviceMode and getDeviceType all read this one field, so a call to
	 * setMode changes all four answers.
	 */
	public String getMode() { return mode; }
	public String getAppMode() { return mode; }
	public String getDeviceMode() { return mode; }
	public String getDeviceType() { return mode; }
	/**
	 * The value is not checked; isRestrictedMode and SecondScreenController.isMode compare it by
	 * exact string, so a differently spelled mode matches none of their branches.
	 */
	public void setMode(String mode) { this.mode = mode; }

	public String getActiveCategoryId() { return activeCategoryId; }
	public void setActiveCategoryId(String id) { activeCategoryId = id; }
	public String getProductFilter() { return productFilter; }
	public void setProductFilter(String filter) { productFilter = filter; }
	public HashMap<String, ArrayList<Object>> getMonitorStates() { return monitorStates; }

	public boolean isOrderPlaced() { return orderPlaced; }
	public void setOrderPlaced(boolean b) { orderPlaced = b; }
	/** A self-order station offers no corrections, discounts or descriptions on a sale line. */
	public boolean isRestrictedMode() { return "self_order_station".equals(mode); }
	public boolean isSortingEnabled() { return sortingEnabled; }
	public void setSortingEnabled(boolean b) { sortingEnabled = b; }
	public boolean isSortingMode() { return sortingMode; }
	public void setSortingMode(boolean b) { sortingMode = b; }
	public boolean isStartupDone() { return startupDone; }
	public void setStartupDone(boolean b) { startupDone = b; }
	public boolean isPickingProducts() { return pickingProducts; }
	public void setPickingProducts(boolean b) { pickingProducts = b; }
	public void setDetached(boolean b) { detached = b; }
	public void setPaused(boolean b) { paused = b; }
	public void setSelfOrderActive(boolean b) { selfOrderActive = b; }
	public void setSkipModePrompt(boolean b) { skipModePrompt = b; }

	/** Lists reload when an edit screen changed a record; the sale screen reloads on resume. */
	public boolean isRefreshNeeded() { return refreshNeeded; }
	/**
	 * Writes refreshNeeded alone, unlike the notifiers below, so a pending needsReload is left as
	 * it was.
	 */
	public void setRefreshNeeded(boolean b) { refreshNeeded = b; }
	public void setNeedsRefresh(boolean b) { changed(b); } // a mode change: the mode screen rebuilds on resume
	/**
	 * Used by every data-change notifier: true sets both refreshNeeded and needsReload, false
	 * clears refreshNeeded only. Example: setDirty(true) then setDirty(false) leaves refreshNeeded
	 * false and needsReload true, until setNeedsReload(false) or setReloadRequired(false) clears
	 * it.
	 */
	private void changed(boolean b) {
		refreshNeeded = b;
		if (b) needsReload = true;
	}
	/**
	 * These methods differ only in name; each passes its argument to changed.
	 */
	public void setDataChanged(boolean b) { changed(b); }
	public void notifyChanged(boolean b) { changed(b); }
	public void notifyDataChanged(boolean b) { changed(b); }
	public void setProductsChanged(boolean b) { changed(b); }
	public void markProductsChanged(boolean b) { changed(b); }
	public void markTaxesChanged(boolean b) { changed(b); }
	public void setStockChanged(boolean b) { changed(b); }
	public void setDirty(boolean b) { changed(b); }

	/**
	 * Becomes true through changed(true) or the two setters below, and only those two setters
	 * clear it.
	 */
	public boolean needsReload() { return needsReload; }
	public void setNeedsReload(boolean b) { needsReload = b; }
	public void setReloadRequired(boolean b) { needsReload = b; }

	/** Settings changed: the sale screen restarts its background work on resume. */
	public boolean needsRestart() { return needsRestart; }
	public void setNeedsRestart(boolean b) { needsRestart = b; }
	/**
	 * setNeedsRestart, setSettingsChanged and notifySettingsChanged all write needsRestart, which
	 * the data-change notifiers never touch.
	 */
	public void setSettingsChanged(boolean b) { needsRestart = b; }
	public void notifySettingsChanged(boolean b) { needsRestart = b; }

	// ---- operator ----
	private Operator operator;
	/**
	 * Starts empty and is replaced wholesale by setUserPermissions.
	 */
	private ArrayList<Object> userPermissions = new ArrayList<>();
	/** The operator tapped on the login screen. */
	public Operator selectedOperator;
	/** FirstRunActivity's one-shot guard. */
	public boolean setupStarted;

	/**
	 * All four operator accessors, and getWarehouse below, share one field, so setOperator and
	 * setCurrentOperator overwrite each other.
	 */
	public Operator getOperator() { return operator; }
	public Operator getCurrentOperator() { return operator; }
	public void setOperator(Operator op) { operator = op; }
	public void setCurrentOperator(Operator op) { operator = op; }
	/** The operator a stock change is booked to. */
	public Operator getWarehouse() { return operator; }
	public void setUserPermissions(ArrayList<Object> permissions) { userPermissions = permissions; }

	// ---- current sale and lists ----
	private Transaction transaction = new Transaction();
	/**
	 * Each sale list starts empty and its setters replace the reference;
	 * SecondScreenController.clearSale swaps in new lists, so a caller still holding an old list
	 * keeps the previous sale.
	 */
	private ArrayList<TorraRa> transProducts = new ArrayList<>();
	private ArrayList<TransDiscount> transDiscounts = new ArrayList<>();
	private ArrayList<TransPayment> payments = new ArrayList<>();
	private ArrayList<TransTax> transTaxes = new ArrayList<>();
	private ArrayList<Tax> taxDefinitions = new ArrayList<>();
	/**
	 * Null until setSelectedItem is called; getCurrentTransItem returns it as is, so its callers
	 * must handle null.
	 */
	private TorraRa selectedItem;
	/**
	 * Null means no buyer; showTransactionSummary then shows an empty name and hides the buyer
	 * row.
	 */
	private Buyer buyer;
	/**
	 * order_complete puts each completed order at index 0, so this list runs newest first.
	 */
	private ArrayList<Transaction> completedOrders = new ArrayList<>();
	/**
	 * The open orders of the order boards; SecondScreenController.findOrder appends here and the
	 * board adapters hold this same list.
	 */
	private ArrayList<Transaction> orders = new ArrayList<>();
	private ArrayList<Shift> shifts = new ArrayList<>();
	private ArrayList<Object> paymentModules = new ArrayList<>();
	private ArrayList<Object> priceLists = new ArrayList<>();
	private ArrayList<Object> printers = new ArrayList<>();

	/**
	 * Starts as a blank Transaction; SecondScreenController.openTransaction fills in its ids when
	 * the first line is added.
	 */
	public Transaction getTransaction() { return transaction; }
	public Transaction getCurrentTransaction() { return transaction; }
	public void setTransaction(Transaction t) { transaction = t; }
	public void setCurrentTransaction(Transaction t) { transaction = t; }

	/**
	 * Four getters return the same live list, so adding through getCart or getProducts changes the
	 * sale lines that every screen draws.
	 */
	public ArrayList<TorraRa> getTransProducts() { return transProducts; }
	public ArrayList<TorraRa> getProducts() { return transProducts; }
	public ArrayList<TorraRa> getCurrentTransProducts() { return transProducts; }
	public ArrayList<TorraRa> getCart() { return transProducts; }
	public void setTransProducts(ArrayList<TorraRa> list) { transProducts = list; }
	public void setCurrentTransProducts(ArrayList<TorraRa> list) { transProducts = list; }

	/**
	 * Both getters and both setters reach the one discount list that showTransactionSummary checks
	 * for its discount marker.
	 */
	public ArrayList<TransDiscount> getTransDiscounts() { return transDiscounts; }
	public ArrayList<TransDiscount> getDiscounts() { return transDiscounts; }
	public void setTransDiscounts(ArrayList<TransDiscount> list) { transDiscounts = list; }
	public void setCurrentTransDiscounts(ArrayList<TransDiscount> list) { transDiscounts = list; }

	/**
	 * Both getter names and both setter names reach one payments list.
	 */
	public ArrayList<TransPayment> getPayments() { return payments; }
	public ArrayList<TransPayment> getTransPayments() { return payments; }
	public void setPayments(ArrayList<TransPayment> list) { payments = list; }
	public void setCurrentTransPayments(ArrayList<TransPayment> list) { payments = list; }

	public ArrayList<TransTax> getTransTaxes() { return transTaxes; }
	/**
	 * getTaxes and getTransTaxes both read transTaxes.
	 */
	public ArrayList<TransTax> getTaxes() { return transTaxes; }
	/** Tax definitions (not the sale's tax lines). */
	public void setTaxes(ArrayList<Tax> list) { taxDefinitions = list; }

	/** The sale line picked for a line discount. */
	public TorraRa getCurrentTransItem() { return selectedItem; }
	public void setSelectedItem(TorraRa item) { selectedItem = item; }

	public Buyer getBuyer() { return buyer; }
	public Buyer getSelectedBuyer() { return buyer; }
	public void setSelectedBuyer(Buyer b) { buyer = b; }

	/**
	 * getCompletedOrders and getCompletedTransactions share one list, and getOpenTransactions and
	 * getOrders share another.
	 */
	public ArrayList<Transaction> getCompletedOrders() { return completedOrders; }
	public ArrayList<Transaction> getCompletedTransactions() { return completedOrders; }
	public ArrayList<Transaction> getOpenTransactions() { return orders; }
	public ArrayList<Transaction> getOrders() { return orders; }
	public ArrayList<Shift> getShifts() { return shifts; }
	public void setShifts(ArrayList<Shift> list) { shifts = list; }
	public void setPaymentModules(ArrayList<Object> list) { paymentModules = list; }
	public void setPriceLists(ArrayList<Object> list) { priceLists = list; }
	public void setPrinters(ArrayList<Object> list) { printers = list; }

	// ---- peers and sync ----
	private ArrayList<FutureComm> futureComms = new ArrayList<>();
	/**
	 * getPeerDevices and getPeerList return this same live list.
	 */
	private ArrayList<PeerDevice> peerDevices = new ArrayList<>();
	/**
	 * Stored as given; this class applies no format or ordering to the time text.
	 */
	private String lastSyncTime = "";
	private ArrayList<Notification> notifications = new ArrayList<>();
	/**
	 * These are four separate lists: an entry added to one does not appear in the others.
	 */
	private ArrayList<Notification> notificationQueue = new ArrayList<>();
	private ArrayList<Notification> rangeNotifications = new ArrayList<>();
	private ArrayList<Notification> synchNotifications = new ArrayList<>();

	/** Peer messages that failed and wait for a retry. */
	public ArrayList<FutureComm> getFutureComms() { return futureComms; }
	public ArrayList<PeerDevice> getPeerDevices() { return peerDevices; }
	public ArrayList<PeerDevice> getPeerList() { return peerDevices; }
	public String getLastSyncTime() { return lastSyncTime; }
	public void setLastSyncTime(String time) { lastSyncTime = time; }
	/** General and order notifications, newest first. */
	public ArrayList<Notification> getNotifications() { return notifications; }
	public ArrayList<Notification> getNotificationQueue() { return notificationQueue; }
	public ArrayList<Notification> getRangeNotifications() { return rangeNotifications; }
	public ArrayList<Notification> getSynchNotifications() { return synchNotifications; }

	// ---- printers ----
	private UsbManager usbManager;
	private Object usbState;
	/**
	 * Starts false; this class only stores the flag, and the printer code decides when to set and
	 * clear it.
	 */
	private boolean busy;

	/**
	 * A live list with no setter, so all print paths queue into this one instance.
	 */
	private ArrayList<pl.garlator.cashsalepos.models.PendingPrintout> pendingPrintouts = new ArrayList<>();
	private bluetooth.BluetoothService btService;
	private usb.UsbService usbService;
	private app.usb.UsbPrinterController usbController;

	/** Printouts waiting for a retry (socket, Bluetooth and USB print tasks). */
	public ArrayList<pl.garlator.cashsalepos.models.PendingPrintout> getPendingPrintouts() { return pendingPrintouts; }
	public bluetooth.BluetoothService getBtService() { return btService; }
	public void setBtService(bluetooth.BluetoothService s) { btService = s; }
	public usb.UsbService getUsbService() { return usbService; }
	/**
	 * Stores the service that getUsbService returns.
	 */
	public void setUsbListener(usb.UsbService s) { usbService = s; }
	/** The USB device list's test print controller. */
	public app.usb.UsbPrinterController getUsbController() { return usbController; }
	public void setUsbController(app.usb.UsbPrinterController c) { usbController = c; }
	public UsbManager getUsbManager() { return usbManager; }
	public void setUsbManager(UsbManager m) { usbManager = m; }
	public Object getUsbState() { return usbState; }
	/** Printer connection lock. */
	public boolean isBusy() { return busy; }
	public void setBusy(boolean b) { busy = b; }

	// ---- fiscal printer exchange (FiscalPrinter asks, UsbFiscalCom answers) ----
	private UsbFiscalBulkIfc fiscalDevice, probedIfc;
	/**
	 * Both start at 0, so before any request getReadCount reports that no reply is expected.
	 */
	private int deviceCount, readCount;
	/**
	 * response keeps the last reply until setResult overwrites it; reading it does not clear it.
	 */
	private String requestData = "", response = "";
	/**
	 * Volatile so that a write on the thread doing the USB exchange is seen by a thread polling
	 * isRequestActive without a lock. The other exchange fields are plain, so a writer sets them
	 * before writing this flag and a reader reads them after seeing it.
	 */
	private volatile boolean requestActive;

	/** The accepted fiscal printer. */
	public UsbFiscalBulkIfc getActiveDevice() { return fiscalDevice; }
	/**
	 * getDeviceState and setDeviceState are other names for the active device field.
	 */
	public UsbFiscalBulkIfc getDeviceState() { return fiscalDevice; }
	public void setActiveDevice(UsbFiscalBulkIfc d) { fiscalDevice = d; }
	public void setDeviceState(UsbFiscalBulkIfc d) { fiscalDevice = d; }
	/** The interface a request goes to. */
	public UsbFiscalBulkIfc getUsbConfig() { return probedIfc; }
	/**
	 * Kept apart from fiscalDevice, so the interface being asked can differ from the one already
	 * accepted.
	 */
	public void setActiveIfc(UsbFiscalBulkIfc d) { probedIfc = d; }
	/** USB candidates still to probe. */
	public int getDeviceCount() { return deviceCount; }
	public void setDeviceCount(int n) { deviceCount = n; }
	public String getSendData() { return requestData; }
	public void setRequestData(String data) { requestData = data; }
	public void setSendData(String data) { requestData = data; }
	/** Characters to read back; 0 when the request has no reply. */
	public int getReadCount() { return readCount; }
	/**
	 * Writes readCount, the value that getReadCount returns.
	 */
	public void setRequestDelay(int n) { readCount = n; }
	public boolean isRequestActive() { return requestActive; }
	public void setRequestActive(boolean b) { requestActive = b; }
	/**
	 * Another name for setRequestActive; both write the volatile flag.
	 */
	public void setUsbBusy(boolean b) { requestActive = b; }
	/**
	 * Returns the stored reply without clearing it.
	 */
	public String readResponse() { return response; }
	public void setResult(String r) { response = r; }

	// ---- billing and sound ----
	private BillingClient billingClient;
	/**
	 * Typed Object so that both kinds of entry share one ordered queue; a consumer tests each
	 * entry's type before playing it.
	 */
	private ArrayList<Object> soundQueue = new ArrayList<>();
	/**
	 * Starts false; the sound code sets and clears it, and this class does not link it to the
	 * queue.
	 */
	private boolean playing;

	public BillingClient getBillingClient() { return billingClient; }
	public void setBillingClient(BillingClient client) { billingClient = client; }
	/** Wav names (String) and raw resource ids (Integer) waiting to be played. */
	public ArrayList<Object> getSoundQueue() { return soundQueue; }
	public boolean isPlaying() { return playing; }
	public void setPlaying(boolean b) { playing = b; }
}
