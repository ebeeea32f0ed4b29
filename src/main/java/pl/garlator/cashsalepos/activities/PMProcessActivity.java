/*
 * Runs one payment through the module named in a PaymentModuleAction and returns the outcome to
 * the caller as JSON. onCreate parses the pma extra and, for the settle action, calls retrySettle.
 * retrySettle either launches a module activity with request code 2 or, for polish_fiscal_printer,
 * drives a USB fiscal printer directly. Module activities report back through onActivityResult,
 * the fiscal path reports through the completed broadcast, and setOK, setFailed and manualCancel
 * finish directly. Each of these exits writes paymentAction as JSON into the pma extra of
 * resultIntent before finish, while the active USB device and the interface count live in the
 * shared AppState instance.
 */
package pl.garlator.cashsalepos.activities;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sumup.merchant.reader.models.TransactionInfo;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import app.util.CashBroadcaster;

import app.core.FiscalPrinter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.PaymentModuleAction;
import pl.garlator.cashsalepos.models.TorraRa;
import pl.garlator.cashsalepos.models.Transaction;
import pl.garlator.cashsalepos.models.UsbFiscalBulkIfc;

public class PMProcessActivity extends AppCompatActivity {

    /**
     * This is the launching intent itself, reused as the result, so the caller's other extras
     * travel back along with the updated pma.
     */
    Intent resultIntent;
    String transId, action;
    /**
     * Parsed from pma in onCreate and changed by every exit path. Its result field carries the
     * outcome, because every exit except a cancelled module activity reports RESULT_OK.
     */
    PaymentModuleAction paymentAction;
    String resultStatus = "";
    /**
     * Original pma JSON, forwarded to the sumup, molpay and square activities; onActivityResult
     * overwrites it with the returned state.
     */
    String pmaJson = "";
    String transactionJson;
    String productsJson;
    String logTag = "PMProcessActivity";
    String moduleLogTag = "PMProcessActivity";
    /**
     * Shared AppState instance holding the active USB device and the count of matching interfaces.
     */
    AppState usbSession = AppState.getInstance();
    AppHelper helper = new AppHelper();
    Gson gson = new Gson();
    /**
     * Number of USB permission answers still awaited. requestUsbPermissions sets it to the device
     * count, and usbPermissionReceiver counts it down and unregisters itself at zero.
     */
    private int pendingPermissionResults = 0;
    private IntentFilter scanningFilter =
            new IntentFilter("pl.example.cashsalepos.usb_scanning_result");
    private IntentFilter paymentCompletedFilter =
            new IntentFilter("pl.example.cashsalepos.pm_pl_fiscal_completed");
    /**
     * Shows each scanning update on screen. Working, Done and Error choose the icon, only Error
     * turns the background red, and any other status keeps the previous icon on white.
     */
    private BroadcastReceiver scanningReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String result_message = intent.getStringExtra("result_message");
            String status = intent.getStringExtra("status");

            TextView resultView = (TextView) findViewById(R.id.result_view);
            TextView statusView = (TextView) findViewById(R.id.status_view);
            ImageView statusImageView = (ImageView) findViewById(R.id.status_image_view);
            statusImageView.setBackgroundColor(Color.WHITE);

            if (status.equals("Working")) {
                statusImageView.setImageResource(R.drawable.ic_hourglass_empty_black_24dp);
            } else if (status.equals("Done")) {
                statusImageView.setImageResource(R.drawable.ic_done_black_24dp);
            } else if (status.equals("Error")) {
                statusImageView.setImageResource(R.drawable.ic_error_outline_black_24dp);
                statusImageView.setBackgroundColor(Color.RED);
            }

