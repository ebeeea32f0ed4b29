/*
 * Listens for peer-discovery datagrams on UDP port 8080 on all interfaces until running is
 * cleared. Each packet is parsed as a Message, decrypted when flagged, and its payload read as a
 * PeerDevice, which is stored through AppHelper.updatePeer unless it carries this device's own IP.
 * A peer that has not yet replied also triggers a PeerNotifier status broadcast. Another thread
 * stops the loop by setting running to false.
 */
package app.comms;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import app.core.PeerNotifier;
import app.util.AppHelper;
import pl.garlator.cashsalepos.models.Message;
import pl.garlator.cashsalepos.models.PeerDevice;

public class UdpListener implements Runnable {
    Gson gson = new Gson();
    Context context;
    /**
     * Volatile so that a write from the stopping thread is seen by the receive loop without extra
     * locking.
     */
    public volatile boolean running;

    public UdpListener(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        running = true;
        Message message = null;
        PeerDevice peerDevice = null;
        // Clears any pending interrupt status of the current thread before listening starts.
        Thread.interrupted();
        DatagramSocket socket = null;

        AppHelper appHelper = new AppHelper();
        String selfIp = appHelper.getLocalIpAddress(context);

        try {
            int port = Integer.parseInt("8080");
            socket = new DatagramSocket(port, InetAddress.getByName("0.0.0.0"));
        } catch (Exception e) {
            Log.e("UdpServer", String.valueOf(e.getMessage()));
        }
        // If binding failed, socket is null and setBroadcast throws; this catch absorbs that, and
        // the null check below skips the loop.
        try {
            socket.setBroadcast(true);
            // receive() wakes every second, so running = false ends the loop and frees the port
            socket.setSoTimeout(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (socket != null) {
            while (running) {
                // A fresh zero-filled buffer for each packet; at most 15000 bytes of a datagram
                // are kept and the rest is cut off.
                byte[] msg = new byte[15000];
                DatagramPacket packet = new DatagramPacket(msg, msg.length);

                try {
                    socket.receive(packet);
                } catch (java.net.SocketTimeoutException e) {
                    continue;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // trim() also removes the unused zero bytes at the end of the buffer, since '\0'
                // sorts below space; after a non-timeout receive error the buffer stays all zeros,
                // trims to "" and is skipped.
                String payload = new String(packet.getData()).trim();

                if (!payload.equals("")) {
                    try {
                        message = gson.fromJson(payload, Message.class);
                        if (message.is_encrypted) {
                            message.json_payload = appHelper.decryptWithKey(context, message.json_payload);
                        }
                        peerDevice = gson.fromJson(message.json_payload, PeerDevice.class);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        peerDevice = null;
                    }

                    // Ignore our own broadcasts
                    if (peerDevice != null && !peerDevice.ip.equals(selfIp)) {
                        if (!peerDevice.isReplied) {
                            PeerNotifier peerNotifier = new PeerNotifier(context);
                            peerNotifier.broadcastStatus(true, false);
                        }
                        appHelper.updatePeer(peerDevice, context);
                    }
                }
            }
        }
        if (socket != null) socket.close();
    }
}
