/*
 * Sends one pending printout's bytes to a Bluetooth printer on a background thread, sharing a
 * single BluetoothService, a busy flag and the pending printout list through AppState.
 * doInBackground takes the printout off the pending list. If no other task holds the busy flag, it
 * takes the flag, makes sure the service exists and is started, connects to the printer address
 * when not yet connected, polls for the connected state and writes the bytes. When busy, or when
 * the connection does not come up, retryLater puts the printout back and schedules a fresh task.
 * onPostExecute, only in the run that took the flag, schedules stopping the service and clearing
 * the flag, then reports any non-empty message.
 */
package app.comms;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import bluetooth.BluetoothService;
import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import app.util.CashBroadcaster;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.PendingPrintout;

public class BluetoothPrintTask extends AsyncTask<Void, Void, Void> {
	AppState manager = AppState.getInstance();
	AppHelper utils = new AppHelper();
	/**
	 * Text shown in the toast and broadcast after the run; an empty value means onPostExecute
	 * reports nothing.
	 */
	String message = "";
	String details = "";
	Context context;
	PendingPrintout printout;
	boolean started=false;
	boolean connected=false;
	boolean stopped=false;
	boolean cancelled=false;
	boolean failed=false;

	private String lastError = null;

	private BluetoothAdapter mBluetoothAdapter 	= null;
	
	String mDeviceBT;

	/**
	 * Set only by the run that took the busy flag, so only that run stops the service and clears
	 * the flag later.
	 */
	boolean stopNeeded = false;
	
	/**
	 * Logs state changes only; it is passed to the service only when this task is the one that
	 * creates it.
	 */
	@SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
			// 1: state change reported by the Bluetooth service
			if (msg.what == 1) {
				Log.i("AsyncPrintingBtT", "MESSAGE_STATE_CHANGE: " + msg.arg1);
			}
        }
    };

	public BluetoothPrintTask(PendingPrintout pPr, Context context) {
		this.printout=pPr;
		this.context=context;
	}

	/**
	 * Writes only in state 3; in any other state the bytes are dropped and no message is set.
	 */
	private void sendBytes(byte[] outPrintout) {
		// state 3: connected
		if (manager.getBtService().getState() != 3) {
				return;
		} else {
			manager.getBtService().write(outPrintout);
		}
	}
	
	/**
	 * Allows at most 3 retries, counted on the printout itself. The delay grows with the queue
	 * size measured before re-adding: with 2 printouts already queued the new task starts after
	 * 2000 + 2*1000 = 4000 ms. Once retry reaches 3 the printout is not re-queued and the message
	 * becomes the can't-connect text.
	 */
	private void retryLater() {
		if(printout.retry < 3) {
			int s = manager.getPendingPrintouts().size();
			printout.retry++;
			manager.getPendingPrintouts().add(printout);
			
			  new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				  public void run() {
					  BluetoothPrintTask btt = new BluetoothPrintTask(printout, context);
					  btt.execute();
				  }
			  }, 2000 + s*1000);
		} else {
			message = context.getString(R.string.message_cant_connect);
			details = "";
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		AppLog.log("APBTT", "AsyncPriBtT Ong " + manager.isBusy());
		AppHelper util = new AppHelper();

		AppLog.log("Pending", "C: " + manager.getPendingPrintouts().size());
		// Removed before any retry, so a printout that retryLater adds back is never listed twice.
		manager.getPendingPrintouts().remove(printout);

		// The busy flag keeps tasks from using the one shared service at the same time; a run that
		// finds it set only re-queues.
		if(!manager.isBusy()){
			stopNeeded = true;
			manager.setBusy(true);
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBluetoothAdapter != null) {
				if (mBluetoothAdapter.isEnabled()) {
					// The service is made once and kept in AppState for later tasks.
					if (manager.getBtService() == null) {
						manager.setBtService(new BluetoothService(context, mHandler));
					}
					// state 0: idle
					if (manager.getBtService().getState() == 0) {
						manager.getBtService().start();
					}

					mDeviceBT = printout.printer.bt_id;
					// Already connected: the bytes are written straight away, but this branch sets
					// no message, so nothing is toasted.
					if (manager.getBtService().getState() == 3) {
						sendBytes(printout.printout_body);
					} else {
						// An invalid address skips connect, yet the full wait below still runs
						// before retrying.
						if (BluetoothAdapter.checkBluetoothAddress(mDeviceBT)) {
							BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mDeviceBT);
							AppLog.log("M C", "mService connect " + mDeviceBT + " " + device.getName());
							manager.getBtService().connect(device);
						}
						// wait up to about 4 seconds for the connection
						int counter = 0;
						// Blocks this background thread for up to 400 x 10 ms, about 4 s.
						while (manager.getBtService().getState() != 3 && counter < 400) {
							AppLog.log("M S", "mService state Connecting " + counter + " " + manager.getBtService().getState());
							SystemClock.sleep(10);
							counter++;
						}
						if (manager.getBtService().getState() == 3) {
							sendBytes(printout.printout_body);
							message = context.getString(R.string.message_printed);
							details =  "";
						} else {
							// Shows the retry count before retryLater raises it, so the first
							// failure shows 0; on the last attempt retryLater replaces this text.
							message = context.getString(R.string.message_cant_connect_retrying) + printout.retry;
							details =  "";
							retryLater();
						} 
					}
				} else {
					message =  context.getString(R.string.message_bluetooth_not_enabled);
					details =  "";
				}
			} else {
				message =  context.getString(R.string.message_bluetooth_not_available);
				details =  "";
			}
		} else {
			// Message stays empty here, so a run that only defers shows nothing.
			retryLater();
		}
		return null;
	}

	@Override
	protected void onPostExecute(final Void result) {
		final AppState manager = AppState.getInstance();
		
		if(stopNeeded){
		  // Stopping begins one second after the task ends and then waits up to 400 x 10 ms = 4 s
		  // for state 0. Busy is cleared after that, also when no service was ever made.
		  new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			  public void run() {
					if (manager.getBtService() != null) {
						manager.getBtService().stop();
						int counter = 0;
						while (manager.getBtService().getState() != 0  && counter < 400) {
							AppLog.log("M S", "mService state Stopping " + counter + " " + manager.getBtService().getState());
							SystemClock.sleep(10); 
							counter++;
						}
					}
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
