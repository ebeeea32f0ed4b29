/*
 * Turns point-of-sale events into broadcasts that stay inside the app. Each send method builds a
 * fresh Intent, puts its string arguments under fixed extra keys, sets one fixed action and passes
 * the Intent to dispatch. Receivers match these broadcasts by action string and read them by key
 * name, so a change to either here needs the same change wherever they are received. dispatch
 * limits delivery to the app's own package and sends through the Context given at construction.
 * Every method dispatches unconditionally except sendActionResult, which can skip sending.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

public class CashBroadcaster {

	/**
	 * Gives dispatch both the package name and the sender for every broadcast; when it is null,
	 * each event is dropped without error.
	 */
	private Context context;

	public CashBroadcaster(Context context) {
		this.context = context;
	}

	/**
	 * Reports a sync outcome under response_content and response_detail, the same key pair used by
	 * the unlocks, billing, PDF and action result broadcasts.
	 */
	public void sendSyncResult(String responseContent, String responseDetail) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("response_content", responseContent);
		broadcastIntent.putExtra("response_detail", responseDetail);
		broadcastIntent.setAction("pl.example.cashsalepos.synch_result");
		dispatch(broadcastIntent, false);
	}

	public void sendUnlocksProgress(String responseContent, String responseDetail) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("response_content", responseContent);
		broadcastIntent.putExtra("response_detail", responseDetail);
		broadcastIntent.setAction("pl.example.cashsalepos.unlocks_progress");
		dispatch(broadcastIntent, false);
	}

	/**
	 * Uses the keys content and detail rather than the response_ prefixed keys, so receivers must
	 * read these names.
	 */
	public void sendUploadProgress(String content, String detail) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("content", content);
		broadcastIntent.putExtra("detail", detail);
		broadcastIntent.setAction("pl.example.cashsalepos.upload_progress");
		dispatch(broadcastIntent, false);
	}

	/**
	 * Carries the suspended transaction as JSON plus a change type string whose values are chosen
	 * entirely by the caller.
	 */
	public void sendSuspTransChanged(String transInfoJson, String changeType) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("trans_info_json", transInfoJson);
		broadcastIntent.putExtra("change_type", changeType);
		broadcastIntent.setAction("pl.example.cashsalepos.susp_trans_changed");
		dispatch(broadcastIntent, false);
	}

	/**
	 * Signal-only broadcast with no extras, like the suspended, config, finish, fiscal and reload
	 * senders; the action alone is the message.
	 */
	public void sendSyncComplete() {
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction("pl.example.cashsalepos.sync_complete");
		dispatch(broadcastIntent, false);
	}

	public void sendUsbScanningResult(String status, String resultMessage) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("status", status);
		broadcastIntent.putExtra("result_message", resultMessage);
		broadcastIntent.setAction("pl.example.cashsalepos.usb_scanning_result");
		dispatch(broadcastIntent, false);
	}

	/**
	 * Sends only the payment id, not the payment data itself.
	 */
	public void sendPaymAdd(String paymId) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("paym_id", paymId);
		broadcastIntent.setAction("pl.example.cashsalepos.paym_add");
		dispatch(broadcastIntent, false);
	}

	/**
	 * Shares the prod_add action with sendTransProdAdd; this variant also carries prods_json.
	 */
	public void sendProdAdd(String prodsJson, String transProdsJson) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("prods_json", prodsJson);
		broadcastIntent.putExtra("trans_prods_json", transProdsJson);
		broadcastIntent.setAction("pl.example.cashsalepos.prod_add");
		dispatch(broadcastIntent, false);
	}

	/**
	 * Sends prod_add without prods_json, so a receiver calling getStringExtra for that key gets
	 * null and can tell the two senders apart.
	 */
	public void sendTransProdAdd(String transProdsJson) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("trans_prods_json", transProdsJson);
		broadcastIntent.setAction("pl.example.cashsalepos.prod_add");
		dispatch(broadcastIntent, false);
	}

	public void sendTransactionSuspended() {
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction("pl.example.cashsalepos.transaction_suspended");
		dispatch(broadcastIntent, false);
	}

	public void sendConfigUpdated() {
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction("pl.example.cashsalepos.config_updated");
		dispatch(broadcastIntent, false);
	}

	public void sendCatSelected(String id) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("id", id);
		broadcastIntent.setAction("pl.example.cashsalepos.cat_selected");
		dispatch(broadcastIntent, false);
	}

	public void sendFinishActivity() {
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction("pl.example.cashsalepos.finish_activity");
		dispatch(broadcastIntent, false);
	}

	public void sendImportUpdate(String updateText) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("update_text", updateText);
		broadcastIntent.setAction("pl.example.cashsalepos.import_update");
		dispatch(broadcastIntent, false);
	}

	/**
	 * Sends the full transaction under transaction_json, whereas the order info, remove, pay
	 * finished, clear, summary and suspended broadcasts send trans_info_json.
	 */
	public void sendOrderComplete(String transactionJson) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("transaction_json", transactionJson);
		broadcastIntent.setAction("pl.example.cashsalepos.order_complete");
		dispatch(broadcastIntent, false);
	}

	public void sendOrderInfoUpdate(String transInfoJson) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("trans_info_json", transInfoJson);
		broadcastIntent.setAction("pl.example.cashsalepos.order_info_update");
		dispatch(broadcastIntent, false);
	}

	public void sendOrderRemove(String transInfoJson) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("trans_info_json", transInfoJson);
		broadcastIntent.setAction("pl.example.cashsalepos.order_remove");
		dispatch(broadcastIntent, false);
	}

	public void sendPayFinished(String transInfoJson) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("trans_info_json", transInfoJson);
		broadcastIntent.setAction("pl.example.cashsalepos.pay_finished");
		dispatch(broadcastIntent, false);
	}

	/**
	 * The action string is pm_pl_fiscal_completed, so receivers must register that exact name
	 * rather than one derived from the method name.
	 */
	public void sendFiscalCompleted() {
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction("pl.example.cashsalepos.pm_pl_fiscal_completed");
		dispatch(broadcastIntent, false);
	}

	public void sendReloadInvoices() {
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction("pl.example.cashsalepos.reload_invoices");
		dispatch(broadcastIntent, false);
	}

	public void sendReloadTransactions() {
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction("pl.example.cashsalepos.reload_transactions");
		dispatch(broadcastIntent, false);
	}

	/**
	 * Identifies the removed payment by a hash under trans_paym_hash, unlike sendPaymAdd, which
	 * uses paym_id.
	 */
	public void sendPaymRemove(String transPaymHash) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("trans_paym_hash", transPaymHash);
		broadcastIntent.setAction("pl.example.cashsalepos.paym_remove");
		dispatch(broadcastIntent, false);
	}

	/**
	 * Carries the whole transaction JSON, not a single product entry.
	 */
	public void sendProdRemove(String transactionJson) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("transaction_json", transactionJson);
		broadcastIntent.setAction("pl.example.cashsalepos.prod_remove");
		dispatch(broadcastIntent, false);
	}

	public void sendClearCurrentTrans(String transInfoJson) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("trans_info_json", transInfoJson);
		broadcastIntent.setAction("pl.example.cashsalepos.clear_current_trans");
		dispatch(broadcastIntent, false);
	}

	/**
	 * Pins each intent to this app's package so only receivers inside the app get it, then sends
	 * it asynchronously through sendBroadcast; without a context the intent is discarded.
	 */
	public void dispatch(Intent intent, boolean blocked) {
		if (context != null) {
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Same payload shape as sendSyncResult, but under the billing_progress action.
	 */
	public void sendBillingProgress(String responseContent, String responseDetail) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("response_content", responseContent);
		broadcastIntent.putExtra("response_detail", responseDetail);
		broadcastIntent.setAction("pl.example.cashsalepos.billing_progress");
		dispatch(broadcastIntent, false);
	}

	public void sendPdfGenerated(String responseContent, String responseDetail) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("response_content", responseContent);
		broadcastIntent.putExtra("response_detail", responseDetail);
		broadcastIntent.setAction("pl.example.cashsalepos.pdf_generated");
		dispatch(broadcastIntent, false);
	}

	/**
	 * Progress with three text parts, keyed like the upload progress broadcast (content, detail)
	 * plus detail2.
	 */
	public void sendProgressState(String content, String detail, String detail2) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("content", content);
		broadcastIntent.putExtra("detail", detail);
		broadcastIntent.putExtra("detail2", detail2);
		broadcastIntent.setAction("pl.example.cashsalepos.progress_state");
		dispatch(broadcastIntent, false);
	}

	/**
	 * Uses the key response, not response_content, for the main value.
	 */
	public void sendRequestResult(String response, String responseDetail) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("response", response);
		broadcastIntent.putExtra("response_detail", responseDetail);
		broadcastIntent.setAction("pl.example.cashsalepos.request_result");
		dispatch(broadcastIntent, false);
	}

	/**
	 * Both arguments must be non-null because isEmpty is called on them; if either one is empty,
	 * the intent is built but never sent.
	 */
	public void sendActionResult(String responseContent, String responseDetail) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("response_content", responseContent);
		broadcastIntent.putExtra("response_detail", responseDetail);
		broadcastIntent.setAction("pl.example.cashsalepos.action_result");
		// Only sent when both parts of the result are present
		if (!responseContent.isEmpty() && !responseDetail.isEmpty()) {
			dispatch(broadcastIntent, false);
		}
	}

	/**
	 * Adds a code under response_detail_cd and a free-form extra alongside the usual response
	 * pair.
	 */
	public void sendResultPong(String responseContent, String responseDetail, String responseDetailCd, String extra) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("response_content", responseContent);
		broadcastIntent.putExtra("response_detail", responseDetail);
		broadcastIntent.putExtra("response_detail_cd", responseDetailCd);
		broadcastIntent.putExtra("extra", extra);
		broadcastIntent.setAction("pl.example.cashsalepos.result_pong");
		dispatch(broadcastIntent, false);
	}

	public void sendSummaryUpdate(String transInfoJson) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("trans_info_json", transInfoJson);
		broadcastIntent.setAction("pl.example.cashsalepos.summary_update");
		dispatch(broadcastIntent, false);
	}

}
