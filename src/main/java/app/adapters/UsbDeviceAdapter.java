/*
 * Shows attached USB devices, one row each, with a control strip for every interface that has a
 * bulk OUT endpoint. Test goes through DeviceTestClickListener, ConnectDeviceRunnable and
 * PrintTestRunnable, which replace the controller in the AppState singleton and print a test page;
 * Use returns the device's vendorId:productId to the calling activity and closes it. Those classes
 * read this adapter's package fields directly, and message 0 on the permission handler queues a
 * test printout that UsbPrintTask sends later.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

import app.comms.UsbPrintTask;
import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.PendingPrintout;
import pl.garlator.cashsalepos.models.Printer;
import pl.garlator.cashsalepos.models.PrintingItem;

public class UsbDeviceAdapter extends BaseAdapter {

    Context context;
    private ArrayList<UsbDevice> devices;
    /**
     * Set by ConnectDeviceRunnable only once permission is held; enqueueTestPrintout does nothing
     * while it is null.
     */
    UsbDevice selectedDevice;
    LayoutInflater inflater;
    /**
     * Singleton holding the USB controller, the UsbManager and the pending printout queue used
     * here and by the runnables.
     */
    AppState printerService = AppState.getInstance();
    AppHelper helper = new AppHelper();
    @SuppressLint("HandlerLeak")
    final Handler permissionHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(context, "Got perm. Please Retry.", Toast.LENGTH_SHORT).show();
                    enqueueTestPrintout();
                    break;
            }
        }
    };

    public UsbDeviceAdapter(Context context, ArrayList<UsbDevice> devices) {
        this.context = context;
        this.devices = devices;
        inflater = (LayoutInflater.from(context));
    }

    /**
     * Queues a test printout for selectedDevice through a temporary usb Printer whose connection
     * string is vendorId:productId, e.g. vendor 1234 and product 5678 give 1234:5678.
     */
    private void enqueueTestPrintout() {
        AppLog.log("addPendingTask", "addPendingTask " + this.printerService.getPendingPrintouts().size());

        if(selectedDevice != null) {
            int vendorId = selectedDevice.getVendorId();
            int productId = selectedDevice.getProductId();
            Printer p = new Printer(helper.generateItemId(), "Test Printer", "usb",
                    null, null, vendorId + ":" + productId, null, helper.getTimestamp(), "");
            final PendingPrintout pp = new PendingPrintout(null, 0, new ArrayList<>(Arrays.asList(new PrintingItem(AppHelper.buildTestPrintout()))), p);
            // Only printouts whose retry count is below 3 are queued, and the count is raised
            // before the printout enters the queue.
            if (pp.retry < 3) {
                // Read before the add, so the delay counts only earlier entries: with 2 already
                // pending the task runs after 2000 + 2 * 1000 = 4000 ms, with an empty queue after
                // 2000 ms.
                int awaitingTasks = this.printerService.getPendingPrintouts().size();
                pp.retry++;
                this.printerService.getPendingPrintouts().add(pp);
                // Stagger queued printouts one second apart
                new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        public void run() {
                            // Posted to the main looper, so UsbPrintTask is started from the main
                            // thread whichever thread called this.
                            new UsbPrintTask(pp, context).execute();
                        }
                    },
                2000 + awaitingTasks * 1000);
            }
        }
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View v = inflater.inflate(R.layout.frag_usb_dev, null);
        final UsbDevice device = devices.get(position);
        final int vendorId = device.getVendorId();
        final int productId = device.getProductId();
        TextView device_button = v.findViewById(R.id.device_button);
        LinearLayout interfaces_view = v.findViewById(R.id.interfaces_view);
        device_button.setText((
                "Device: " + helper.getUsbClassName(context, device.getDeviceClass())) + " ID: " + device.getDeviceId() + " " + device.getVendorId() + ":" + device.getProductId()
        );
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Each row build stores the UsbManager in AppState, so it is set once any row is shown.
        this.printerService.setUsbManager(usbManager);
        for (int j = 0; j < device.getInterfaceCount(); j++) {
            UsbInterface iface = device.getInterface(j);
            // An interface with a bulk OUT endpoint can take print data
            boolean isPrinter = false;
            for (int k = 0; k < iface.getEndpointCount(); k++) {
                UsbEndpoint endpoint = iface.getEndpoint(k);
                // One matching endpoint is enough; interfaces without one get no controls.
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK &&
                        endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                    isPrinter = true;
                }
            }
            if (isPrinter) {
                LinearLayout interface_linear = new LinearLayout(context);
                TextView white = new TextView(context);
                white.setText(" ");
                TextView white2 = new TextView(context);
                white2.setText(" ");
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.ic_usb_white_24dp);
                Button interface_button = new Button(context);
                interface_button.setBackgroundColor(Color.GRAY);
                interface_button.setTextColor(0xffffffff);
                interface_button.setText(helper.getUsbClassName(context, iface.getInterfaceClass()));
                Button test_button = new Button(context);
                test_button.setBackgroundColor(Color.WHITE);
                // The listener holds this adapter and device, giving the runnables access to the
                // shared fields.
                test_button.setOnClickListener(new DeviceTestClickListener(this, device));
                test_button.setText("Test \u27b2");

                Button use_button = new Button(context);
                use_button.setBackgroundColor(Color.WHITE);
                use_button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        helper.fadeIn(view);
                        // The extra goes on the activity's own launching intent, which is then
                        // returned as the result; the value has the same vendorId:productId form
                        // as the test Printer.
                        Intent data = ((Activity) context).getIntent();
                        data.putExtra("printer_selected", vendorId + ":" + productId);
                        ((Activity) context).setResult(Activity.RESULT_OK, data);
                        ((Activity) context).finish();
                    }
                });
                use_button.setText("Use v");

                interface_linear.addView(imageView);
                interface_linear.addView(interface_button);
                interface_linear.addView(white);
                interface_linear.addView(test_button);
                interface_linear.addView(white2);
                interface_linear.addView(use_button);
                interfaces_view.addView(interface_linear);
            }
        }
        return v;
    }
}
