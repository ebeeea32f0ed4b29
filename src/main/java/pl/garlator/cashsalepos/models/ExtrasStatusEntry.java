/*
 * Holds an enabled flag and a valid_until string for one feature, and can copy itself for use as a
 * per-key default.
 */
package pl.garlator.cashsalepos.models;

public class ExtrasStatusEntry implements Cloneable {
    public boolean en;
    public String valid_until;

    public ExtrasStatusEntry(boolean newEnabled, String newValidUntil) {
        en = newEnabled;
        valid_until = newValidUntil;
    }

    /**
     * Object.clone copies en and the valid_until reference. The copy's fields can be reassigned
     * without touching the original. If cloning throws, the stack trace is printed and null is
     * returned.
     */
    @Override
    public ExtrasStatusEntry clone() {
        try {
            return (ExtrasStatusEntry) super.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            cloneNotSupportedException.printStackTrace();
            return null;
        }
    }
}
