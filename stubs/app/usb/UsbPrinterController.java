package app.usb;

import android.app.Activity;
import android.hardware.usb.UsbDevice;
import android.os.Handler;

import java.nio.charset.Charset;

import usb.UsbService;

/**
 * Plain stand-in for the USB printer controller of the receipt printer vendor's SDK (the printer
 * is a device), as the USB device list's test print uses it: the USB stand-in plus printing a
 * text in a given charset.
 */
public class UsbPrinterController extends UsbService {

	public UsbPrinterController(Activity activity, Handler handler) {
		super(activity, handler);
	}

	public void print(String text, String encoding, UsbDevice device) {
		printBytes(text.getBytes(Charset.isSupported(encoding) ? Charset.forName(encoding) : Charset.defaultCharset()), device);
	}

	public void close() {
		disconnect();
	}
}
