/*
 * Describes another device by name, ip and mode, with stored identifier and update strings. It
 * also holds flags and a request_id that are not set by either constructor except isReplied.
 * Shallow cloning lets callers take an independent copy of these fields.
 */
package pl.garlator.cashsalepos.models;

public class PeerDevice implements Cloneable {
    public String item_id;
    public String name;
    public String ip;
    public String mode;
    public String deleted_at;
    public String updated_at;
    public String upd_abs;

    /**
     * isReplied is set only by the four-argument constructor. switchingOff, isRemoteServer and
     * request_id start false or null under both constructors.
     */
    public boolean isReplied;
    public boolean switchingOff;

    public boolean isRemoteServer;
    public String request_id;

    /**
     * Leaves item_id, deleted_at, updated_at and upd_abs null. This form carries only name, ip,
     * mode and the reply flag.
     */
    public PeerDevice(String name, String ip, String mode, boolean isReplied) {
        this.name = name;
        this.ip = ip;
        this.mode = mode;
        this.isReplied = isReplied;
    }

    /**
     * Shallow copy made with Object.clone. Every field is a primitive or a String reference, so
     * reassigning a field on the copy does not change the original. If cloning throws, null is
     * returned after the trace is printed.
     */
    @Override
    public PeerDevice clone() {
        try {
            return (PeerDevice) super.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            cloneNotSupportedException.printStackTrace();
            return null;
        }
    }

    /**
     * Leaves isReplied, switchingOff and isRemoteServer false and request_id null.
     */
    public PeerDevice(String deleted_at, String updated_at, String upd_abs, String item_id, String name, String ip, String mode) {
        this.deleted_at = deleted_at;
        this.updated_at = updated_at;
        this.upd_abs = upd_abs;
        this.item_id = item_id;
        this.name = name;
        this.ip = ip;
        this.mode = mode;
    }

}
