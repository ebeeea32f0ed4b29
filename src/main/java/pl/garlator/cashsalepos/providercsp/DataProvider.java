/*
 * Exposes the app's SQLite tables through a content provider whose uris are matched by one shared
 * UriMatcher. Each table is reachable by a collection path and by path/#. buildQueryInfo turns
 * either form into a QueryInfo naming the table, its _id column and a default sort order, plus a
 * selection that the single-row form narrows to that row. getType answers the matching dir or item
 * MIME type. query, insert, bulkInsert, update and delete add nothing and hand their arguments
 * straight to the SqlContentProvider base, while createOpenHelper supplies the database through
 * DatabaseHelper.
 */
package pl.garlator.cashsalepos.providercsp;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import buyers.BuyersTable;
import categories.CategoriesTable;
import app.db.DatabaseHelper;
import descriptions.DescriptionsTable;
import discounts.DiscountsTable;
import images.ImagesTable;
import invoices.InvoicesContract;
import labels.LabelsTable;
import opentrans.OpenTransTable;
import operators.OperatorsTable;
import paymenttypes.PaymentTypesTable;
import peerdevices.PeerDevicesTable;
import printerassignments.PrinterAssignmentsTable;
import printers.PrintersTable;
import products.ProductsTable;
import purchaseproducts.PurchaseProductsTable;
import purchases.PurchasesTable;
import roles.RolesTable;
import settings.SettingsTable;
import shifts.ShiftsTable;
import sqlprovider.SqlContentProvider;
import app.stock.StockChangeContract;
import taxes.TaxesTable;
import transdiscount.TransDiscountTable;
import transinfo.TransInfoTable;
import pos.payment.PaymentColumns;
import app.torrara.TorraRaContract;
import cashsale.tax.TransTaxContract;

/**
 * Extends SqlContentProvider and fills in its overridable parts: the uri-to-table mapping, the
 * open helper and the write-ahead flag. The data-access overrides only delegate.
 */
public class DataProvider extends SqlContentProvider {
    private static final String TAG = DataProvider.class.getSimpleName();

    /**
     * Shared by buildQueryInfo and getType. It is filled once in the static block and afterwards
     * only read, so each code it returns is one of the constants below or UriMatcher.NO_MATCH for
     * an unregistered uri.
     */
    private static final UriMatcher URI_MATCHER;

    /**
     * Match codes come in pairs per table: an even code for the collection uri and the next odd
     * code for a single row. The static block registers them by literal value, so renumbering a
     * constant also means changing the number passed to addURI, or the switches will no longer
     * recognise that path.
     */
    private static final int BUYERS = 0;
    private static final int BUYERS_ID = 1;
    private static final int CATEGORIES = 2;
    private static final int CATEGORIES_ID = 3;
    private static final int DISCOUNTS = 4;
    private static final int DISCOUNTS_ID = 5;
    private static final int IMAGES = 6;
    private static final int IMAGES_ID = 7;
    private static final int INVOICES = 8;
    private static final int INVOICES_ID = 9;
    private static final int PRINTERS = 10;
    private static final int PRINTERS_ID = 11;
    private static final int PRODUCTS = 12;
    private static final int PRODUCTS_ID = 13;
    private static final int PURCHASES = 14;
    private static final int PURCHASES_ID = 15;
    private static final int ROLES = 16;
    private static final int ROLES_ID = 17;
    private static final int SETTINGS = 18;
    private static final int SETTINGS_ID = 19;
    private static final int SHIFTS = 20;
    private static final int SHIFTS_ID = 21;
    private static final int TAXES = 22;
    private static final int TAXES_ID = 23;
    private static final int DESCRIPTIONS = 24;
    private static final int DESCRIPTIONS_ID = 25;
    private static final int LABELS = 26;
    private static final int LABELS_ID = 27;
    private static final int OPEN_TRANS = 28;
    private static final int OPEN_TRANS_ID = 29;
    private static final int OPERATORS = 30;
    private static final int OPERATORS_ID = 31;
    private static final int PAYMENT_TYPES = 32;
    private static final int PAYMENT_TYPES_ID = 33;
    private static final int PEER_DEVICES = 34;
    private static final int PEER_DEVICES_ID = 35;
    private static final int PRINTER_ASSIGNMENTS = 36;
    private static final int PRINTER_ASSIGNMENTS_ID = 37;
    private static final int PURCHASE_PRODUCTS = 38;
    private static final int PURCHASE_PRODUCTS_ID = 39;
    private static final int STOCK_CHANGES = 40;
    private static final int STOCK_CHANGES_ID = 41;
    private static final int TRANS_DISCOUNT = 42;
    private static final int TRANS_DISCOUNT_ID = 43;
    private static final int TRANS_INFO = 44;
    private static final int TRANS_INFO_ID = 45;
    private static final int TRANS_PAYMENT = 46;
    private static final int TRANS_PAYMENT_ID = 47;
    private static final int TRANS_PRODUCT = 48;
    private static final int TRANS_PRODUCT_ID = 49;
    private static final int TRANS_TAX = 50;
    private static final int TRANS_TAX_ID = 51;


