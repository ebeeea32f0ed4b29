/*
 * Rebuilds the shared USB printer controller and starts a test print for the clicked device, or
 * asks for USB permission when it is missing. Any controller already in AppState is closed first,
 * so only the new one, tied to the adapter's activity and permission handler, stays in use.
 */
package app.adapters;

import android.app.Activity;

import app.usb.UsbPrinterController;

class ConnectDeviceRunnable implements Runnable {
    final DeviceTestClickListener listener;

    ConnectDeviceRunnable(DeviceTestClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        if (this.listener.adapter.printerService.getUsbController() != null) {
            this.listener.adapter.printerService.getUsbController().close();
        }
        UsbDeviceAdapter usbDeviceAdapter = this.listener.adapter;
        // The context is cast to Activity, so the adapter must be built with an activity.
        usbDeviceAdapter.printerService.setUsbController(new UsbPrinterController((Activity) usbDeviceAdapter.context, usbDeviceAdapter.permissionHandler));

        if (this.listener.device != null) {
            if (this.listener.adapter.printerService.getUsbController().hasPermission(this.listener.device)) {
                if (!(this.listener.device == null || this.listener.device.getInterface(0) == null)) {
                    // Recorded so the adapter's permission handler can later build a queued test
                    // printout for this device.
                    this.listener.adapter.selectedDevice = this.listener.device;
                    Thread usbThread = new Thread(new PrintTestRunnable(this));
                    // run() executes on the calling thread
                    usbThread.run();
                }
            } else {
                this.listener.adapter.printerService.getUsbController().requestPermission(this.listener.device);
            }
        }
    }
}
