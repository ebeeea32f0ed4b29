/*
 * Builds filter and sort conditions for queries on the invoices provider URI. Each method passes a
 * column name and its values to a helper inherited from GenericQuery, then returns this, so calls
 * chain, e.g. whereItemIdIn("a", "b").orderByUpdatedAt(true).
 */
package invoices;

import android.net.Uri;
import provider.GenericQuery;

public class InvoiceQueryBuilder extends GenericQuery<InvoiceQueryBuilder> {

    @Override
    public Uri getUri() {
        return InvoicesContract.contentUri;
    }

    /**
     * The varargs form lets several ids go into one IN call; calling with no arguments passes an
     * empty array.
     */
    public InvoiceQueryBuilder whereItemIdIn(String... item_id) {
        whereIn("item_id", item_id);
        return this;
    }

    public InvoiceQueryBuilder whereItemIdNotIn(String... item_id) {
        whereNotIn("item_id", item_id);
        return this;
    }

    public InvoiceQueryBuilder whereDocNameLike(String... doc_name) {
        whereLike("doc_name", doc_name);
        return this;
    }

    public InvoiceQueryBuilder whereDeletedAtIn(String... deleted_at) {
        whereIn("deleted_at", deleted_at);
        return this;
    }

    public InvoiceQueryBuilder whereDeletedAtNotIn(String... deleted_at) {
        whereNotIn("deleted_at", deleted_at);
        return this;
    }

    /**
     * Passing true asks for descending order of updated_at, false for ascending.
     */
    public InvoiceQueryBuilder orderByUpdatedAt(boolean desc) {
        orderBy("updated_at", desc);
        return this;
    }

}
