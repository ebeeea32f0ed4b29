/*
 * Turns local and peer sale events into changes to the shared AppState and redraws whichever views
 * the host layout has. Each handler reads its JSON extra through unwrap and then parse: when
 * unwrap returns the text unchanged the event is local, and when it returns a Message payload the
 * event came from a peer, which decides whether lines are merged into the sale or shown as the
 * peer sent them. The mode string in AppState chooses between the register path, which changes the
 * sale and recalculates and redraws its lines and totals, and the order-board path, which edits
 * the orders list and notifies the adapters. Every view is looked up by id on each call and
 * skipped when absent, so one controller serves layouts that lack some views.
 */
package app.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.adapters.CategoryEditAdapter;
import app.adapters.CompletedOrderAdapter;
import app.adapters.NotificationAdapter;
import app.adapters.OrderAdapter;
import app.adapters.ProductSortAdapter;
import app.adapters.TorraRaAdapter;
import app.adapters.TransactionAdapter2;
import app.data.ProviderRepository;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.activities.SettingsActivity;
import pl.garlator.cashsalepos.activities.TransactionDescActivity;
import pl.garlator.cashsalepos.models.Message;
import pl.garlator.cashsalepos.models.PrintingItem;
import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.TorraRa;
import pl.garlator.cashsalepos.models.TransDiscount;
import pl.garlator.cashsalepos.models.TransPayment;
import pl.garlator.cashsalepos.models.Transaction;

/**
 * Builds the views of a mode screen in its host activity: the sale screen's categories, products,
 * sale lines, totals and notifications, the order boards, and the customer displays. It also
 * applies what the broadcasts of the sale (prod_add, prod_remove, clear_current_trans,
 * pay_finished, summary_update, order_info_update, order_complete) carry to the current sale, or
 * on an order board to its orders.
 */
public class SecondScreenController {
	/**
	 * The host whose views the redraw methods search; methods that take a host Activity use that
	 * argument instead.
	 */
	public Activity activity;
	Context context;
	/**
	 * Taken once at construction; because AppState has a single instance, this is the same object
	 * every other class reads and writes.
	 */
	AppState session = AppState.getInstance();
	AppHelper helper = new AppHelper();
	Gson gson = new Gson();
	/**
	 * The last text typed in search_view; showProducts passes it to listProducts together with the
	 * category filter.
	 */
	String searchText = "";

