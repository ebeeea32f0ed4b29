/*
 * Drives the synchronization screen. It lists peer devices and pings them, shows sync and scan
 * notifications, and starts item sync, result sync and peer scans through AppHelper. Status comes
 * back as two local broadcasts. The sync-result receiver toggles the progress bar, reloads the
 * lists when peers change, and records each message as a notification. The pong receiver marks
 * per-peer arrows in the peer grid. Pings are spaced one second apart by refreshPeers and repeated
 * every 15 seconds while the activity is resumed. Notifications are kept in the object returned by
 * AppState.getInstance(), not in the activity, and are wrapped in a fresh adapter on every change.
 */
package pl.garlator.cashsalepos.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.adapters.PeerDeviceAdapter;
import app.adapters.SynchItemAdapter;
import app.adapters.SynchNotificationAdapter;
import app.adapters.SynchNotificationRangeAdapter;

import app.comms.PongRequestTask;

import app.data.ProviderRepository;

import app.util.AppHelper;
import app.util.AppState;
import app.util.CashBroadcaster;
import app.util.InitialDataFactory;
import app.util.AppLog;

import ui.binding.PeeringBinding;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Notification;
import pl.garlator.cashsalepos.models.PeerDevice;
import pl.garlator.cashsalepos.models.Syncable;

public class SynchronizationActivity extends AppCompatActivity {
    BaseAdapter peerAdapter;
    /**
     * Assigned in onCreate. It must be set before refreshPeers runs, because that method passes it
     * to getAllPeers.
     */
    Context context;
    AppState dataStore = AppState.getInstance();

    /**
     * Both actions are matched exactly. The receivers are registered as not exported, so
     * broadcasts from other apps never reach them.
     */
    private IntentFilter synchResultFilter = new IntentFilter("pl.example.cashsalepos.synch_result");
    private IntentFilter pongResultFilter = new IntentFilter("pl.example.cashsalepos.result_pong");
    AppHelper helper = new AppHelper();
    /**
     * Replaced wholesale by every refreshPeers call. It is the list the current peer adapter
     * displays.
     */
    ArrayList<PeerDevice> peers = new ArrayList<PeerDevice>();
    /**
     * True only between onResume and onPause. It decides whether the 15-second refresh chain
     * re-arms itself.
     */
    boolean resumed;
    Handler refreshHandler = new Handler();
    PeeringBinding binding;

