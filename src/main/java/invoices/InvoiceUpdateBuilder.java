/*
 * Gathers column values for one write request on the invoices URI in the inherited contentValues
 * map. Each setter stores one column and returns this, so calls chain. Only columns that were set
 * are written; _ID, uploaded_at and upd_abs have no setter here.
 */
package invoices;

import android.net.Uri;
import provider.ContentRequest;

/**
* Content values builder for the invoices content provider
* @see InvoicesContract
*/
public class InvoiceUpdateBuilder extends ContentRequest<InvoiceUpdateBuilder> {

/**
 * Returns the same URI as InvoiceQueryBuilder, so reads and writes address one provider path.
 */
@Override
public Uri getUri() {
	return InvoicesContract.contentUri;
}

public InvoiceUpdateBuilder setItemId(String field) {
    // ContentValues.put replaces any earlier value under the same key, so calling a setter twice
    // keeps the last value; passing null stores an explicit null for the column.
    contentValues.put("item_id", field);
	return this;
}

public InvoiceUpdateBuilder setDocName(String field) {
    contentValues.put("doc_name", field);
	return this;
}

public InvoiceUpdateBuilder setSeller(String field) {
    contentValues.put("seller", field);
	return this;
}

public InvoiceUpdateBuilder setBuyerIdent(String field) {
    contentValues.put("buyer_ident", field);
	return this;
}

public InvoiceUpdateBuilder setBuyerName(String field) {
    contentValues.put("buyer_name", field);
	return this;
}

public InvoiceUpdateBuilder setBuyerDetail(String field) {
    contentValues.put("buyer_detail", field);
	return this;
}

public InvoiceUpdateBuilder setGenerated(String field) {
    contentValues.put("generated", field);
	return this;
}

public InvoiceUpdateBuilder setCreditTerms(String field) {
    contentValues.put("credit_terms", field);
	return this;
}

public InvoiceUpdateBuilder setNotes(String field) {
    contentValues.put("notes", field);
	return this;
}

/**
 * The sum columns are stored as the strings given, so no numeric check or formatting happens here
 * and the caller decides the form, e.g. "12.50".
 */
public InvoiceUpdateBuilder setSum(String field) {
    contentValues.put("sum", field);
	return this;
}

public InvoiceUpdateBuilder setTaxesSum(String field) {
    contentValues.put("taxes_sum", field);
	return this;
}

public InvoiceUpdateBuilder setWithoutTaxSum(String field) {
    contentValues.put("without_tax_sum", field);
	return this;
}

public InvoiceUpdateBuilder setTransactions(String field) {
    contentValues.put("transactions", field);
	return this;
}

public InvoiceUpdateBuilder setCurrency(String field) {
    contentValues.put("currency", field);
	return this;
}

public InvoiceUpdateBuilder setFilePath(String field) {
    contentValues.put("file_path", field);
	return this;
}

/**
 * This column can also be filtered with whereDeletedAtIn and whereDeletedAtNotIn in the query
 * builder.
 */
public InvoiceUpdateBuilder setDeletedAt(String field) {
    contentValues.put("deleted_at", field);
	return this;
}

public InvoiceUpdateBuilder setUpdatedAt(String field) {
    contentValues.put("updated_at", field);
	return this;
}


}
