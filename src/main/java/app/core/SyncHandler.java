/*
 * Applies sync messages from peer devices to the local store. processSyncMessage chooses a branch
 * by message type, deserializes the JSON payload with Gson, and for each record looks up the local
 * copy by item_id. Missing records are inserted, and most types are overwritten only when the
 * incoming upd_abs compares greater than the local one. Image records can trigger a
 * retr_image_data request to the sending IP, and a message of that same type is handled here by
 * writing the decoded bytes under the app's images directory. At the end, two flags decide whether
 * settings-changed or data-changed notices go to the shared AppState.
 */
package app.core;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.data.ProviderRepository;
import sync.SyncRetrieveTask;
import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import app.util.CashBroadcaster;
import pl.garlator.cashsalepos.models.Buyer;
import pl.garlator.cashsalepos.models.Category;
import pl.garlator.cashsalepos.models.Description;
import pl.garlator.cashsalepos.models.Discount;
import pl.garlator.cashsalepos.models.Image;
import pl.garlator.cashsalepos.models.Operator;
import pl.garlator.cashsalepos.models.PaymentType;
import pl.garlator.cashsalepos.models.PeerDevice;
import pl.garlator.cashsalepos.models.Printer;
import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.Purchase;
import pl.garlator.cashsalepos.models.PurchaseProduct;
import pl.garlator.cashsalepos.models.Role;
import pl.garlator.cashsalepos.models.Setting;
import pl.garlator.cashsalepos.models.StockChange;
import pl.garlator.cashsalepos.models.Tax;
import pl.garlator.cashsalepos.models.Transaction;

public class SyncHandler {
    /**
     * Used to open repositories, send broadcasts, read string resources and locate the files
     * directory.
     */
    Context context;

    public SyncHandler(Context context) {
        this.context = context;
    }