            resultView.setText(result_message);
            statusView.setText(status);
        }
    };
    /**
     * Fires on the fiscal-completed broadcast, marks the payment OK with RESULT_OK and finishes.
     */
    private BroadcastReceiver completedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            paymentAction.result = "OK";
            String pmaJson = (new Gson()).toJson(paymentAction);
            resultIntent.putExtra("pma", pmaJson);
            ((PMProcessActivity) context).setResult(RESULT_OK, resultIntent);
            finish();
        }
    };

    /**
     * Asks the user for permission on each attached USB device; with none attached, it reports an
     * Error and clears the active device. Otherwise one receiver is registered on the first device
     * and each request shares one PendingIntent, while the system answers every request with its
     * own broadcast. For example, two devices set pendingPermissionResults to 2, and the receiver
     * unregisters after the second answer.
     */
    private void requestUsbPermissions(UsbManager manager) {

        HashMap<String, UsbDevice> deviceList;
        deviceList = manager.getDeviceList();

        Iterator<UsbDevice> deviceIterator;
        deviceIterator = deviceList.values().iterator();

        if (!deviceIterator.hasNext()) {

            new CashBroadcaster(PMProcessActivity.this).sendUsbScanningResult(
                    "Error", getString(R.string.message_no_device));
            usbSession.setActiveDevice(null);

        } else {

            int i=0;
            pendingPermissionResults = deviceList.size();

            while (deviceIterator.hasNext()) {

                UsbDevice device = deviceIterator.next();
                new CashBroadcaster(PMProcessActivity.this).sendUsbScanningResult(
                        "Working", getString(R.string.message_scanning) + device.getDeviceName());
                PendingIntent permissionIntent;
                // FLAG_MUTABLE lets the system add EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED to
                // the broadcast, and setPackage limits delivery to this app.
                permissionIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.android.example.USB_PERMISSION").setPackage(getPackageName()), PendingIntent.FLAG_MUTABLE);
                IntentFilter filter = new IntentFilter("com.android.example.USB_PERMISSION");

                // ANDROID 13 ==========================================================
                if (i == 0) {
                    // Registration happens only on the first pass, so a single receiver handles
                    // every answer; Android 13 and later need an explicit export flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        registerReceiver(usbPermissionReceiver, filter, Context.RECEIVER_EXPORTED);
                    } else {
                        registerReceiver(usbPermissionReceiver, filter);
                    }
                }

                manager.requestPermission(device, permissionIntent);
                i++;
                AppLog.debug(logTag, "" + i);
            }
        }
    }

    /**
     * Prints the bill when the remembered device can still be opened, and otherwise rescans.
     * openDevice returns null when the device is gone or not permitted, so the close call throws
     * and test2 stays false, which leads to a fresh permission round. With no remembered device,
     * the scan starts directly; printing then is not started here, and the permission receiver
     * runs testDevices instead.
     */
    public void connectFiscalDevice() {

        UsbManager usbManager;
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);

        int test = usbSession.getActiveDevice() == null ? 0 : 1;
        if(test == 0){
            requestUsbPermissions(usbManager);
        }else{
            boolean test2 = false;
            try {
                UsbDeviceConnection connection;
                connection = usbManager.openDevice(usbSession.getActiveDevice().usbDevice);
                connection.close();
                test2 = true;
            } catch (Exception x) {
                x.printStackTrace();
            }

            if(test2){
                // transactionJson and productsJson come from the ti_json and tps_json extras and
                // are parsed again on each attempt.
                Transaction transaction = gson.fromJson(transactionJson, Transaction.class);
                ArrayList<TorraRa> transProducts =
                        gson.fromJson(productsJson, new TypeToken<ArrayList<TorraRa>>() {
                        }.getType());

                FiscalPrinter fp = new FiscalPrinter(this, transaction, transProducts);
                fp.printBill(usbManager);
            }else{requestUsbPermissions(usbManager);}
        }
    }


    /**
     * Handles each USB permission answer. For a granted device, it collects every interface of
     * class CDC data, vendor-specific or per-interface, pairs its bulk OUT and IN endpoints into a
     * UsbFiscalBulkIfc, and passes the list to FiscalPrinter.testDevices.
     */
    private final BroadcastReceiver usbPermissionReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.android.example.USB_PERMISSION".equals(action)) {

                ArrayList<UsbFiscalBulkIfc> bfList;

                synchronized (this) {

                    UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {

                        if (device != null) {

                            UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);

                            int intCnt;

                            intCnt = device.getInterfaceCount();
                            bfList = new ArrayList<UsbFiscalBulkIfc>(intCnt);

                            for (int i = 0; i < intCnt; i++) {

                                UsbInterface usbIf;
                                usbIf = device.getInterface(i);

                                int intClass = usbIf.getInterfaceClass(); // klasa 0 też obsługuje
                                if (intClass == UsbConstants.USB_CLASS_CDC_DATA
                                        || intClass == UsbConstants.USB_CLASS_VENDOR_SPEC || intClass == UsbConstants.USB_CLASS_PER_INTERFACE) {

                                    UsbEndpoint epOut, epIn;

                                    int epCnt;
                                    epCnt = usbIf.getEndpointCount();

                                    epIn = null;
                                    epOut = null;

                                    // If an interface has several bulk endpoints in one direction,
                                    // the last one found wins. An interface with none keeps null
                                    // for that direction and is still added to the list.
                                    for (int j = 0; j < epCnt; j++) {

                                        UsbEndpoint ep;
                                        ep = usbIf.getEndpoint(j);

                                        if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                                            if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                                                epOut = ep;
                                            }
                                        }

                                        if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                                            if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                                                epIn = ep;
                                            }
                                        }
                                    }

                                    UsbFiscalBulkIfc bul;
                                    bul = new UsbFiscalBulkIfc(device, usbIf, epOut, epIn);
                                    bfList.add(bul);

                                    // The shared count grows by one per matching interface, not
                                    // per device; it is checked below to decide whether anything
                                    // usable was found.
                                    usbSession.setDeviceCount(usbSession.getDeviceCount() + 1);

                                    // Activate USB detached receiver
                                    IntentFilter detachIntentFilter = new IntentFilter();
                                    detachIntentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);

                                    // ANDROID 13 ==========================================================
                                    try {
                                        // Registration runs for each matching interface, and the
                                        // empty handler swallows any failure so the remaining
                                        // interfaces are still processed.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                            registerReceiver(usbDetachedReceiver, detachIntentFilter, RECEIVER_EXPORTED);
                                        } else {
                                            registerReceiver(usbDetachedReceiver, detachIntentFilter);
                                        }
                                    } catch (Exception x) {
                                    }

                                }
                            }
                            // getSystemService can return null when the USB service is
                            // unavailable, and in that case no device test runs.
                            if (usbManager != null) {

                                Transaction transaction = gson.fromJson(transactionJson, Transaction.class);
                                ArrayList<TorraRa> transProducts =
                                        gson.fromJson(productsJson, new TypeToken<ArrayList<TorraRa>>() {
                                        }.getType());

                                FiscalPrinter fp = new FiscalPrinter(context, transaction, transProducts);
                                // testDevices receives only this device's interfaces, and it
                                // receives an empty list when none matched.
                                fp.testDevices(usbManager, bfList);
                                AppLog.debug(logTag, "" + bfList.toString());
                            }
                            // Zero means no matching interface has been counted in the shared
                            // state, so an Error status is shown.
                            if (usbSession.getDeviceCount() == 0) {
                                new CashBroadcaster(context).sendUsbScanningResult(
                                        "Error", getString(R.string.message_no_device));
                            }

                        } else {

                            AppLog.debug(logTag, "permission denied for device " + device);
                        }
                    }

                    // The count drops on every permission broadcast, granted or not, so the
                    // receiver is removed after the last awaited answer; an unregister failure is
                    // only logged.
                    if (--pendingPermissionResults <= 0) {
                        try {
                            unregisterReceiver(usbPermissionReceiver);
                        } catch (Exception x) {
                            AppLog.debug(logTag, x.toString());
                        }
                    }
                }
            }
        }
    };

    /**
     * Clears the active device session when the USB device is unplugged
     */
    private final BroadcastReceiver usbDetachedReceiver = new BroadcastReceiver() {

        // Every detach shows the toast, but the session is cleared only when the unplugged device
        // is the active one, so the next connectFiscalDevice call rescans.
        public void onReceive(Context context, Intent intent) {

            String atacchAction;
            atacchAction = intent.getAction();

            if (atacchAction.equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {

                AppLog.debug(moduleLogTag, "************** USB unplugged stopping  service **********");
                Toast.makeText(getBaseContext(), R.string.message_usb_detached, Toast.LENGTH_LONG).show();

                UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (usbSession.getActiveDevice() != null && device.equals(usbSession.getActiveDevice().usbDevice)) {

                    new CashBroadcaster(context).sendUsbScanningResult(
                            "Done", getString(R.string.message_no_device));
                    usbSession.setActiveDevice(null);
                }
            }
        }
    };

    /**
     * Has the same outcome as setFailed: result Failed, reported with RESULT_OK.
     */
    public void manualCancel(View view) {

        paymentAction.result = "Failed";
        String pmaJson = (new Gson()).toJson(paymentAction);
        resultIntent.putExtra("pma", pmaJson);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Turns a module activity's answer into paymentAction.result. A cancelled answer takes the
     * module's own pma when data is present, marks it Failed and returns RESULT_CANCELED. Every
     * other answer returns RESULT_OK with the result set according to module_id, and an unlisted
     * module_id passes paymentAction back with its result unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        AppLog.debug("Req Code", requestCode + " Res Code " + resultCode + " Data is null: " + (data == null));

        if (resultCode == RESULT_CANCELED) {

            if (data != null) {
                paymentAction = gson.fromJson(data.getStringExtra("pma"), PaymentModuleAction.class);
            }
            paymentAction.result = "Failed";
            pmaJson = gson.toJson(paymentAction);
            resultIntent.putExtra("pma", pmaJson);
            setResult(RESULT_CANCELED, resultIntent);
            finish();
        } else {
            if (paymentAction.module_id.equals("sumup")) {

                if (data != null) {

                    Bundle bundle = data.getExtras();

                    int resultCodeInt;
                    try{
                        // A null or unreadable bundle lands in the handler and yields code 2,
                        // which is then reported as the string "2".
                        resultCodeInt = bundle.getInt("smp-result-code");
                    }catch(Exception x){
                        x.printStackTrace();
                        resultCodeInt = 2;
                    }

                    String message = "";
                    try{
                        message += bundle.getString("smp-message", "");
                    }catch(Exception x){
                        x.printStackTrace();
                    }

                    AppLog.debug("sumup_RESULT_CODE", "" + resultCodeInt);
                    AppLog.debug("sumup_MESSAGE_s", message);

                    TransactionInfo transactionInfo = bundle.getParcelable("tx-info");

                    // A failure while building or printing the card receipt is ignored, so the
                    // payment result is still returned.
                    try{
                        // print card transaction info
                        String receipt = helper.buildCardReceipt(false, this, transactionInfo);
                        helper.printTextItem(this, receipt, false, helper.getPrintHeaderBitmap(this), "receipt");
                    }catch(Exception x){}


                    // Codes 0 and 1 become OK, and any other code is passed on as its number; for
                    // example, 3 gives "3".
                    paymentAction.result = "" + resultCodeInt;
                    if (resultCodeInt == 1 || resultCodeInt == 0) {
                        paymentAction.result = "OK";
                    }
                    paymentAction.extra_info = message;
                } else {
                    paymentAction.result = "Failed";
                }

            } else if (paymentAction.module_id.equals("paypal_here")) {

                if (resultCode == RESULT_OK) {
                    paymentAction.result = "OK";
                } else {
                    paymentAction.result = "Failed";
                }

            } else if (paymentAction.module_id.equals("molpay")) {

                AppLog.debug("TAG3", "pma extra_info: " + paymentAction.extra_info);

                AppLog.debug("TAG3", "pma data: " + data.getStringExtra("pma"));
                // The pma returned by molpay replaces the local one, keeping the extra_info it
                // set, and its result is then overwritten from resultCode.
                paymentAction = gson.fromJson(data.getStringExtra("pma"), PaymentModuleAction.class);

                AppLog.debug("TAG4", "pma extra_info: " + paymentAction.extra_info);

                AppLog.debug("TAG5", "Res " + resultCode);

                if (resultCode == RESULT_OK) {
                    paymentAction.result = "OK";
                } else {
                    paymentAction.result = "Failed";
                }
            }
            else if (paymentAction.module_id.equals("square")) {

                if (resultCode == RESULT_OK) {
                    paymentAction.result = "OK";
                } else {
                    paymentAction.result = "Failed";
                }
            }

            pmaJson = gson.toJson(paymentAction);
            resultIntent.putExtra("pma", pmaJson);
            setResult(RESULT_OK, resultIntent);

            AppLog.debug("TAG6", "pma extra_info: " + paymentAction.extra_info);

            finish();
        }
    }

    /**
     * Starts or restarts settlement for paymentAction.module_id. The module activities all use
     * request code 2 and answer in onActivityResult, and module ids not listed here do nothing.
     */
    public void retrySettle(View view) {

        if (paymentAction.module_id.equals("sumup")) {

            Intent intent = new Intent(PMProcessActivity.this, SumUpLoginActivity.class);
            intent.putExtra("pma", pmaJson);
            intent.putExtra("trans_id", transId);
            startActivityForResult(intent, 2);

            AppLog.debug(moduleLogTag, "PMProcessActivity module_molpay");

        } else if (paymentAction.module_id.equals("polish_fiscal_printer")) {

            // Fiscal printer needs custom receivers
            try {
                // Both fiscal receivers are registered as not exported, so only this app's
                // broadcasts reach them.
                ContextCompat.registerReceiver(this, scanningReceiver, scanningFilter,
                        ContextCompat.RECEIVER_NOT_EXPORTED);
            } catch (Exception x) {
                // Already registered
            }
            try {
                ContextCompat.registerReceiver(this, completedReceiver, paymentCompletedFilter,
                        ContextCompat.RECEIVER_NOT_EXPORTED);
            } catch (Exception x) {
                // Already registered
            }
            resultStatus = "Failed";
            connectFiscalDevice();

        } else if (paymentAction.module_id.equals("paypal_here")) {

            Intent intent = new Intent(PMProcessActivity.this, PayPalHereLauncherActivity.class);
            intent.putExtra("trans_id", transId);
            intent.putExtra("tps_json", productsJson);
            startActivityForResult(intent, 2);

        } else if (paymentAction.module_id.equals("molpay")) {

            Intent intent = new Intent(PMProcessActivity.this, MolActivity.class);
            intent.putExtra("pma", pmaJson);
            intent.putExtra("trans_id", transId);
            startActivityForResult(intent, 2);

            AppLog.debug(moduleLogTag, "PMProcessActivity module_molpay");
        }
        else if (paymentAction.module_id.equals("square")) {

            Intent intent = new Intent(PMProcessActivity.this, SquareActivity.class);
            intent.putExtra("pma", pmaJson);
            startActivityForResult(intent, 2);
        }
    }

    public void setFailed(View view) {
        paymentAction.result = "Failed";
        String pmaJson = (new Gson()).toJson(paymentAction);
        resultIntent.putExtra("pma", pmaJson);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Reports success without contacting any module.
     */
    public void setOK(View view) {
        paymentAction.result = "OK";
        String pmaJson = (new Gson()).toJson(paymentAction);
        resultIntent.putExtra("pma", pmaJson);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Reads the pma, action, trans_id, ti_json and tps_json extras. The settle action starts the
     * module at once, and other actions wait for a button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pmprocess);
        helper.ensureSettingsLoaded(this);

        resultIntent = getIntent();

        pmaJson = resultIntent.getStringExtra("pma");
        action = resultIntent.getStringExtra("action");
        transId = resultIntent.getStringExtra("trans_id");
        transactionJson = resultIntent.getStringExtra("ti_json");
        productsJson = resultIntent.getStringExtra("tps_json");

        paymentAction = gson.fromJson(pmaJson, PaymentModuleAction.class);
        TextView moduleView;
        moduleView = (TextView) findViewById(R.id.pmname_view);
        moduleView.setText(paymentAction.module_name);

        if (action.equals("settle")) {
            // retrySettle ignores its View, so a throwaway TextView satisfies the signature.
            retrySettle(new TextView(this));
        }
    }

    /**
     * Any of the four receivers may not have been registered on a given run, so each is removed
     * with failures ignored.
     */
    @Override
    protected void onDestroy() {
        unregisterQuietly(scanningReceiver);
        unregisterQuietly(completedReceiver);
        unregisterQuietly(usbDetachedReceiver);
        unregisterQuietly(usbPermissionReceiver);
        super.onDestroy();
    }

    private void unregisterQuietly(BroadcastReceiver receiver) {
        try {
            unregisterReceiver(receiver);
        } catch (Exception x) {
            // Not registered
        }
    }
}
