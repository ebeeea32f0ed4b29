package app.util;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Hands a changed row on to peer sync: execute() queues {table, key column, key value} in PENDING
 * and returns at once; sync() and postRecords() send every pending row of a table the peers take
 * (sync_post_<table>) to the peers. AppHelper.syncOne drops the rows it sends itself.
 * The Context-only form names no row and sends what is pending.
 */
public class RecordSync {

    public static final Queue<String[]> PENDING = new ConcurrentLinkedQueue<>();

    /** The tables whose rows the peers take, each as sync_post_<table>. */
    static final List<String> PEER_TABLES = Arrays.asList("buyers", "categories", "descriptions", "discounts",
            "images", "open_trans", "operators", "payment_types", "peer_devices", "printers", "products",
            "purchase_products", "purchases", "roles", "settings", "stock_changes", "taxes");

    private final Context context;
    private final String[] change;

    public RecordSync(Context context) {
        this(context, null, null, null);
    }

    public RecordSync(Context context, String table, String keyColumn, String keyValue) {
        this.context = context;
        change = new String[]{table, keyColumn, keyValue};
    }

    public void execute() {
        if (change[0] != null) PENDING.add(change);
    }

    public void sync() {
        execute();
        postRecords();
    }

    public void postRecords() {
        AppHelper helper = new AppHelper();
        for (String[] c; (c = PENDING.poll()) != null; ) {
            if (PEER_TABLES.contains(c[0]) && c[2] != null) helper.syncOne(context, c[2], "sync_post_" + c[0]);
        }
    }
}