    /**
     * Any exception thrown while processing, such as malformed JSON, a null list or a repository
     * error, is printed and swallowed, so the caller goes on. The second argument is passed on as
     * the payload.
     */
    public void processSyncMessageSafely(String message_type, String remote_peer_model, String remoteIp) {
        try {
            processSyncMessage(message_type, remote_peer_model, remoteIp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Canonicalizes both paths and checks that the file's path starts with the directory's path
     * plus a separator. Example: with directory /f/images, an item_id of "../x" resolves to /f/x,
     * which lacks the prefix "/f/images/", so the result is false. The trailing separator stops a
     * sibling such as /f/images2/a from matching, and it also rejects the directory itself. A path
     * that cannot be resolved counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The lock is held on this instance, so calls on one SyncHandler run one at a time, while
     * separate instances do not block each other. A null or empty payload skips every branch and
     * sends no notice, and an unknown message type matches no branch and leaves both flags false.
     */
    public synchronized void processSyncMessage(String message_type, String payload, String remoteIp) {
        AppLog.log("SynchroUpdate", "message_type " + message_type + " remoteIp " + remoteIp);
        // doUpd controls the data-changed notice and updSett the settings-changed notice. Both are
        // checked only after the chosen branch has finished.
        boolean doUpd = false;
        boolean updSett = false;
        AppHelper ah = new AppHelper();
        Gson gson = new Gson();
        if (ah.isNonEmptyString(payload)) {
            if (message_type.equals("notify")) {
                // In this branch the payload is a single PeerDevice object rather than a list, and
                // no data-changed notice follows.
                PeerDevice pd = gson.fromJson(payload, PeerDevice.class);
                AppLog.log("tag", "Peer " + pd.name);
                ah.updatePeer(pd, context);
                doUpd = false;
            } else if (message_type.equals("sync_post_products")
                    || message_type.equals("sync_retr_products")) {
                doUpd = false;
                // The TypeToken keeps the element type, so Gson builds Product objects rather than
                // generic maps. A payload of the JSON literal null yields a null list, and the
                // loop then throws.
                ArrayList<Product> list = gson.fromJson(payload, new TypeToken<ArrayList<Product>>() {
                }.getType());
                for (Product item : list) {
                    ArrayList<Object> lst = ah.newObjectList();
                    // The lookup is filtered by the incoming item_id and repeated for every
                    // record. firstOrNull gives the first match, or null when the table has none.
                    lst.addAll(new ProviderRepository(context).listProducts("", "", item.item_id, true, false, false));
                    Product ent = (Product) ah.firstOrNull(lst);
                    // Last writer wins by upd_abs. An incoming stamp greater than the local one
                    // overwrites the row, while an equal stamp is treated as no change. Replaying
                    // the same message therefore leaves existing rows untouched.
                    if (ent != null && item.upd_abs.compareTo(ent.upd_abs) > 0) {
                        // The table name passed here must be the same table that listProducts
                        // reads, or the next lookup would not find the row.
                        ah.updateEditable(context, item, "products", false);
                        doUpd = true;
                        AppLog.log("sync_products", "Upd " + item.prod_name + " " + item.upd_abs + " " + ent.upd_abs);
                    } else if (ent == null) {
                        ah.saveEditable(context, item, "products", false);
                        doUpd = true;
                        AppLog.log("sync_products", "Ins " + item.prod_name + " " + item.upd_abs);
                    } else {
                        AppLog.log("sync_products", "No upd " + item.prod_name + " " + item.upd_abs + " " + ent.upd_abs);
                    }
                }
            } else if (message_type.equals("sync_post_categories")
                    || message_type.equals("sync_retr_categories")) {
                doUpd = false;
                ArrayList<Category> list = gson.fromJson(payload, new TypeToken<ArrayList<Category>>() {
                }.getType());
                // Categories, payment types, taxes and discounts follow the same
                // insert-or-newer-update rule as products, and each write sets doUpd.
                for (Category item : list) {
                    ArrayList<Object> lst = new ArrayList<Object>();
                    lst.addAll(new ProviderRepository(context).listCategories("", item.item_id, true, false));
                    Category ent = (Category) ah.firstOrNull(lst);
                    if (ent != null && item.upd_abs.compareTo(ent.upd_abs) > 0) {
                        ah.updateEditable(context, item, "categories", false);
                        doUpd = true;
                        AppLog.log("sync_cat", "Upd " + item.cat_name + " " + item.upd_abs + " " + ent.upd_abs);
                    } else if (ent == null) {
                        ah.saveEditable(context, item, "categories", false);
                        doUpd = true;
                        AppLog.log("sync_cat", "Ins " + item.cat_name + " " + item.upd_abs);
                    } else {
                        AppLog.log("sync_cat", "No upd " + item.cat_name + " " + item.upd_abs + " " + ent.upd_abs);
                    }
                }
            } else if (message_type.equals("sync_post_payment_types")
                    || message_type.equals("sync_retr_payment_types")
            ) {

                doUpd = false;
                ArrayList<PaymentType> list = gson.fromJson(payload, new TypeToken<ArrayList<PaymentType>>() {
                }.getType());
                for (PaymentType item : list) {
                    ArrayList<Object> lst = new ArrayList<Object>();
                    lst.addAll(new ProviderRepository(context).listPaymentTypes("", item.item_id, true, false));
                    PaymentType ent = (PaymentType) ah.firstOrNull(lst);
                    if (ent != null && item.upd_abs.compareTo(ent.upd_abs) > 0) {
                        ah.updateEditable(context, item, "payment_types", false);
                        doUpd = true;
                    } else if (ent == null) {
                        ah.saveEditable(context, item, "payment_types", false);
                        doUpd = true;
                    }
                }

                AppLog.log("sync_payment...", false + "");
            } else if (message_type.equals("sync_post_taxes")
                    || message_type.equals("sync_retr_taxes")
            ) {

                doUpd = false;
                ArrayList<Tax> list = gson.fromJson(payload, new TypeToken<ArrayList<Tax>>() {
                }.getType());
                for (Tax item : list) {
                    ArrayList<Object> lst = new ArrayList<Object>();
                    lst.addAll(new ProviderRepository(context).listTaxes("", item.item_id, true));
                    Tax ent = (Tax) ah.firstOrNull(lst);
                    if (ent != null && item.upd_abs.compareTo(ent.upd_abs) > 0) {
                        ah.updateEditable(context, item, "taxes", false);
                        doUpd = true;
                    } else if (ent == null) {
                        ah.saveEditable(context, item, "taxes", false);
                        doUpd = true;
                    }
                }
            } else if (message_type.equals("sync_post_discounts")
                    || message_type.equals("sync_retr_discounts")
            ) {

                doUpd = false;
                ArrayList<Discount> list = gson.fromJson(payload, new TypeToken<ArrayList<Discount>>() {
                }.getType());
                for (Discount item : list) {
                    ArrayList<Object> lst = new ArrayList<Object>();
                    lst.addAll(new ProviderRepository(context).listDiscounts("", item.item_id, true));
                    Discount ent = (Discount) ah.firstOrNull(lst);
                    if (ent != null && item.upd_abs.compareTo(ent.upd_abs) > 0) {
                        ah.updateEditable(context, item, "discounts", false);
                        doUpd = true;
                    } else if (ent == null) {
                        ah.saveEditable(context, item, "discounts", false);
                        doUpd = true;
                    }
                }
            } else if (message_type.equals("sync_post_settings")
                    || message_type.equals("sync_retr_settings")
            ) {
                ArrayList<Setting> list = gson.fromJson(payload, new TypeToken<ArrayList<Setting>>() {
                }.getType());
                // Settings are never inserted. Each incoming item_id is looked up with getSetting,
                // and its upd_abs is compared with the local one.
                for (Setting item : list) {
                    Setting ent = new ProviderRepository(context).getSetting(item.item_id);
                    AppLog.log("setting", item.item_id + " " + item.upd_abs + " " + ent.upd_abs);
                    // A newer setting is applied only when the local row has synchronize set, so
                    // settings kept local ignore peers. Such a change raises the settings notice,
                    // not the data notice.
                    if ((item.upd_abs.compareTo(ent.upd_abs) > 0) && ent.synchronize) {
                        new ProviderRepository(context).saveSetting(item, false);
                        updSett = true;
                    }
                }
                AppLog.log("sync_settings", "" + updSett);
            } else if (message_type.equals("sync_post_images")
                    || message_type.equals("sync_retr_images")
            ) {
                doUpd = false;
                ArrayList<Image> list = gson.fromJson(payload, new TypeToken<ArrayList<Image>>() {
                }.getType());
                for (Image item : list) {
                    ArrayList<Object> lst = new ArrayList<Object>();
                    lst.addAll(new ProviderRepository(context).listImages("", item.item_id, true));
                    Image ent = (Image) ah.firstOrNull(lst);
                    // True for a newly inserted image. For an updated image it is true only when
                    // the size differs. Example: local size 100 and incoming size 120 trigger a
                    // fetch, while equal sizes do not, even if the content differs.
                    boolean imageDataUpdateRequired = false;
                    if (ent != null && item.upd_abs.compareTo(ent.upd_abs) > 0) {
                        ah.updateEditable(context, item, "images", false);
                        imageDataUpdateRequired = (item.size != ent.size);

                        // The test reads the local row's old type. A cached file is removed when a
                        // file image becomes a URL image, or when the incoming record carries
                        // deleted_at.
                        if((ent.type.equals("file") && item.type.equals("url")) || // image file changed to image url
                                (ent.type.equals("file") && item.deleted_at != null)){ // deleted
                            // delete image file from local directory
                            File imagesDirectory = new File(context.getFilesDir(), "images");
                            File file = new File(imagesDirectory, item.item_id);
                            // The containment check keeps an item_id with path segments from
                            // deleting anything outside the images directory.
                            if (isInsideDirectory(imagesDirectory, file) && file.exists()) file.delete();
                        }
                        doUpd = true;
                    } else if (ent == null) {
                        ah.saveEditable(context, item, "images", false);
                        imageDataUpdateRequired = true;
                        doUpd = true;
                    }

                    AppLog.log(message_type, "imageDataUpdateRequired: " + imageDataUpdateRequired + " " + item.title);
                    // Bytes are requested only for file-type images that need data and have no
                    // deleted_at value.
                    if (item.type.equals("file") && imageDataUpdateRequired && !ah.isNonEmptyString(item.deleted_at)) {
                        AppLog.log(message_type, "imageDataUpdateRequired: " + imageDataUpdateRequired + " " + item.title);

                        ArrayList<PeerMessage> mtasks = new ArrayList<PeerMessage>();
                        // The request is addressed only by the sender's IP. The peer's name is
                        // left empty and its type is set to "cash_register".
                        PeerDevice remotePeerDevice = new PeerDevice("", remoteIp, "cash_register", false);
                        mtasks.add(new PeerMessage(item.item_id,
                                "retr_image_data",
                                remotePeerDevice));
                        // The first message and the whole list are handed to the task. Each image
                        // that needs data starts its own single-message task.
                        new SyncRetrieveTask().execute(mtasks.get(0), context, mtasks);
                    }
                }
            } else if (message_type.equals("sync_post_buyers")
                    || message_type.equals("sync_retr_buyers")
            ) {
                // Buyers, descriptions, printers, peer devices, purchases, operators and roles
                // write through the repository's own insert and update methods. These branches
                // leave doUpd false, so they send no data-changed notice.
                doUpd = false;
                ArrayList<Buyer> list = gson.fromJson(payload, new TypeToken<ArrayList<Buyer>>() {
                }.getType());
                for (Buyer item : list) {
                    ArrayList<Object> lst = new ArrayList<Object>();
                    lst.addAll(new ProviderRepository(context).listBuyers("", item.item_id, "", true));
                    Buyer ent = (Buyer) ah.firstOrNull(lst);
                    if (ent != null && item.upd_abs.compareTo(ent.upd_abs) > 0) {
                        new ProviderRepository(context).updateBuyer(item, false);
                    } else if (ent == null) {
                        new ProviderRepository(context).insertBuyer(item, false);
                    }
                }
            } else if (message_type.equals("sync_post_descriptions")
                    || message_type.equals("sync_retr_descriptions")
            ) {
                doUpd = false;
                ArrayList<Description> list = gson.fromJson(payload, new TypeToken<ArrayList<Description>>() {
                }.getType());
                for (Description item : list) {
                    ArrayList<Object> lst = new ArrayList<Object>();
                    lst.addAll(new ProviderRepository(context).listDescriptions("", item.item_id, "", true));
                    Description ent = (Description) ah.firstOrNull(lst);
                    if (ent != null && item.upd_abs.compareTo(ent.upd_abs) > 0) {
                        new ProviderRepository(context).updateDescription(item, false);
                    } else if (ent == null) {
                        new ProviderRepository(context).insertDescription(item, false);
                    }
                }
            } else if (message_type.equals("sync_post_printers")
                    || message_type.equals("sync_retr_printers")
            ) {
                doUpd = false;
                ArrayList<Printer> list = gson.fromJson(payload, new TypeToken<ArrayList<Printer>>() {
                }.getType());
                for (Printer item : list) {
                    ArrayList<Object> lst = new ArrayList<Object>();
                    lst.addAll(new ProviderRepository(context).listPrinters("", item.item_id, true));
                    Printer ent = (Printer) ah.firstOrNull(lst);
                    if (ent != null && item.upd_abs.compareTo(ent.upd_abs) > 0) {
                        new ProviderRepository(context).updatePrinter(item, false);
                    } else if (ent == null) {
                        new ProviderRepository(context).insertPrinter(item, false);
                    }
                }
            } else if (message_type.equals("sync_post_peer_devices")
                    || message_type.equals("sync_retr_peer_devices")
            ) {
                doUpd = false;
                ArrayList<PeerDevice> list = gson.fromJson(payload, new TypeToken<ArrayList<PeerDevice>>() {
                }.getType());
                for (PeerDevice item : list) {
                    ArrayList<Object> lst = new ArrayList<Object>();
                    lst.addAll(new ProviderRepository(context).listPeerDevices("", item.item_id, true));
                    PeerDevice ent = (PeerDevice) ah.firstOrNull(lst);
                    if (ent != null && item.upd_abs.compareTo(ent.upd_abs) > 0) {
                        new ProviderRepository(context).updatePeerDevice(item, false);
                    } else if (ent == null) {
                        new ProviderRepository(context).insertPeerDevice(item, false);
                    }
                }
            } else if (message_type.equals("sync_post_open_trans")
                    || message_type.equals("sync_retr_open_trans")
            ) {
                ArrayList<Transaction> list = gson.fromJson(payload, new TypeToken<ArrayList<Transaction>>() {
                }.getType());
                // doRefresh is only logged.
                boolean doRefresh = false;
                AppLog.log("sync_open...", doRefresh + "");
                for (Transaction item : list) {
                    ArrayList<Object> lst = new ArrayList<Object>();
                    lst.addAll(new ProviderRepository(context).listTransactions(item.item_id, true));
                    Transaction ent = (Transaction) ah.firstOrNull(lst);
                    if (ent != null && item.upd_abs.compareTo(ent.upd_abs) > 0) {
                        new ProviderRepository(context).updateTransaction(item, false);
                        // Each update and insert also broadcasts the transaction as JSON, tagged
                        // "update" or "insert", so listeners can change their copy without a
                        // reload.
                        new CashBroadcaster(context).sendSuspTransChanged(gson.toJson(item), "update");
                        AppLog.log("sync_open_trans", "Upd " + item.item_id + " " + item.upd_abs + " " + ent.upd_abs);

                    } else if (ent == null) {
                        new ProviderRepository(context).insertTransaction(item, false);
                        new CashBroadcaster(context).sendSuspTransChanged(gson.toJson(item), "insert");
                        AppLog.log("sync_open_trans", "Ins " + item.item_id + " " + item.upd_abs);
                    } else {
                        AppLog.log("sync_open_trans", "No upd " + item.item_id + " " + item.upd_abs + " " + ent.upd_abs);
                    }
                }
                // The last sync time is recorded after the loop, even when the list is empty or
                // nothing changed.
                AppState.getInstance().setLastSyncTime(ah.getCurrentTime());
            } else if (message_type.equals("sync_post_purchases")
                    || message_type.equals("sync_retr_purchases")
            ) {
                ArrayList<Purchase> list = gson.fromJson(payload, new TypeToken<ArrayList<Purchase>>() {
                }.getType());
                for (Purchase item : list) {
                    ArrayList<Object> lst = new ArrayList<Object>();
                    lst.addAll(new ProviderRepository(context).listPurchases("", item.item_id, true));
                    Purchase ent = (Purchase) ah.firstOrNull(lst);
                    if (ent != null && item.upd_abs.compareTo(ent.upd_abs) > 0) {
                        new ProviderRepository(context).updatePurchase(item, false);

                    } else if (ent == null) {
                        new ProviderRepository(context).insertPurchase(item, false);
                    }
                }
            } else if (message_type.equals("sync_post_purchase_products")
                    || message_type.equals("synch_retr_purchase_products")
            ) {
                ArrayList<PurchaseProduct> list = gson.fromJson(payload, new TypeToken<ArrayList<PurchaseProduct>>() {
                }.getType());
                for (PurchaseProduct item : list) {
                    ArrayList<Object> lst = new ArrayList<Object>();
                    lst.addAll(new ProviderRepository(context).listPurchaseProducts("", item.item_id, "", true));
                    PurchaseProduct ent = (PurchaseProduct) ah.firstOrNull(lst);
                    // Purchase products are insert-only. An existing row is never updated,
                    // whatever its upd_abs.
                    if (ent == null) {
                        new ProviderRepository(context).insertPurchaseProduct(item, false);
                    }
                }
            } else if (message_type.equals("sync_post_stock_changes")
                    || message_type.equals("sync_retr_stock_changes")
            ) {
                ArrayList<StockChange> list = gson.fromJson(payload, new TypeToken<ArrayList<StockChange>>() {
                }.getType());
                for (StockChange item : list) {
                    ArrayList<Object> lst = new ArrayList<Object>();
                    lst.addAll(new ProviderRepository(context).listStockChanges("", item.item_id, true, false));
                    StockChange ent = (StockChange) ah.firstOrNull(lst);
                    // Stock changes are insert-only, so a record already present is never applied
                    // twice.
                    if (ent == null) {
                        // store as not yet applied, then apply pending stock changes locally
                        item.applied_at = null;
                        new ProviderRepository(context).insertStockChange(item, false);
                        // Runs after each insert, not once after the loop, so a list of three new
                        // changes calls it three times. Each change must be stored before this
                        // call so that it counts as pending.
                        ah.syncStockChanges(context, false);
                    }
                }
            } else if (message_type.equals("sync_post_operators")
                    || message_type.equals("sync_retr_operators")
            ) {
                ArrayList<Operator> list = gson.fromJson(payload, new TypeToken<ArrayList<Operator>>() {
                }.getType());
                for (Operator item : list) {
                    ArrayList<Object> lst = new ArrayList<Object>();
                    lst.addAll(new ProviderRepository(context).listOperators("", item.item_id, true));
                    Operator ent = (Operator) ah.firstOrNull(lst);
                    if (ent != null && item.upd_abs.compareTo(ent.upd_abs) > 0) {
                        new ProviderRepository(context).updateOperator(item, false);

                    } else if (ent == null) {
                        new ProviderRepository(context).insertOperator(item, false);
                    }
                }
            } else if (message_type.equals("sync_post_roles")
                    || message_type.equals("sync_retr_roles")
            ) {
                ArrayList<Role> list = gson.fromJson(payload, new TypeToken<ArrayList<Role>>() {
                }.getType());
                for (Role item : list) {
                    ArrayList<Object> lst = new ArrayList<Object>();
                    lst.addAll(new ProviderRepository(context).listRoles("", item.item_id, true));
                    Role ent = (Role) ah.firstOrNull(lst);
                    if (ent != null && item.upd_abs.compareTo(ent.upd_abs) > 0) {
                        new ProviderRepository(context).updateRole(item, false);

                    } else if (ent == null) {
                        new ProviderRepository(context).insertRole(item, false);
                    }
                }
            } else if (message_type.equals("retr_image_data")) {
                // Math.min keeps substring in range for short payloads. A 40-character payload is
                // logged whole, and a longer one is cut at 100 characters.
                AppLog.log("retr_image_data", payload.substring(0, Math.min(100, payload.length())));
                Image image = gson.fromJson(payload, Image.class);
                // save image to file
                try {
                    File imagesDirectory = new File(context.getFilesDir(), "images");
                    // mkdir creates only the last directory level, and its parent is the app's
                    // files directory.
                    if (!imagesDirectory.exists()) imagesDirectory.mkdir();

                    File file = new File(imagesDirectory, image.item_id);
                    // Throwing here jumps to the catch below, so no file is opened for an item_id
                    // that resolves outside the images directory.
                    if (!isInsideDirectory(imagesDirectory, file)) {
                        throw new IOException("Invalid image file name: " + image.item_id);
                    }
                    // The file is opened before decoding, which means it is created or truncated
                    // even if decoding then fails.
                    FileOutputStream os = new FileOutputStream(file);
                    // The finally block closes the stream whether decoding or writing throws.
                    try {
                        byte[] imageBytes = Base64.decode(image.image_data_base64, Base64.DEFAULT);
                        os.write(imageBytes);
                        os.flush();
                    } finally {
                        os.close();
                    }

                    // Drops Picasso's cached bitmap for this file, so the next load reads the new
                    // bytes.
                    Picasso.get().invalidate(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The settings notice is sent before the data notice. A single message raises at most
            // one of them, because settings is the only branch that sets updSett.
            if (updSett) AppState.getInstance().notifySettingsChanged(true);
            if (doUpd) AppState.getInstance().notifyDataChanged(true);
        }

    }
}
