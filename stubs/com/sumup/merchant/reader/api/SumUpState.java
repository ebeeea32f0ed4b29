package com.sumup.merchant.reader.api;

import android.content.Context;

/**
 * Stand-in for the SumUp card reader SDK's start-up call (the SDK is served by no registry this
 * project can use). It keeps the application Context; the reader screens need nothing more.
 */
public class SumUpState {

    static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
