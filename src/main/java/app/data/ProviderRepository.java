/*
 * Reads and writes the point-of-sale records (buyers, categories, products, taxes, settings,
 * shifts, stock changes, transactions and their lines) through the app's ContentResolver. Each
 * list method builds a where-object, adds optional filters from its string and flag arguments,
 * queries with a fixed projection, and maps the columns by position into a model constructor. Each
 * save method calls the matching list method to choose between insert and update. Deletes are
 * soft: markDeleted stamps deleted_at and updated_at, restoreRecord clears deleted_at, and most
 * writes then run a RecordSync for the same table and key, often behind a markSync flag. Settings
 * fall back to InitialDataFactory defaults, and nextShiftNumber and checkDatabaseUpgrade work with
 * state kept in AppState.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.buyer.BuyerValues;
import app.buyer.BuyerWhere;
import app.category.CategoryValues;
import app.category.CategoryWhere;
import app.db.DatabaseHelper;
import app.description.DescriptionValues;
import app.description.DescriptionWhere;
import app.discount.DiscountValues;
import app.discount.DiscountWhere;
import app.image.ImageValues;
import app.image.ImageWhere;
import app.opentrans.TransactionQuery;
import app.opentrans.TransactionValues;
import app.operator.OperatorValues;
import app.operator.OperatorWhere;
import app.paymenttype.PaymentTypeValues;
import app.paymenttype.PaymentTypeWhere;
import app.peerdevice.PeerDeviceValues;
import app.peerdevice.PeerDeviceWhere;
import app.printer.PrinterValues;
import app.printer.PrinterWhere;
import app.printerassignment.PrinterAssignmentValues;
import app.printerassignment.PrinterAssignmentWhere;
import app.product.ProductValues;
import app.product.ProductWhere;
import app.purchase.PurchaseValues;
import app.purchase.PurchaseWhere;
import app.purchaseproduct.PurchaseProductValues;
import app.purchaseproduct.PurchaseProductWhere;
import app.role.RoleValues;
import app.role.RoleWhere;
import app.setting.SettingValues;
import app.setting.SettingWhere;
import app.shift.ShiftValues;
import app.shift.ShiftWhere;
import app.stock.StockChangeContentValues;
import app.stock.StockChangeSelection;
import app.tax.TaxValues;
import app.tax.TaxWhere;
import app.transinfo.TransInfoWhere;
import app.torrara.TorraRaQuery;
import cashsale.tax.TransTaxQueryBuilder;
import invoices.InvoiceQueryBuilder;
import invoices.InvoiceUpdateBuilder;
import pos.payment.PaymentQueryBuilder;
import provider.GenericQuery;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import app.util.InitialDataFactory;
import app.util.RecordSync;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import pl.garlator.cashsalepos.models.Buyer;
import pl.garlator.cashsalepos.models.Category;
import pl.garlator.cashsalepos.models.Description;
import pl.garlator.cashsalepos.models.Discount;
import pl.garlator.cashsalepos.models.Image;
import pl.garlator.cashsalepos.models.Invoice;
import pl.garlator.cashsalepos.models.Operator;
import pl.garlator.cashsalepos.models.PaymentType;
import pl.garlator.cashsalepos.models.PeerDevice;
import pl.garlator.cashsalepos.models.Printer;
import pl.garlator.cashsalepos.models.PrinterAssignment;
import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.Purchase;
import pl.garlator.cashsalepos.models.PurchaseProduct;
import pl.garlator.cashsalepos.models.Role;
import pl.garlator.cashsalepos.models.Setting;
import pl.garlator.cashsalepos.models.Shift;
import pl.garlator.cashsalepos.models.StockChange;
import pl.garlator.cashsalepos.models.Tax;
import pl.garlator.cashsalepos.models.TransDiscount;
import pl.garlator.cashsalepos.models.TransPayment;
import pl.garlator.cashsalepos.models.TorraRa;
import pl.garlator.cashsalepos.models.TransTax;
import pl.garlator.cashsalepos.models.Transaction;

/**
 * One instance holds a Context plus shared AppState, AppHelper and Gson objects. Nothing else is
 * kept between calls, so every method queries the provider again and sees the current rows.
 */
public class ProviderRepository {
    /**
     * Used for every ContentResolver call and passed to each RecordSync. The constructor replaces
     * a null argument with AppState's context.
     */
    private Context context;
    /**
     * Shared singleton that supplies the fallback context and carries the upgrade-pending flag and
     * upgrade arguments that checkDatabaseUpgrade sets.
     */
    AppState config = AppState.getInstance();
    /**
     * Supplies the timestamps, UUIDs, number formatting, string checks, preferences and the
     * default label that the unsynced filters bind.
     */
    AppHelper utils = new AppHelper();
    /**
     * Serializes and parses the JSON columns: the product and purchase set_trans_prod lists, role
     * permissions, and the product and discount lists of transactions.
     */
    Gson gson = new Gson();

    public ProviderRepository(Context context) {
        this.context = context;
        // A null context is replaced by AppState's, so callers that have no Context of their own
        // can still reach the provider.
        if (context == null) {
            this.context = config.getContext();
        }
    }

