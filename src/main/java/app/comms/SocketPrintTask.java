/*
 * Sends one pending printout's bytes to a network printer over a TCP socket on port 9100 and
 * reports the outcome by broadcast and toast. doInBackground connects with a 2 s timeout, writes
 * and flushes the body, and appends to both message and details any reply bytes the printer has
 * already sent. Any exception during connect or write sets an error message and calls retryLater,
 * which re-queues the printout in AppState's pending list and schedules a new task after a delay
 * that grows with the queue. It takes no busy flag and never removes the printout from the pending
 * list.
 */
package app.comms;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import app.util.CashBroadcaster;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.PendingPrintout;

public class SocketPrintTask extends AsyncTask<Void, Void, Void> {
	AppState manager = AppState.getInstance();
	String message = "";
	String details = "";
	Context context;
	PendingPrintout printout;

	public SocketPrintTask(PendingPrintout pPr, Context context) {
		this.printout=pPr;
		this.context=context;
	}
	
	/**
	 * Bounded by printout.retry < 3. With 1 printout queued before adding, the next task starts
	 * after 2000 + 1*1000 = 3000 ms. At the limit it replaces the error text set by the caller
	 * with "Can't connect" and clears details.
	 */
	private void retryLater() {
		AppLog.log("addPendingTask", "addPendingTask " + manager.getPendingPrintouts().size());
		if(printout.retry < 3) {
			int s = manager.getPendingPrintouts().size();
			printout.retry++;
			manager.getPendingPrintouts().add(printout);
			  new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				  public void run() {
					  SocketPrintTask stt = new SocketPrintTask(printout, context);
					  stt.execute();
				  }
			  }, 2000 + s*1000);
		} else {
			message = "Can't connect";
			details = "";
		}

	}

	@Override
	protected Void doInBackground(Void... params) {
		AppHelper util = new AppHelper();
		Socket socket = null;
		
		try {
			socket = new Socket();
			// raw printing port, 2 second connect timeout
			socket.connect(new InetSocketAddress(printout.printer.ip, 9100), 2000);

			// Collects the printer's reply, if any, before it is decoded.
			ByteArrayOutputStream baos = new ByteArrayOutputStream(4096);
			byte[] buffer = printout.printout_body;
		    InputStream in = socket.getInputStream();
			DataOutputStream captureData = null;

			try {
				captureData = new DataOutputStream(socket.getOutputStream());
			} catch (Exception e) {
				e.printStackTrace();
				message = context.getString(R.string.message_error_printing);
				details =  e.getLocalizedMessage();
			}

		    captureData.write(buffer);
			captureData.flush();
			// Appended to the initially empty strings, so a reply read below follows the success
			// text.
			message += context.getString(R.string.message_printed);
			details += context.getString(R.string.message_ok);
			// available() counts only bytes already received; the loop does not wait, so a reply
			// arriving later is not read.
			if (in.available() > 0) {
				byte[] reply = new byte[4096];
				while (in.available() > 0) {
					int n = in.read(reply);
					if (n == -1) {
						break;
					}
					baos.write(reply, 0, n);
				}
				// The same decoded reply is appended to both message and details.
				message += baos.toString("UTF-8");
				details += baos.toString("UTF-8");
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			message = context.getString(R.string.message_error_printing);
			details =  e.getLocalizedMessage();
			retryLater();
		} catch (IOException e1) {
			AppLog.log("e1", e1.getMessage());
			AppLog.log("e2", e1.getLocalizedMessage());
			e1.printStackTrace();
			message = context.getString(R.string.message_error_printing);
			details =  e1.getLocalizedMessage();
			retryLater();
		} catch (Exception e1) {
			e1.printStackTrace();
			message = context.getString(R.string.message_error_printing);
			details =  e1.getLocalizedMessage();
			retryLater();
		} finally {
			// Runs on every path, so the socket is closed after success and after each handled
			// failure.
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
					message = context.getString(R.string.message_error_printing);
					details =  e1.toString();
					retryLater();
				}  
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(final Void result) {
		final AppState manager = AppState.getInstance();
		// Unlike the other tasks, it broadcasts and toasts even when message is empty.
		new CashBroadcaster(context).sendActionResult(message, details);
		new AppHelper().showToast(context, message);
		super.onPostExecute(result);
	}
}
