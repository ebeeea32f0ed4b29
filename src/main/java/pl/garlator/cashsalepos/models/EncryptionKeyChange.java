/*
 * Carries one encryption_key string, set by the constructor.
 */
package pl.garlator.cashsalepos.models;

public class EncryptionKeyChange {
    public String encryption_key;

    public EncryptionKeyChange(String encryption_key) {
        this.encryption_key = encryption_key;
    }

}
