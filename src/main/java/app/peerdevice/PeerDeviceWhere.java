/*
 * Filters peer_devices rows by passing fixed columns to the inherited whereLike and whereIn and
 * returning this, so several filters chain on one query.
 */
package app.peerdevice;

import android.net.Uri;

import peerdevices.PeerDevicesTable;
import provider.GenericQuery;

/**
 * Builds a filter on peer_devices by chaining where* calls.
 */
public class PeerDeviceWhere extends GenericQuery<PeerDeviceWhere> {

    @Override
    public Uri getContentUri() {
        return PeerDevicesTable.CONTENT_URI;
    }

    /**
     * Passes the name column and the caller's values to the inherited pattern-matching helper.
     */
    public PeerDeviceWhere whereNameLike(String... values) {
        whereLike("name", values);
        return this;
    }

    public PeerDeviceWhere whereItemIdIn(String... values) {
        whereIn("item_id", values);
        return this;
    }

    public PeerDeviceWhere whereDeletedAtIn(String... values) {
        whereIn("deleted_at", values);
        return this;
    }
}
