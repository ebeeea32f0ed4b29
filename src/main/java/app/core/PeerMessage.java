/*
 * Plain data holder that pairs a message tag and payload string with the peer device the message
 * relates to.
 */
package app.core;

import pl.garlator.cashsalepos.models.PeerDevice;

public class PeerMessage {
    public String tag;
    public String payload;
    public PeerDevice device;

    public PeerMessage(String tag, String payload, PeerDevice device) {
        this.tag = tag;
        this.payload = payload;
        this.device = device;
    }
}
