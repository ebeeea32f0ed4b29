package square;

import android.content.Context;

/**
 * Stand-in for the Square Point of Sale SDK's entry point (the SDK is served by no registry this
 * project can use): a client that asks the Point of Sale app, here SquarePosActivity, to charge.
 */
public class SquareSdk {

    static boolean approving;

    /** Only tests call this: whether the stand-in Point of Sale app approves a charge. */
    public static void setApproving(boolean approve) {
        approving = approve;
    }

    public static SquareClient createClient(Context context, String applicationId) {
        return new SquareClient(context, applicationId);
    }
}
