/*
 * Drives a UdpListener on its own thread as if another device were on loopback. The test binds the
 * reply port 8888, sends JSON Message announcements to port 8080, and expects a reply that carries
 * this device's id. It then polls the stored peers until the second announcement is saved. It also
 * checks that an announcement with this device's own IP is not stored, then stops the listener by
 * clearing its running flag. State, mode, settings and sync are set up before the listener thread
 * starts.
 */
package app.comms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import app.data.DataSyncer;
import app.db.FreshDatabase;
import app.util.AppHelper;
import app.util.AppState;
import pl.garlator.cashsalepos.models.Message;
import pl.garlator.cashsalepos.models.PeerDevice;

/**
 * UDP peer discovery on loopback: the test is the other device, announcing itself to this
 * device's listener (UDP 8080) and hearing the reply on the second discovery port (8888).
 */
@RunWith(RobolectricTestRunner.class)
public class PeerDiscoveryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppHelper helper = new AppHelper();
    private final Gson gson = new Gson();

    @After
    public void tearDown() throws Exception {
        // Runs after each test, including one that failed.
        FreshDatabase.reset();
    }

    /**
     * Wraps the device twice: the PeerDevice JSON becomes the Message payload string, and the
     * Message JSON is sent as UTF-8 to port 8080 on loopback from the given socket.
     */
    private void announce(DatagramSocket from, PeerDevice device) throws Exception {
        byte[] data = gson.toJson(new Message(app, gson.toJson(device))).getBytes(StandardCharsets.UTF_8);
        from.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), 8080));
    }

    /**
     * Linear search of the stored peers by name. It returns null when nothing matches, which the
     * polling loop below reads as not saved yet.
     */
    private PeerDevice savedPeer(String name) {
        for (PeerDevice d : helper.getAllPeers(app)) if (name.equals(d.name)) return d;
        return null;
    }

    @Test
    public void aPeersAnnouncementIsAnsweredAndSavedOwnPacketsIgnoredAndTheListenerStops() throws Exception {
        // Loaded before the listener starts, so it runs with cash_register mode and loaded
        // settings.
        AppState.getInstance().loadState(app);
        AppState.getInstance().setMode("cash_register");
        helper.ensureSettingsLoaded(app);
        new DataSyncer(app).syncAll();
        UdpListener listener = new UdpListener(app);
        Thread thread = new Thread(listener);
        thread.start();
        // try-with-resources closes the socket so port 8888 is free again after the test.
        try (DatagramSocket peer = new DatagramSocket(8888, InetAddress.getLoopbackAddress())) {
            // Each receive waits at most one second, so a round resends when the listener is not
            // up yet; ten rounds wait up to about ten seconds.
            peer.setSoTimeout(1000);
            // The echo announcement uses this device's own IP, standing for a packet it sent
            // itself.
            String selfIp = helper.getLocalIpAddress(app);
            // A datagram longer than 15000 bytes would be cut to this size and fail to parse.
            byte[] buf = new byte[15000];
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            PeerDevice reply = null;
            // announced again until the listener, starting on its thread, answers
            for (int i = 0; i < 10 && reply == null; i++) {
                announce(peer, new PeerDevice("echo", selfIp, "cash_register", true));
                announce(peer, new PeerDevice("till-2", "127.0.0.2", "ordered_display", false));
                try {
                    peer.receive(packet);
                    String json = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                    // Two parses: first the Message envelope, then its json_payload string as the
                    // PeerDevice.
                    reply = gson.fromJson(gson.fromJson(json, Message.class).json_payload, PeerDevice.class);
                } catch (SocketTimeoutException e) {
                    // not listening yet
                }
            }
            assertEquals(helper.getPreference(app, "device_id"), reply.name);
            assertTrue(reply.isReplied);

            // Saving happens on the listener thread, so the peer is polled every 100 ms for up to
            // 10 s.
            for (int i = 0; i < 100 && savedPeer("till-2") == null; i++) Thread.sleep(100);
            assertEquals("127.0.0.2", savedPeer("till-2").ip);
            assertEquals(null, savedPeer("echo"));

            // Clearing running lets the listener's loop end; join waits up to 5 s, after which the
            // thread must be dead.
            listener.running = false;
            thread.join(5000);
            assertFalse(thread.isAlive());
        } finally {
            // Cleared again in finally so a failed assertion does not leave the listener thread
            // running.
            listener.running = false;
        }
    }
}
