/*
 * Builds column values for one peer_devices row. Each setter puts its argument under a fixed key
 * in the inherited values holder and returns this, so the calls chain. The request is tied to
 * PeerDevicesTable.CONTENT_URI.
 */
package app.peerdevice;

import android.net.Uri;

import peerdevices.PeerDevicesTable;
import provider.ContentRequest;

/**
 * Builds column values for one peer_devices row; each setter returns this, so calls chain.
 */
public class PeerDeviceValues extends ContentRequest<PeerDeviceValues> {

    @Override
    public Uri getContentUri() {
        return PeerDevicesTable.CONTENT_URI;
    }

    public PeerDeviceValues setItemId(String itemId) {
        values.put("item_id", itemId);
        return this;
    }

    public PeerDeviceValues setName(String name) {
        values.put("name", name);
        return this;
    }

    /**
     * The address is stored as text exactly as given. Nothing here checks its format.
     */
    public PeerDeviceValues setIp(String ip) {
        values.put("ip", ip);
        return this;
    }

    /**
     * mode is a free string, and any set of allowed values is defined outside this class.
     */
    public PeerDeviceValues setMode(String mode) {
        values.put("mode", mode);
        return this;
    }

    public PeerDeviceValues setDeletedAt(String deletedAt) {
        values.put("deleted_at", deletedAt);
        return this;
    }

    public PeerDeviceValues setUpdatedAt(String updatedAt) {
        values.put("updated_at", updatedAt);
        return this;
    }

    public PeerDeviceValues setUpdAbs(String updAbs) {
        values.put("upd_abs", updAbs);
        return this;
    }
}
