/*
 * Holds the invoices content URI and the column names that the query and update builders refer to.
 * The _ID column comes from BaseColumns.
 */
package invoices;

import android.net.Uri;
import android.provider.BaseColumns;

public class InvoicesContract implements BaseColumns {

    public static final Uri contentUri = Uri.parse("content://pl.garlator.cashsalepos.providercsp/invoices");

    /**
     * A null sort order lets the provider choose its default order.
     */
    public static final String defaultSortOrder = null;

    /**
     * Full projection with _ID first; it also lists uploaded_at and upd_abs.
     */
    public static final String[] allColumns = new String[] {
        _ID
        ,"item_id"
        ,"doc_name"
        ,"seller"
        ,"buyer_ident"
        ,"buyer_name"
        ,"buyer_detail"
        ,"generated"
        ,"credit_terms"
        ,"notes"
        ,"sum"
        ,"taxes_sum"
        ,"without_tax_sum"
        ,"transactions"
        ,"currency"
        ,"file_path"
        ,"deleted_at"
        ,"uploaded_at"
        ,"updated_at"
        ,"upd_abs"

    };

}