	/**
	 * Hosts register orderCompleteReceiver with this filter, so a broadcast with any other action
	 * string does not reach it.
	 */
	public IntentFilter orderCompleteFilter = new IntentFilter("pl.example.cashsalepos.order_complete");
	public BroadcastReceiver orderCompleteReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			// The extra is either the bare Transaction JSON from this device or a peer's Message
			// that wraps it.
			String json = intent.getStringExtra("transaction_json");
			String payload = unwrap(ctx, json);
			Transaction order = parse(payload, Transaction.class);
			// Null when the extra is missing, empty or unparseable; nothing is synced, removed or
			// redrawn then.
			if (order == null) {
				return;
			}
			// unwrap returns its input unchanged only when the input was not a Message, so
			// equality marks a local completion and keeps a completion forwarded by a peer from
			// being synced back out.
			if (payload.equals(json)) {
				// completed on this device: the other devices learn it too
				helper.syncIfOnline(ctx, "order_complete", gson.toJson(new Message(ctx, json)));
			}
			// On the two order boards the order leaves the open list and goes to the front of the
			// completed list; other modes only redraw notifications.
			if (isMode("order_progress_display") || isMode("order_status_display")) {
				// Removed by item_id, the id that showPeerLines copies onto the order from the
				// lines' ti_id.
				helper.removeTransaction(order.item_id);
				session.getCompletedOrders().add(0, order);
				refreshOrders();
			} else {
				refreshNotifications();
			}
		}
	};

	public SecondScreenController(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	/**
	 * Calling equals on the argument avoids a NullPointerException when the stored mode is null.
	 */
	boolean isMode(String mode) {
		return mode.equals(session.getMode());
	}

	/** The payload of a peer's Message (decrypted), or the text itself when it is no Message. */
	String unwrap(Context ctx, String json) {
		// A missing extra becomes an empty string, which parse then turns into null.
		if (json == null) {
			return "";
		}
		try {
			// Any JSON object parses into a Message, so only a non-null json_payload marks it as a
			// real wrapper.
			Message message = gson.fromJson(json, Message.class);
			if (message != null && message.json_payload != null) {
				// The payload is decrypted with helper.decryptWithKey only when the Message says
				// it is encrypted.
				return message.is_encrypted ? helper.decryptWithKey(ctx, message.json_payload) : message.json_payload;
			}
		} catch (Exception e) {
			// a JSON list or plain text is no Message
		}
		// The input comes back unchanged both for text that is not a Message and for a Message
		// without a payload, and callers treat both as a local event.
		return json;
	}

	<T> T parse(String json, java.lang.reflect.Type type) {
		// Input that isNonEmptyString rejects yields null without calling Gson.
		if (!helper.isNonEmptyString(json)) {
			return null;
		}
		try {
			// Malformed JSON is logged and becomes null, so every handler treats a bad extra like
			// a missing one.
			return gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void enterFullscreen(boolean stayVisible, Activity host) {
		// IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again; with
		// stayVisible true the navigation bar stays, with false it is hidden too.
		int flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		if (!stayVisible) {
			flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}
		host.getWindow().getDecorView().setSystemUiVisibility(flags);
	}

	public void exitFullscreen() {
		// SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every flag enterFullscreen set, but on
		// activity rather than on the host passed there.
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
	}

	public void setupSearch() {
		EditText searchView = activity.findViewById(R.id.search_view);
		// A layout without a search field gets no listener.
		if (searchView == null) {
			return;
		}
		searchView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only afterTextChanged acts, so each edit lists the products again once, with the
				// whole current text.
				onSearchTextChanged(s.toString());
			}
		});
	}

	public void onSearchTextChanged(String text) {
		searchText = text;
		showProducts();
	}

	/** A scanned code: the product with that barcode goes into the sale like a tapped one. */
	public void onProductSearchResult(String barcode, boolean quiet) {
		// Lists every product on each scan and stops at the first exact barcode match; the
		// arguments ask for no category, no text and position order.
		for (Product product : new ProviderRepository(context).listProducts("", "", "", false, false, true)) {
			if (barcode.equals(product.barcode)) {
				// Stamped with this device's id, which onProductsReceived copies onto the new
				// line.
				product.device = helper.getPreference(context, "device_id");
				ArrayList<Product> pack = new ArrayList<>();
				pack.add(product);
				// Sent through the prod_add broadcast rather than added directly, so a scan takes
				// the same path as a tapped product, takeQuantity included.
				new CashBroadcaster(context).sendProdAdd(gson.toJson(pack), "");
				return;
			}
		}
		// With no match, the code is typed into the search field so the grid filters by it, unless
		// quiet is set.
		EditText searchView = activity.findViewById(R.id.search_view);
		if (!quiet && searchView != null) {
			searchView.setText(barcode);
		}
	}

	/** The categories grid, and the products of catId ("" = all products). */
	public void showCategories(Context ctx, String catId) {
		// Null is stored as an empty string, the value that lists all products.
		session.setProductFilter(catId == null ? "" : catId);
		GridView categoriesView = activity.findViewById(R.id.categories_view);
		if (categoriesView != null) {
			// Math.max keeps at least one column when the setting reads 0 or less.
			categoriesView.setNumColumns(Math.max(1, helper.getIntSetting(ctx, "no_cat_columns")));
			categoriesView.setAdapter(new CategoryEditAdapter(activity,
					new ProviderRepository(ctx).listCategories("", "", false, true)));
		}
		showProducts();
	}

	void showProducts() {
		RecyclerView productsView = activity.findViewById(R.id.products_view);
		if (productsView == null) {
			return;
		}
		// The setting is inverted: alphabetical sorting switched off means sorting by stored
		// position.
		boolean byPosition = !helper.getBooleanSetting(context, "sort_products_alphabetically");
		ArrayList<Product> products = new ProviderRepository(context).listProducts(
				session.getProductFilter(), searchText, "", false, false, byPosition);
		// Math.max applies the same one-column floor to the product grid.
		productsView.setLayoutManager(new GridLayoutManager(activity, Math.max(1, helper.getIntSetting(context, "no_prod_columns"))));
		// A new adapter on each call, so the grid always matches the current filter and search
		// text.
		productsView.setAdapter(new ProductSortAdapter(this, activity, products));
	}

	/** Rebuilds the sale screen from the database and the current sale. */
	public void refreshAll() {
		// The orientation picks which pair of minimum-width settings applies below.
		boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		View catPane = activity.findViewById(R.id.categories_container_view);
		View transPane = activity.findViewById(R.id.current_trans_view);
		// Both panes must exist, so single-pane layouts keep their own widths.
		if (catPane != null && transPane != null) {
			catPane.setMinimumWidth(helper.getIntSetting(context, portrait ? "min_width_pane_cat_portrait" : "min_width_pane_cat_lands"));
			transPane.setMinimumWidth(helper.getIntSetting(context, portrait ? "min_width_pane_curr_trans_portrait" : "min_width_pane_curr_trans_lands"));
		}
		// Applies the stored filter again, which also rebuilds the product grid through
		// showProducts.
		showCategories(context, session.getProductFilter());
		updateTransactionViews();
		refreshNotifications();
	}

	public void refreshNotifications() {
		GridView notificationsView = activity.findViewById(R.id.notifications_view);
		if (notificationsView != null) {
			notificationsView.setAdapter(new NotificationAdapter(activity, session.getNotifications()));
		}
	}

	/** The sale's lines and totals. */
	public void updateTransactionViews() {
		// Only the register and the self-order station recalculate their own sale; other modes
		// show the totals a peer sent.
		if (isMode("cash_register") || isMode("self_order_station")) {
			helper.recalculateTransaction();
		}
		GridView linesView = activity.findViewById(R.id.curr_trans_view);
		if (linesView != null) {
			linesView.setAdapter(new TorraRaAdapter(activity, session.getTransProducts()));
		}
		showTransactionSummary(session.getTransaction());
	}

	public void showTransactionSummary(Transaction transaction) {
		View root = activity.findViewById(R.id.curr_trans_info_view);
		if (root == null) {
			// Without the info pane the ids are searched in the whole window, so a layout can
			// place the totals anywhere.
			root = activity.getWindow().getDecorView();
		}
		setText(root, R.id.sum_view, transaction.with_tax_discounted_sum_L);
		setText(root, R.id.tax_view, transaction.taxes_discounted_sum_L);
		setText(root, R.id.without_tax_view, transaction.without_tax_discounted_sum_L);
		setText(root, R.id.paid_view, transaction.paid_L);
		setText(root, R.id.to_pay_view, transaction.to_pay_L);
		setText(root, R.id.change_view, transaction.change_L);
		setText(root, R.id.trans_id_view, transaction.trans_id);
		setText(root, R.id.desc_view, transaction.description);
		showIf(root, R.id.trans_desc_view, helper.isNonEmptyString(transaction.description));
		// With no buyer the name is empty, which hides trans_buyer_view below.
		String buyer = session.getSelectedBuyer() == null ? "" : session.getSelectedBuyer().name;
		setText(root, R.id.buyer_id_view, buyer);
		showIf(root, R.id.trans_buyer_view, helper.isNonEmptyString(buyer));
		// The discount marker shows whenever the sale has at least one discount.
		showIf(root, R.id.discount_marker_view, !session.getTransDiscounts().isEmpty());
	}

	void setText(View root, int id, String text) {
		TextView view = root.findViewById(id);
		if (view != null) {
			view.setText(text);
		}
	}

	void showIf(View root, int id, boolean visible) {
		View view = root.findViewById(id);
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/** The quantity typed in qty_view for the next product (1 when empty); the field is cleared. */
	double takeQuantity() {
		EditText qtyView = activity.findViewById(R.id.qty_view);
		if (qtyView == null) {
			return 1;
		}
		// Any value not above zero counts as 1; for example 2.5 stays 2.5 and 0 becomes 1.
		double qty = helper.parseDoubleOrZero(qtyView.getText().toString());
		// The field is cleared here, so the typed quantity applies to one prod_add only, and every
		// product in that broadcast gets it.
		qtyView.setText("");
		return qty > 0 ? qty : 1;
	}

	/** Gives a new sale its ids when its first line comes in. */
	Transaction openTransaction() {
		Transaction transaction = session.getTransaction();
		// Only a sale without trans_id gets new ids, so each later line joins the same sale.
		if (!helper.isNonEmptyString(transaction.trans_id)) {
			String[] d = helper.currentDateParts();
			// Characters 2 and 3 of d[0] followed by d[1] through d[5]; d[0] must have at least
			// four characters or substring throws.
			transaction.trans_id = d[0].substring(2, 4) + d[1] + d[2] + d[3] + d[4] + d[5];
			transaction.item_id = helper.generateUuid();
			transaction.created = helper.currentTimestamp();
			// device_name comes from the device_id preference, the same value getDeviceId reads.
			transaction.device_name = helper.getPreference(context, "device_id");
		}
		return transaction;
	}

	void addLine(TorraRa line) {
		Transaction transaction = openTransaction();
		// Each line gets the sale's trans_id, the sale's item_id as ti_id and a fresh item_id of
		// its own, which prod_remove later matches on.
		line.trans_id = transaction.trans_id;
		line.ti_id = transaction.item_id;
		line.item_id = helper.generateUuid();
		session.getTransProducts().add(line);
	}

	/**
	 * prod_add: tapped products (prods_json, a list of Product) and set components (a list of
	 * TorraRa) join the sale; a peer's sale (a Message of its lines) replaces what a display shows.
	 */
	public void onProductsReceived(Context ctx, String prodsJson, String transProdsJson) {
		// prods_json may be absent, in which case parse returns null and only the set components
		// are handled.
		ArrayList<Product> products = parse(prodsJson, new TypeToken<ArrayList<Product>>() {}.getType());
		if (products != null) {
			// Taken once before the loop, so every product of this broadcast gets the same
			// quantity.
			double qty = takeQuantity();
			for (Product p : products) {
				TorraRa line = new TorraRa("", "", qty, p.item_id, p.prod_name, p.barcode, p.price_without_tax,
						p.price_with_tax, p.cat_id, p.cat_name, p.color, p.recommended, p.taxes, p.discounts,
						p.image_id, p.stock, p.purchase_price, p.set_trans_prod, p.is_set, p.hide_on_order,
						null, helper.currentTimestamp(), helper.getUtcTimestamp());
				// device comes from the sender; onProductSearchResult sets it for scanned
				// products.
				line.device = p.device;
				addLine(line);
			}
		}
		String payload = unwrap(ctx, transProdsJson);
		ArrayList<TorraRa> lines = parse(payload, new TypeToken<ArrayList<TorraRa>>() {}.getType());
		// A local list arrives unchanged and is appended to the sale; a peer's payload goes to
		// showPeerLines instead.
		if (lines != null && payload.equals(transProdsJson)) {
			for (TorraRa line : lines) {
				addLine(line);
			}
		} else if (lines != null) {
			showPeerLines(lines, null);
		}
		// Redraws on every call, even when neither extra parsed.
		updateTransactionViews();
	}

	/** A peer's lines: an order board files them under their order, a display shows them. */
	void showPeerLines(ArrayList<TorraRa> lines, Transaction transaction) {
		if (isMode("ordered_display")) {
			// The order key is the given transaction's trans_id, otherwise the first line's; an
			// empty list with no transaction gives an empty key, findOrder returns null and
			// nothing changes.
			String transId = transaction != null ? transaction.trans_id : lines.isEmpty() ? "" : lines.get(0).trans_id;
			Transaction order = findOrder(transId, transaction);
			if (order != null) {
				order.trans_products = lines;
				if (!lines.isEmpty() && helper.isNonEmptyString(lines.get(0).ti_id)) order.item_id = lines.get(0).ti_id; // "all done" completes this order alone
				refreshOrders();
			}
		} else {
			// Other modes take the peer's lines as the whole sale, replacing the list reference.
			session.setTransProducts(lines);
		}
	}

	/** The order board's order of that sale, added when new. */
	Transaction findOrder(String transId, Transaction transaction) {
		// An empty key never creates an order.
		if (!helper.isNonEmptyString(transId)) {
			return null;
		}
		// The first order with a matching trans_id is returned, so any later duplicate is never
		// reached.
		for (Transaction order : session.getOrders()) {
			if (transId.equals(order.trans_id)) {
				return order;
			}
		}
		// A new order reuses the given transaction object, so later edits to that object are edits
		// to the stored order; without one a blank Transaction is created.
		Transaction order = transaction != null ? transaction : new Transaction();
		order.trans_id = transId;
		session.getOrders().add(order);
		return order;
	}

	/** prod_remove: "" after a line was edited, the removed lines, or a peer's remaining sale. */
	public void onTransactionJson(Context ctx, String transactionJson) {
		String payload = unwrap(ctx, transactionJson);
		Transaction removed = parse(payload, Transaction.class);
		if (removed != null && removed.trans_products != null) {
			// A peer's payload is its remaining sale and is shown as is; a local payload lists the
			// lines to remove.
			if (!payload.equals(transactionJson)) {
				showPeerLines(removed.trans_products, removed);
			} else {
				for (TorraRa line : removed.trans_products) {
					// Iterates over a copy so that removing from the live list does not throw
					// ConcurrentModificationException; a current line with a null item_id is never
					// removed.
					for (TorraRa current : new ArrayList<>(session.getTransProducts())) {
						if (current.item_id != null && current.item_id.equals(line.item_id)) {
							session.getTransProducts().remove(current);
						}
					}
				}
			}
		}
		// An empty extra parses to null and only redraws, which is how an edited line gets shown.
		updateTransactionViews();
	}

	void clearSale() {
		// New objects rather than cleared ones, so lists and the Transaction handed out earlier
		// keep their content.
		session.setTransaction(new Transaction());
		session.setTransProducts(new ArrayList<TorraRa>());
		session.setTransDiscounts(new ArrayList<TransDiscount>());
		session.setPayments(new ArrayList<TransPayment>());
		session.setSelectedBuyer(null);
	}

	/** clear_current_trans: the sale starts over; an order board drops that sale's order. */
	public void onTransactionUpdate(Context ctx, Intent intent) {
		if (isMode("ordered_display")) {
			// The board removes every order with that trans_id and keeps its own sale untouched.
			Transaction reset = parse(unwrap(ctx, intent.getStringExtra("trans_info_json")), Transaction.class);
			if (reset != null && helper.isNonEmptyString(reset.trans_id)) {
				for (Transaction order : new ArrayList<>(session.getOrders())) {
					if (reset.trans_id.equals(order.trans_id)) {
						session.getOrders().remove(order);
					}
				}
				refreshOrders();
			}
			// Order boards return here and never clear their own sale.
			return;
		}
		clearSale();
		updateTransactionViews();
	}

	/** pay_finished: the register starts a new sale; order boards take the paid sale as an order. */
	public void onSummaryUpdate(Context ctx, Intent intent) {
		Transaction paid = parse(unwrap(ctx, intent.getStringExtra("trans_info_json")), Transaction.class);
		if (paid != null && (isMode("ordered_display") || isMode("order_progress_display"))) {
			Transaction order = findOrder(paid.trans_id, paid);
			// When the order was new, findOrder has already stored paid itself; otherwise the
			// stored order is replaced by paid at its index.
			if (order != paid) {
				if (paid.trans_products == null) paid.trans_products = order.trans_products; // the kitchen keeps the paid order's lines
				session.getOrders().set(session.getOrders().indexOf(order), paid);
			}
			refreshOrders();
		} else if (paid != null) {
			// In other modes a parseable sale replaces the current one and its totals are shown.
			session.setTransaction(paid);
			showTransactionSummary(paid);
		} else {
			// Without a parseable sale the register starts over with an empty one.
			clearSale();
			updateTransactionViews();
		}
	}

	/** summary_update: a customer display shows the peer's sale; the register redraws its own. */
	public void onTransInfoReceived(Context ctx, Intent intent) {
		String json = intent.getStringExtra("trans_info_json");
		String payload = unwrap(ctx, json);
		Transaction transaction = parse(payload, Transaction.class);
		// Only a peer's sale replaces the current state; a local broadcast just redraws,
		// recalculating in the register modes.
		if (transaction != null && !payload.equals(json)) {
			session.setTransaction(transaction);
			// When the peer sent no lines, the current lines stay.
			if (transaction.trans_products != null) {
				session.setTransProducts(transaction.trans_products);
			}
		}
		updateTransactionViews();
	}

	/** order_info_update: the order number and description of an order on the board. */
	public void updateOrderDescriptions(Context ctx, Intent intent) {
		Transaction info = parse(unwrap(ctx, intent.getStringExtra("trans_info_json")), Transaction.class);
		// In other modes, or with an unparseable extra, this just redraws the sale.
		if (info == null || !isMode("ordered_display")) {
			updateTransactionViews();
			return;
		}
		// An order not yet on the board is created from info itself.
		Transaction order = findOrder(info.trans_id, info);
		if (order != null) {
			order.description = info.description;
			order.orderNum = info.orderNum;
			refreshOrders();
		}
	}

	/** ordered_display: the open orders with their lines. */
	public void setupOrdersView(Activity host) {
		RecyclerView ordersView = host.findViewById(R.id.transactions_view);
		if (ordersView != null) {
			ordersView.setLayoutManager(new LinearLayoutManager(host));
			// The adapter gets the live orders list, so refreshOrders only has to notify it.
			ordersView.setAdapter(new OrderAdapter(host, session.getOrders()));
		}
	}

	/** order_progress_display: orders in progress (a tap completes one) beside the completed ones. */
	public void layoutOrderGrids(Activity host) {
		RecyclerView ordersView = host.findViewById(R.id.transactions_view);
		if (ordersView != null) {
			ordersView.setLayoutManager(new LinearLayoutManager(host));
			ordersView.setAdapter(new TransactionAdapter2(host, session.getOrders()));
		}
		layoutCompletedOrders(host);
	}

	/** order_status_display: the completed orders. */
	public void layoutCompletedOrders(Activity host) {
		RecyclerView doneView = host.findViewById(R.id.completed_orders_view);
		if (doneView != null) {
			doneView.setLayoutManager(new LinearLayoutManager(host));
			doneView.setAdapter(new CompletedOrderAdapter(host, session.getCompletedOrders()));
		}
	}

	void refreshOrders() {
		// Both lists are notified whichever board is shown; a view that is missing or has no
		// adapter yet is skipped.
		for (int id : new int[]{R.id.transactions_view, R.id.completed_orders_view}) {
			RecyclerView view = activity.findViewById(id);
			if (view != null && view.getAdapter() != null) {
				view.getAdapter().notifyDataSetChanged();
			}
		}
	}

	public void openSettings() {
		// Settings open only when the operator holds the enter_settings permission.
		if (helper.checkOperatorPermission(activity, "enter_settings")) {
			activity.startActivity(new Intent(activity, SettingsActivity.class));
		}
	}

	public void openTransactionDesc(Activity host) {
		// The suspend extra is always true from this entry point.
		host.startActivity(new Intent(host, TransactionDescActivity.class).putExtra("suspend", true));
	}

	/** The sale's lines and total, printed as a summary. */
	public void printReceipt(Activity host) {
		printSale(host, "receipt");
	}

	/** The sale's lines printed as an order ticket. */
	public void sendOrder(Activity host) {
		printSale(host, "order");
	}

	void printSale(Activity host, String printoutType) {
		// An empty sale prints nothing and shows a toast instead.
		if (session.getTransProducts().isEmpty()) {
			helper.showToast(host, host.getString(R.string.message_select_products));
			return;
		}
		// Recalculated first so that the total printed on a receipt matches the current lines.
		helper.recalculateTransaction();
		Transaction transaction = session.getTransaction();
		ArrayList<PrintingItem> lines = new ArrayList<>();
		// The header line joins the sale id and its description.
		lines.add(new PrintingItem(transaction.trans_id + " " + transaction.description));
		for (TorraRa line : session.getTransProducts()) {
			// The line amount is price_with_tax times qty before any discount; for example 2 x
			// 3.50 prints 7.00, formatted by formatMoney.
			lines.add(new PrintingItem(helper.formatQuantity(line.qty) + " x " + line.prod_name + " "
					+ helper.formatMoney(line.price_with_tax * line.qty)));
		}
		// Only a receipt carries the discounted total; an order ticket lists lines alone.
		if (printoutType.equals("receipt")) {
			lines.add(new PrintingItem(host.getString(R.string.label_sum) + " " + transaction.with_tax_discounted_sum_L));
		}
		// The cut command from the settings is always the last line.
		lines.add(new PrintingItem(helper.decodeSettingValue(host, "print_command_cut")));
		helper.printBitmap(host, null, lines, printoutType);
	}

	/** Logs the installed version. */
	public void runVersionCheck() {
		try {
			// Reads versionName of this app's own package, which NameNotFoundException would only
			// report if the lookup failed.
			String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			AppLog.info("runVersionCheck", "version " + version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
