package com.sumup.merchant.reader.api;

import android.app.Activity;
import android.os.Bundle;
import android.content.Intent;

import com.sumup.merchant.reader.models.TransactionInfo;

import java.math.BigDecimal;
import java.util.UUID;

/**
 * Stand-in for the SumUp SDK's login, checkout and card reader screens together with the card
 * reader (no SDK or reader can be had here). It answers at once: declined (smp-result-code 2),
 * unless a test has called SumUpAPI.setApproving(true); a checkout then succeeds with a
 * transaction code, and its tx-info carries the amount and currency it was handed.
 */
public class SumUpReaderActivity extends Activity {

    static final String EXTRA_PAGE = "page";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        String page = in.getStringExtra(EXTRA_PAGE);
        boolean ok = SumUpAPI.approving;
        Intent data = new Intent();
        data.putExtra("smp-result-code", ok ? 1 : 2);
        if ("checkout".equals(page)) {
            data.putExtra("smp-message", ok ? "Transaction successful" : "Transaction declined");
            data.putExtra("tx-info", new TransactionInfo(ok ? UUID.randomUUID().toString().substring(0, 8).toUpperCase() : "",
                    new BigDecimal(in.getStringExtra("total")),
                    in.getStringExtra("currency"), ok ? "SUCCESSFUL" : "FAILED"));
        } else if ("login".equals(page)) {
            data.putExtra("smp-message", ok ? "Logged in" : "Login failed");
        } else {
            data.putExtra("smp-message", "No card reader connected");
        }
        setResult(ok ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
