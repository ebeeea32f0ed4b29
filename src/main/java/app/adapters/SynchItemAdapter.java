/*
 * Lists syncable entries as buttons, and each button starts a synchronization for its entry's tag.
 * Peers are read once in the constructor, and while that list is empty every button is disabled.
 * Group entries get a larger orange button with a sync prefix; other entries take a colour picked
 * by isItem. A tap broadcasts a sync-started result, fades in the button, shows a toast and starts
 * the async sync.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.ArrayList;

import app.util.AppHelper;
import app.util.CashBroadcaster;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.PeerDevice;
import pl.garlator.cashsalepos.models.Syncable;

public class SynchItemAdapter extends BaseAdapter {

    private ArrayList<Syncable> items = new ArrayList<>();
    private Context context;
    LayoutInflater inflter;
    /**
     * Snapshot taken at construction; peers found later enable the buttons only in an adapter
     * created afterwards.
     */
    ArrayList<PeerDevice> peers;

    public SynchItemAdapter(Context context, ArrayList<Syncable> items) {
        this.context = context;
        this.items = items;
        inflter = LayoutInflater.from(context);

        AppHelper appHelper = new AppHelper();
        this.peers = appHelper.getAllPeers(context);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View v = inflter.inflate(R.layout.frag_edit_synch, null);
        final Syncable item  = items.get(position);
        Button btn_editable_view = (Button) v.findViewById(R.id.editable_view);
        if (item.isItem ) {
            btn_editable_view.setBackgroundResource(R.color.item_color);
        }else{
            btn_editable_view.setBackgroundResource(R.color.result_color);
        }

        // Group styling runs after the isItem colour, so setBackgroundColor replaces that
        // background for groups.
        if(item.isGroup){
            btn_editable_view.setText("⇅ "+context.getString(R.string.label_synch)+" " + item.name);
            btn_editable_view.setTextSize(16);
            btn_editable_view.setMinHeight(80);
            btn_editable_view.setBackgroundColor(context.getResources().getColor(android.R.color.holo_orange_dark));
        }
        else {
            btn_editable_view.setText(item.name);
            btn_editable_view.setTextSize(12);
        }

        // synchronization needs at least one known peer device
        if(peers.isEmpty()) {
            btn_editable_view.setEnabled(false);
        }
        else{
            btn_editable_view.setEnabled(true);
        }

        btn_editable_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CashBroadcaster broadcaster = new CashBroadcaster(context);
                // Sent before the sync starts, so receivers get the started message first.
                broadcaster.sendSyncResult(context.getString(R.string.message_synch_started),"");
                AppHelper appHelper = new AppHelper();
                appHelper.fadeIn(view);
                appHelper.showToast(context, context.getString(R.string.message_synch_started));
                // item is final and captured per row, so each button syncs its own entry's tag.
                appHelper.startSynchAsync(context, item.tag);
            }
        });
        return v;
    }


}
