package app.util;

import android.content.Context;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Hands a changed row on to peer sync: execute() queues {table, key column, key value} in PENDING
 * and returns at once; the sync part takes the changes from there and sends the rows to the peers.
 * The Context-only form names no row and queues nothing.
 */
public class RecordSync {

    public static final Queue<String[]> PENDING = new ConcurrentLinkedQueue<>();

    private final String[] change;

    public RecordSync(Context context) {
        this(context, null, null, null);
    }

    public RecordSync(Context context, String table, String keyColumn, String keyValue) {
        change = new String[]{table, keyColumn, keyValue};
    }

    public void execute() {
        if (change[0] != null) PENDING.add(change);
    }

    public void sync() {
        execute();
    }

    public void postRecords() {
        execute();
    }
}