    /**
     * The parameters act by position, not by name. ident is a free-text search over ident, name
     * and detail. name is a comma-separated list of item_ids. detail is an exact name match.
     * deleted true keeps soft-deleted rows. Each empty string skips its filter. saveBuyer calls
     * this with only the id list to test whether a buyer exists.
     */
    public ArrayList<Buyer> listBuyers(String ident, String name, String detail, boolean deleted) {
        ArrayList<Buyer> buyers = new ArrayList<>();
        // The column order here fixes the cursor indices read below. Moving or inserting a column
        // shifts every later index in the Buyer constructor call, so the two must change together.
        String[] projection2 = {"item_id", "ident", "name", "detail", "balance", "balance_without_tax", "deleted_at", "updated_at", "upd_abs"};

        BuyerWhere buyerWhere = new BuyerWhere();
        buyerWhere.whereAll("");
        // lower(name) sorts without regard to case. "Bob" and "adam" come out as adam, Bob rather
        // than capitals first.
        buyerWhere.orderBy("lower(name)");

        if (!ident.isEmpty()) {
            // begin()/or()/end() keep the three LIKE tests in one group, so a search for "an"
            // matches a buyer whose ident, name or detail contains "an". A % or _ typed into the
            // search acts as a SQL LIKE wildcard.
            buyerWhere.filter().begin().whereIdentLike("%" + ident + "%").or().whereNameLike("%" + ident + "%").or().whereDetailLike("%" + ident + "%").end();
        }
        if (!name.isEmpty()) {
            // The list is split on commas. "a,b" gives ["a","b"], "a,,b" gives ["a","","b"], and
            // trailing empty parts are dropped, so "a,b," also gives two ids. Every comma-list
            // argument in this class is split the same way.
            String[] itemIdsArray = new String[0];
            try {
                itemIdsArray = name.split(",");
            } catch (Exception e) {
            }
            buyerWhere.filter().whereItemIdIn(itemIdsArray);
        }
        if (!detail.isEmpty()) {
            // The match is on a single exact name, not a substring: "Ann" does not match "Anna".
            buyerWhere.filter().whereNameIn(detail);
        }
        if (!deleted) {
            // One null value is passed for deleted_at. markDeleted sets that column to a timestamp
            // and restoreRecord sets it back to null, so this is how rows that are not deleted are
            // kept.
            buyerWhere.filter().whereDeletedAtIn(new String[]{null});
        }

        // A null cursor skips the loop, and the caller gets an empty list.
        Cursor cursor = context.getContentResolver().query(
                buyerWhere.getContentUri(),
                projection2,
                buyerWhere.getSelection(),  // Selection: Filter rows
                buyerWhere.getSelectionArgs(),    // Selection arguments
                buyerWhere.getSortOrder()         // Sort order
        );

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Indices 0 to 8 follow projection2. balance and balance_without_tax are read with
                // getDouble, although insertBuyer writes them as formatted strings.
                Buyer buyer = new Buyer(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getDouble(4),
                        cursor.getDouble(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8)
                );
                buyers.add(buyer);
            }
            cursor.close();
        }
        return buyers;
    }

    /**
     * name is a substring of cat_name, item_id is a comma list of ids, and deleted true keeps
     * soft-deleted rows. order true sorts by position_index; false sorts by lower(cat_name).
     */
    public ArrayList<Category> listCategories(String name, String item_id, boolean deleted, boolean order) {
        ArrayList<Category> cats = new ArrayList<>();
        // The three timestamps come first in this projection, so the Category constructor receives
        // deleted_at, updated_at and upd_abs before item_id. This order differs from Buyer and
        // Discount.
        String[] projection2 = {"deleted_at", "updated_at", "upd_abs", "item_id", "cat_name", "color", "position_index", "image_id"};

        CategoryWhere catWhere = new CategoryWhere();
        catWhere.whereAll("");
        // saveCategory passes order false. The ordering has no effect on its emptiness check.
        if (order) catWhere.orderBy("position_index");
        else catWhere.orderBy("lower(cat_name)");

        if (!name.isEmpty()) {
            catWhere.filter().whereCatNameLike("%" + name + "%");
        }
        if (!item_id.isEmpty()) {
            String[] itemIdsArray = new String[0];
            try {
                itemIdsArray = item_id.split(",");
            } catch (Exception e) {
            }
            catWhere.filter().whereItemIdIn(itemIdsArray);
        }
        if (!deleted) {
            catWhere.filter().whereDeletedAtIn(new String[]{null});
        }

        Cursor cursor = context.getContentResolver().query(
                catWhere.getContentUri(),
                projection2,
                catWhere.getSelection(),  // Selection: Filter rows
                catWhere.getSelectionArgs(),    // Selection arguments
                catWhere.getSortOrder()         // Sort order
        );

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // position_index at index 6 is read with getInt. The other seven columns are
                // strings in projection order.
                Category cat = new Category(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getInt(6),
                        cursor.getString(7)
                );
                cats.add(cat);
            }
            cursor.close();
        }
        return cats;
    }

    /**
     * This method passes no sort order, so rows arrive in the order the provider returns them.
     * scope is an exact match, text a substring, and item_id a comma list.
     */
    public ArrayList<Description> listDescriptions(String text, String item_id, String scope, boolean deleted) {
        ArrayList<Description> descs = new ArrayList<>();
        String[] projection2 = {"item_id", "text", "color", "counter", "scope", "enabled", "deleted_at", "updated_at", "upd_abs"};

        DescriptionWhere descWhere = new DescriptionWhere();
        descWhere.whereAll("");

        if (!scope.isEmpty()) {
            // whereScopeIs tests for equality, so a scope of "order" does not match "orders".
            descWhere.filter().whereScopeIs(scope);
        }

        if (!deleted) {
            descWhere.filter().whereDeletedAtIn(new String[]{null});
        }

        if (!text.isEmpty()) {
            descWhere.filter().whereTextLike("%" + text + "%");
        }
        if (!item_id.isEmpty()) {
            String[] itemIdsArray = new String[0];
            try {
                itemIdsArray = item_id.split(",");
            } catch (Exception e) {
            }
            descWhere.filter().whereItemIdIn(itemIdsArray);
        }

        Cursor cursor = context.getContentResolver().query(
                descWhere.getContentUri(),
                projection2,
                descWhere.getSelection(),  // Selection: Filter rows
                descWhere.getSelectionArgs(),    // Selection arguments
                null         // Sort order
        );

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // enabled comes from the "1" or "0" that insertDescription writes, and any value
                // above zero reads as true. counter is read with getInt.
                Description desc = new Description(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getInt(3),
                        cursor.getString(4),
                        (cursor.getInt(5) > 0),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8)
                );
                descs.add(desc);
            }
            cursor.close();
        }
        return descs;
    }

    /**
     * disc_name is a substring match through whereNameLike. Results are sorted by name without
     * regard to case.
     */
    public ArrayList<Discount> listDiscounts(String disc_name, String item_id, boolean deleted) {
        ArrayList<Discount> discs = new ArrayList<>();
        // amount, at index 6, is the only numeric column and is read with getDouble.
        // insertDiscount fills that column from preset_amount.
        String[] projection2 = {"item_id", "disc_name", "scope", "calculation", "editability", "taxation", "amount", "deleted_at", "updated_at", "upd_abs"};

        DiscountWhere discWhere = new DiscountWhere();
        discWhere.whereAll("");
        discWhere.orderBy("lower(disc_name)");

        if (!disc_name.isEmpty()) {
            discWhere.filter().whereNameLike("%" + disc_name + "%");
        }
        if (!item_id.isEmpty()) {
            String[] itemIdsArray = new String[0];
            try {
                itemIdsArray = item_id.split(",");
            } catch (Exception e) {
            }
            discWhere.filter().whereItemIdIn(itemIdsArray);
        }
        if (!deleted) {
            discWhere.filter().whereDeletedAtIn(new String[]{null});
        }

        Cursor cursor = context.getContentResolver().query(
                discWhere.getContentUri(),
                projection2,
                discWhere.getSelection(),  // Selection: Filter rows
                discWhere.getSelectionArgs(),    // Selection arguments
                discWhere.getSortOrder()         // Sort order
        );

        if (cursor != null) {
            while (cursor.moveToNext()) {
                Discount disc = new Discount(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getDouble(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9)
                );
                discs.add(disc);
            }
            cursor.close();
        }
        return discs;
    }

    /**
     * A CategoryWhere is built with no filters, so soft-deleted categories count: a table that
     * holds only deleted rows still returns true. cat_name is requested only so the query has a
     * column; only the row count is used.
     */
    public boolean hasCategories() {
        boolean result = false;
        String[] projection2 = {"cat_name"};
        GenericQuery<CategoryWhere> query = new CategoryWhere();
        Cursor cursor = context.getContentResolver().query(
                query.getContentUri(),
                projection2,
                query.getSelection(),  // Selection: Filter rows
                query.getSelectionArgs(),    // Selection arguments
                query.getSortOrder()         // Sort order
        );
        if (cursor != null) {
            // A row count of zero and a null cursor both give false.
            result = cursor.getCount() > 0;
            cursor.close();
        }
        return result;
    }

    /**
     * ids is a comma list of item_ids and title a substring of the title. No sort order is passed.
     */
    public ArrayList<Image> listImages(String title, String ids, boolean deleted) {
        ArrayList<Image> imgs = new ArrayList<>();
        String[] projection2 = {"deleted_at", "updated_at", "upd_abs", "item_id", "title", "filename", "url", "type", "size"};
        ImageWhere query = new ImageWhere();
        query.whereAll("");
        if (!title.isEmpty()) {
            query.filter().whereTitleLike("%" + title + "%");
        }
        if (!ids.isEmpty()) {
            String[] itemIdsArray = new String[0];
            try {
                itemIdsArray = ids.split(",");
            } catch (Exception e) {
            }
            query.filter().whereItemIdIn(itemIdsArray);
        }
        if (!deleted) {
            query.filter().whereDeletedAtIn(new String[]{null});
        }

        Cursor cursor = context.getContentResolver().query(
                query.getContentUri(),
                projection2,
                query.getSelection(),  // Selection: Filter rows
                query.getSelectionArgs(),    // Selection arguments
                null         // Sort order
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // size at index 8 is read with getLong. The other eight columns are strings.
                Image img = new Image(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getLong(8)
                );
                imgs.add(img);
            }
            cursor.close();
        }
        return imgs;
    }

    /**
     * filter_invoices chooses how deleted rows are handled. "filter_deleted_only" keeps rows with
     * a non-null deleted_at, "filter_deleted_none" keeps rows with a null one, and
     * "filter_deleted_all" or any other string adds no filter. doc_name is a substring match.
     */
    public ArrayList<Invoice> listInvoices(String doc_name, String filter_invoices) {
        ArrayList<Invoice> invoices = new ArrayList<>();
        String[] projection2 = {"item_id", "doc_name", "seller", "buyer_ident", "buyer_name",
                "buyer_detail", "generated", "credit_terms", "notes", "sum", "taxes_sum",
                "without_tax_sum", "transactions", "currency", "file_path", "deleted_at", "updated_at", "upd_abs"
        };

        InvoiceQueryBuilder invWhere = new InvoiceQueryBuilder();
        invWhere.whereAll("");
        invWhere.orderByUpdatedAt(true);

        if (!doc_name.isEmpty()) {
            invWhere.filter().whereDocNameLike("%" + doc_name + "%");
        }

        if (!filter_invoices.equals("filter_deleted_all")) {
            if (filter_invoices.equals("filter_deleted_only")) {
                invWhere.filter().whereDeletedAtNotIn(new String[]{null});
            } else if (filter_invoices.equals("filter_deleted_none")) {
                invWhere.filter().whereDeletedAtIn(new String[]{null});
            }
        }

        Cursor cursor = context.getContentResolver().query(
                invWhere.getContentUri(),
                projection2,
                invWhere.getSelection(),  // Selection: Filter rows
                invWhere.getSelectionArgs(),    // Selection arguments
                invWhere.getSortOrder()         // Sort order
        );

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The three money columns at 9 to 11 are read as doubles. transactions (12) and
                // file_path (14) stay strings. insertInvoice fills file_path from inv.file_name.
                Invoice invoice = new Invoice(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getDouble(9),
                        cursor.getDouble(10),
                        cursor.getDouble(11),
                        cursor.getString(12),
                        cursor.getString(13),
                        cursor.getString(14),
                        cursor.getString(15),
                        cursor.getString(16),
                        cursor.getString(17)
                );
                invoices.add(invoice);
            }
            cursor.close();
        }
        return invoices;
    }

    /**
     * Reads one setting by exact item_id. If several rows share the key, the loop keeps the last
     * one. With no row, the default from InitialDataFactory is used and stored, so later reads
     * find a real row. A key that has no default returns null.
     */
    public Setting getSetting(String key) {
        Setting s = null;
        String[] projection2 = {"item_id", "setting_value", "type", "synchronize", "updated_at", "upd_abs"};

        SettingWhere settingWhere = new SettingWhere();
        // The single key goes into an IN filter. Settings are not filtered on deleted_at, and this
        // projection has no such column.
        settingWhere.whereItemIdIn(key);

        Cursor cursor = context.getContentResolver().query(
                settingWhere.getContentUri(),
                projection2,
                settingWhere.getSelection(),  // Selection: Filter rows
                settingWhere.getSelectionArgs(),    // Selection arguments
                null // Sort order
        );

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // synchronize at index 3 is stored as "1" or "0" by saveSetting and insertSetting,
                // and any positive value reads back as true.
                s = new Setting(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        (cursor.getInt(3) > 0),
                        cursor.getString(4),
                        cursor.getString(5)
                );
            }
            cursor.close();
        }
        if (s == null) {
            // fall back to the default setting and store it
            InitialDataFactory factory = new InitialDataFactory(context);
            // The loop does not break, so if createSettings lists a key twice, the last match
            // wins.
            for (Setting setting : factory.createSettings()) {
                if (setting.item_id.equals(key)) {
                    s = setting;
                }
            }
            if (s != null) {
                // The default is stored with markSync true, so it gets a RecordSync like any other
                // change. This insert is also what lets saveSetting and saveSettingValue recover
                // when their update changes zero rows.
                insertSetting(s, true);
            }
        }
        return s;
    }

    /**
     * search is a substring of op_name and item_id a comma list of ids. No sort order is passed.
     */
    public ArrayList<Operator> listOperators(String search, String item_id, boolean deleted) {
        ArrayList<Operator> ops = new ArrayList<>();
        // pass and encrypted_password are both read as plain strings and passed to the Operator
        // constructor as read.
        String[] projection2 = {"deleted_at", "updated_at", "upd_abs", "item_id", "op_name", "pass", "color", "roles", "description", "encrypted_password"};

        OperatorWhere opWhere = new OperatorWhere();
        opWhere.whereAll("");

        if (!search.isEmpty()) {
            opWhere.filter().whereOpNameLike("%" + search + "%");
        }
        if (!item_id.isEmpty()) {
            String[] itemIdsArray = new String[0];
            try {
                itemIdsArray = item_id.split(",");
            } catch (Exception e) {
            }
            opWhere.filter().whereItemIdIn(itemIdsArray);
        }
        if (!deleted) {
            opWhere.filter().whereDeletedAtIn(new String[]{null});
        }

        Cursor cursor = context.getContentResolver().query(
                opWhere.getContentUri(),
                projection2,
                opWhere.getSelection(),  // Selection: Filter rows
                opWhere.getSelectionArgs(),    // Selection arguments
                null         // Sort order
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Operator op = new Operator(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9)
                );
                ops.add(op);
            }
            cursor.close();
        }
        return ops;
    }

    /**
     * order chooses position_index or lower(payment_name). The text search goes through
     * whereOpNameLike on the payment-type builder.
     */
    public ArrayList<PaymentType> listPaymentTypes(String search, String item_id, boolean deleted, boolean order) {
        ArrayList<PaymentType> pts = new ArrayList<>();
        String[] projection2 = {"deleted_at", "updated_at", "upd_abs", "item_id", "payment_name", "color",
                "is_cash", "value", "paym_modules", "position_index", "image_id"};

        PaymentTypeWhere ptWhere = new PaymentTypeWhere();
        ptWhere.whereAll("");
        if (order) ptWhere.orderBy("position_index");
        else ptWhere.orderBy("lower(payment_name)");

        if (!search.isEmpty()) {
            ptWhere.filter().whereOpNameLike("%" + search + "%");
        }
        if (!item_id.isEmpty()) {
            String[] itemIdsArray = new String[0];
            try {
                itemIdsArray = item_id.split(",");
            } catch (Exception e) {
            }
            ptWhere.filter().whereItemIdIn(itemIdsArray);
        }
        if (!deleted) {
            ptWhere.filter().whereDeletedAtIn(new String[]{null});
        }

        Cursor cursor = context.getContentResolver().query(
                ptWhere.getContentUri(),
                projection2,
                ptWhere.getSelection(),  // Selection: Filter rows
                ptWhere.getSelectionArgs(),    // Selection arguments
                ptWhere.getSortOrder()         // Sort order
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // is_cash (6) becomes a boolean through > 0, value (7) a double, and
                // position_index (9) an int. insertPaymentType writes is_cash as "1" or "0".
                PaymentType pt = new PaymentType(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getInt(6) > 0,
                        cursor.getDouble(7),
                        cursor.getString(8),
                        cursor.getInt(9),
                        cursor.getString(10)
                );
                pts.add(pt);
            }
            cursor.close();
        }
        return pts;
    }

    /**
     * search is a substring of the peer's name. ip and mode come back as strings.
     */
    public ArrayList<PeerDevice> listPeerDevices(String search, String item_id, boolean deleted) {
        ArrayList<PeerDevice> pds = new ArrayList<>();
        String[] projection2 = {"deleted_at", "updated_at", "upd_abs", "item_id", "name", "ip", "mode"};

        PeerDeviceWhere pdWhere = new PeerDeviceWhere();
        pdWhere.whereAll("");

        if (!search.isEmpty()) {
            pdWhere.filter().whereNameLike("%" + search + "%");
        }
        if (!item_id.isEmpty()) {
            String[] itemIdsArray = new String[0];
            try {
                itemIdsArray = item_id.split(",");
            } catch (Exception e) {
            }
            pdWhere.filter().whereItemIdIn(itemIdsArray);
        }
        if (!deleted) {
            pdWhere.filter().whereDeletedAtIn(new String[]{null});
        }

        Cursor cursor = context.getContentResolver().query(
                pdWhere.getContentUri(),
                projection2,
                pdWhere.getSelection(),  // Selection: Filter rows
                pdWhere.getSelectionArgs(),    // Selection arguments
                null         // Sort order
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PeerDevice pd = new PeerDevice(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6)
                );
                pds.add(pd);
            }
            cursor.close();
        }
        return pds;
    }


    /**
     * This is a soft delete: markDeleted stamps deleted_at and updated_at on the matching buyer,
     * and the row stays readable through listBuyers with deleted true. A RecordSync for
     * buyers/item_id then runs, whether or not any row matched.
     */
    public void deleteBuyer(String id) {
        markDeleted("buyers", "item_id", id);
        RecordSync recordSync = new RecordSync(context, "buyers", "item_id", id);
        recordSync.execute();
    }

    /**
     * The parameter order differs from most list methods. item_id comes first and is a comma list.
     * search is an exact item_id match through whereItemIdIs, not a name search.
     * savePrinterAssignment and getPrinterAssignments pass the id list first and an empty search.
     */
    public ArrayList<PrinterAssignment> listPrinterAssignments(String item_id, String search, boolean deleted) {
        ArrayList<PrinterAssignment> pas = new ArrayList<>();
        String[] projection2 = {"item_id", "printout_type", "printer_id", "built_in", "deleted_at", "updated_at", "upd_abs"};

        PrinterAssignmentWhere paWhere = new PrinterAssignmentWhere();
        paWhere.whereAll("");

        if (!search.isEmpty()) {
            paWhere.filter().whereItemIdIs(search);
        }
        if (!item_id.isEmpty()) {
            String[] itemIdsArray = new String[0];
            try {
                itemIdsArray = item_id.split(",");
            } catch (Exception e) {
            }
            paWhere.filter().whereItemIdIn(itemIdsArray);
        }
        if (!deleted) {
            paWhere.filter().whereDeletedAtIn(new String[]{null});
        }

        Cursor cursor = context.getContentResolver().query(
                paWhere.getContentUri(),
                projection2,
                paWhere.getSelection(),  // Selection: Filter rows
                paWhere.getSelectionArgs(),    // Selection arguments
                null         // Sort order
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // built_in (3) is read as a boolean from the "1" or "0" that
                // insertPrinterAssignment writes.
                PrinterAssignment pa = new PrinterAssignment(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getInt(3) > 0,
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6)
                );
                pas.add(pa);
            }
            cursor.close();
        }
        return pas;
    }

    /**
     * Same soft delete and sync as deleteBuyer, on the categories table. Only categories rows are
     * updated, so products keep their cat_id.
     */
    public void deleteCategory(String id) {
        markDeleted("categories", "item_id", id);
        RecordSync recordSync = new RecordSync(context, "categories", "item_id", id);
        recordSync.execute();
    }

    /**
     * search is a substring of the printer name. ip, bt_id and usb_ids are all read as strings,
     * whatever the printer type.
     */
    public ArrayList<Printer> listPrinters(String search, String item_id, boolean deleted) {
        ArrayList<Printer> prs = new ArrayList<>();
        String[] projection2 = {"item_id", "printer_name", "printer_type", "ip", "bt_id", "usb_ids", "deleted_at", "updated_at", "upd_abs"};

        PrinterWhere prWhere = new PrinterWhere();
        prWhere.whereAll("");

        if (!search.isEmpty()) {
            prWhere.filter().whereNameLike("%" + search + "%");
        }
        if (!item_id.isEmpty()) {
            String[] itemIdsArray = new String[0];
            try {
                itemIdsArray = item_id.split(",");
            } catch (Exception e) {
            }
            prWhere.filter().whereItemIdIn(itemIdsArray);
        }
        if (!deleted) {
            prWhere.filter().whereDeletedAtIn(new String[]{null});
        }

        Cursor cursor = context.getContentResolver().query(
                prWhere.getContentUri(),
                projection2,
                prWhere.getSelection(),  // Selection: Filter rows
                prWhere.getSelectionArgs(),    // Selection arguments
                null         // Sort order
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Printer pr = new Printer(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8)
                );
                prs.add(pr);
            }
            cursor.close();
        }
        return prs;
    }

    /**
     * Soft-deletes one description row through markDeleted, then runs RecordSync on
     * descriptions/item_id.
     */
    public void deleteDescription(String id) {
        markDeleted("descriptions", "item_id", id);
        RecordSync recordSync = new RecordSync(context, "descriptions", "item_id", id);
        recordSync.execute();
    }

    /**
     * search_cats is one cat_id matched exactly, and search matches barcode or product name as a
     * substring. item_id is a comma list, and deleted true keeps soft-deleted rows. stock true
     * keeps only rows whose stock column equals "1". order chooses position_index or
     * lower(prod_name).
     */
    public ArrayList<Product> listProducts(String search_cats, String search, String item_id, boolean deleted, boolean stock, boolean order) {
        ArrayList<Product> prods = new ArrayList<>();

        String[] projection2 = {
                "item_id",
                "prod_name",
                "barcode",
                "price_without_tax",
                "price_with_tax",
                "cat_id",
                "cat_name",
                "color",
                "recommended",
                "on_menu_board",
                "taxes",
                "discounts",
                "image_id",
                "stock",
                "purchase_price",
                "set_trans_prod",
                "is_set",
                "hide_on_order",
                "position_index",
                "deleted_at",
                "updated_at",
                "upd_abs"
        };

        ProductWhere prodWhere = new ProductWhere();

        prodWhere.whereAll("");
        if (!search_cats.isEmpty()) {
            prodWhere.filter().whereCatIdIs(search_cats);
        }
        if (!search.isEmpty()) {
            // One search text finds a product by either barcode or name. A scanned "590" matches
            // any barcode that contains it, as well as any name that does.
            prodWhere.filter().begin().whereBarcodeLike("%" + search + "%").or().whereProdNameLike("%" + search + "%").end();
        }
        if (!item_id.isEmpty()) {
            String[] itemIdsArray = new String[0];
            try {
                itemIdsArray = item_id.split(",");
            } catch (Exception e) {
            }
            prodWhere.filter().whereItemIdIn(itemIdsArray);
        }

        // saveProduct passes order false. The ordering does not affect its emptiness check.
        if (order) prodWhere.orderBy("position_index");
        else prodWhere.orderBy("lower(prod_name)");

        if (!deleted) {
            prodWhere.filter().whereDeletedAtIn(new String[]{null});
        }
        if (stock) {
            prodWhere.filter().whereStockIs("1");
        }

        Cursor cursor = context.getContentResolver().query(
                prodWhere.getContentUri(),
                projection2,
                prodWhere.getSelection(),  // Selection: Filter rows
                prodWhere.getSelectionArgs(),    // Selection arguments
                prodWhere.getSortOrder()         // Sort order
        );

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Prices (3, 4), stock (13) and purchase_price (14) are doubles. recommended,
                // on_menu_board, is_set and hide_on_order are booleans through > 0, and
                // position_index (18) is an int. set_trans_prod (15) is parsed by Gson into an
                // ArrayList<TorraRa>, the same format insertProduct writes with toJson.
                Product prod = new Product(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getDouble(3),
                        cursor.getDouble(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        (cursor.getInt(8) > 0),
                        cursor.getInt(9) > 0,
                        cursor.getString(10),
                        cursor.getString(11),
                        cursor.getString(12),
                        cursor.getDouble(13),
                        cursor.getDouble(14),
                        gson.fromJson(cursor.getString(15), new TypeToken<ArrayList<TorraRa>>() {
                        }.getType()),
                        (cursor.getInt(16) > 0),
                        (cursor.getInt(17) > 0),
                        cursor.getInt(18),
                        cursor.getString(19),
                        cursor.getString(20),
                        cursor.getString(21)
                );
                prods.add(prod);
            }
            cursor.close();
        }
        return prods;
    }

    /**
     * Soft-deletes the discount and syncs it. Only the discounts table is updated; products keep
     * whatever discounts they list.
     */
    public void deleteDiscount(String id) {
        markDeleted("discounts", "item_id", id);
        RecordSync recordSync = new RecordSync(context, "discounts", "item_id", id);
        recordSync.execute();
    }

    /**
     * purch_id and prod_id are exact matches. search is a comma list of item_ids, not text.
     * deleted true keeps soft-deleted lines.
     */
    public ArrayList<PurchaseProduct> listPurchaseProducts(String purch_id, String search, String prod_id, boolean deleted) {
        ArrayList<PurchaseProduct> pps = new ArrayList<>();
        String[] projection2 = {"item_id", "purch_id", "prod_id", "prod_name", "barcode", "purchase_price", "qty", "received_at", "deleted_at", "updated_at", "upd_abs"};

        PurchaseProductWhere ppWhere = new PurchaseProductWhere();
        ppWhere.whereAll("");
        ppWhere.orderByUpdatedAt(true);

        if (!purch_id.isEmpty()) {
            ppWhere.filter().wherePurchIdIs(purch_id);
        }
        if (!search.isEmpty()) {
            String[] itemIdsArray = new String[0];
            try {
                itemIdsArray = search.split(",");
            } catch (Exception e) {
            }
            ppWhere.filter().whereItemIdIn(itemIdsArray);
        }
        if (!prod_id.isEmpty()) {
            ppWhere.filter().whereProdIdIs(prod_id);
        }
        if (!deleted) {
            ppWhere.filter().whereDeletedAtIn(new String[]{null});
        }

        Cursor cursor = context.getContentResolver().query(
                ppWhere.getContentUri(),
                projection2,
                ppWhere.getSelection(),  // Selection: Filter rows
                ppWhere.getSelectionArgs(),    // Selection arguments
                ppWhere.getSortOrder()         // Sort order
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // purchase_price (5) and qty (6) are read as doubles. received_at (7) stays a
                // string as stored by insertPurchaseProduct.
                PurchaseProduct pp = new PurchaseProduct(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getDouble(5),
                        cursor.getDouble(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9),
                        cursor.getString(10)
                );
                pps.add(pp);
            }
            cursor.close();
        }
        return pps;
    }

    /**
     * notes is a substring match. Column 5 is the same TorraRa JSON list format that
     * insertPurchase and updatePurchase write with Gson.
     */
    public ArrayList<Purchase> listPurchases(String notes, String item_id, boolean deleted) {
        ArrayList<Purchase> pchs = new ArrayList<>();
        String[] projection2 = {"item_id", "created", "received", "with_tax_sum", "without_tax_sum", "set_trans_prod", "vendor_id", "notes", "deleted_at", "updated_at", "upd_abs"};

        PurchaseWhere pchWhere = new PurchaseWhere();
        pchWhere.whereAll("");
        pchWhere.orderByUpdatedAt(true);

        if (!notes.isEmpty()) {
            pchWhere.filter().whereNotesLike("%" + notes + "%");
        }
        if (!item_id.isEmpty()) {
            String[] itemIdsArray = new String[0];
            try {
                itemIdsArray = item_id.split(",");
            } catch (Exception e) {
            }
            pchWhere.filter().whereItemIdIn(itemIdsArray);
        }
        if (!deleted) {
            pchWhere.filter().whereDeletedAtIn(new String[]{null});
        }

        Cursor cursor = context.getContentResolver().query(
                pchWhere.getContentUri(),
                projection2,
                pchWhere.getSelection(),  // Selection: Filter rows
                pchWhere.getSelectionArgs(),    // Selection arguments
                pchWhere.getSortOrder()         // Sort order
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Purchase pah = new Purchase(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getDouble(3),
                        cursor.getDouble(4),
                        gson.fromJson(cursor.getString(5), new TypeToken<ArrayList<TorraRa>>() {
                        }.getType()),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9),
                        cursor.getString(10)
                );
                pchs.add(pah);
            }
            cursor.close();
        }
        return pchs;
    }

    /**
     * Soft-deletes an image row and syncs it. Only the images table is updated, so categories,
     * products and payment types keep their image_id.
     */
    public void deleteImage(String id) {
        markDeleted("images", "item_id", id);
        RecordSync recordSync = new RecordSync(context, "images", "item_id", id);
        recordSync.execute();
    }

    /**
     * search is a substring of the role name and item_id a comma list of ids. No sort order is
     * passed.
     */
    public ArrayList<Role> listRoles(String search, String item_id, boolean deleted) {
        ArrayList<Role> roles = new ArrayList<>();
        String[] projection2 = {"item_id", "name", "description", "permissions", "deleted_at", "updated_at", "upd_abs"};

        RoleWhere roleWhere = new RoleWhere();
        roleWhere.whereAll("");

        if (!search.isEmpty()) {
            roleWhere.filter().whereNameLike("%" + search + "%");
        }
        if (!item_id.isEmpty()) {
            String[] itemIdsArray = new String[0];
            try {
                itemIdsArray = item_id.split(",");
            } catch (Exception e) {
            }
            roleWhere.filter().whereItemIdIn(itemIdsArray);
        }
        if (!deleted) {
            roleWhere.filter().whereDeletedAtIn(new String[]{null});
        }

        Cursor cursor = context.getContentResolver().query(
                roleWhere.getContentUri(),
                projection2,
                roleWhere.getSelection(),  // Selection: Filter rows
                roleWhere.getSelectionArgs(),    // Selection arguments
                null         // Sort order
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // permissions (3) is JSON parsed into a LinkedHashMap<String, Boolean>, so the
                // keys keep the order they have in the stored JSON. insertRole and updateRole
                // write it with gson.toJson(role.permissions).
                Role role = new Role(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        gson.fromJson(cursor.getString(3), new TypeToken<LinkedHashMap<String, Boolean>>() {
                        }.getType()),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6)
                );
                roles.add(role);
            }
            cursor.close();
        }
        return roles;
    }

    /**
     * One method handles both directions. undelete false stamps deleted_at through markDeleted;
     * true clears it through restoreRecord. Either way the invoice is then synced. listInvoices
     * with "filter_deleted_only" shows the rows this marks.
     */
    public void deleteInvoice(String id, boolean undelete) {
        if (!undelete) {
            markDeleted("invoices", "item_id", id);
        } else {
            restoreRecord("invoices", "item_id", id);
        }
        RecordSync recordSync = new RecordSync(context, "invoices", "item_id", id);
        recordSync.execute();
    }

    /**
     * search is a substring of the setting key and item_id a comma list of keys. Unlike
     * getSetting, a missing key just yields no row, and no default is inserted.
     */
    public ArrayList<Setting> listSettings(String search, String item_id) {
        ArrayList<Setting> settings = new ArrayList<>();
        String[] projection2 = {"item_id", "setting_value", "type", "synchronize", "updated_at", "upd_abs"};

        SettingWhere settingWhere = new SettingWhere();
        settingWhere.whereAll("");

        if (!search.isEmpty()) {
            settingWhere.filter().whereItemIdLike("%" + search + "%");
        }
        if (!item_id.isEmpty()) {
            String[] itemIdsArray = new String[0];
            try {
                itemIdsArray = item_id.split(",");
            } catch (Exception e) {
            }
            settingWhere.filter().whereItemIdIn(itemIdsArray);
        }

        Cursor cursor = context.getContentResolver().query(
                settingWhere.getContentUri(),
                projection2,
                settingWhere.getSelection(),  // Selection: Filter rows
                settingWhere.getSelectionArgs(),    // Selection arguments
                null         // Sort order
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Setting setting = new Setting(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        (cursor.getInt(3) > 0),
                        cursor.getString(4),
                        cursor.getString(5)
                );
                settings.add(setting);
            }
            cursor.close();
        }
        return settings;
    }

    /**
     * Soft-deletes the operator row and syncs it on operators/item_id. Roles are not touched.
     */
    public void deleteOperator(String id) {
        markDeleted("operators", "item_id", id);
        RecordSync recordSync = new RecordSync(context, "operators", "item_id", id);
        recordSync.execute();
    }

    /**
     * Shifts have no deleted filter and only four columns. start and end are strings, and the open
     * shift is the one whose end is "", as nextShiftNumber writes it.
     */
    public ArrayList<Shift> listShifts(String search, String item_id) {
        ArrayList<Shift> shifts = new ArrayList<>();
        String[] projection2 = {"item_id", "name", "start", "end"};

        ShiftWhere shiftWhere = new ShiftWhere();
        shiftWhere.whereAll("");
        shiftWhere.orderByUpdatedAt(true);

        if (!search.isEmpty()) {
            shiftWhere.filter().whereNameLike("%" + search + "%");
        }
        if (!item_id.isEmpty()) {
            String[] itemIdsArray = new String[0];
            try {
                itemIdsArray = item_id.split(",");
            } catch (Exception e) {
            }
            shiftWhere.filter().whereItemIdIn(itemIdsArray);
        }

        Cursor cursor = context.getContentResolver().query(
                shiftWhere.getContentUri(),
                projection2,
                shiftWhere.getSelection(),  // Selection: Filter rows
                shiftWhere.getSelectionArgs(),    // Selection arguments
                shiftWhere.getSortOrder()         // Sort order
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Shift shift = new Shift(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3)
                );
                shifts.add(shift);
            }
            cursor.close();
        }

        return shifts;
    }

    /**
     * Soft-deletes a payment type and syncs it on payment_types/item_id.
     */
    public void deletePaymentType(String id) {
        markDeleted("payment_types", "item_id", id);
        RecordSync recordSync = new RecordSync(context, "payment_types", "item_id", id);
        recordSync.execute();
    }

    /**
     * operation_id matches either a row's own item_id or its operation_id, so one id finds both
     * the change with that item_id and the changes grouped under it as an operation. item_id is a
     * comma list, and deleted true keeps soft-deleted changes.
     */
    public ArrayList<StockChange> listStockChanges(String operation_id, String item_id, boolean deleted, boolean realOnly) {
        ArrayList<StockChange> scs = new ArrayList<>();
        String[] projection2 = {"item_id", "operation_id", "prod_id", "change_type", "amount", "created_device_id", "applied_at", "deleted_at", "updated_at", "upd_abs"};

        StockChangeSelection scWhere = new StockChangeSelection();
        scWhere.whereAll("");
        scWhere.orderByUpdatedAt(true);

        if (!operation_id.isEmpty()) {
            // whereOperationIdIn gets the whole string as one value, unlike the comma lists
            // elsewhere, so "a,b" is matched literally.
            scWhere.filter().begin().whereItemIdIs(operation_id).or().whereOperationIdIn(operation_id).end();
        }
        if (!item_id.isEmpty()) {
            String[] itemIdsArray = new String[0];
            try {
                itemIdsArray = item_id.split(",");
            } catch (Exception e) {
            }
            scWhere.filter().whereItemIdIn(itemIdsArray);
        }

        if (!deleted) {
            scWhere.filter().whereDeletedAtIn(new String[]{null});
        }

        // realOnly adds the same null deleted_at filter that deleted false adds.
        if (realOnly) {
            scWhere.filter().whereDeletedAtIn(new String[]{null});
        }

        Cursor cursor = context.getContentResolver().query(
                scWhere.getContentUri(),
                projection2,
                scWhere.getSelection(),  // Selection: Filter rows
                scWhere.getSelectionArgs(),    // Selection arguments
                scWhere.getSortOrder()         // Sort order
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // amount (4) is a double. The constructor order matches the arguments in
                // addSetStockChange: item_id, operation_id, prod_id, change_type, amount, device
                // id, applied_at, deleted_at, updated_at, upd_abs.
                StockChange stc = new StockChange(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getDouble(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9)
                );
                scs.add(stc);
            }
            cursor.close();
        }

        return scs;
    }

    /**
     * Soft-deletes a peer device and syncs it on peer_devices/item_id.
     */
    public void deletePeerDevice(String id) {
        markDeleted("peer_devices", "item_id", id);
        RecordSync recordSync = new RecordSync(context, "peer_devices", "item_id", id);
        recordSync.execute();
    }

    /**
     * Reads transaction rows. records is a comma list of item_ids. undeleted true keeps
     * soft-deleted rows, and false limits the result to a null deleted_at. saveTransaction passes
     * a single item_id and true to test whether the row exists.
     */
    public ArrayList<Transaction> listTransactions(String records, boolean undeleted) {
        ArrayList<Transaction> trans = new ArrayList<>();

        String[] projection2 = {"trans_id", "created", "finalized", "with_tax_sum", "taxes_sum", "without_tax_sum", "description", "ti_json", "tp_l_json", "td_l_json", "deleted_at", "updated_at", "upd_abs", "item_id"};

        TransactionQuery transactionQuery = new TransactionQuery();
        transactionQuery.whereAll("");
        transactionQuery.orderByUpdatedAt(true);

        if (!records.isEmpty()) {
            String[] itemIdsArray = new String[0];
            try {
                itemIdsArray = records.split(",");
            } catch (Exception e) {
            }
            transactionQuery.filter().whereItemIdIn(itemIdsArray);
        }
        if (!undeleted) {
            transactionQuery.filter().whereDeletedAtIn(new String[]{null});
        }

        Cursor cursor = context.getContentResolver().query(
                transactionQuery.getContentUri(),
                projection2,
                transactionQuery.getSelection(),
                transactionQuery.getSelectionArgs(),
                transactionQuery.getSortOrder()
        );

        if (cursor != null) {
            while (cursor.moveToNext()) {
                Transaction tran = new Transaction();
                tran.trans_id = cursor.getString(0);
                tran.created = cursor.getString(1);
                tran.finalized = cursor.getString(2);
                // The three sum columns go into the *_discounted_sum fields because
                // insertTransaction and updateTransaction write those same fields into them. The
                // plain sum fields are not assigned here.
                tran.with_tax_discounted_sum = cursor.getDouble(3);
                tran.taxes_discounted_sum = cursor.getDouble(4);
                tran.without_tax_discounted_sum = cursor.getDouble(5);
                tran.description = cursor.getString(6);
                tran.deleted_at = cursor.getString(10);
                tran.updated_at = cursor.getString(11);
                tran.upd_abs = cursor.getString(12);
                tran.item_id = cursor.getString(13);
                // Column 8 is parsed as the TorraRa product list and column 9 as the TransDiscount
                // list, both in the Gson format that insertTransaction writes.
                tran.trans_products = gson.fromJson(cursor.getString(8), new TypeToken<ArrayList<TorraRa>>() {
                }.getType());
                tran.trans_discounts = gson.fromJson(cursor.getString(9), new TypeToken<ArrayList<TransDiscount>>() {
                }.getType());
                trans.add(tran);
            }
            cursor.close();
        }

        return trans;
    }

    /**
     * Soft-deletes a printer and syncs it. Printer assignments that point at its item_id are not
     * updated.
     */
    public void deletePrinter(String id) {
        markDeleted("printers", "item_id", id);
        RecordSync recordSync = new RecordSync(context, "printers", "item_id", id);
        recordSync.execute();
    }

    /**
     * undeleted true keeps soft-deleted taxes; false limits the result to a null deleted_at.
     * search is a substring of the tax name, and results are sorted by name without regard to
     * case.
     */
    public ArrayList<Tax> listTaxes(String search, String item_id, boolean undeleted) {
        ArrayList<Tax> taxes = new ArrayList<>();
        String[] projection2 = {"item_id", "tax_name", "tax_percent", "tax_free", "deleted_at", "updated_at", "upd_abs"};

        TaxWhere taxWhere = new TaxWhere();
        taxWhere.whereAll("");
        taxWhere.orderBy("lower(tax_name)");

        if (!search.isEmpty()) {
            taxWhere.filter().whereNameLike("%" + search + "%");
        }

        if (!item_id.isEmpty()) {
            String[] itemIdsArray = new String[0];
            try {
                itemIdsArray = item_id.split(",");
            } catch (Exception e) {
            }
            taxWhere.filter().whereItemIdIn(itemIdsArray);
        }
        if (!undeleted) {
            taxWhere.filter().whereDeletedAtIn(new String[]{null});
        }

        Cursor cursor = context.getContentResolver().query(
                taxWhere.getContentUri(),
                projection2,
                taxWhere.getSelection(),
                taxWhere.getSelectionArgs(),
                taxWhere.getSortOrder()
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // tax_percent (2) is a double, and tax_free (3) is a boolean from the "1" or "0"
                // written by insertTax and updateTax.
                Tax tax = new Tax(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getDouble(2),
                        cursor.getInt(3) > 0,
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6)
                );
                taxes.add(tax);
            }
            cursor.close();
        }
        return taxes;
    }

    /**
     * Soft-deletes a product and syncs it on products/item_id.
     */
    public void deleteProduct(String id) {
        markDeleted("products", "item_id", id);
        RecordSync recordSync = new RecordSync(context, "products", "item_id", id);
        recordSync.execute();
    }


    /**
     * Reads transaction summaries through TransInfoWhere. filters is a comma list of item_ids.
     * search matches the description anywhere or the trans_id as a prefix. deleted is
     * "filter_deleted_only", "filter_deleted_none", or anything else for no filter. continueTrans
     * false drops rows with a null trans_id, and onlyUnsynced adds upload conditions.
     */
    public ArrayList<Transaction> listTransactionsByFilter(String filters, String search, String deleted, boolean continueTrans, boolean onlyUnsynced) {
        ArrayList<Transaction> trs = new ArrayList<>();
        String[] projection2 = {"trans_id", "created", "finalized", "with_tax_sum", "taxes_sum", "without_tax_sum", "with_tax_discounted_sum", "taxes_discounted_sum", "without_tax_discounted_sum", "with_tax_discounted_sum", "change", "currency", "description", "device_name", "deleted_at", "updated_at", "upd_abs", "item_id"};

        TransInfoWhere tranWhere = new TransInfoWhere();
        tranWhere.whereAll("");
        // With continueTrans false, rows whose trans_id is null are excluded. With true they are
        // kept as well.
        if (!continueTrans) tranWhere.filter().whereTransIdNotIn(new String[]{null});
        tranWhere.orderByUpdatedAt(true);

        if (!filters.isEmpty()) {
            String[] itemIdsArray = new String[0];
            try {
                itemIdsArray = filters.split(",");
            } catch (Exception e) {
            }
            tranWhere.filter().whereItemIdIn(itemIdsArray);
        }
        if (!search.isEmpty()) {
            // The trans_id test has no leading %, so it is a prefix match: search "12" finds
            // trans_id "1234" but not "0123". A description that contains "12" anywhere also
            // matches.
            tranWhere.filter().begin().whereDescriptionLike("%" + search + "%").or().whereTransIdLike(search + "%").end();
        }
        if (deleted.equals("filter_deleted_only")) {
            tranWhere.filter().whereDeletedAtNotIn(new String[]{null});
        } else if (deleted.equals("filter_deleted_none")) {
            tranWhere.filter().whereDeletedAtIn(new String[]{null});
        }
        if (onlyUnsynced) {
            // Adds two uploaded_at conditions: whereUploadedAtIn("") and a raw "uploaded_at>?"
            // bound to utils.getDefaultLabel(). The three transaction-line list methods use the
            // same pair.
            tranWhere.filter().whereUploadedAtIn("").filter().and("uploaded_at>?", utils.getDefaultLabel());
        }

        Cursor cursor = context.getContentResolver().query(
                tranWhere.getContentUri(),
                projection2,
                tranWhere.getSelection(),  // Selection: Filter rows
                tranWhere.getSelectionArgs(),    // Selection arguments
                tranWhere.getSortOrder()         // Sort order
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Line rows in trans_product, trans_tax, trans_payment and trans_discount carry
                // this row's item_id in their ti_id column, as deleteTransaction shows. Passing
                // item_id to listTransProducts, listTransTaxes or listTransPayments therefore
                // loads this transaction's lines.
                Transaction tran = new Transaction();
                tran.trans_id = cursor.getString(0);
                tran.created = cursor.getString(1);
                tran.finalized = cursor.getString(2);
                tran.with_tax_sum = cursor.getDouble(3);
                tran.taxes_sum = cursor.getDouble(4);
                tran.without_tax_sum = cursor.getDouble(5);
                tran.with_tax_discounted_sum = cursor.getDouble(6);
                tran.taxes_discounted_sum = cursor.getDouble(7);
                tran.without_tax_discounted_sum = cursor.getDouble(8);
                tran.paid = cursor.getDouble(9);
                tran.change = cursor.getDouble(10);
                tran.currency = cursor.getString(11);
                tran.description = cursor.getString(12);
                tran.device_name = cursor.getString(13);
                tran.deleted_at = cursor.getString(14);
                tran.updated_at = cursor.getString(15);
                tran.upd_abs = cursor.getString(16);
                tran.item_id = cursor.getString(17);
                trs.add(tran);
            }
            cursor.close();
        }
        return trs;
    }

    /**
     * Soft-deletes the purchase and syncs it. Its purchase_products rows are not touched by this
     * call; each takes its own deletePurchaseProduct.
     */
    public void deletePurchase(String id) {
        markDeleted("purchases", "item_id", id);
        RecordSync recordSync = new RecordSync(context, "purchases", "item_id", id);
        recordSync.execute();
    }


    /**
     * ti_ids is matched against ti_id and has three cases: null passes null to the filter, ""
     * adds no filter, and "a,b" limits the result to those two values. trans_id and deleted must
     * be non-null.
     */
    public ArrayList<TransPayment> listTransPayments(String ti_ids, String trans_id, String deleted, boolean onlyUnsynced) {
        ArrayList<TransPayment> tpayments = new ArrayList<>();
        String[] projection2 = {"trans_id", "item_id", "paid", "paym_type_id", "paym_type_name", "color", "is_cash", "without_tax", "tax", "deleted_at", "updated_at", "upd_abs", "ti_id"};

        PaymentQueryBuilder tpayWhere = new PaymentQueryBuilder();
        tpayWhere.whereAll("");
        tpayWhere.orderByUpdatedAt(true);

        if (ti_ids == null) {
            tpayWhere.filter().whereTiIdIn(ti_ids);
        } else if (utils.isNonEmptyString(ti_ids)) {
            String[] itemIdsArray = new String[0];
            try {
                itemIdsArray = ti_ids.split(",");
            } catch (Exception e) {
            }
            tpayWhere.filter().whereTiIdIn(itemIdsArray);
        }

        if (!trans_id.isEmpty()) {
            // trans_id has wildcards at both ends, so "45" also matches "T-0045".
            tpayWhere.filter().whereTransIdLike("%" + trans_id + "%");
        }

        if (deleted.equals("filter_deleted_only")) {
            tpayWhere.filter().whereDeletedAtNotIn(new String[]{null});
        } else if (deleted.equals("filter_deleted_none")) {
            tpayWhere.filter().whereDeletedAtIn(new String[]{null});
        }
        if (onlyUnsynced) {
            tpayWhere.filter().whereUploadedAtIn("").filter().and("uploaded_at>?", utils.getDefaultLabel());
        }

        Cursor cursor = context.getContentResolver().query(
                tpayWhere.getContentUri(),
                projection2,
                tpayWhere.getSelection(),  // Selection: Filter rows
                tpayWhere.getSelectionArgs(),    // Selection arguments
                tpayWhere.getSortOrder()         // Sort order
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The constructor receives 0.0 and "" in its eighth and ninth slots. without_tax,
                // tax and ti_id are then assigned from columns 7, 8 and 12, so they hold the
                // stored values.
                TransPayment tpay = new TransPayment(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getDouble(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getInt(6) > 0,
                        0.0,
                        "",
                        cursor.getString(9),
                        cursor.getString(10),
                        cursor.getString(11)
                );
                tpay.without_tax = cursor.getDouble(7);
                tpay.tax = cursor.getDouble(8);
                tpay.ti_id = cursor.getString(12);
                tpayments.add(tpay);
            }
            cursor.close();
        }

        return tpayments;
    }

    /**
     * Soft-deletes one purchase line and syncs it on purchase_products/item_id.
     */
    public void deletePurchaseProduct(String id) {
        markDeleted("purchase_products", "item_id", id);
        RecordSync recordSync = new RecordSync(context, "purchase_products", "item_id", id);
        recordSync.execute();
    }


    /**
     * Lists transaction product lines as TorraRa, with the same ti_ids, trans_id, deleted and
     * onlyUnsynced handling as listTransPayments. A null ti_ids goes to the filter as is, "" adds
     * no filter, and a comma list limits ti_id to those values.
     */
    public ArrayList<TorraRa> listTransProducts(String ti_ids, String trans_id, String deleted, boolean onlyUnsynced) {
        ArrayList<TorraRa> tprods = new ArrayList<>();
        String[] projection2 = {"trans_id", "item_id", "qty", "prod_id", "prod_name", "barcode", "price_without_tax", "price_with_tax", "cat_id", "cat_name", "color", "prod_tax_sum", "prod_disc_sum", "image_id", "purchase_price", "deleted_at", "updated_at", "upd_abs", "ti_id"};

        TorraRaQuery tprodWhere = new TorraRaQuery();
        tprodWhere.whereAll("");
        tprodWhere.orderByUpdatedAt(true);

        if (ti_ids == null) {
            tprodWhere.filter().whereTiIdIn(ti_ids);
        } else if (utils.isNonEmptyString(ti_ids)) {
            String[] itemIdsArray = new String[0];
            try {
                itemIdsArray = ti_ids.split(",");
            } catch (Exception e) {
            }
            tprodWhere.filter().whereTiIdIn(itemIdsArray);
        }

        if (!trans_id.isEmpty()) {
            tprodWhere.filter().whereTransIdLike("%" + trans_id + "%");
        }

        if (deleted.equals("filter_deleted_only")) {
            tprodWhere.filter().whereDeletedAtNotIn(new String[]{null});
        } else if (deleted.equals("filter_deleted_none")) {
            tprodWhere.filter().whereDeletedAtIn(new String[]{null});
        }
        if (onlyUnsynced) {
            tprodWhere.filter().whereUploadedAtIn("").filter().and("uploaded_at>?", utils.getDefaultLabel());
        }

        Cursor cursor = context.getContentResolver().query(
                tprodWhere.getContentUri(),
                projection2,
                tprodWhere.getSelection(),  // Selection: Filter rows
                tprodWhere.getSelectionArgs(),    // Selection arguments
                tprodWhere.getSortOrder()         // Sort order
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Only the stored columns come from the cursor. The other constructor slots
                // receive false, "", 0.0 or null. prod_tax_sum, prod_disc_sum and ti_id (11, 12,
                // 18) are assigned after construction.
                TorraRa tprod = new TorraRa(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getDouble(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getDouble(6),
                        cursor.getDouble(7),
                        cursor.getString(8),
                        cursor.getString(9),
                        cursor.getString(10),
                        false,
                        "",
                        "",
                        cursor.getString(13),
                        0.0,
                        cursor.getDouble(14),
                        null,
                        false,
                        false,
                        cursor.getString(15),
                        cursor.getString(16),
                        cursor.getString(17)
                );
                tprod.prod_tax_sum = cursor.getDouble(11);
                tprod.prod_disc_sum = cursor.getDouble(12);
                tprod.ti_id = cursor.getString(18);
                tprods.add(tprod);
            }
            cursor.close();
        }

        return tprods;
    }

    /**
     * Soft-deletes a role and syncs it. The operators table is not updated, so operators still
     * list the role in their roles field.
     */
    public void deleteRole(String id) {
        markDeleted("roles", "item_id", id);
        RecordSync recordSync = new RecordSync(context, "roles", "item_id", id);
        recordSync.execute();
    }

    /**
     * Lists transaction tax lines with the same ti_ids, trans_id, deleted and onlyUnsynced
     * handling as listTransPayments and listTransProducts.
     */
    public ArrayList<TransTax> listTransTaxes(String ti_ids, String trans_id, String deleted, boolean onlyUnsynced) {
        ArrayList<TransTax> ttaxes = new ArrayList<>();
        String[] projection2 = {"trans_id", "item_id", "tax_id", "tax_name", "tax_percent", "tax_free", "tax_sum", "taxable", "deleted_at", "updated_at", "upd_abs", "ti_id"};

        TransTaxQueryBuilder tprodWhere = new TransTaxQueryBuilder();
        tprodWhere.whereAll("");
        tprodWhere.orderByUpdatedAt(true);

        if (ti_ids == null) {
            tprodWhere.filter().whereTiIdIn(ti_ids);
        } else if (utils.isNonEmptyString(ti_ids)) {
            String[] itemIdsArray = new String[0];
            try {
                itemIdsArray = ti_ids.split(",");
            } catch (Exception e) {
            }
            tprodWhere.filter().whereTiIdIn(itemIdsArray);
        }

        if (!trans_id.isEmpty()) {
            tprodWhere.filter().whereTransIdLike("%" + trans_id + "%");
        }

        if (deleted.equals("filter_deleted_only")) {
            tprodWhere.filter().whereDeletedAtNotIn(new String[]{null});
        } else if (deleted.equals("filter_deleted_none")) {
            tprodWhere.filter().whereDeletedAtIn(new String[]{null});
        }

        if (onlyUnsynced) {
            tprodWhere.filter().whereUploadedAtIn("").filter().and("uploaded_at>?", utils.getDefaultLabel());
        }

        Cursor cursor = context.getContentResolver().query(
                tprodWhere.getContentUri(),
                projection2,
                tprodWhere.getSelection(),  // Selection: Filter rows
                tprodWhere.getSelectionArgs(),    // Selection arguments
                tprodWhere.getSortOrder()         // Sort order
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // tax_percent, tax_sum and taxable (4, 6, 7) are doubles, and tax_free (5) is a
                // boolean. ti_id (11) is set after construction.
                TransTax tax = new TransTax(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getDouble(4),
                        cursor.getInt(5) > 0,
                        cursor.getDouble(6),
                        cursor.getDouble(7),
                        cursor.getString(8),
                        cursor.getString(9),
                        cursor.getString(10)
                );
                tax.ti_id = cursor.getString(11);
                ttaxes.add(tax);
            }
            cursor.close();
        }
        return ttaxes;
    }

    /**
     * Soft-deletes a stock change by item_id and syncs it. The overload that takes a StockChange
     * stamps applied_at instead.
     */
    public void deleteStockChange(String id) {
        markDeleted("stock_changes", "item_id", id);
        RecordSync recordSync = new RecordSync(context, "stock_changes", "item_id", id);
        recordSync.execute();
    }


    // stamps returned_at on the rows of table where findColumn equals findValue
    public void markReturned(String table, String findColumn, String findValue) {
        // deleted_at is not changed, so returned rows still pass the not-deleted filters of the
        // list methods. table and findColumn are concatenated into the URI and selection and must
        // be fixed names; only findValue is bound as an argument.
        ContentValues values = new ContentValues();
        String selection = findColumn + " = ?";
        String[] selectionArgs = {findValue};
        values.put("returned_at", utils.currentTimestamp());
        values.put("updated_at", utils.currentTimestamp());
        Uri uri = Uri.parse("content://pl.garlator.cashsalepos.providercsp/" + table);
        context.getContentResolver().update(
                uri,
                values,
                selection,
                selectionArgs
        );
    }

    /**
     * Soft-deletes an open_trans row and syncs it. This is also the table that insertTransaction
     * and updateTransaction sync.
     */
    public void deleteOpenTrans(String id) {
        markDeleted("open_trans", "item_id", id);
        RecordSync recordSync = new RecordSync(context, "open_trans", "item_id", id);
        recordSync.execute();
    }

    /**
     * Marks a transaction as returned rather than deleted. returned_at is stamped on the
     * trans_info row (by item_id) and on every product, tax, payment and discount line whose ti_id
     * is that id. Each table gets its own RecordSync with the same key right after its update.
     */
    public void deleteTransactionRecords(String ti_id) {
        markReturned("trans_info", "item_id", ti_id);
        RecordSync recordSync = new RecordSync(context, "trans_info", "item_id", ti_id);
        recordSync.execute();

        markReturned("trans_product", "ti_id", ti_id);
        recordSync = new RecordSync(context, "trans_product", "ti_id", ti_id);
        recordSync.execute();

        markReturned("trans_tax", "ti_id", ti_id);
        recordSync = new RecordSync(context, "trans_tax", "ti_id", ti_id);
        recordSync.execute();

        markReturned("trans_payment", "ti_id", ti_id);
        recordSync = new RecordSync(context, "trans_payment", "ti_id", ti_id);
        recordSync.execute();

        markReturned("trans_discount", "ti_id", ti_id);
        recordSync = new RecordSync(context, "trans_discount", "ti_id", ti_id);
        recordSync.execute();
    }

    /**
     * Soft-deletes a tax and syncs it on taxes/item_id.
     */
    public void deleteTax(String id) {
        markDeleted("taxes", "item_id", id);
        RecordSync recordSync = new RecordSync(context, "taxes", "item_id", id);
        recordSync.execute();
    }

    /**
     * Reverses markDeleted: it clears deleted_at on the matching rows and refreshes updated_at.
     * upd_abs is not changed.
     */
    public void restoreRecord(String table, String findColumn, String findValue) {
        ContentValues values = new ContentValues();
        String selection = findColumn + " = ?";
        String[] selectionArgs = {findValue};
        // The cast selects ContentValues.put(String, byte[]). A bare null would be ambiguous
        // between the overloads of put and would not compile.
        values.put("deleted_at", (byte[]) null);
        values.put("updated_at", utils.currentTimestamp());
        Uri uri = Uri.parse("content://pl.garlator.cashsalepos.providercsp/" + table);
        context.getContentResolver().update(
                uri,
                values,
                selection,
                selectionArgs
        );
    }

    /**
     * Deletes or restores a whole transaction. The trans_info header is matched by item_id, then
     * the trans_product, trans_tax, trans_payment and trans_discount lines by ti_id. A RecordSync
     * with the same key runs after each table, five in all.
     */
    public void deleteTransaction(String ti_id, boolean undelete) {
        if (!undelete) {
            markDeleted("trans_info", "item_id", ti_id);
        } else {
            restoreRecord("trans_info", "item_id", ti_id);
        }
        RecordSync recordSync = new RecordSync(context, "trans_info", "item_id", ti_id);
        recordSync.execute();

        if (!undelete) {
            markDeleted("trans_product", "ti_id", ti_id);
        } else {
            restoreRecord("trans_product", "ti_id", ti_id);
        }
        recordSync = new RecordSync(context, "trans_product", "ti_id", ti_id);
        recordSync.execute();

        if (!undelete) {
            markDeleted("trans_tax", "ti_id", ti_id);
        } else {
            restoreRecord("trans_tax", "ti_id", ti_id);
        }
        recordSync = new RecordSync(context, "trans_tax", "ti_id", ti_id);
        recordSync.execute();

        if (!undelete) {
            markDeleted("trans_payment", "ti_id", ti_id);
        } else {
            restoreRecord("trans_payment", "ti_id", ti_id);
        }
        recordSync = new RecordSync(context, "trans_payment", "ti_id", ti_id);
        recordSync.execute();

        if (!undelete) {
            markDeleted("trans_discount", "ti_id", ti_id);
        } else {
            restoreRecord("trans_discount", "ti_id", ti_id);
        }
        recordSync = new RecordSync(context, "trans_discount", "ti_id", ti_id);
        recordSync.execute();
    }

    /**
     * The soft delete shared by every delete method. deleted_at and updated_at are set to now on
     * every row where findColumn equals findValue, so several rows change when the column is not
     * unique, as with ti_id. The rows stay in the table, and list methods hide them unless asked
     * for deleted rows.
     */
    private void markDeleted(
            String table,
            String findColumn,
            String findValue
    ) {
        ContentValues values = new ContentValues();
        String selection = findColumn + " = ?";
        String[] selectionArgs = {findValue};
        values.put("deleted_at", utils.currentTimestamp());
        values.put("updated_at", utils.currentTimestamp());
        // The table name becomes the last path segment of the provider URI, which the provider
        // maps to a table.
        Uri uri = Uri.parse("content://pl.garlator.cashsalepos.providercsp/" + table);
        context.getContentResolver().update(
                uri,
                values,
                selection,
                selectionArgs
        );
    }

    /**
     * Writes include into upd_abs on the matching rows and changes nothing else; updated_at is not
     * touched. markAllUnsynced sets the same column across every table.
     */
    public void markUpdated(String table, String findColumn, String findValue, String include) {
        ContentValues values = new ContentValues();
        values.put("upd_abs", include);
        String selection = findColumn + " = ?";
        String[] selectionArgs = {findValue};
        Uri uri = Uri.parse("content://pl.garlator.cashsalepos.providercsp/" + table);
        context.getContentResolver().update(
                uri,
                values,
                selection,
                selectionArgs
        );
    }


    /**
     * Closes the open shift, opens the next one and advances the counter. One timestamp is taken
     * first and used for both the old shift's end and the new shift's start, so there is no gap
     * between them. The new shift is named with the current next_shift_num value, and the counter
     * is saved as that value plus one and returned. Example: a setting of "7" inserts shift "7",
     * saves "8" and returns 8.
     */
    public int nextShiftNumber() {
        String timestamp = utils.currentTimestamp();
        // upd_abs comes from getUtcTimestamp, not currentTimestamp. The closing update and the new
        // row share it.
        String updAbs = utils.getUtcTimestamp();

        ShiftValues shift2ValuesDelete = new ShiftValues();
        shift2ValuesDelete
                .setEnd(timestamp)
                .setUpdatedAt(timestamp)
                .setUpdAbs(updAbs);
        // end is double-quoted in the selection because END is an SQL keyword.
        ShiftWhere shift2WhereDelete = new ShiftWhere();
        // The open shift is the one with no end yet.
        shift2WhereDelete.and("\"end\" = ?", "");

        // Every row whose end is "" is updated, so if several shifts are open they all close at
        // the same time. With none open, nothing changes and a new shift is still created.
        context.getContentResolver().update(
                shift2ValuesDelete.getContentUri(),
                shift2ValuesDelete.getValues(),
                shift2WhereDelete.getSelection(),
                shift2WhereDelete.getSelectionArgs()
        );
        //Get current shift number
        Setting nextShiftSetting = getSetting("next_shift_num");
        // nextShiftSetting came from getSetting, which inserts the default for next_shift_num when
        // no row exists. Its text value becomes the new shift's name as stored.
        ShiftValues shiftValues = new ShiftValues();
        shiftValues
                .setItemId(utils.generateUuid())
                .setName(nextShiftSetting.setting_value)
                .setStart(timestamp)
                .setEnd("")
                .setUpdatedAt(timestamp)
                .setUpdAbs(updAbs);

        // Insert a Shift value
        context.getContentResolver().insert(
                shiftValues.getContentUri(),
                shiftValues.getValues()
        );

        //Future shift number
        int nextNum = 1;
        // A value that does not parse as an int leaves nextNum at 1, so the counter is saved as 2
        // while the shift keeps the unparsed text as its name. Example: "" names the shift "" and
        // returns 2.
        try {
            nextNum = Integer.parseInt(nextShiftSetting.setting_value);
        } catch (Exception e) {
        }
        nextNum++;
        // Saved through utils.saveSetting, not this class's saveSetting. The value is stored as a
        // plain decimal string such as "8".
        utils.saveSetting("next_shift_num", "" + nextNum);
        return nextNum;
    }

    /**
     * Writes one UTC timestamp into upd_abs on every row whose upd_abs is null or empty, in every
     * table from DbMaintenance.getTableNames(). Rows that already have a value keep it. The same
     * ContentValues is reused, so every table gets the same timestamp, and each table's update
     * count is logged.
     */
    public void markAllUnsynced() {
        ContentValues values = new ContentValues();
        values.put("upd_abs", utils.getUtcTimestamp());
        for (String table : DbMaintenance.getTableNames()) {
            int c = context.getContentResolver().update(Uri.parse("content://pl.garlator.cashsalepos.providercsp/" + table), values, "upd_abs is null or upd_abs = ''", null);
            AppLog.log("All:" + table, "C: " + c);
        }
    }


    /**
     * Writes every buyer field, item_id included. Both balances go through formatSixDecimals and
     * are stored as strings. markSync true runs RecordSync on buyers/item_id after the insert;
     * false only stores the row.
     */
    public void insertBuyer(Buyer buyer, boolean markSync) {
        BuyerValues buyerValues = new BuyerValues();
        buyerValues
                .setItemId(buyer.item_id)
                .setIdent(buyer.ident)
                .setName(buyer.name)
                .setDetail(buyer.detail)
                .setBalance("" + utils.formatSixDecimals(buyer.balance))
                .setBalanceWithoutTax("" + utils.formatSixDecimals(buyer.balance_without_tax))
                .setDeletedAt(buyer.deleted_at)
                .setUpdatedAt(buyer.updated_at)
                .setUpdAbs(buyer.upd_abs);

        context.getContentResolver().insert(
                buyerValues.getContentUri(),
                buyerValues.getValues()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "buyers", "item_id", buyer.item_id);
            recordSync.execute();
        }
    }

    /**
     * Rewrites every field except item_id on the row with the matching item_id. deleted_at comes
     * from the object, so a buyer with deleted_at set is soft-deleted by this update and one with
     * null is restored.
     */
    public void updateBuyer(Buyer buyer, boolean markSync) {
        BuyerValues buyerValues = new BuyerValues();
        buyerValues
                .setIdent(buyer.ident)
                .setName(buyer.name)
                .setDetail(buyer.detail)
                .setBalance("" + utils.formatSixDecimals(buyer.balance))
                .setBalanceWithoutTax("" + utils.formatSixDecimals(buyer.balance_without_tax))
                .setDeletedAt(buyer.deleted_at)
                .setUpdatedAt(buyer.updated_at)
                .setUpdAbs(buyer.upd_abs);

        BuyerWhere buyerWhere = new BuyerWhere();
        buyerWhere.whereItemIdIn(buyer.item_id);

        context.getContentResolver().update(
                buyerValues.getContentUri(),
                buyerValues.getValues(),
                buyerWhere.getSelection(),
                buyerWhere.getSelectionArgs()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "buyers", "item_id", buyer.item_id);
            recordSync.execute();
        }
    }

    /**
     * Inserts a category with its position_index and image_id. markSync runs RecordSync on
     * categories/item_id.
     */
    public void insertCategory(Category cat, boolean markSync) {
        CategoryValues catValues2 = new CategoryValues();
        catValues2
                .setItemId(cat.item_id)
                .setCatName(cat.cat_name)
                .setColor(cat.color)
                .setPositionIndex(cat.position_index)
                .setDeletedAt(cat.deleted_at)
                .setUpdatedAt(cat.updated_at)
                .setUpdAbs(cat.upd_abs)
                .setImageId(cat.image_id);

        context.getContentResolver().insert(
                catValues2.getContentUri(),
                catValues2.getValues()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "categories", "item_id", cat.item_id);
            recordSync.execute();
        }
    }

    /**
     * Changes only the two balances and updated_at, leaving upd_abs and the other fields as they
     * are. It takes no markSync flag and always runs RecordSync on buyers.
     */
    public void updateBuyerBalance(String itemId, double balance, double balanceWithouTax) {
        BuyerValues buyerValues = new BuyerValues();
        String updatedAt = utils.currentTimestamp();
        buyerValues
                .setBalance("" + utils.formatSixDecimals(balance))
                .setBalanceWithoutTax("" + utils.formatSixDecimals(balanceWithouTax))
                .setUpdatedAt(updatedAt);

        BuyerWhere buyerWhere = new BuyerWhere();
        buyerWhere.whereItemIdIn(itemId);

        context.getContentResolver().update(
                buyerValues.getContentUri(),
                buyerValues.getValues(),
                buyerWhere.getSelection(),
                buyerWhere.getSelectionArgs()
        );
        RecordSync recordSync = new RecordSync(context, "buyers", "item_id", itemId);
        recordSync.execute();
    }

    /**
     * counter is written as a decimal string and enabled as "1" or "0". The sync key is built with
     * "" +, so a null item_id becomes the text "null".
     */
    public void insertDescription(Description desc, boolean markSync) {
        DescriptionValues descValues = new DescriptionValues();
        descValues
                .setItemId(desc.item_id)
                .setText(desc.text)
                .setColor(desc.color)
                .setCounter("" + desc.counter)
                .setScope(desc.scope)
                .setEnabled((desc.enabled) ? "1" : "0")
                .setDeletedAt(desc.deleted_at)
                .setUpdatedAt(desc.updated_at)
                .setUpdAbs(desc.upd_abs);
        context.getContentResolver().insert(
                descValues.getContentUri(),
                descValues.getValues()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "descriptions", "item_id", "" + desc.item_id);
            recordSync.execute();
        }
    }

    /**
     * Updates every category field except item_id, matched on item_id. deleted_at is written from
     * the object, so this can also soft-delete or restore a category.
     */
    public void updateCategory(Category cat, boolean markSync) {
        CategoryValues catValues2 = new CategoryValues();
        catValues2
                .setDeletedAt(cat.deleted_at)
                .setUpdatedAt(cat.updated_at)
                .setUpdAbs(cat.upd_abs)
                .setCatName(cat.cat_name)
                .setColor(cat.color)
                .setPositionIndex(cat.position_index)
                .setImageId(cat.image_id);

        CategoryWhere catWhere = new CategoryWhere();
        catWhere.whereItemIdIn(cat.item_id);

        context.getContentResolver().update(
                catValues2.getContentUri(),
                catValues2.getValues(),
                catWhere.getSelection(),
                catWhere.getSelectionArgs()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "categories", "item_id", cat.item_id);
            recordSync.execute();
        }
    }

    /**
     * preset_amount is stored in the amount column, which listDiscounts reads back as a double.
     */
    public void insertDiscount(Discount disc, boolean markSync) {
        DiscountValues discValues = new DiscountValues();
        discValues
                .setItemId(disc.item_id)
                .setDiscName(disc.disc_name)
                .setScope(disc.scope)
                .setCalculation(disc.calculation)
                .setEditability(disc.editability)
                .setTaxation(disc.taxation)
                .setAmount("" + utils.formatSixDecimals(disc.preset_amount))
                .setDeletedAt(disc.deleted_at)
                .setUpdatedAt(disc.updated_at)
                .setUpdAbs(disc.upd_abs);

        context.getContentResolver().insert(
                discValues.getContentUri(),
                discValues.getValues()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "discounts", "item_id", disc.item_id);
            recordSync.execute();
        }
    }

    /**
     * Unlike updateBuyer, this also writes item_id, setting it to the same value the where clause
     * matches.
     */
    public void updateDescription(Description desc, boolean markSync) {
        DescriptionValues descValues = new DescriptionValues();
        descValues
                .setItemId(desc.item_id)
                .setText(desc.text)
                .setColor(desc.color)
                .setCounter("" + desc.counter)
                .setScope(desc.scope)
                .setEnabled((desc.enabled) ? "1" : "0")
                .setDeletedAt(desc.deleted_at)
                .setUpdatedAt(desc.updated_at)
                .setUpdAbs(desc.upd_abs);

        DescriptionWhere descWhere = new DescriptionWhere();
        descWhere.whereItemIdIn("" + desc.item_id);

        context.getContentResolver().update(
                descValues.getContentUri(),
                descValues.getValues(),
                descWhere.getSelection(),
                descWhere.getSelectionArgs()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "descriptions", "item_id", "" + desc.item_id);
            recordSync.execute();
        }
    }

    /**
     * Inserts the image's metadata (title, filename, url, type, size) only. No file is read or
     * written here.
     */
    public void insertImage(Image img, boolean markSync) {
        ImageValues imgValues = new ImageValues();
        imgValues
                .setDeletedAt(img.deleted_at)
                .setUpdatedAt(img.updated_at)
                .setUpdAbs(img.upd_abs)
                .setItemId(img.item_id)
                .setTitle(img.title)
                .setFilename(img.filename)
                .setUrl(img.url)
                .setType(img.type)
                .setSize(img.size);

        context.getContentResolver().insert(
                imgValues.getContentUri(),
                imgValues.getValues()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "images", "item_id", img.item_id);
            recordSync.execute();
        }
    }

    /**
     * Writes the same fields as insertDiscount except item_id, matched on item_id.
     */
    public void updateDiscount(Discount disc, boolean markSync) {
        DiscountValues discValues = new DiscountValues();
        discValues
                .setDiscName(disc.disc_name)
                .setScope(disc.scope)
                .setCalculation(disc.calculation)
                .setEditability(disc.editability)
                .setTaxation(disc.taxation)
                .setAmount("" + utils.formatSixDecimals(disc.preset_amount))
                .setDeletedAt(disc.deleted_at)
                .setUpdatedAt(disc.updated_at)
                .setUpdAbs(disc.upd_abs);

        DiscountWhere discWhere = new DiscountWhere();
        discWhere.whereItemIdIn(disc.item_id);

        context.getContentResolver().update(
                discValues.getContentUri(),
                discValues.getValues(),
                discWhere.getSelection(),
                discWhere.getSelectionArgs()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "discounts", "item_id", disc.item_id);
            recordSync.execute();
        }
    }

    /**
     * Takes no markSync flag: every invoice insert is followed by RecordSync on invoices/item_id.
     * upd_abs is not set, and file_path comes from inv.file_name.
     */
    public void insertInvoice(Invoice inv) {
        InvoiceUpdateBuilder invValues = new InvoiceUpdateBuilder();
        invValues
                .setItemId(inv.item_id)
                .setDocName(inv.doc_name)
                .setSeller(inv.seller)
                .setBuyerIdent(inv.buyer_ident)
                .setBuyerName(inv.buyer_name)
                .setBuyerDetail(inv.buyer_detail)
                .setGenerated(inv.generated)
                .setCreditTerms(inv.credit_terms)
                .setNotes(inv.notes)
                .setSum("" + utils.formatSixDecimals(inv.sum))
                .setTaxesSum("" + utils.formatSixDecimals(inv.taxes_sum))
                .setWithoutTaxSum("" + utils.formatSixDecimals(inv.without_tax_sum))
                .setTransactions(inv.transactions)
                .setCurrency(inv.currency)
                .setFilePath(inv.file_name)
                .setDeletedAt(inv.deleted_at)
                .setUpdatedAt(inv.updated_at);

        context.getContentResolver().insert(
                invValues.getContentUri(),
                invValues.getValues()
        );
        RecordSync recordSync = new RecordSync(context, "invoices", "item_id", inv.item_id);
        recordSync.execute();
    }

    /**
     * Updates the image metadata for the matching item_id, deleted_at included.
     */
    public void updateImage(Image img, boolean markSync) {
        ImageValues imgValues = new ImageValues();
        imgValues
                .setDeletedAt(img.deleted_at)
                .setUpdatedAt(img.updated_at)
                .setUpdAbs(img.upd_abs)
                .setTitle(img.title)
                .setFilename(img.filename)
                .setUrl(img.url)
                .setType(img.type)
                .setSize(img.size);

        ImageWhere imgWhere = new ImageWhere();
        imgWhere.whereItemIdIn(img.item_id);

        context.getContentResolver().update(
                imgValues.getContentUri(),
                imgValues.getValues(),
                imgWhere.getSelection(),
                imgWhere.getSelectionArgs()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "images", "item_id", img.item_id);
            recordSync.execute();
        }
    }

    /**
     * pass and encrypted_password are stored exactly as the Operator holds them; no hashing or
     * encryption happens in this method.
     */
    public void insertOperator(Operator op, boolean markSync) {
        OperatorValues opValues = new OperatorValues();
        opValues
                .setDeletedAt(op.deleted_at)
                .setUpdatedAt(op.updated_at)
                .setUpdAbs(op.upd_abs)
                .setItemId(op.item_id)
                .setOpName(op.op_name)
                .setPass(op.pass)
                .setColor(op.color)
                .setRoles(op.roles)
                .setDescription(op.description)
                .setEncryptedPassword(op.encrypted_password);

        context.getContentResolver().insert(
                opValues.getContentUri(),
                opValues.getValues()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "operators", "item_id", "" + op.item_id);
            recordSync.execute();
        }
    }

    /**
     * Writes the discounted sums into the sum columns and the product and discount lists as Gson
     * JSON, matched on item_id. markSync runs RecordSync on the open_trans table with this
     * item_id.
     */
    public void updateTransaction(Transaction tran, boolean markSync) {
        TransactionValues tranValues = new TransactionValues();
        tranValues
                .setItemId(tran.item_id)
                .setTransId(tran.trans_id)
                .setCreated(tran.created)
                .setFinalized(tran.finalized)
                .setWithTaxSum("" + utils.formatSixDecimals(tran.with_tax_discounted_sum))
                .setTaxesSum("" + utils.formatSixDecimals(tran.taxes_discounted_sum))
                .setWithoutTaxSum("" + utils.formatSixDecimals(tran.without_tax_discounted_sum))
                .setDescription(tran.description)
                .setTransProducts(gson.toJson(tran.trans_products))
                .setTransDiscounts(gson.toJson(tran.trans_discounts))
                .setDeletedAt(tran.deleted_at)
                .setUpdatedAt(tran.updated_at)
                .setUpdAbs(tran.upd_abs);

        TransactionQuery tranWhere = new TransactionQuery();
        tranWhere.whereItemIdIn(tran.item_id);

        // Update the existing values
        context.getContentResolver().update(
                tranValues.getContentUri(),
                tranValues.getValues(),
                tranWhere.getSelection(),
                tranWhere.getSelectionArgs()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "open_trans", "item_id", tran.item_id);
            recordSync.execute();
        }
    }

    /**
     * is_cash is written as "1" or "0", and value goes through formatSixDecimals. markSync syncs
     * payment_types/item_id.
     */
    public void insertPaymentType(PaymentType pt, boolean markSync) {
        PaymentTypeValues ptValues = new PaymentTypeValues();
        ptValues
                .setDeletedAt(pt.deleted_at)
                .setUpdatedAt(pt.updated_at)
                .setUpdAbs(pt.upd_abs)
                .setItemId(pt.item_id)
                .setPaymTypeName(pt.paym_type_name)
                .setColor(pt.color)
                .setIsCash((pt.is_cash) ? "1" : "0")
                .setValue("" + utils.formatSixDecimals(pt.value))
                .setPaymModules(pt.paym_modules)
                .setPositionIndex(pt.position_index)
                .setImageId(pt.image_id);

        context.getContentResolver().insert(
                ptValues.getContentUri(),
                ptValues.getValues()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "payment_types", "item_id", pt.item_id);
            recordSync.execute();
        }
    }

    /**
     * Writes every operator field, item_id and both password fields included, matched on item_id.
     */
    public void updateOperator(Operator op, boolean markSync) {
        OperatorValues opValues = new OperatorValues();
        opValues
                .setDeletedAt(op.deleted_at)
                .setUpdatedAt(op.updated_at)
                .setUpdAbs(op.upd_abs)
                .setItemId(op.item_id)
                .setOpName(op.op_name)
                .setPass(op.pass)
                .setColor(op.color)
                .setRoles(op.roles)
                .setDescription(op.description)
                .setEncryptedPassword(op.encrypted_password);

        OperatorWhere opWhere = new OperatorWhere();
        opWhere.whereItemIdIn("" + op.item_id);

        context.getContentResolver().update(
                opValues.getContentUri(),
                opValues.getValues(),
                opWhere.getSelection(),
                opWhere.getSelectionArgs()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "operators", "item_id", "" + op.item_id);
            recordSync.execute();
        }
    }

    /**
     * Inserts a peer device with its name, ip and mode. markSync syncs peer_devices/item_id.
     */
    public void insertPeerDevice(PeerDevice pd, boolean markSync) {
        PeerDeviceValues pdValues = new PeerDeviceValues();
        pdValues
                .setDeletedAt(pd.deleted_at)
                .setUpdatedAt(pd.updated_at)
                .setUpdAbs(pd.upd_abs)
                .setItemId(pd.item_id)
                .setName(pd.name)
                .setIp(pd.ip)
                .setMode(pd.mode);

        context.getContentResolver().insert(
                pdValues.getContentUri(),
                pdValues.getValues()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "peer_devices", "item_id", "" + pd.item_id);
            recordSync.execute();
        }
    }

    /**
     * Writes the same fields as insertPaymentType except item_id, matched on item_id.
     */
    public void updatePaymentType(PaymentType pt, boolean markSync) {
        PaymentTypeValues ptValues = new PaymentTypeValues();
        ptValues
                .setDeletedAt(pt.deleted_at)
                .setUpdatedAt(pt.updated_at)
                .setUpdAbs(pt.upd_abs)
                .setPaymTypeName(pt.paym_type_name)
                .setColor(pt.color)
                .setIsCash((pt.is_cash) ? "1" : "0")
                .setValue("" + utils.formatSixDecimals(pt.value))
                .setPaymModules(pt.paym_modules)
                .setPositionIndex(pt.position_index)
                .setImageId(pt.image_id);

        PaymentTypeWhere ptWhere = new PaymentTypeWhere();
        ptWhere.whereItemIdIn(pt.item_id);

        context.getContentResolver().update(
                ptValues.getContentUri(),
                ptValues.getValues(),
                ptWhere.getSelection(),
                ptWhere.getSelectionArgs()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "payment_types", "item_id", pt.item_id);
            recordSync.execute();
        }
    }

    /**
     * Inserts a printer. ip, bt_id and usb_ids are stored as given, whatever printer_type is set.
     */
    public void insertPrinter(Printer printer, boolean markSync) {
        PrinterValues prValues = new PrinterValues();
        prValues
                .setItemId(printer.item_id)
                .setPrinterName(printer.printer_name)
                .setPrinterType(printer.printer_type)
                .setIp(printer.ip)
                .setBtId(printer.bt_id)
                .setUsbIds(printer.usb_ids)
                .setDeletedAt(printer.deleted_at)
                .setUpdatedAt(printer.updated_at)
                .setUpdAbs(printer.upd_abs);

        context.getContentResolver().insert(
                prValues.getContentUri(),
                prValues.getValues()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "printers", "item_id", "" + printer.item_id);
            recordSync.execute();
        }
    }

    /**
     * Rewrites the peer device row with the same item_id, item_id included.
     */
    public void updatePeerDevice(PeerDevice pd, boolean markSync) {
        PeerDeviceValues pdValues = new PeerDeviceValues();
        pdValues
                .setDeletedAt(pd.deleted_at)
                .setUpdatedAt(pd.updated_at)
                .setUpdAbs(pd.upd_abs)
                .setItemId(pd.item_id)
                .setName(pd.name)
                .setIp(pd.ip)
                .setMode(pd.mode);

        PeerDeviceWhere pdWhere = new PeerDeviceWhere();
        pdWhere.whereItemIdIn("" + pd.item_id);

        context.getContentResolver().update(
                pdValues.getContentUri(),
                pdValues.getValues(),
                pdWhere.getSelection(),
                pdWhere.getSelectionArgs()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "peer_devices", "item_id", "" + pd.item_id);
            recordSync.execute();
        }
    }

    /**
     * built_in is stored as "1" or "0". markSync targets the printer_assignments table.
     */
    public void insertPrinterAssignment(PrinterAssignment pa, boolean markSync) {
        PrinterAssignmentValues paValues = new PrinterAssignmentValues();
        paValues
                .setItemId(pa.item_id)
                .setPrintoutType(pa.printout_type)
                .setPrinterId(pa.printer_id)
                .setBuiltIn((pa.built_in) ? "1" : "0")
                .setDeletedAt(pa.deleted_at)
                .setUpdatedAt(pa.updated_at)
                .setUpdAbs(pa.upd_abs);

        context.getContentResolver().insert(
                paValues.getContentUri(),
                paValues.getValues()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "printer_assignments", "item_id", "" + pa.item_id);
            recordSync.execute();
        }
    }

    /**
     * Rewrites every printer field, item_id included, for the matching row.
     */
    public void updatePrinter(Printer printer, boolean markSync) {
        PrinterValues prValues = new PrinterValues();
        prValues
                .setItemId(printer.item_id)
                .setPrinterName(printer.printer_name)
                .setPrinterType(printer.printer_type)
                .setIp(printer.ip)
                .setBtId(printer.bt_id)
                .setUsbIds(printer.usb_ids)
                .setDeletedAt(printer.deleted_at)
                .setUpdatedAt(printer.updated_at)
                .setUpdAbs(printer.upd_abs);

        PrinterWhere prWhere = new PrinterWhere();
        prWhere.whereItemIdIn("" + printer.item_id);

        context.getContentResolver().update(
                prValues.getContentUri(),
                prValues.getValues(),
                prWhere.getSelection(),
                prWhere.getSelectionArgs()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "printers", "item_id", "" + printer.item_id);
            recordSync.execute();
        }
    }

    /**
     * Full product insert. Prices, stock and purchase_price become formatted strings, flags become
     * "1" or "0", and set_trans_prod is Gson JSON that listProducts parses back into
     * ArrayList<TorraRa>. hide_on_order is written through a negated test with the usual result:
     * true gives "1".
     */
    public void insertProduct(Product prod, boolean markSync) {
        ProductValues prodValues = new ProductValues();
        prodValues
                .setItemId(prod.item_id)
                .setProdName(prod.prod_name)
                .setBarcode(prod.barcode)
                .setPriceWithoutTax("" + utils.formatSixDecimals(prod.price_without_tax))
                .setPriceWithTax("" + utils.formatSixDecimals(prod.price_with_tax))
                .setCatId(prod.cat_id)
                .setCatName(prod.cat_name)
                .setColor(prod.color)
                .setRecommended((prod.recommended) ? "1" : "0")
                .setOnMenuBoard(prod.on_menu_board ? "1" : "0")
                .setTaxes(prod.taxes)
                .setDiscounts(prod.discounts)
                .setImageId(prod.image_id)
                .setStock("" + utils.formatSixDecimals(prod.stock))
                .setPurchasePrice("" + utils.formatSixDecimals(prod.purchase_price))
                .setSetTransProd(gson.toJson(prod.set_trans_prod))
                .setIsSet((prod.is_set) ? "1" : "0")
                .setHideOnOrder(!prod.hide_on_order ? "0" : "1")
                .setPositionIndex(prod.position_index)
                .setDeletedAt(prod.deleted_at)
                .setUpdatedAt(prod.updated_at)
                .setUpdAbs(prod.upd_abs);

        context.getContentResolver().insert(
                prodValues.getContentUri(),
                prodValues.getValues()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "products", "item_id", prod.item_id);
            recordSync.execute();
        }
    }

    /**
     * Rewrites the assignment row with the same item_id, item_id included.
     */
    public void updatePrinterAssignment(PrinterAssignment pa, boolean markSync) {
        PrinterAssignmentValues paValues = new PrinterAssignmentValues();
        paValues
                .setItemId(pa.item_id)
                .setPrintoutType(pa.printout_type)
                .setPrinterId(pa.printer_id)
                .setBuiltIn((pa.built_in) ? "1" : "0")
                .setDeletedAt(pa.deleted_at)
                .setUpdatedAt(pa.updated_at)
                .setUpdAbs(pa.upd_abs);

        PrinterAssignmentWhere paWhere = new PrinterAssignmentWhere();
        paWhere.whereItemIdIn("" + pa.item_id);

        context.getContentResolver().update(
                paValues.getContentUri(),
                paValues.getValues(),
                paWhere.getSelection(),
                paWhere.getSelectionArgs()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "printer_assignments", "item_id", "" + pa.item_id);
            recordSync.execute();
        }
    }

    /**
     * set_trans_prod is serialized with Gson in the format listPurchases reads. Both sums become
     * formatted strings.
     */
    public void insertPurchase(Purchase pchs, boolean markSync) {
        PurchaseValues pchsValues = new PurchaseValues();
        pchsValues
                .setItemId(pchs.item_id)
                .setCreated(pchs.created)
                .setReceived(pchs.received)
                .setWithTaxSum("" + utils.formatSixDecimals(pchs.with_tax_sum))
                .setWithoutTaxSum("" + utils.formatSixDecimals(pchs.without_tax_sum))
                .setSetTransProd(gson.toJson(pchs.set_trans_prod))
                .setVendorId(pchs.vendor_id)
                .setNotes(pchs.notes)
                .setDeletedAt(pchs.deleted_at)
                .setUpdatedAt(pchs.updated_at)
                .setUpdAbs(pchs.upd_abs);

        context.getContentResolver().insert(
                pchsValues.getContentUri(),
                pchsValues.getValues()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "purchases", "item_id", pchs.item_id);
            recordSync.execute();
        }
    }

    /**
     * Updates every product field except item_id and stock. Editing a product through this method
     * leaves its stored stock unchanged; in this class only insertProduct writes stock.
     */
    public void updateProduct(Product prod, boolean markSync) {
        ProductValues prodValues = new ProductValues();
        prodValues
                .setProdName(prod.prod_name)
                .setBarcode(prod.barcode)
                .setPriceWithoutTax("" + utils.formatSixDecimals(prod.price_without_tax))
                .setPriceWithTax("" + utils.formatSixDecimals(prod.price_with_tax))
                .setCatId(prod.cat_id)
                .setCatName(prod.cat_name)
                .setColor(prod.color)
                .setRecommended((prod.recommended) ? "1" : "0")
                .setOnMenuBoard(prod.on_menu_board ? "1" : "0")
                .setTaxes(prod.taxes)
                .setDiscounts(prod.discounts)
                .setImageId(prod.image_id)
                .setPurchasePrice("" + utils.formatSixDecimals(prod.purchase_price))
                .setSetTransProd(gson.toJson(prod.set_trans_prod))
                .setIsSet((prod.is_set) ? "1" : "0")
                .setHideOnOrder(!prod.hide_on_order ? "0" : "1")
                .setPositionIndex(prod.position_index)
                .setDeletedAt(prod.deleted_at)
                .setUpdatedAt(prod.updated_at)
                .setUpdAbs(prod.upd_abs);

        ProductWhere prodWhere = new ProductWhere();
        prodWhere.whereItemIdIn(prod.item_id);

        context.getContentResolver().update(
                prodValues.getContentUri(),
                prodValues.getValues(),
                prodWhere.getSelection(),
                prodWhere.getSelectionArgs()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "products", "item_id", prod.item_id);
            recordSync.execute();
        }
    }

    /**
     * qty and purchase_price become formatted strings, and received_at is stored as given.
     */
    public void insertPurchaseProduct(PurchaseProduct prod, boolean markSync) {
        PurchaseProductValues prodValues = new PurchaseProductValues();
        prodValues
                .setItemId(prod.item_id)
                .setPurchId(prod.purch_id)
                .setProdId(prod.prod_id)
                .setProdName(prod.prod_name)
                .setBarcode(prod.barcode)
                .setPurchasePrice("" + utils.formatSixDecimals(prod.purchase_price))
                .setQty("" + utils.formatSixDecimals(prod.qty))
                .setReceivedAt(prod.received_at)
                .setDeletedAt(prod.deleted_at)
                .setUpdatedAt(prod.updated_at)
                .setUpdAbs(prod.upd_abs);

        context.getContentResolver().insert(
                prodValues.getContentUri(),
                prodValues.getValues()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "purchase_products", "item_id", prod.item_id);
            recordSync.execute();
        }
    }

    /**
     * Updates every purchase field except item_id, matched on item_id, with the line list written
     * as JSON.
     */
    public void updatePurchase(Purchase pchs, boolean markSync) {
        PurchaseValues pchsValues = new PurchaseValues();
        pchsValues
                .setCreated(pchs.created)
                .setReceived(pchs.received)
                .setWithTaxSum("" + utils.formatSixDecimals(pchs.with_tax_sum))
                .setWithoutTaxSum("" + utils.formatSixDecimals(pchs.without_tax_sum))
                .setSetTransProd(gson.toJson(pchs.set_trans_prod))
                .setVendorId(pchs.vendor_id)
                .setNotes(pchs.notes)
                .setDeletedAt(pchs.deleted_at)
                .setUpdatedAt(pchs.updated_at)
                .setUpdAbs(pchs.upd_abs);

        PurchaseWhere pchsWhere = new PurchaseWhere();
        pchsWhere.whereItemIdIn(pchs.item_id);

        context.getContentResolver().update(
                pchsValues.getContentUri(),
                pchsValues.getValues(),
                pchsWhere.getSelection(),
                pchsWhere.getSelectionArgs()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "purchases", "item_id", pchs.item_id);
            recordSync.execute();
        }
    }

    /**
     * The permissions map is serialized with Gson, and listRoles reads it back as a LinkedHashMap.
     */
    public void insertRole(Role role, boolean markSync) {
        RoleValues roleValues = new RoleValues();
        roleValues
                .setItemId(role.item_id)
                .setName(role.name)
                .setDescription(role.description)
                .setPermissions(gson.toJson(role.permissions))
                .setDeletedAt(role.deleted_at)
                .setUpdatedAt(role.updated_at)
                .setUpdAbs(role.upd_abs);

        context.getContentResolver().insert(
                roleValues.getContentUri(),
                roleValues.getValues()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "roles", "item_id", "" + role.item_id);
            recordSync.execute();
        }
    }

    /**
     * Rewrites the whole role row for the item_id, the id and the JSON permissions included.
     */
    public void updateRole(Role role, boolean markSync) {
        RoleValues roleValues = new RoleValues();
        roleValues
                .setItemId(role.item_id)
                .setName(role.name)
                .setDescription(role.description)
                .setPermissions(gson.toJson(role.permissions))
                .setDeletedAt(role.deleted_at)
                .setUpdatedAt(role.updated_at)
                .setUpdAbs(role.upd_abs);

        RoleWhere roleWhere = new RoleWhere();
        roleWhere.whereItemIdIn("" + role.item_id);

        context.getContentResolver().update(
                roleValues.getContentUri(),
                roleValues.getValues(),
                roleWhere.getSelection(),
                roleWhere.getSelectionArgs()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "roles", "item_id", "" + role.item_id);
            recordSync.execute();
        }
    }

    /**
     * Records a set_stock change for one product. item_id and operation_id get fresh UUIDs, the
     * device id comes from the device_id preference, applied_at, deleted_at and upd_abs are null,
     * and updated_at is now. Example: addSetStockChange(p, 12.5, true) stores amount 12.5 with
     * change_type set_stock and syncs it.
     */
    public void addSetStockChange(String prodId, double amount, boolean markSync) {
        String itemId = utils.generateUuid();
        String opId = utils.generateUuid();
        StockChange sc = new StockChange(
                itemId,
                opId,
                prodId,
                "set_stock",
                amount,
                utils.getPreference(context, "device_id"),
                null,
                null,
                utils.currentTimestamp(),
                null
        );
        insertStockChange(sc, markSync);
    }

    /**
     * Update first, insert as a fallback. When the update changes zero rows, getSetting is called,
     * which inserts the InitialDataFactory default for that key. The recursive saveSetting then
     * updates that new row with the given values. A key with no default stores nothing. When
     * markSync is set, RecordSync runs in the inner call and again in the outer one.
     */
    public void saveSetting(Setting setting, boolean markSync) {
        SettingValues settingValues = new SettingValues();
        settingValues
                .setSettingValue(setting.setting_value)
                .setType(setting.type)
                .setSynchronize(setting.synchronize ? "1" : "0")
                .setUpdatedAt(setting.updated_at)
                .setUpdAbs(setting.upd_abs);

        SettingWhere settingWhere = new SettingWhere();
        settingWhere.whereItemIdIn(setting.item_id);

        int count = context.getContentResolver().update(
                settingValues.getContentUri(),
                settingValues.getValues(),
                settingWhere.getSelection(),
                settingWhere.getSelectionArgs()
        );
        if (count == 0) {
            //insert settings
            Setting s = getSetting(setting.item_id);
            if (s != null) {
                saveSetting(setting, markSync);
            }
        }
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "settings", "item_id", setting.item_id);
            recordSync.execute();
        }
    }

    /**
     * Inserts item_id, value, type, synchronize and updated_at; upd_abs is not written. getSetting
     * uses this to store defaults, with markSync true.
     */
    public void insertSetting(Setting setting, boolean markSync) {
        SettingValues settingValues = new SettingValues();
        settingValues
                .setItemId(setting.item_id)
                .setSettingValue(setting.setting_value)
                .setType(setting.type)
                .setSynchronize(setting.synchronize ? "1" : "0")
                .setUpdatedAt(setting.updated_at);

        context.getContentResolver().insert(
                settingValues.getContentUri(),
                settingValues.getValues()
        );

        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "settings", "item_id", setting.item_id);
            recordSync.execute();
        }
    }

    /**
     * Changes only setting_value and updated_at for an existing key. For a missing key, getSetting
     * inserts the default row, its value is replaced, and the row is written through saveSetting,
     * so type and synchronize come from the default.
     */
    public void saveSettingValue(String itemId, String value, boolean markSync) {
        String updatedAt = utils.currentTimestamp();
        SettingValues settingValues = new SettingValues();
        settingValues
                .setSettingValue(value)
                .setUpdatedAt(updatedAt);

        SettingWhere settingWhere = new SettingWhere();
        settingWhere.whereItemIdIn(itemId);

        int count = context.getContentResolver().update(
                settingValues.getContentUri(),
                settingValues.getValues(),
                settingWhere.getSelection(),
                settingWhere.getSelectionArgs()
        );
        if (count == 0) {
            //insert settings
            Setting s = getSetting(itemId);
            if (s != null) {
                s.setting_value = value;
                saveSetting(s, markSync);
            }
        }
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "settings", "item_id", itemId);
            recordSync.execute();
        }
    }

    /**
     * Inserts the stock change with amount formatted. saveStockChange and addSetStockChange both
     * end here.
     */
    public void insertStockChange(StockChange stc, boolean markSync) {
        StockChangeContentValues scValues = new StockChangeContentValues();
        scValues
                .setItemId(stc.item_id)
                .setOperationId(stc.operation_id)
                .setProdId(stc.prod_id)
                .setChangeType(stc.change_type)
                .setAmount("" + utils.formatSixDecimals(stc.amount))
                .setCreatedDeviceId(stc.created_device_id)
                .setAppliedAt(stc.applied_at)
                .setDeletedAt(stc.deleted_at)
                .setUpdatedAt(stc.updated_at)
                .setUpdAbs(stc.upd_abs);

        context.getContentResolver().insert(
                scValues.getContentUri(),
                scValues.getValues()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "stock_changes", "item_id", stc.item_id);
            recordSync.execute();
        }
    }

    /**
     * Updates the tax name, percent, tax_free and timestamps for the matching item_id. tax_free is
     * written as "1" or "0".
     */
    public void updateTax(Tax tax, boolean markSync) {
        TaxValues taxValues = new TaxValues();
        taxValues
                .setTaxName(tax.tax_name)
                .setTaxPercent("" + utils.formatSixDecimals(tax.tax_percent))
                .setTaxFree((tax.tax_free) ? "1" : "0")
                .setDeletedAt(tax.deleted_at)
                .setUpdatedAt(tax.updated_at)
                .setUpdAbs(tax.upd_abs);

        TaxWhere taxWhere = new TaxWhere();
        taxWhere.whereItemIdIn(tax.item_id);

        context.getContentResolver().update(
                taxValues.getContentUri(),
                taxValues.getValues(),
                taxWhere.getSelection(),
                taxWhere.getSelectionArgs()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "taxes", "item_id", tax.item_id);
            recordSync.execute();
        }
    }

    /**
     * Inserts an open transaction. The *_discounted_sum fields go into the sum columns, and
     * products and discounts are stored as Gson JSON that listTransactions parses back.
     */
    public void insertTransaction(Transaction tran, boolean markSync) {
        TransactionValues tranValues = new TransactionValues();
        tranValues
                .setItemId(tran.item_id)
                .setTransId(tran.trans_id)
                .setCreated(tran.created)
                .setFinalized(tran.finalized)
                .setWithTaxSum("" + utils.formatSixDecimals(tran.with_tax_discounted_sum))
                .setTaxesSum("" + utils.formatSixDecimals(tran.taxes_discounted_sum))
                .setWithoutTaxSum("" + utils.formatSixDecimals(tran.without_tax_discounted_sum))
                .setDescription(tran.description)
                .setTransProducts(gson.toJson(tran.trans_products))
                .setTransDiscounts(gson.toJson(tran.trans_discounts))
                .setDeletedAt(tran.deleted_at)
                .setUpdatedAt(tran.updated_at)
                .setUpdAbs(tran.upd_abs);

        context.getContentResolver().insert(
                tranValues.getContentUri(),
                tranValues.getValues()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "open_trans", "item_id", tran.item_id);
            recordSync.execute();
        }
    }

    /**
     * Inserts a tax row with the percent formatted and tax_free as "1" or "0". markSync syncs
     * taxes/item_id.
     */
    public void insertTax(Tax tax, boolean markSync) {
        TaxValues taxValues = new TaxValues();
        taxValues
                .setItemId(tax.item_id)
                .setTaxName(tax.tax_name)
                .setTaxPercent("" + utils.formatSixDecimals(tax.tax_percent))
                .setTaxFree((tax.tax_free) ? "1" : "0")
                .setDeletedAt(tax.deleted_at)
                .setUpdatedAt(tax.updated_at)
                .setUpdAbs(tax.upd_abs);

        TaxWhere taxWhere = new TaxWhere();
        taxWhere.whereItemIdIn(tax.item_id);

        context.getContentResolver().insert(
                taxValues.getContentUri(),
                taxValues.getValues()
        );
        if (markSync) {
            RecordSync recordSync = new RecordSync(context, "taxes", "item_id", tax.item_id);
            recordSync.execute();
        }
    }

    // stamps applied_at on the given stock change
    public void deleteStockChange(StockChange sc) {
        // Only applied_at changes. deleted_at, updated_at and upd_abs stay as they are and no
        // RecordSync runs, so the change stays visible to listStockChanges.
        StockChangeContentValues scValues = new StockChangeContentValues();
        scValues
                .setAppliedAt(utils.currentTimestamp());

        StockChangeSelection scWhere = new StockChangeSelection();
        scWhere.whereItemIdIn(sc.item_id);

        context.getContentResolver().update(
                scValues.getContentUri(),
                scValues.getValues(),
                scWhere.getSelection(),
                scWhere.getSelectionArgs()
        );
    }

    /**
     * The save methods update the row with the record's item_id, or insert the record when no row
     * has it yet.
     */
    public void saveBuyer(Buyer buyer, boolean markSync) {
        // deleted is true in the existence check, so a soft-deleted buyer with the same id is
        // updated rather than inserted a second time. The id goes in as the comma-list argument,
        // so an item_id that contains a comma is checked as several ids.
        if (listBuyers("", buyer.item_id, "", true).isEmpty()) insertBuyer(buyer, markSync);
        else updateBuyer(buyer, markSync);
    }

    public void saveCategory(Category cat, boolean markSync) {
        // Checks categories, deleted ones included. The order flag has no effect on the result.
        if (listCategories("", cat.item_id, true, false).isEmpty()) insertCategory(cat, markSync);
        else updateCategory(cat, markSync);
    }

    public void saveDescription(Description desc, boolean markSync) {
        // Checks all scopes and deleted descriptions before choosing insert or update.
        if (listDescriptions("", desc.item_id, "", true).isEmpty()) insertDescription(desc, markSync);
        else updateDescription(desc, markSync);
    }

    public void saveDiscount(Discount disc, boolean markSync) {
        if (listDiscounts("", disc.item_id, true).isEmpty()) insertDiscount(disc, markSync);
        else updateDiscount(disc, markSync);
    }

    public void saveImage(Image img, boolean markSync) {
        if (listImages("", img.item_id, true).isEmpty()) insertImage(img, markSync);
        else updateImage(img, markSync);
    }

    public void saveOperator(Operator op, boolean markSync) {
        if (listOperators("", op.item_id, true).isEmpty()) insertOperator(op, markSync);
        else updateOperator(op, markSync);
    }

    public void savePaymentType(PaymentType pt, boolean markSync) {
        if (listPaymentTypes("", pt.item_id, true, false).isEmpty()) insertPaymentType(pt, markSync);
        else updatePaymentType(pt, markSync);
    }

    public void savePrinter(Printer printer, boolean markSync) {
        if (listPrinters("", printer.item_id, true).isEmpty()) insertPrinter(printer, markSync);
        else updatePrinter(printer, markSync);
    }

    public void savePrinterAssignment(PrinterAssignment pa, boolean markSync) {
        // item_id goes in as the first argument of listPrinterAssignments, the comma id list, and
        // the exact-id search is left empty.
        if (listPrinterAssignments(pa.item_id, "", true).isEmpty()) insertPrinterAssignment(pa, markSync);
        else updatePrinterAssignment(pa, markSync);
    }

    public void saveProduct(Product prod, boolean markSync) {
        // The listProducts arguments are: no category, no text, this id, deleted rows included, no
        // stock filter, name order.
        if (listProducts("", "", prod.item_id, true, false, false).isEmpty()) insertProduct(prod, markSync);
        else updateProduct(prod, markSync);
    }

    public void saveRole(Role role, boolean markSync) {
        if (listRoles("", role.item_id, true).isEmpty()) insertRole(role, markSync);
        else updateRole(role, markSync);
    }

    public void saveTax(Tax tax, boolean markSync) {
        if (listTaxes("", tax.item_id, true).isEmpty()) insertTax(tax, markSync);
        else updateTax(tax, markSync);
    }

    public void saveTransaction(Transaction tran, boolean markSync) {
        // listTransactions runs with undeleted true, so a soft-deleted transaction is updated in
        // place.
        if (listTransactions(tran.item_id, true).isEmpty()) insertTransaction(tran, markSync);
        else updateTransaction(tran, markSync);
    }

    /**
     * Stock changes are never rewritten: one that is already stored is left as it is.
     */
    public void saveStockChange(StockChange sc, boolean markSync) {
        // Deleted stock changes count as stored, so a soft-deleted change is never inserted again.
        if (listStockChanges("", sc.item_id, true, false).isEmpty()) insertStockChange(sc, markSync);
    }

    /**
     * listPrinterAssignments narrowed to one printout type.
     */
    public ArrayList<PrinterAssignment> getPrinterAssignments(String item_id, String printoutType, boolean deleted) {
        // Filters in memory after listPrinterAssignments. equals is called on printoutType, so a
        // null pa.printout_type simply does not match.
        ArrayList<PrinterAssignment> pas = new ArrayList<>();
        for (PrinterAssignment pa : listPrinterAssignments(item_id, "", deleted)) {
            if (printoutType.equals(pa.printout_type)) pas.add(pa);
        }
        return pas;
    }

    /**
     * Reads the file's version before the helper opens (and so upgrades) it: an older file goes to
     * AppState as [context, database, old version, 54] for UpgradeDBActivity, which upgrades it.
     * While one is pending, it stays as it is.
     */
    public void checkDatabaseUpgrade() {
        java.io.File file = context.getDatabasePath("Database.db");
        // With no file there is nothing to upgrade, and a pending upgrade means one has already
        // been handed on.
        if (!file.exists() || config.isUpgradePending()) return;
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(file.getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);
        // A file at version 54 or later needs no upgrade, so the handle is closed. Otherwise it
        // stays open because it is passed on in the arguments.
        if (db.getVersion() >= 54) {
            db.close();
            return;
        }
        // Example: a file at version 51 gives [context, db, 51, 54]. setUpgradePending(true) then
        // stops later calls from opening the file again until the flag is cleared.
        config.setUpgradeArgs(new ArrayList<Object>(java.util.Arrays.asList(context, db, db.getVersion(), 54)));
        config.setUpgradePending(true);
    }
}
