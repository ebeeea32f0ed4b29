package square;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the Square Point of Sale SDK's client (the SDK is served by no registry this
 * project can use). Charges go to SquarePosActivity, which stands in for the Point of Sale app.
 */
public class SquareClient {

    private final Context context;
    private final String applicationId;

    SquareClient(Context context, String applicationId) {
        this.context = context;
        this.applicationId = applicationId;
    }

    public Intent createChargeIntent(SquareChargeRequest request) {
        return new Intent(context, SquarePosActivity.class)
                .putExtra(SquarePosActivity.EXTRA_APP_ID, applicationId)
                .putExtra(SquarePosActivity.EXTRA_AMOUNT, request.amount)
                .putExtra(SquarePosActivity.EXTRA_CURRENCY, request.currency.name());
    }

    public void openPointOfSalePlayStoreListing() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.squareup"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void launchPointOfSale() {
        context.startActivity(new Intent(context, SquarePosActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public SquareChargeRequest.Success parseChargeSuccess(Intent data) {
        return new SquareChargeRequest.Success(data.getStringExtra(SquarePosActivity.EXTRA_TRANSACTION_ID));
    }

    public SquareChargeRequest.ChargeError parseChargeError(Intent data) {
        return new SquareChargeRequest.ChargeError(
                SquareChargeRequest.ErrorCode.valueOf(data.getStringExtra(SquarePosActivity.EXTRA_ERROR_CODE)),
                data.getStringExtra(SquarePosActivity.EXTRA_ERROR_MESSAGE));
    }
}
