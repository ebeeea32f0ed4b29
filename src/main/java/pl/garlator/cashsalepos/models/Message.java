/*
 * Wraps an outgoing payload with schema "2" and a flag saying whether it was encrypted. The
 * boolean setting "operators" decides at construction whether AppHelper.encryptWithKey transforms
 * the payload or it is stored as is.
 */
package pl.garlator.cashsalepos.models;

import android.content.Context;

import app.util.AppHelper;

public class Message {
    public String schema;
    public String json_payload;
    public boolean is_encrypted;

    /**
     * The transient modifier keeps the helper out of Java serialization, so only schema,
     * json_payload and is_encrypted describe the message.
     */
    transient AppHelper encryptor = new AppHelper();

    /**
     * Needs a Context because both the setting lookup and the encryption take it. For example,
     * with "operators" true, json_payload holds the encryptWithKey result and is_encrypted is
     * true.
     */
    public Message(Context context, String payload) {
        schema = "2";
        is_encrypted = false;
        if (encryptor.getBooleanSetting(context, "operators")) {
            is_encrypted = true;
            json_payload = encryptor.encryptWithKey(context, payload); // Payload is encrypted
        } else {
            is_encrypted = false;
            json_payload = payload; // Payload is plaintext
        }
    }

}
