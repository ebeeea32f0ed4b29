/*
 * Pushes point-of-sale events to peer devices on the local network and announces this device's
 * presence. notifyDevices reloads the peer list on every call and chooses recipients by each
 * peer's mode. Each chosen peer gets an asynchronous RemoteRequestTask, a local sync broadcast and
 * a log entry. broadcastStatus runs a background task that sends this device's description as a
 * UDP broadcast, and the context given at construction is also used inside that task.
 */
package app.core;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import app.comms.RemoteRequestTask;
import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import app.util.CashBroadcaster;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.ArrayList;

import pl.garlator.cashsalepos.models.Message;
import pl.garlator.cashsalepos.models.PeerDevice;

public class PeerNotifier {

    AppState session;
    AppHelper dbHelper;
    Context context;
    String lastMessage = "";
    ArrayList<PeerDevice> devices = new ArrayList<>();

    public PeerNotifier(Context context) {
        this.session = AppState.getInstance();
        this.dbHelper = new AppHelper();
        this.context = context;
    }

    /**
     * The request runs asynchronously, so the broadcast and the log entry below happen right after
     * scheduling, not after the peer answers. The fourth task argument is fixed to false.
     */
    public void sendRequest(PeerDevice device, String tag, String payload) {
        new RemoteRequestTask().execute(device, tag, payload, false);

        CashBroadcaster bc = new CashBroadcaster(context);
        bc.sendSyncResult(tag + " " + device.ip, "");

        AppLog.log("DwnlTask", "Outgoing RQST |->" + device.ip + " " + tag + " " + payload);
    }

    /**
     * Same as sendRequest, except that the caller supplies the fourth task argument.
     */
    public void sendRequestWithFlag(PeerDevice device, String tag, String payload, boolean groupOrder) {
        new RemoteRequestTask().execute(device, tag, payload, groupOrder);

        CashBroadcaster bc = new CashBroadcaster(context);
        bc.sendSyncResult(tag + " " + device.ip, "");

        AppLog.log("DwnlTask", "Outgoing RQST |->" + device.ip + " " + tag + " " + payload);
    }

    public void notifyDevices(String tag, String payload) {
        // Peers are fetched fresh on each call, so newly stored peers are reached without
        // rebuilding this object.
        ArrayList<PeerDevice> devices = dbHelper.getAllPeers(context);

        // product_entered, product_removed, transaction_reseted and summary_update go to
        // transaction and ordered displays. pay_finished also reaches order progress displays. A
        // tag with no branch sends nothing.
        if (tag.equals("product_entered")) {
            for (PeerDevice d : devices) {
                if (d.mode.equals("transaction_display") || d.mode.equals("ordered_display")) {
                    sendRequest(d, tag, payload);
                }
            }

        } else if (tag.equals("product_removed")) {
            for (PeerDevice d : devices) {
                if (d.mode.equals("transaction_display") || d.mode.equals("ordered_display")) {
                    sendRequest(d, tag, payload);
                }
            }

        } else if (tag.equals("transaction_reseted")) {
            for (PeerDevice d : devices) {
                if (d.mode.equals("transaction_display") || d.mode.equals("ordered_display")) {
                    sendRequest(d, tag, payload);
                }
            }
        } else if (tag.equals("pay_finished")) {
            for (PeerDevice d : devices) {
                if (d.mode.equals("transaction_display") || d.mode.equals("order_progress_display") || d.mode.equals("ordered_display")) {
                    sendRequest(d, tag, payload);
                }
            }
        } else if (tag.equals("summary_update")) {
            for (PeerDevice d : devices) {
                if (d.mode.equals("transaction_display") || d.mode.equals("ordered_display")) {
                    sendRequest(d, tag, payload);
                }
            }
        } else if (tag.equals("order_complete")) {
            for (PeerDevice d : devices) {
                // Completed orders go to registers, progress displays, status displays and
                // self-order stations, but not to transaction displays.
                if (d.mode.equals("cash_register") || d.mode.equals("order_progress_display") || d.mode.equals("order_status_display") || d.mode.equals("self_order_station")) {
                    sendRequest(d, tag, payload);
                }
            }
        } else if (tag.equals("order_remove")) {
            // Order removal goes only to order status and order progress displays.
            for (PeerDevice d : devices) {
                if (d.mode.equals("order_status_display") || d.mode.equals("order_progress_display")) {
                    sendRequest(d, tag, payload);
                }
            }
        } else if (tag.equals("order_info_update")) {
            for (PeerDevice d : devices) {
                if (d.mode.equals("ordered_display")) {
                    sendRequest(d, tag, payload);
                }
            }
        }

    }

    public void broadcastStatus(boolean started, boolean ended) {
        // The two flags must be passed in this order, because the task reads params[0] as started
        // and params[1] as ended.
        new DiscoveryBroadcastTask().execute(started, ended);
    }

    private class DiscoveryBroadcastTask extends AsyncTask<Object, Void, String> {
        @Override
        protected String doInBackground(Object... params) {
            String res = "";
            boolean started = (boolean) params[0];
            boolean ended = (boolean) params[1];


            AppHelper dbHelper = new AppHelper();
            // The announced device carries the stored device_id, the current local IP, the
            // session's device mode and the started flag. The ended flag is set separately as
            // switchingOff.
            PeerDevice device = new PeerDevice(
                    dbHelper.getPreference(context, "device_id"),
                    dbHelper.getLocalIpAddress(context),
                    session.getDeviceMode(),
                    started
            );
            device.switchingOff = ended;

            Gson gson = new Gson();
            String deviceJson = gson.toJson(device);
            // The device JSON is embedded as a string inside a Message, which is then serialized
            // again, so a receiver must decode it twice.
            String message = gson.toJson(new Message(context, deviceJson));

            DatagramSocket socket = null;
            try {
                socket = new DatagramSocket();
                // Broadcast must be enabled on the socket before it can send to the broadcast
                // address.
                socket.setBroadcast(true);

                byte[] sendData = message.getBytes();

                int port2 = Integer.parseInt("8080");
                DatagramPacket sendPacket2 = new DatagramPacket(sendData, sendData.length, dbHelper.getBroadcastAddress(), port2);

                int port3 = Integer.parseInt("8888");
                DatagramPacket sendPacket3 = new DatagramPacket(sendData, sendData.length, dbHelper.getBroadcastAddress(), port3);


                // The same bytes go to ports 8080 and 8888. If the first send throws, the second
                // is skipped. Any failure is only printed, and the socket is still closed.
                socket.send(sendPacket2);
                socket.send(sendPacket3);

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (socket != null) {
                    socket.close();
                }
            }

            return res;
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }
}