    /**
     * Each broadcast is logged and added as a notification. Ended or scan-complete hides the
     * progress bar, started or scan-started shows it, and peer added or removed reloads syncables
     * and peers. Any other content only adds a notification.
     */
    private BroadcastReceiver synchResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String content = intent.getStringExtra("response_content");
            intent.getStringExtra("response_detail");
            AppLog.log("synch_result", "content: " + content);
            if (content.equals(getString(R.string.message_synch_ended)) || content.equals(getString(R.string.message_scanning_complete))
            ) {
                binding.progressBar2.setVisibility(View.GONE);
            } else if (
                    content.equals(getString(R.string.message_synch_started))
                            || content.equals(getString(R.string.message_scan_started))) {
                binding.progressBar2.setVisibility(View.VISIBLE);
            } else if (content.equals(getString(R.string.message_peer_added)) || content.equals(getString(R.string.message_peer_removed))) {
                // Reloads both lists so the changed peer set appears at once. refreshPeers also
                // queues a fresh ping to every peer.
                loadSyncItems(new View(context));
                refreshPeers(null);
            }
            addNotification(intent.getStringExtra("response_content"), intent.getStringExtra("response_detail"));
        }
    };

    /**
     * response_content gives the direction, response_detail is matched against view tags, and
     * response_detail_cd carries the status of outgoing pings. For example, direction outgoing,
     * detail X and status OK sets the view tagged outgoing_X to a check arrow.
     */
    private BroadcastReceiver pongResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("response_content");
            String peerDetail = intent.getStringExtra("response_detail");
            String extra = intent.getStringExtra("response_detail_cd");
            intent.getStringExtra("extra");

            if (action.equals("outgoing")) {
                TextView view = binding.peerView.findViewWithTag("outgoing_" + peerDetail);

                // A null view means no row in the peer grid carries that tag, so the broadcast
                // changes nothing.
                if (view != null) {
                    // A status other than OK, Failed or Pending leaves the text as it was.
                    if (extra.equals("OK")) {
                        view.setText("|-> \u2713");
                    } else if (extra.equals("Failed")) {
                        view.setText("|-> \u26a0");
                    } else if (extra.equals("Pending")) {
                        view.setText(">");
                    }
                }

            } else if (action.equals("incoming")) {
                // Incoming broadcasts carry no status, so any match is shown as received.
                TextView view = binding.peerView.findViewWithTag("incoming_" + peerDetail);
                if (view != null) {
                    view.setText("\u2713 <-|");
                }
            }

        }
    };

    /**
     * Builds a manual-peer dialog. On OK it creates a PeerDevice from the typed address, name and
     * mode, stores it, then refreshes peers and syncables.
     */
    public void addPeer(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle(R.string.dialog_title_add_peer_manually);
        alertDialog.setMessage(R.string.dialog_message_enter_ip);

        final View subView = LayoutInflater.from(context).inflate(R.layout.frag_add_manual_peer, null);
        final EditText inputIp = (EditText) subView.findViewById(R.id.input_ip);
        final EditText inputName = (EditText) subView.findViewById(R.id.input_name);
        final CheckBox isPersistent = (CheckBox) subView.findViewById(R.id.is_persistent);
        final Spinner peerModeView = (Spinner) subView.findViewById(R.id.modes_view);

        // The spinner and the lookup in the OK handler both index helper.getDisplayTypes(). Both
        // must see the same order, or the saved mode won't match the one shown.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, helper.getDisplayTypes());
        peerModeView.setAdapter(adapter);

        inputIp.setHint("ip address");
        inputIp.setText("192.168.1.1");
        inputName.setText(getString(R.string.text_manual_entry));

        alertDialog.setView(subView);

        alertDialog.setIcon(android.R.drawable.sym_def_app_icon);

        alertDialog.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                String ip = inputIp.getText().toString();
                String name = inputName.getText().toString();
                // An empty name falls back to the localized manual-entry label.
                if (name.equals("")) name = getString(R.string.text_manual_entry);

                // Only persistent peers get a generated UUID hash; temporary ones keep null.
                String persistentHash = null;
                if (isPersistent.isChecked()) {
                    persistentHash = helper.generateUuid();
                }

                String mode = (String) helper.getDisplayTypes().get(peerModeView.getSelectedItemPosition());

                PeerDevice device = new PeerDevice(null, helper.currentTimestamp(), null, persistentHash, name, ip, mode);

                // Persistent peers go through ProviderRepository and are then passed to
                // helper.syncOne by item_id with the key sync_post_peer_devices. Temporary peers
                // are added only to AppState's in-memory peer list.
                if (isPersistent.isChecked()) {
                    new ProviderRepository(context).insertPeerDevice(device, true);
                    helper.syncOne(context, device.item_id, "sync_post_peer_devices");
                } else {
                    dataStore.getPeerList().add(device);
                }
                refreshPeers(new View(context));
                loadSyncItems(view);
            }

        });
        alertDialog.show();

    }

    /**
     * Each call starts a new PongRequestTask for one address and request id.
     */
    public void sendRequest(String ip, String request_id) {
        new PongRequestTask().execute(context, ip, request_id);
    }

    /**
     * Re-pings all peers every 15 s. The chain is cancelled in onPause, which also clears
     * resumed.
     */
    void scheduleRefresh() {
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a callback fires after onPause, this check stops it from scheduling the next
                // one.
                if (resumed) {
                    refreshPeers(null);
                    scheduleRefresh();
                }
            }
        }, 15000);
    }

    /**
     * Clears only the sync notifications; range-scan notifications stay in AppState.
     */
    public void deleteAll(View view) {
        dataStore.getSynchNotifications().clear();
        showNotifications(null);
    }

    /**
     * Rebuilds the syncable list from InitialDataFactory on every call and ignores its argument,
     * so callers pass throwaway Views or null. It always returns true.
     */
    public boolean loadSyncItems(View view) {

        GridView editablesView = findViewById(R.id.editables_synch_view);
        helper.fadeIn(editablesView);
        ArrayList<Syncable> groupList = new InitialDataFactory(this).createSyncables();
        SynchItemAdapter itemAdapter = new SynchItemAdapter(this, groupList);
        editablesView.setAdapter(itemAdapter);

        return true;
    }

    /**
     * Titles starting with notify or with the empty-response message go to the range-scan grid;
     * everything else goes to the sync grid. Each list puts the newest entry at index 0, so a
     * notify title about an address appears first in the range grid.
     */
    public void addNotification(String title, String label) {
        if (title.startsWith("notify") || title.startsWith(getString(R.string.message_empty_response))) {
            GridView notificationsView = findViewById(R.id.ip_range_scanning_view);
            helper.fadeIn(notificationsView);
            dataStore.getRangeNotifications().add(0, new Notification(title, label, helper.getCurrentTime()));

            SynchNotificationRangeAdapter itemAdapter = new SynchNotificationRangeAdapter(SynchronizationActivity.this, dataStore.getRangeNotifications());
            notificationsView.setAdapter(itemAdapter);
        } else {

            GridView notificationsView = findViewById(R.id.synch_notif_view);
            helper.fadeIn(notificationsView);
            dataStore.getSynchNotifications().add(0, new Notification(title, label, helper.getCurrentTime()));

            SynchNotificationAdapter itemAdapter = new SynchNotificationAdapter(SynchronizationActivity.this, dataStore.getSynchNotifications());
            notificationsView.setAdapter(itemAdapter);
        }
    }

    /**
     * The binding must be inflated before the receivers are registered, because both receivers
     * write to its views.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PeeringBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        helper.ensureSettingsLoaded(this);

        context = this;

        // Registered here and unregistered in onDestroy, so broadcasts are still handled while the
        // activity is paused.
        ContextCompat.registerReceiver(this, synchResultReceiver, synchResultFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, pongResultReceiver, pongResultFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        loadSyncItems(new View(this));
        refreshPeers(new View(this));
        showNotifications(new View(this));

        // The initial progress-bar state depends on whether AppState's general notification list
        // is empty.
        if (dataStore.getNotifications().isEmpty()) {
            binding.progressBar2.setVisibility(View.GONE);
        } else {
            binding.progressBar2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(synchResultReceiver);
        unregisterReceiver(pongResultReceiver);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar_menu_synch, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        if (item.getItemId() == R.id.action_delete_notifications) {
            deleteAll(null);
            return true;
        }
        if (item.getItemId() == R.id.action_scan_peers) {
            scanPeers(null);
            return true;
        }
        if (item.getItemId() == R.id.action_sync_items) {
            startItemSynch(null);
            return true;
        }
        if (item.getItemId() == R.id.action_sync_entries) {
            startResultSynch(null);
            return true;
        }
        if (item.getItemId() == R.id.action_add_peer) {
            addPeer(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Removes only callbacks posted on refreshHandler, which stops the 15-second chain. Pings
        // already queued by refreshPeers sit on their own Handlers.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;
        // The first repeat refresh comes 15 s after resume; onCreate has already done one refresh.
        scheduleRefresh();
    }

    public void refreshPeers(View view) {

        int i = 1;
        peers = helper.getAllPeers(context);

        // ping each peer one second after the previous one
        for (final PeerDevice peer : peers) {
            // Peer k in the list is pinged k seconds after the call. With three peers, pings go
            // out at 1 s, 2 s and 3 s. Each peer gets its own four-letter request id, stored on
            // the peer before the adapter is built.
            final String requestId = AppHelper.randomLetters(4);
            peer.request_id = requestId;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendRequest(peer.ip, requestId);
                }
            }, i * 1000);
            i++;
        }
        // The adapter is set right away, before any delayed ping runs, so rows appear before any
        // reply arrives.
        peerAdapter = new PeerDeviceAdapter(SynchronizationActivity.this, peers);
        binding.peerView.setAdapter(peerAdapter);
    }

    public void scanPeers(View view) {
        helper.showToast(this, getString(R.string.message_scan_started));
        refreshPeers(new View(context));
        // The receiver above picks up this broadcast, shows the progress bar and logs the
        // scan-start notification.
        new CashBroadcaster(this).sendSyncResult(getString(R.string.message_scan_started), "");
        helper.startPeerScan(this);
    }

    public void showNotifications(View view) {
        GridView notificationsView = findViewById(R.id.synch_notif_view);
        helper.fadeIn(notificationsView);
        SynchNotificationAdapter itemAdapter = new SynchNotificationAdapter(SynchronizationActivity.this, dataStore.getSynchNotifications());
        notificationsView.setAdapter(itemAdapter);
    }

    public void startItemSynch(View view) {
        // The broadcast is sent first so the progress bar and notification appear before the async
        // job starts. The item and result variants differ only in the type string passed to
        // startSynchAsync.
        new CashBroadcaster(context).sendSyncResult(context.getString(R.string.message_synch_started), "");
        helper.fadeIn(view);
        helper.showToast(this, getString(R.string.message_synch_started));
        helper.startSynchAsync(this, "item");
    }

    public void startResultSynch(View view) {
        new CashBroadcaster(context).sendSyncResult(context.getString(R.string.message_synch_started), "");
        helper.fadeIn(view);
        helper.showToast(this, getString(R.string.message_synch_started));
        helper.startSynchAsync(this, "result");
    }
}