    static {
        // NO_MATCH is the code of the root node, so a uri that fits no registered path yields
        // NO_MATCH (-1) rather than any table code.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // Every table registers two paths under the same authority: the bare name for the whole
        // table and name/# for one row. The # matches only a segment of digits, so buyers/5 yields
        // 1 while buyers/abc yields NO_MATCH. The third argument is a literal that must equal the
        // constant above, because both switches compare against the constants.
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "buyers", 0);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "buyers/#", 1);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "categories", 2);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "categories/#", 3);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "discounts", 4);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "discounts/#", 5);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "images", 6);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "images/#", 7);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "invoices", 8);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "invoices/#", 9);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "printers", 10);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "printers/#", 11);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "products", 12);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "products/#", 13);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "purchases", 14);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "purchases/#", 15);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "roles", 16);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "roles/#", 17);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "settings", 18);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "settings/#", 19);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "shifts", 20);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "shifts/#", 21);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "taxes", 22);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "taxes/#", 23);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "descriptions", 24);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "descriptions/#", 25);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "labels", 26);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "labels/#", 27);
        // Underscored paths such as open_trans are matched literally; the path text is also the
        // table name buildQueryInfo sets, though the two strings are written out separately and
        // must be kept alike by hand.
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "open_trans", 28);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "open_trans/#", 29);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "operators", 30);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "operators/#", 31);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "payment_types", 32);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "payment_types/#", 33);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "peer_devices", 34);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "peer_devices/#", 35);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "printer_assignments", 36);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "printer_assignments/#", 37);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "purchase_products", 38);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "purchase_products/#", 39);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "stock_changes", 40);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "stock_changes/#", 41);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "trans_discount", 42);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "trans_discount/#", 43);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "trans_info", 44);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "trans_info/#", 45);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "trans_payment", 46);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "trans_payment/#", 47);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "trans_product", 48);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "trans_product/#", 49);
        // The last pair. A new table needs a fresh even/odd pair here, a case in both switches of
        // buildQueryInfo and two cases in getType.
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "trans_tax", 50);
        URI_MATCHER.addURI("pl.garlator.cashsalepos.providercsp", "trans_tax/#", 51);

    }

    /**
     * Maps a uri to the table description used for it, in two passes over the same match code. The
     * first pass fills the table-specific fields and rejects unknown uris; the second decides
     * whether the uri names a single row. selectionArgs is not read here, so placeholders in
     * selection stay untouched for whoever binds them.
     */
    @Override
    protected QueryInfo buildQueryInfo(Uri uri, String selection, String[] selectionArgs) {
        // A new object on each call; only table, idColumn, tables, orderBy and selection are set
        // below.
        QueryInfo info = new QueryInfo();
        // Stays null for collection uris and receives the row id only for single-row uris in the
        // second switch.
        String id = null;
        // Both codes of a table fall through to one block, so the collection and row uris share
        // table, id column and default order.
        switch (URI_MATCHER.match(uri)) {
            case BUYERS:
            case BUYERS_ID:
                // table and tables get the same name here; table is also the prefix used when
                // qualifying the id column in the row filter further down.
                info.table = "buyers";
                // Every table in this switch uses _id as its key column, so the row filter always
                // takes the form <table>._id=<id>.
                info.idColumn = "_id";
                info.tables = "buyers";
                // orderBy is the table's default from its contract class; this method never sees
                // the caller's sortOrder.
                info.orderBy = BuyersTable.DEFAULT_SORT_ORDER;
                break;
            case CATEGORIES:
            case CATEGORIES_ID:
                info.table = "categories";
                info.idColumn = "_id";
                info.tables = "categories";
                info.orderBy = CategoriesTable.DEFAULT_SORT_ORDER;
                break;
            case DISCOUNTS:
            case DISCOUNTS_ID:
                info.table = "discounts";
                info.idColumn = "_id";
                info.tables = "discounts";
                info.orderBy = DiscountsTable.DEFAULT_SORT_ORDER;
                break;
            case IMAGES:
            case IMAGES_ID:
                info.table = "images";
                info.idColumn = "_id";
                info.tables = "images";
                info.orderBy = ImagesTable.DEFAULT_SORT_ORDER;
                break;
            case INVOICES:
            case INVOICES_ID:
                info.table = "invoices";
                info.idColumn = "_id";
                info.tables = "invoices";
                // Invoices take their default order from InvoicesContract.defaultSortOrder rather
                // than a DEFAULT_SORT_ORDER constant like most tables here.
                info.orderBy = InvoicesContract.defaultSortOrder;
                break;
            case PRINTERS:
            case PRINTERS_ID:
                info.table = "printers";
                info.idColumn = "_id";
                info.tables = "printers";
                info.orderBy = PrintersTable.DEFAULT_SORT_ORDER;
                break;
            case PRODUCTS:
            case PRODUCTS_ID:
                info.table = "products";
                info.idColumn = "_id";
                info.tables = "products";
                info.orderBy = ProductsTable.DEFAULT_SORT_ORDER;
                break;
            case PURCHASES:
            case PURCHASES_ID:
                info.table = "purchases";
                info.idColumn = "_id";
                info.tables = "purchases";
                info.orderBy = PurchasesTable.DEFAULT_SORT_ORDER;
                break;
            case ROLES:
            case ROLES_ID:
                info.table = "roles";
                info.idColumn = "_id";
                info.tables = "roles";
                info.orderBy = RolesTable.DEFAULT_SORT_ORDER;
                break;
            case SETTINGS:
            case SETTINGS_ID:
                info.table = "settings";
                info.idColumn = "_id";
                info.tables = "settings";
                info.orderBy = SettingsTable.DEFAULT_SORT_ORDER;
                break;
            case SHIFTS:
            case SHIFTS_ID:
                info.table = "shifts";
                info.idColumn = "_id";
                info.tables = "shifts";
                info.orderBy = ShiftsTable.DEFAULT_SORT_ORDER;
                break;
            case TAXES:
            case TAXES_ID:
                info.table = "taxes";
                info.idColumn = "_id";
                info.tables = "taxes";
                info.orderBy = TaxesTable.DEFAULT_SORT_ORDER;
                break;
            case DESCRIPTIONS:
            case DESCRIPTIONS_ID:
                info.table = "descriptions";
                info.idColumn = "_id";
                info.tables = "descriptions";
                info.orderBy = DescriptionsTable.DEFAULT_SORT_ORDER;
                break;
            case LABELS:
            case LABELS_ID:
                info.table = "labels";
                info.idColumn = "_id";
                info.tables = "labels";
                info.orderBy = LabelsTable.DEFAULT_SORT_ORDER;
                break;
            case OPEN_TRANS:
            case OPEN_TRANS_ID:
                info.table = "open_trans";
                info.idColumn = "_id";
                info.tables = "open_trans";
                info.orderBy = OpenTransTable.DEFAULT_SORT_ORDER;
                break;
            case OPERATORS:
            case OPERATORS_ID:
                info.table = "operators";
                info.idColumn = "_id";
                info.tables = "operators";
                info.orderBy = OperatorsTable.DEFAULT_SORT_ORDER;
                break;
            case PAYMENT_TYPES:
            case PAYMENT_TYPES_ID:
                info.table = "payment_types";
                info.idColumn = "_id";
                info.tables = "payment_types";
                info.orderBy = PaymentTypesTable.DEFAULT_SORT_ORDER;
                break;
            case PEER_DEVICES:
            case PEER_DEVICES_ID:
                info.table = "peer_devices";
                info.idColumn = "_id";
                info.tables = "peer_devices";
                info.orderBy = PeerDevicesTable.DEFAULT_SORT_ORDER;
                break;
            case PRINTER_ASSIGNMENTS:
            case PRINTER_ASSIGNMENTS_ID:
                info.table = "printer_assignments";
                info.idColumn = "_id";
                info.tables = "printer_assignments";
                info.orderBy = PrinterAssignmentsTable.DEFAULT_SORT_ORDER;
                break;
            case PURCHASE_PRODUCTS:
            case PURCHASE_PRODUCTS_ID:
                info.table = "purchase_products";
                info.idColumn = "_id";
                info.tables = "purchase_products";
                info.orderBy = PurchaseProductsTable.DEFAULT_SORT_ORDER;
                break;
            case STOCK_CHANGES:
            case STOCK_CHANGES_ID:
                info.table = "stock_changes";
                info.idColumn = "_id";
                info.tables = "stock_changes";
                // stock_changes takes its order from StockChangeContract in the app.stock package,
                // while its table name is still written literally here.
                info.orderBy = StockChangeContract.DEFAULT_SORT_ORDER;
                break;
            case TRANS_DISCOUNT:
            case TRANS_DISCOUNT_ID:
                info.table = "trans_discount";
                info.idColumn = "_id";
                info.tables = "trans_discount";
                info.orderBy = TransDiscountTable.DEFAULT_SORT_ORDER;
                break;
            case TRANS_INFO:
            case TRANS_INFO_ID:
                info.table = "trans_info";
                info.idColumn = "_id";
                info.tables = "trans_info";
                info.orderBy = TransInfoTable.DEFAULT_SORT_ORDER;
                break;
            case TRANS_PAYMENT:
            case TRANS_PAYMENT_ID:
                info.table = "trans_payment";
                info.idColumn = "_id";
                info.tables = "trans_payment";
                // trans_payment takes its default order from PaymentColumns.DEFAULT_ORDER.
                info.orderBy = PaymentColumns.DEFAULT_ORDER;
                break;
            case TRANS_PRODUCT:
            case TRANS_PRODUCT_ID:
                info.table = "trans_product";
                info.idColumn = "_id";
                info.tables = "trans_product";
                // trans_product takes its default order from TorraRaContract, not from a class
                // named after the table.
                info.orderBy = TorraRaContract.DEFAULT_SORT_ORDER;
                break;
            case TRANS_TAX:
            case TRANS_TAX_ID:
                info.table = "trans_tax";
                info.idColumn = "_id";
                info.tables = "trans_tax";
                // trans_tax reads its default order from TransTaxContract.sortOrder.
                info.orderBy = TransTaxContract.sortOrder;
                break;
            // Anything else ends here and throws. That covers NO_MATCH for a wrong authority, a
            // bare authority with no path, extra segments such as products/42/x, or a non-numeric
            // id such as products/abc. As a result, the second switch only ever sees registered
            // codes.
            default:
                throw new IllegalArgumentException("The uri '" + uri + "' is not supported by this ContentProvider");
        }
        // Single-row uris carry the row id as their last path segment
        switch (URI_MATCHER.match(uri)) {
            // This list must hold every odd code. A row code left out would fall to the default,
            // leaving the selection without the id filter, so a request for one row would reach
            // every row matching the caller's selection.
            case BUYERS_ID:
            case CATEGORIES_ID:
            case DISCOUNTS_ID:
            case IMAGES_ID:
            case INVOICES_ID:
            case PRINTERS_ID:
            case PRODUCTS_ID:
            case PURCHASES_ID:
            case ROLES_ID:
            case SETTINGS_ID:
            case SHIFTS_ID:
            case TAXES_ID:
            case DESCRIPTIONS_ID:
            case LABELS_ID:
            case OPEN_TRANS_ID:
            case OPERATORS_ID:
            case PAYMENT_TYPES_ID:
            case PEER_DEVICES_ID:
            case PRINTER_ASSIGNMENTS_ID:
            case PURCHASE_PRODUCTS_ID:
            case STOCK_CHANGES_ID:
            case TRANS_DISCOUNT_ID:
            case TRANS_INFO_ID:
            case TRANS_PAYMENT_ID:
            case TRANS_PRODUCT_ID:
            case TRANS_TAX_ID:
                // Because the matched path is name/#, the last segment is that digit run, e.g. 42
                // for products/42; it is used as text and never parsed to a number.
                id = uri.getLastPathSegment();
                break;
            default:
                // Collection codes: no row filter is added.
                id = null;
                break;
        }
        if (id != null) {
            if (selection != null) {
                // The caller's selection is wrapped in parentheses so an or inside it cannot widen
                // the match. For products/42 with "a=1 or b=2" the result is products._id=42 and
                // (a=1 or b=2), not products._id=42 and a=1 or b=2, which would also return every
                // row with b=2.
                info.selection = info.table + "." + info.idColumn + "=" + id + " and (" + selection + ")";
            } else {
                // No caller selection: the id filter stands alone, e.g. buyers/7 gives
                // buyers._id=7.
                info.selection = info.table + "." + info.idColumn + "=" + id;
            }
        } else {
            // Collection uris pass the caller's selection through unchanged, including null.
            info.selection = selection;
        }
        return info;
    }

    /**
     * The provider neither opens nor creates the database itself; it relies on the helper returned
     * by DatabaseHelper.getInstance for the provider's context.
     */
    @Override
    protected SQLiteOpenHelper createOpenHelper() {
        return DatabaseHelper.getInstance(getContext());
    }

    /**
     * Returns false on every call, with no check of any uri, setting or helper state.
     */
    @Override
    protected boolean isWriteAheadEnabled() {
        return false;
    }

    /**
     * Adds nothing to the base query: the cursor is returned exactly as the base produced it, with
     * no notification uri or wrapping set here.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The caller's sortOrder goes to the base unchanged; the default orderBy chosen in
        // buildQueryInfo is a separate value.
        Cursor result = super.query(uri, projection, selection, selectionArgs, sortOrder);
        return result;
    }

    /**
     * Derives the MIME type from the same match codes. A collection code gives
     * vnd.android.cursor.dir/<table> and a row code gives vnd.android.cursor.item/<table>; e.g.
     * products gives vnd.android.cursor.dir/products and products/7 gives
     * vnd.android.cursor.item/products. There is no default case, so an unmatched uri returns null
     * instead of throwing as buildQueryInfo does.
     */
    @Override
    public String getType(Uri uri) {
        // Left null when no case below matches.
        String type = null;
        switch (URI_MATCHER.match(uri)) {
            case BUYERS:
                // The subtype is the table name, the same text that forms the uri path.
                type = "vnd.android.cursor.dir/buyers";
                break;
            case BUYERS_ID:
                type = "vnd.android.cursor.item/buyers";
                break;
            case CATEGORIES:
                type = "vnd.android.cursor.dir/categories";
                break;
            case CATEGORIES_ID:
                type = "vnd.android.cursor.item/categories";
                break;
            case DISCOUNTS:
                type = "vnd.android.cursor.dir/discounts";
                break;
            case DISCOUNTS_ID:
                type = "vnd.android.cursor.item/discounts";
                break;
            case IMAGES:
                type = "vnd.android.cursor.dir/images";
                break;
            case IMAGES_ID:
                type = "vnd.android.cursor.item/images";
                break;
            case INVOICES:
                type = "vnd.android.cursor.dir/invoices";
                break;
            case INVOICES_ID:
                type = "vnd.android.cursor.item/invoices";
                break;
            case PRINTERS:
                type = "vnd.android.cursor.dir/printers";
                break;
            case PRINTERS_ID:
                type = "vnd.android.cursor.item/printers";
                break;
            case PRODUCTS:
                type = "vnd.android.cursor.dir/products";
                break;
            case PRODUCTS_ID:
                type = "vnd.android.cursor.item/products";
                break;
            case PURCHASES:
                type = "vnd.android.cursor.dir/purchases";
                break;
            case PURCHASES_ID:
                type = "vnd.android.cursor.item/purchases";
                break;
            case ROLES:
                type = "vnd.android.cursor.dir/roles";
                break;
            case ROLES_ID:
                type = "vnd.android.cursor.item/roles";
                break;
            case SETTINGS:
                type = "vnd.android.cursor.dir/settings";
                break;
            case SETTINGS_ID:
                type = "vnd.android.cursor.item/settings";
                break;
            case SHIFTS:
                type = "vnd.android.cursor.dir/shifts";
                break;
            case SHIFTS_ID:
                type = "vnd.android.cursor.item/shifts";
                break;
            case TAXES:
                type = "vnd.android.cursor.dir/taxes";
                break;
            case TAXES_ID:
                type = "vnd.android.cursor.item/taxes";
                break;
            case DESCRIPTIONS:
                type = "vnd.android.cursor.dir/descriptions";
                break;
            case DESCRIPTIONS_ID:
                type = "vnd.android.cursor.item/descriptions";
                break;
            case LABELS:
                type = "vnd.android.cursor.dir/labels";
                break;
            case LABELS_ID:
                type = "vnd.android.cursor.item/labels";
                break;
            case OPEN_TRANS:
                type = "vnd.android.cursor.dir/open_trans";
                break;
            case OPEN_TRANS_ID:
                type = "vnd.android.cursor.item/open_trans";
                break;
            case OPERATORS:
                type = "vnd.android.cursor.dir/operators";
                break;
            case OPERATORS_ID:
                type = "vnd.android.cursor.item/operators";
                break;
            case PAYMENT_TYPES:
                type = "vnd.android.cursor.dir/payment_types";
                break;
            case PAYMENT_TYPES_ID:
                type = "vnd.android.cursor.item/payment_types";
                break;
            case PEER_DEVICES:
                type = "vnd.android.cursor.dir/peer_devices";
                break;
            case PEER_DEVICES_ID:
                type = "vnd.android.cursor.item/peer_devices";
                break;
            case PRINTER_ASSIGNMENTS:
                type = "vnd.android.cursor.dir/printer_assignments";
                break;
            case PRINTER_ASSIGNMENTS_ID:
                type = "vnd.android.cursor.item/printer_assignments";
                break;
            case PURCHASE_PRODUCTS:
                type = "vnd.android.cursor.dir/purchase_products";
                break;
            case PURCHASE_PRODUCTS_ID:
                type = "vnd.android.cursor.item/purchase_products";
                break;
            case STOCK_CHANGES:
                type = "vnd.android.cursor.dir/stock_changes";
                break;
            case STOCK_CHANGES_ID:
                type = "vnd.android.cursor.item/stock_changes";
                break;
            case TRANS_DISCOUNT:
                type = "vnd.android.cursor.dir/trans_discount";
                break;
            case TRANS_DISCOUNT_ID:
                type = "vnd.android.cursor.item/trans_discount";
                break;
            case TRANS_INFO:
                type = "vnd.android.cursor.dir/trans_info";
                break;
            case TRANS_INFO_ID:
                type = "vnd.android.cursor.item/trans_info";
                break;
            case TRANS_PAYMENT:
                type = "vnd.android.cursor.dir/trans_payment";
                break;
            case TRANS_PAYMENT_ID:
                type = "vnd.android.cursor.item/trans_payment";
                break;
            case TRANS_PRODUCT:
                type = "vnd.android.cursor.dir/trans_product";
                break;
            case TRANS_PRODUCT_ID:
                type = "vnd.android.cursor.item/trans_product";
                break;
            case TRANS_TAX:
                type = "vnd.android.cursor.dir/trans_tax";
                break;
            case TRANS_TAX_ID:
                type = "vnd.android.cursor.item/trans_tax";
                break;
        }
        // null here means the uri is not one registered in URI_MATCHER.
        return type;
    }

    /**
     * Passes uri and values straight to the base; this class adds no validation or uri check of
     * its own.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return super.insert(uri, values);
    }

    /**
     * Forwards the whole array to the base in one call; this class neither splits nor checks the
     * values.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        return super.bulkInsert(uri, values);
    }

    /**
     * Forwards unchanged; selection and selectionArgs reach the base exactly as the caller gave
     * them.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return super.update(uri, values, selection, selectionArgs);
    }

    /**
     * Forwards unchanged to the base, like the other write methods here.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        return super.delete(uri, selection, selectionArgs);
    }
}
