/*
 * Bundles a target PeerDevice with a message type and a JSON message string.
 */
package pl.garlator.cashsalepos.models;

public class FutureComm {
    public PeerDevice p;
    public String message_type;
    public String message_json;

    public FutureComm(PeerDevice p, String message_type, String message_json) {
        this.p = p;
        this.message_type = message_type;
        this.message_json = message_json;
    }

    /**
     * Package-private, so only code in this package can create an instance with all three fields
     * null.
     */
    FutureComm() {
    }

}
