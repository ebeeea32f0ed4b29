/*
 * Sends the standard test printout to the listener's device through the controller currently held
 * in AppState, using the stored print_encoding setting. ConnectDeviceRunnable calls it directly,
 * so it runs on that runnable's thread after the controller has been replaced and permission
 * checked.
 */
package app.adapters;

import app.usb.UsbPrinterController;
import app.util.AppHelper;

class PrintTestRunnable implements Runnable {
    final ConnectDeviceRunnable connectRunnable;

    PrintTestRunnable(ConnectDeviceRunnable connectRunnable) {
        this.connectRunnable = connectRunnable;
    }

    public void run() {
        UsbPrinterController usbService = this.connectRunnable.listener.adapter.printerService.getUsbController();
        String buildTestPrintout = AppHelper.buildTestPrintout();
        UsbDeviceAdapter usbDeviceAdapter = this.connectRunnable.listener.adapter;
        usbService.print(buildTestPrintout, usbDeviceAdapter.helper.getSetting(usbDeviceAdapter.context, "print_encoding").setting_value, this.connectRunnable.listener.device);
    }
}
