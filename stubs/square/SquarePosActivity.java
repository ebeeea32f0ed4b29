package square;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for the Square Point of Sale app (no such app can be had here). It answers a charge at
 * once: declined, unless a test has called SquareSdk.setApproving(true); it then approves with a
 * client transaction id. Opened without a charge, it just closes.
 */
public class SquarePosActivity extends Activity {

    static final String EXTRA_APP_ID = "square.APP_ID";
    static final String EXTRA_AMOUNT = "square.AMOUNT";
    static final String EXTRA_CURRENCY = "square.CURRENCY";
    static final String EXTRA_TRANSACTION_ID = "square.CLIENT_TRANSACTION_ID";
    static final String EXTRA_ERROR_CODE = "square.ERROR_CODE";
    static final String EXTRA_ERROR_MESSAGE = "square.ERROR_MESSAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra(EXTRA_AMOUNT)) {
            Intent data = new Intent();
            if (SquareSdk.approving) {
                data.putExtra(EXTRA_TRANSACTION_ID, UUID.randomUUID().toString());
                setResult(RESULT_OK, data);
            } else {
                data.putExtra(EXTRA_ERROR_CODE, SquareChargeRequest.ErrorCode.DECLINED.name());
                data.putExtra(EXTRA_ERROR_MESSAGE, "Payment declined");
                setResult(RESULT_CANCELED, data);
            }
        }
        finish();
    }
}
