package com.molpay.molpayxdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the MOLPay payment screen of its SDK (the SDK is served by no registry this project
 * can use). It takes the request map "paymentDetails" and answers at once with "transactionResult"
 * JSON: declined (status_code "11"), unless a test has called setApproving(true); it then approves
 * (status_code "00"). Amount, currency and order id of the request are echoed back.
 */
public class MOLPayActivity extends Activity {

    private static boolean approving;

    /** Only tests call this: whether the stand-in payment screen approves a payment. */
    public static void setApproving(boolean approve) {
        approving = approve;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<?, ?> details = (Map<?, ?>) getIntent().getSerializableExtra("paymentDetails");
        JSONObject result = new JSONObject();
        try {
            result.put("status_code", approving ? "00" : "11");
            result.put("amount", details.get("mp_amount"));
            result.put("currency", details.get("mp_currency"));
            result.put("order_id", details.get("mp_order_ID"));
            if (!approving) result.put("Error", "Payment declined");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setResult(RESULT_OK, new Intent().putExtra("transactionResult", result.toString()));
        finish();
    }
}
