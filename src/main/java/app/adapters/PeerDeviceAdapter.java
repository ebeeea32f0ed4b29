/*
 * List adapter that renders each PeerDevice as a row with name, mode and IP, and lets the user
 * remove it. What removal does depends on whether the peer has an item_id. Without one, it is
 * dropped from the in-memory list held by AppState; with one, it is deleted from storage and that
 * single record is synced. In both cases the row is collapsed and a sync-result broadcast
 * announces the removal.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppState;
import app.util.CashBroadcaster;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.PeerDevice;

public class PeerDeviceAdapter extends BaseAdapter {
    private ArrayList<PeerDevice> peers;
    LayoutInflater inflater;
    AppHelper utils = new AppHelper();
    private Context context;
    AppState session = AppState.getInstance();

    public PeerDeviceAdapter(Context context, ArrayList<PeerDevice> peers) {
        this.context = context;
        this.peers = peers;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return peers.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.peer_frag, null);

        final PeerDevice peer = peers.get(position);

        final TextView deviceNameView = view.findViewById(R.id.device_name_view);
        final ConstraintLayout peerNodeView = view.findViewById(R.id.peer_node_view);
        TextView modeView = view.findViewById(R.id.mode_view);
        TextView ipView = view.findViewById(R.id.ip_view);
        TextView outgoingView = view.findViewById(R.id.outgoing_view);
        TextView incomingView = view.findViewById(R.id.incoming_view);
        Button imageView = view.findViewById(R.id.image_view);
        ImageButton deleteButton = view.findViewById(R.id.delete_button);

        deleteButton.setTag(position + "");

        deviceNameView.setText(peer.name);
        modeView.setText(context.getString(R.string.label_mode) + peer.mode);

        // Each tag joins a direction prefix with the peer's request_id, so for request_id "7" the
        // two views get "outgoing_7" and "incoming_7" and stay distinct.
        outgoingView.setTag("outgoing_" + peer.request_id);
        incomingView.setTag("incoming_" + peer.request_id);

        ipView.setText(peer.ip);
        // Tapping the IP shows it again as a short toast.
        ipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, peer.ip, Toast.LENGTH_SHORT).show();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState session = AppState.getInstance();

                try {
                    // A peer with no item_id has no stored record, so only the session list is
                    // touched; matching is by name, IP and mode, and the loop stops at the first
                    // hit.
                    if (peer.item_id == null) {
                        ArrayList<PeerDevice> peerList = new ArrayList<PeerDevice>();
                        for (PeerDevice peerV : session.getPeerDevices()) {
                            if ((peer.name.equals(peerV.name)) && (peer.ip.equals(peerV.ip)) && (peer.mode.equals(peerV.mode))) {
                                peerList.add(peerV);
                                break;
                            }
                        }
                        // The match is removed after the loop, because removing it inside the
                        // for-each loop would change the list while it is being iterated.
                        session.getPeerDevices().removeAll(peerList);
                    } else {
                        // delete stored peer and sync the removal
                        ProviderRepository repo = new ProviderRepository(context);
                        repo.deletePeerDevice(peer.item_id);

                        // syncOne receives only this peer's item_id together with the peer-device
                        // sync tag.
                        utils.syncOne(context, peer.item_id, "sync_post_peer_devices");
                    }

                    new AppHelper().collapseView(peerNodeView);

                    new CashBroadcaster(context).sendSyncResult(context.getString(R.string.message_peer_removed), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }
}
