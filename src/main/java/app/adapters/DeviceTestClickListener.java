/*
 * Handles a Test button tap: fades the button in, then runs ConnectDeviceRunnable 100 ms later on
 * the tapping thread's looper, carrying this adapter and device.
 */
package app.adapters;

import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.view.View;

class DeviceTestClickListener implements View.OnClickListener {
    final UsbDeviceAdapter adapter;
    final UsbDevice device;

    DeviceTestClickListener(UsbDeviceAdapter adapter, UsbDevice device) {
        this.adapter = adapter;
        this.device = device;
    }

    public void onClick(View view) {
        this.adapter.helper.fadeIn(view);
        new Handler().postDelayed(new ConnectDeviceRunnable(this), 100);
    }

}
