/*
 * Builds the column values for one row of the stock change table. Each setter stores one column as
 * a string in the inherited values map and returns this, so calls can be chained before the
 * request runs against getContentUri.
 */
package app.stock;

import android.net.Uri;

import provider.ContentRequest;

public class StockChangeContentValues extends ContentRequest<StockChangeContentValues> {

	@Override
	public Uri getContentUri() {
		return StockChangeContract.CONTENT_URI;
	}

	public StockChangeContentValues setItemId(String itemId) {
		
		// Column keys must match the names listed in StockChangeContract.PROJECTION_ALL.
		this.values.put("item_id", itemId);
		return this;
		
	}

	public StockChangeContentValues setOperationId(String operationId) {
		
		this.values.put("operation_id", operationId);
		return this;
		
	}
	
	public StockChangeContentValues setProdId(String prodId) {
		
		this.values.put("prod_id", prodId);
		return this;
		
	}
	
	public StockChangeContentValues setChangeType(String changeType) {
		
		this.values.put("change_type", changeType);
		return this;
		
	}
	
	public StockChangeContentValues setAmount(String amount) {
		
		// The amount is kept as a string like every other column here, and this class does no
		// parsing or range checking.
		this.values.put("amount", amount);
		return this;
		
	}
	
	public StockChangeContentValues setCreatedDeviceId(String createdDeviceId) {
		
		this.values.put("created_device_id", createdDeviceId);
		return this;
		
	}
	
	public StockChangeContentValues setAppliedAt(String appliedAt) {
		
		this.values.put("applied_at", appliedAt);
		return this;
		
	}

	public StockChangeContentValues setDeletedAt(String deletedAt) {
		
		this.values.put("deleted_at", deletedAt);
		return this;
		
	}

	public StockChangeContentValues setUpdatedAt(String updatedAt) {
		
		this.values.put("updated_at", updatedAt);
		return this;
		
	}

	public StockChangeContentValues setUpdAbs(String upd_abs) {
		
		this.values.put("upd_abs", upd_abs);
		return this;
		
	}	

}
