/*
 * Opens and versions a single SQLite database file, Database.db, at schema version 54, through one
 * process-wide helper that callers reach via getInstance. The framework decides which hook runs.
 * On first open, onCreate builds 26 tables and their indexes, bracketed by SchemaManager's
 * beforeCreate and afterCreate. When the stored version is lower, onUpgrade hands the whole
 * migration to SchemaManager, and onOpen runs on every open after either. The helper keeps the
 * application context and one SchemaManager and passes both into each of these calls.
 */
package app.db;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import schema.SchemaManager;

/**
 * Construction does not open the database; SQLiteOpenHelper opens it lazily on the first
 * getReadableDatabase or getWritableDatabase call, and that call triggers onCreate, onUpgrade and
 * onOpen on the calling thread.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

  private static final String tag = DatabaseHelper.class.getSimpleName();

  /**
   * Always the application context, because getInstance is the only path to the private
   * constructor and passes getApplicationContext(), so the long-lived instance never keeps an
   * Activity alive.
   */
  private final Context context;

  /**
   * One SchemaManager per helper, created in the constructor, so any state it keeps between
   * beforeCreate, afterCreate, onOpen and onUpgrade lasts as long as the helper does.
   */
  private final SchemaManager schema;

  /**
   * Set lazily by getInstance and never cleared, so every caller in the process shares one helper
   * and thus one underlying database object.
   */
  private static DatabaseHelper instance;

  @TargetApi(11)
  private DatabaseHelper(Context context, DatabaseErrorHandler errorHandler) {
    // Version 54 is compared with the version stored in the file: a new file triggers onCreate, a
    // lower stored number triggers onUpgrade, and a higher one reaches the default onDowngrade,
    // which throws. A null cursor factory means default cursors.
    super(context, "Database.db", null, 54, errorHandler);
    this.context = context;
    this.schema = new SchemaManager();
  }

  /**
   * Synchronized on the class so two threads making the first call cannot build two helpers over
   * the same file. Only the first call's context is used; later calls ignore the argument and
   * return the existing instance.
   */
  public static synchronized DatabaseHelper getInstance(Context context) {
    if (instance == null) {
      instance = provideInstance(context.getApplicationContext());
    }
    return instance;
  }

  /**
   * Runs only when the file has no version yet, inside the transaction SQLiteOpenHelper opens
   * around it. An exception from any statement, including the SchemaManager hooks, therefore rolls
   * back every table and leaves the version unset, so the next open retries creation.
   */
  @Override
  public void onCreate(SQLiteDatabase db) {
    // schema work before the tables are created
    schema.beforeCreate(context, db);

    // models
    db.execSQL("CREATE TABLE IF NOT EXISTS buyers ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, ident TEXT, name TEXT, detail TEXT, balance TEXT, balance_without_tax TEXT, deleted_at TEXT, updated_at TEXT, upd_abs TEXT  );");
    // Indexes, unlike tables, are created without IF NOT EXISTS, so if beforeCreate had already
    // made an index of the same name, execSQL would throw here and abort the whole creation.
    db.execSQL("CREATE INDEX IDX_BUYERS_ITEM_ID  ON buyers ( item_id );");
    // Columns declared TEXT hold strings, so SQL ordering and comparison on them is lexical: ORDER
    // BY on a TEXT amount puts '10' before '9'. position_index is INTEGER, so sorting by it puts 9
    // before 10.
    db.execSQL("CREATE TABLE IF NOT EXISTS categories ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, cat_name TEXT, color TEXT, image_id TEXT, position_index INTEGER, deleted_at TEXT, updated_at TEXT, upd_abs TEXT  );");
    db.execSQL("CREATE INDEX IDX_CATEGORIES_ITEM_ID  ON categories ( item_id );");
    db.execSQL("CREATE INDEX IDX_CATEGORIES_CAT_NAME  ON categories ( cat_name );");
    db.execSQL("CREATE INDEX IDX_CATEGORIES_POSITION_INDEX  ON categories ( position_index );");
    // Every _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite records the highest id in
    // sqlite_sequence and never reuses one, even after the newest row is deleted.
    db.execSQL("CREATE TABLE IF NOT EXISTS discounts ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, disc_name TEXT, scope TEXT, calculation TEXT, editability TEXT, taxation TEXT, amount TEXT, deleted_at TEXT, updated_at TEXT, upd_abs TEXT  );");
    db.execSQL("CREATE INDEX IDX_DISCOUNTS_ITEM_ID  ON discounts ( item_id );");
    db.execSQL("CREATE INDEX IDX_DISCOUNTS_DISC_NAME  ON discounts ( disc_name );");
    db.execSQL("CREATE TABLE IF NOT EXISTS images ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, title TEXT, filename TEXT, url TEXT, type TEXT, size INTEGER, deleted_at TEXT, updated_at TEXT, upd_abs TEXT  );");
    db.execSQL("CREATE INDEX IDX_IMAGES_ITEM_ID  ON images ( item_id );");
    db.execSQL("CREATE INDEX IDX_IMAGES_UPDATED_AT  ON images ( updated_at );");
    db.execSQL("CREATE TABLE IF NOT EXISTS invoices ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, doc_name TEXT, seller TEXT, buyer_ident TEXT, buyer_name TEXT, buyer_detail TEXT, generated TEXT, credit_terms TEXT, notes TEXT, sum TEXT, taxes_sum TEXT, without_tax_sum TEXT, transactions TEXT, currency TEXT, file_path TEXT, deleted_at TEXT, uploaded_at TEXT, updated_at TEXT, upd_abs TEXT  );");
    db.execSQL("CREATE INDEX IDX_INVOICES_ITEM_ID  ON invoices ( item_id );");
    db.execSQL("CREATE TABLE IF NOT EXISTS printers ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, printer_name TEXT, printer_type TEXT, ip TEXT, bt_id TEXT, usb_ids TEXT, deleted_at TEXT, updated_at TEXT, upd_abs TEXT  );");
    db.execSQL("CREATE INDEX IDX_PRINTERS_ITEM_ID  ON printers ( item_id );");
    db.execSQL("CREATE TABLE IF NOT EXISTS products ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, prod_name TEXT, barcode TEXT, price_without_tax TEXT, price_with_tax TEXT, cat_id TEXT, cat_name TEXT, color TEXT, recommended TEXT, taxes TEXT, discounts TEXT, image_id TEXT, stock TEXT, purchase_price TEXT, set_trans_prod TEXT, is_set TEXT, hide_on_order TEXT, position_index INTEGER, on_menu_board TEXT, deleted_at TEXT, updated_at TEXT, upd_abs TEXT  );");
    db.execSQL("CREATE INDEX IDX_PRODUCTS_ITEM_ID  ON products ( item_id );");
    db.execSQL("CREATE INDEX IDX_PRODUCTS_PROD_NAME  ON products ( prod_name );");
    db.execSQL("CREATE INDEX IDX_PRODUCTS_POSITION_INDEX  ON products ( position_index );");
    db.execSQL("CREATE TABLE IF NOT EXISTS purchases ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, created TEXT, received TEXT, with_tax_sum TEXT, without_tax_sum TEXT, set_trans_prod TEXT, vendor_id TEXT, notes TEXT, deleted_at TEXT, updated_at TEXT, upd_abs TEXT  );");
    db.execSQL("CREATE INDEX IDX_PURCHASES_ITEM_ID  ON purchases ( item_id );");
    db.execSQL("CREATE INDEX IDX_PURCHASES_UPDATED_AT  ON purchases ( updated_at );");
    db.execSQL("CREATE TABLE IF NOT EXISTS roles ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, name TEXT, description TEXT, permissions TEXT, deleted_at TEXT, updated_at TEXT, upd_abs TEXT  );");
    db.execSQL("CREATE INDEX IDX_ROLES_ITEM_ID  ON roles ( item_id );");
    // settings, shifts and labels are the only tables here without a deleted_at column, so a query
    // that filters on deleted_at cannot be reused for them.
    db.execSQL("CREATE TABLE IF NOT EXISTS settings ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, setting_value TEXT, type TEXT, synchronize TEXT, updated_at TEXT, upd_abs TEXT  );");
    db.execSQL("CREATE INDEX IDX_SETTINGS_ITEM_ID  ON settings ( item_id );");
    db.execSQL("CREATE TABLE IF NOT EXISTS shifts ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, name TEXT, start TEXT, end TEXT, updated_at TEXT, upd_abs TEXT  );");
    db.execSQL("CREATE INDEX IDX_SHIFTS_ITEM_ID  ON shifts ( item_id );");
    db.execSQL("CREATE TABLE IF NOT EXISTS taxes ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, tax_name TEXT, tax_percent TEXT, tax_free TEXT, deleted_at TEXT, updated_at TEXT, upd_abs TEXT  );");
    db.execSQL("CREATE INDEX IDX_TAXES_ITEM_ID  ON taxes ( item_id );");
    db.execSQL("CREATE INDEX IDX_TAXES_TAX_NAME  ON taxes ( tax_name );");
    db.execSQL("CREATE TABLE IF NOT EXISTS descriptions ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, text TEXT, color TEXT, counter TEXT, scope TEXT, enabled TEXT, deleted_at TEXT, updated_at TEXT, upd_abs TEXT  );");
    db.execSQL("CREATE INDEX IDX_DESCRIPTIONS_ITEM_ID  ON descriptions ( item_id );");
    db.execSQL("CREATE INDEX IDX_DESCRIPTIONS_SCOPE  ON descriptions ( scope );");
    db.execSQL("CREATE INDEX IDX_DESCRIPTIONS_UPDATED_AT  ON descriptions ( updated_at );");
    db.execSQL("CREATE TABLE IF NOT EXISTS labels ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, text TEXT, updated_at TEXT, upd_abs TEXT  );");
    db.execSQL("CREATE INDEX IDX_LABELS_ITEM_ID  ON labels ( item_id );");
    db.execSQL("CREATE INDEX IDX_LABELS_UPDATED_AT  ON labels ( updated_at );");
    db.execSQL("CREATE TABLE IF NOT EXISTS open_trans ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, trans_id TEXT, created TEXT, finalized TEXT, with_tax_sum TEXT, taxes_sum TEXT, without_tax_sum TEXT, description TEXT, ti_json TEXT, tp_l_json TEXT, td_l_json TEXT, deleted_at TEXT, updated_at TEXT, upd_abs TEXT  );");
    db.execSQL("CREATE INDEX IDX_OPEN_TRANS_ITEM_ID  ON open_trans ( item_id );");
    db.execSQL("CREATE INDEX IDX_OPEN_TRANS_TRANS_ID  ON open_trans ( trans_id );");
    db.execSQL("CREATE INDEX IDX_OPEN_TRANS_UPDATED_AT  ON open_trans ( updated_at );");
    db.execSQL("CREATE TABLE IF NOT EXISTS operators ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, op_name TEXT, pass TEXT, color TEXT, roles TEXT, description TEXT, encrypted_password TEXT, deleted_at TEXT, updated_at TEXT, upd_abs TEXT  );");
    db.execSQL("CREATE INDEX IDX_OPERATORS_ITEM_ID  ON operators ( item_id );");
    db.execSQL("CREATE INDEX IDX_OPERATORS_OP_NAME  ON operators ( op_name );");
    db.execSQL("CREATE INDEX IDX_OPERATORS_UPDATED_AT  ON operators ( updated_at );");
    // payment_types and peer_devices list deleted_at, updated_at and upd_abs before item_id. Code
    // that reads by position gets a different column here: cursor index 1 is deleted_at in this
    // table but item_id in buyers. Reading by column name avoids the mismatch.
    db.execSQL("CREATE TABLE IF NOT EXISTS payment_types ( _id INTEGER PRIMARY KEY AUTOINCREMENT, deleted_at TEXT, updated_at TEXT, upd_abs TEXT, item_id TEXT, payment_name TEXT, color TEXT, is_cash TEXT, value TEXT, paym_modules TEXT, position_index INTEGER, image_id TEXT  );");
    db.execSQL("CREATE INDEX IDX_PAYMENT_TYPES_ITEM_ID  ON payment_types ( item_id );");
    db.execSQL("CREATE INDEX IDX_PAYMENT_TYPES_PAYMENT_NAME  ON payment_types ( payment_name );");
    db.execSQL("CREATE INDEX IDX_PAYMENT_TYPES_POSITION_INDEX  ON payment_types ( position_index );");
    db.execSQL("CREATE TABLE IF NOT EXISTS peer_devices ( _id INTEGER PRIMARY KEY AUTOINCREMENT, deleted_at TEXT, updated_at TEXT, upd_abs TEXT, item_id TEXT, name TEXT, ip TEXT, mode TEXT  );");
    db.execSQL("CREATE INDEX IDX_PEER_DEVICES_ITEM_ID  ON peer_devices ( item_id );");
    db.execSQL("CREATE TABLE IF NOT EXISTS printer_assignments ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, printout_type TEXT, printer_id TEXT, built_in TEXT, deleted_at TEXT, updated_at TEXT, upd_abs TEXT  );");
    db.execSQL("CREATE INDEX IDX_PRINTER_ASSIGNMENTS_ITEM_ID  ON printer_assignments ( item_id );");
    db.execSQL("CREATE TABLE IF NOT EXISTS purchase_products ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, purch_id TEXT, prod_id TEXT, prod_name TEXT, barcode TEXT, purchase_price TEXT, qty TEXT, received_at TEXT, deleted_at TEXT, updated_at TEXT, upd_abs TEXT  );");
    db.execSQL("CREATE INDEX IDX_PURCHASE_PRODUCTS_ITEM_ID  ON purchase_products ( item_id );");
    db.execSQL("CREATE INDEX IDX_PURCHASE_PRODUCTS_PURCH_ID  ON purchase_products ( purch_id );");
    db.execSQL("CREATE INDEX IDX_PURCHASE_PRODUCTS_PROD_ID  ON purchase_products ( prod_id );");
    db.execSQL("CREATE TABLE IF NOT EXISTS stock_changes ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, operation_id TEXT, prod_id TEXT, change_type TEXT, amount TEXT, created_device_id TEXT, applied_at TEXT, deleted_at TEXT, updated_at TEXT, upd_abs TEXT  );");
    db.execSQL("CREATE INDEX IDX_STOCK_CHANGES_ITEM_ID  ON stock_changes ( item_id );");
    db.execSQL("CREATE INDEX IDX_STOCK_CHANGES_PROD_ID  ON stock_changes ( prod_id );");
    // The four trans_ line tables each carry and index both ti_id and trans_id, so their rows can
    // be fetched by either key. trans_discount, trans_payment and trans_tax have no item_id index,
    // while trans_product has one.
    db.execSQL("CREATE TABLE IF NOT EXISTS trans_discount ( _id INTEGER PRIMARY KEY AUTOINCREMENT, ti_id TEXT, trans_id TEXT, item_id TEXT, disc_id TEXT, disc_name TEXT, scope TEXT, calculation TEXT, editability TEXT, taxation TEXT, amount TEXT, buyer_id TEXT, returned_at TEXT, deleted_at TEXT, uploaded_at TEXT, updated_at TEXT, upd_abs TEXT  );");
    db.execSQL("CREATE INDEX IDX_TRANS_DISCOUNT_TI_ID  ON trans_discount ( ti_id );");
    db.execSQL("CREATE INDEX IDX_TRANS_DISCOUNT_TRANS_ID  ON trans_discount ( trans_id );");
    db.execSQL("CREATE INDEX IDX_TRANS_DISCOUNT_DISC_ID  ON trans_discount ( disc_id );");
    db.execSQL("CREATE TABLE IF NOT EXISTS trans_info ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, trans_id TEXT, created TEXT, finalized TEXT, with_tax_sum TEXT, taxes_sum TEXT, without_tax_sum TEXT, with_tax_discounted_sum TEXT, taxes_discounted_sum TEXT, without_tax_discounted_sum TEXT, change TEXT, currency TEXT, installation_id TEXT, device_id TEXT, device_name TEXT, description TEXT, op_id TEXT, op_name TEXT, buyer_id TEXT, returned_at TEXT, deleted_at TEXT, uploaded_at TEXT, updated_at TEXT, upd_abs TEXT  );");
    db.execSQL("CREATE INDEX IDX_TRANS_INFO_ITEM_ID  ON trans_info ( item_id );");
    db.execSQL("CREATE INDEX IDX_TRANS_INFO_TRANS_ID  ON trans_info ( trans_id );");
    // Indexing finalized lets queries that filter or sort trans_info by that column avoid a full
    // scan, though as TEXT it compares lexically.
    db.execSQL("CREATE INDEX IDX_TRANS_INFO_FINALIZED  ON trans_info ( finalized );");
    db.execSQL("CREATE TABLE IF NOT EXISTS trans_payment ( _id INTEGER PRIMARY KEY AUTOINCREMENT, ti_id TEXT, trans_id TEXT, item_id TEXT, paid TEXT, paym_type_id TEXT, paym_type_name TEXT, color TEXT, is_cash TEXT, without_tax TEXT, tax TEXT, buyer_id TEXT, returned_at TEXT, deleted_at TEXT, uploaded_at TEXT, updated_at TEXT, upd_abs TEXT  );");
    db.execSQL("CREATE INDEX IDX_TRANS_PAYMENT_TI_ID  ON trans_payment ( ti_id );");
    db.execSQL("CREATE INDEX IDX_TRANS_PAYMENT_TRANS_ID  ON trans_payment ( trans_id );");
    db.execSQL("CREATE INDEX IDX_TRANS_PAYMENT_PAYM_TYPE_ID  ON trans_payment ( paym_type_id );");
    db.execSQL("CREATE TABLE IF NOT EXISTS trans_product ( _id INTEGER PRIMARY KEY AUTOINCREMENT, ti_id TEXT, trans_id TEXT, item_id TEXT, qty TEXT, prod_id TEXT, prod_name TEXT, barcode TEXT, price_without_tax TEXT, price_with_tax TEXT, cat_id TEXT, cat_name TEXT, color TEXT, prod_tax_sum TEXT, prod_disc_sum TEXT, image_id TEXT, purchase_price TEXT, buyer_id TEXT, returned_at TEXT, deleted_at TEXT, uploaded_at TEXT, updated_at TEXT, upd_abs TEXT  );");
    db.execSQL("CREATE INDEX IDX_TRANS_PRODUCT_TI_ID  ON trans_product ( ti_id );");
    db.execSQL("CREATE INDEX IDX_TRANS_PRODUCT_TRANS_ID  ON trans_product ( trans_id );");
    db.execSQL("CREATE INDEX IDX_TRANS_PRODUCT_ITEM_ID  ON trans_product ( item_id );");
    db.execSQL("CREATE TABLE IF NOT EXISTS trans_tax ( _id INTEGER PRIMARY KEY AUTOINCREMENT, ti_id TEXT, trans_id TEXT, item_id TEXT, tax_id TEXT, tax_name TEXT, tax_percent TEXT, tax_free TEXT, tax_sum TEXT, taxable TEXT, buyer_id TEXT, returned_at TEXT, deleted_at TEXT, uploaded_at TEXT, updated_at TEXT, upd_abs TEXT  );");
    db.execSQL("CREATE INDEX IDX_TRANS_TAX_TI_ID  ON trans_tax ( ti_id );");
    db.execSQL("CREATE INDEX IDX_TRANS_TAX_TRANS_ID  ON trans_tax ( trans_id );");
    db.execSQL("CREATE INDEX IDX_TRANS_TAX_TAX_ID  ON trans_tax ( tax_id );");

    // schema work after the tables are created
    schema.afterCreate(context, db);
  }

  /**
   * Called on every open, read-only ones included, after onCreate or onUpgrade when either ran,
   * and outside their transaction. super.onOpen runs first so the base behaviour happens before
   * SchemaManager acts.
   */
  @Override
  public void onOpen(SQLiteDatabase db) {
    super.onOpen(db);
    schema.onOpen(context, db);
  }

  /**
   * Only getInstance calls this, already holding the class lock, so it needs no locking of its
   * own; it forwards to createInstance.
   */
  private static DatabaseHelper provideInstance(Context context) {
    return createInstance(context);
  }

  /**
   * DefaultDatabaseErrorHandler is the platform's own handler; on corruption it deletes the
   * database file, so the next open finds a new file and rebuilds it through onCreate.
   */
  @TargetApi(11)
  private static DatabaseHelper createInstance(Context context) {
    return new DatabaseHelper(context, new DefaultDatabaseErrorHandler());
  }

  /**
   * Called inside a transaction when the stored version is below 54. For example, a file at 52
   * arrives with oldVersion 52 and newVersion 54. All migration steps live in SchemaManager; an
   * exception rolls back and keeps the old version. onCreate does not run on upgrade, so a table
   * added to onCreate must also be created along the upgrade path.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    schema.onUpgrade(context, db, oldVersion, newVersion);
  }

}
