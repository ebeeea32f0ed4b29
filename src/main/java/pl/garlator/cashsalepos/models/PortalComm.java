/*
 * Pairs a message type with a JSON message string, both set once by the constructor.
 */
package pl.garlator.cashsalepos.models;

public class PortalComm {
    public String message_type;
    public String message_json;

    public PortalComm(String message_type, String message_json) {
        this.message_type = message_type;
        this.message_json = message_json;
    }
}
