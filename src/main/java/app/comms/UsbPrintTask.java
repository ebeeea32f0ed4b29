/*
 * Prints one pending printout to a USB printer chosen by vendor and product ids, sharing a busy
 * flag, the USB service and the pending printout list through AppState. doInBackground takes the
 * printout off the pending list. If no other task holds the flag, it takes it, disconnects any
 * earlier service, makes a new UsbService, parses the ids, finds the device and either prints or
 * asks for permission. In the permission case a receiver waits for the broadcast and then calls
 * retryLater. onPostExecute, only in the run that took the flag, disconnects and clears the flag a
 * second later, then reports any non-empty message.
 */
package app.comms;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.ContextCompat;

import usb.UsbService;
import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import app.util.CashBroadcaster;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.PendingPrintout;

public class UsbPrintTask extends AsyncTask<Void, Void, Void> {
	AppState manager = AppState.getInstance();
	AppHelper utils = new AppHelper();
	String message = "";
	String details = "";
	Context context;
	PendingPrintout printout;
	boolean started=false;

	/**
	 * Static, so every instance shares it; each id lookup overwrites it.
	 */
	static UsbDevice mUsbDevice 			= null;
	
	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
			// Service messages are read but not acted on.
			int msgState = msg.what;
        }
	};

	public UsbPrintTask(PendingPrintout pPr, Context context) {
		this.printout=pPr;
		this.context=context;
	}
	
	private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Unregisters on the first broadcast, so each registration handles exactly one
			// permission answer.
			UsbPrintTask.this.context.unregisterReceiver(this);
			
			String action = intent.getAction();
			if (action.equals("com.zj.usbconn.USB")) {
				retryLater();
			}
		}
	};

	/**
	 * Same bound as the other tasks: at most 3 retries, delay 2000 ms plus 1000 ms per printout
	 * already queued, e.g. 3 queued gives 5000 ms.
	 */
	private void retryLater() {
		AppLog.log("addPendingTask", "addPendingTask " + manager.getPendingPrintouts().size());
		if(printout.retry < 3) {
			int s = manager.getPendingPrintouts().size();
			printout.retry++;
			manager.getPendingPrintouts().add(printout);
			
			  // later retries wait longer when more printouts are queued
			  new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				  public void run() {
					  UsbPrintTask btt = new UsbPrintTask(printout, context);
					  btt.execute();
				  }
			  }, 2000 + s*1000);
		} else {
			message = "Can't connect";
			details = "";
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		AppLog.log("AT_USB", "AsyncPriUSB_T Ong " + manager.getUsbState());
		AppHelper util = new AppHelper();
		

		AppLog.log("Pending", "C: " + manager.getPendingPrintouts().size());
		// Logging only; the list is not changed here.
		for(PendingPrintout pp: manager.getPendingPrintouts()) {
			AppLog.log("PP", "P size: " + pp.printout_body.length + " Retry: " + pp.retry);
		}
		manager.getPendingPrintouts().remove(printout);

		if(!manager.isBusy()){
			started = true;
			manager.setBusy(true);
			if (manager.getUsbService() != null) {
				manager.getUsbService().disconnect();
			}
			// The context must be an Activity because of this cast; a fresh service replaces the
			// one just disconnected.
			manager.setUsbListener(new UsbService((Activity) context, mHandler));
			
			String usb_ids = printout.printer.usb_ids;
			// With null ids nothing is printed and no message is set, though the busy flag is
			// still cleared afterwards.
			if (usb_ids != null) {
				if (!usb_ids.equals("")) {
					int vID = 0, pID = 0;
					try {
						// expected format "vendorId:productId"
						String[] uids = usb_ids.split(":");
						// "1234:5678" gives vID 1234 and pID 5678; without a colon or with a
						// non-number the values stay 0, the parse error is only printed, and the
						// zero check below skips printing without a message.
						vID = Integer.parseInt(uids[0]);
						pID = Integer.parseInt(uids[1]);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (vID != 0 && pID != 0) {
						mUsbDevice = manager.getUsbService().findDevice(vID,pID);
						
						if (mUsbDevice == null) {
							message = "Device not available";
							details =  "";
						} else {
							if (!manager.getUsbService().hasPermission(mUsbDevice)) {
								// When permission must be asked first, this run prints nothing and
								// sets no message; the answer to the request starts a retry.
								ContextCompat.registerReceiver(context, mUsbReceiver, new IntentFilter(UsbService.ACTION_USB_PERMISSION), ContextCompat.RECEIVER_NOT_EXPORTED);
								manager.getUsbService().requestPermission(mUsbDevice);
							} else {
								try {
								manager.getUsbService().printBytes(printout.printout_body, mUsbDevice);
								message = context.getString(R.string.message_printed);
								details =  "";
								} catch (Exception e) {
									e.printStackTrace();
									// A print failure sets no text unless the retry limit is
									// reached.
									retryLater();
								}
							}
						}
					}
				} else {
					message = "Incorrect settings";
					details =  "";
				}
			}
		} else {
			// Another task holds the busy flag; the printout goes back on the queue and no message
			// is set.
			retryLater();
		}
		return null;
	}

	@Override
	protected void onPostExecute(final Void result) {
		if(started){
		  new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			  public void run() {
				// Runs one second after the task ends, on the main thread; the service used is
				// whichever AppState holds then.
				manager.getUsbService().disconnect();
				manager.setBusy(false); 
			  }
		  }, 1000);
		}

		if (utils.isNonEmptyString(message)) {
			new CashBroadcaster(context).sendActionResult(message, details);
			utils.showToast(context, message);
		}
		super.onPostExecute(result);
	} 
}
