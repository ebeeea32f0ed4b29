package usb;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import androidx.core.content.ContextCompat;

/**
 * Plain stand-in for the USB part of the receipt printer vendor's SDK (not served by any registry;
 * the printer is a device), over Android's UsbManager: find a printer by vendor and product id,
 * ask for permission (broadcast "com.zj.usbconn.USB"; a grant goes to the handler as message 0)
 * and send bytes to the first bulk OUT endpoint of the first interface.
 */
public class UsbService {

	public static final String ACTION_USB_PERMISSION = "com.zj.usbconn.USB";
	protected final Activity activity;
	protected final Handler handler;
	protected final UsbManager manager;
	UsbDeviceConnection connection;

	public UsbService(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		this.manager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
	}

	public UsbDevice findDevice(int vendorId, int productId) {
		for (UsbDevice d : manager.getDeviceList().values()) {
			if (d.getVendorId() == vendorId && d.getProductId() == productId) return d;
		}
		return null;
	}

	public boolean hasPermission(UsbDevice device) {
		return manager.hasPermission(device);
	}

	public void requestPermission(UsbDevice device) {
		ContextCompat.registerReceiver(activity, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				context.unregisterReceiver(this);
				if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) handler.sendEmptyMessage(0);
			}
		}, new IntentFilter(ACTION_USB_PERMISSION), ContextCompat.RECEIVER_NOT_EXPORTED);
		Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(activity.getPackageName());
		manager.requestPermission(device, PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_MUTABLE));
	}

	public void printBytes(byte[] bytes, UsbDevice device) {
		if (connection == null) connection = manager.openDevice(device);
		UsbInterface iface = device.getInterface(0);
		connection.claimInterface(iface, true);
		for (int i = 0; i < iface.getEndpointCount(); i++) {
			UsbEndpoint ep = iface.getEndpoint(i);
			if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == UsbConstants.USB_DIR_OUT) {
				for (int off = 0; off < bytes.length; off += 16384) {
					byte[] part = java.util.Arrays.copyOfRange(bytes, off, Math.min(bytes.length, off + 16384));
					connection.bulkTransfer(ep, part, part.length, 5000);
				}
				return;
			}
		}
	}

	public void disconnect() {
		if (connection != null) connection.close();
		connection = null;
	}
}
