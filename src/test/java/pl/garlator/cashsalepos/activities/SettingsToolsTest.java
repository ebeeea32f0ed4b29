/*
 * Robolectric tests that drive the settings, tools, info and helper screens of the app, then check
 * what those screens leave behind in the shared AppState singleton, the stored settings, the
 * database, the files and the activities they start. Each test builds its screens with Robolectric
 * and advances the main looper by hand, then reads the results back through AppHelper or
 * ProviderRepository. State carries over between tests through the AppState singleton and the
 * database. To limit that, setUp reloads the state, and tearDown clears the upgrade flag, destroys
 * a started MainActivity and resets the database. Tests that wait on background work poll with
 * short sleeps and looper idles, and a loop count bounds each wait.
 */
package pl.garlator.cashsalepos.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowNetworkInfo;

import app.db.DatabaseHelper;
import app.db.FreshDatabase;
import app.util.AppHelper;
import app.util.AppState;
import pl.garlator.cashsalepos.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, reliability monitoring, database upgrade splash and voice announcing. */
@RunWith(RobolectricTestRunner.class)
public class SettingsToolsTest {

    /**
     * Set from the Robolectric application before each test, and used for settings, files, system
     * services and repositories.
     */
    Context ctx;
    /**
     * This is the same singleton the screens use, so anything a test queues or flags here stays
     * visible to later tests unless it is cleared.
     */
    AppState state = AppState.getInstance();
    AppHelper helper = new AppHelper();
    /**
     * Only the upgrade test sets this, so tearDown destroys a MainActivity only when that test
     * started one.
     */
    org.robolectric.android.controller.ActivityController<MainActivity> running;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // Reloads the singleton's state from the current application before each test, so the
        // screens start from the stored values and not from a previous test's leftovers.
        state.loadState(ctx);
    }

    @After
    public void tearDown() throws Exception {
        // Cleared before anything else, because a pending-upgrade flag left in the singleton would
        // otherwise reach the next test.
        state.setUpgradePending(false);
        if (running != null) {
            running.pause().stop().destroy();
            Thread.sleep(1100); // its UDP listeners wake each second to free their ports
        }
        FreshDatabase.reset();
    }

    /** At the app's start an older database waits for the upgrade splash, which upgrades it; the sale screen follows. */
    @Test
    public void anOlderDatabaseAtTheStartIsUpgradedUnderTheSplash() throws Exception {
        // Dropping the shifts table and setting the version to 53 makes the schema look older. The
        // assertions below expect the upgrade to version 54 to bring the table back.
        SQLiteDatabase old = DatabaseHelper.getInstance(ctx).getWritableDatabase();
        old.execSQL("DROP TABLE shifts");
        old.setVersion(53);
        FreshDatabase.reset();
        // Marks the first run as done, as ScreenTestBase.saleScreen also does, so the launcher
        // start is treated as a later start.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("first_run_completed", true).commit();
        running = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClassName(ctx, MainActivity.class.getName())).setup();
        // Runs 150 ms of posted main-looper work, after which the test expects the upgrade splash,
        // not the sale screen, to be the next started activity.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(running.get()).getNextStartedActivity();
        assertEquals(UpgradeDBActivity.class.getName(), next.getComponent().getClassName());
        // The test reads the open database handle from the second upgrade argument, so index 1
        // must hold an SQLiteDatabase.
        SQLiteDatabase db = (SQLiteDatabase) state.getUpgradeArgs().get(1);
        UpgradeDBActivity splash = Robolectric.buildActivity(UpgradeDBActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
        // At 60 ms after the splash's setup the version is still 53. The upgrade has therefore not
        // run yet, and it is expected only within the further 300 ms.
        assertEquals(53, db.getVersion());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE name = 'shifts'", null)) {
            assertEquals(1, c.getCount());
        }
        assertEquals(54, db.getVersion());
        assertFalse(state.isUpgradePending());
        assertTrue(splash.isFinishing());
        // Pausing and resuming MainActivity stands for the return from the finished splash. After
        // 500 ms more, the sale screen's products_view is expected to exist.
        running.pause().resume();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(running.get().findViewById(R.id.products_view) != null);
        // Closes the handle taken from the upgrade arguments before tearDown resets the database.
        db.close();
    }

    /** The test button greets and announces "order 876 ready" once the locale's pack is there. */
    @Test
    public void voiceTestQueuesWelcomeAndOrderReady() throws Exception {
        helper.saveSetting(ctx, "voice_locale", "de");
        File wavs = new File(ctx.getFilesDir(), "wavs");
        // Empty files are enough here. The test only needs a file named locale_word.wav for the
        // greeting, both announcement words and the ten digits; with these present, the download
        // button is expected to be disabled.
        wavs.mkdirs();
        for (String word : new String[]{"welcome", "order", "ready", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"})
            new File(wavs, "de_" + word + ".wav").createNewFile();
        // Cleared so that only the sounds queued by the test button are compared.
        state.getSoundQueue().clear();
        VoiceAnnouncingActivity screen = Robolectric.buildActivity(VoiceAnnouncingActivity.class).setup().get();
        assertFalse(screen.findViewById(R.id.download_view).isEnabled());
        ScreenTestBase.tapText(screen, R.string.bind_test_voice_announcer);
        // The order number 876 becomes one entry per digit, in reading order (8, 7, 6), between
        // "order" and "ready". Each entry is the locale, an underscore and the file's base name
        // without ".wav".
        assertEquals(Arrays.asList("de_welcome", "de_order", "de_8", "de_7", "de_6", "de_ready"), state.getSoundQueue());
        assertEquals("de", helper.getSetting(ctx, "voice_locale").setting_value);
        // Cleared again so the queued sounds do not stay in the singleton for later tests.
        state.getSoundQueue().clear();
    }

    /** The settings screen shows the stored values; Save writes the changed ones and closes; an empty column count saves nothing. */
    @Test
    public void settingsAreShownSavedAndAnEmptyColumnCountSavesNothing() {
        // Stored before the screen opens, so the screen must load it to show it.
        helper.saveSetting(ctx, "header", "Old header");
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        EditText header = screen.findViewById(R.id.header_view);
        assertEquals("Old header", header.getText().toString());

        header.setText("Corner shop");
        ((EditText) screen.findViewById(R.id.no_cat_columns_view)).setText("");
        shadowOf(screen).clickMenuItem(R.id.action_save);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("Old header", helper.getSetting(ctx, "header").setting_value);
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.no_cat_columns_view)).setText("5");
        shadowOf(screen).clickMenuItem(R.id.action_save);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("Corner shop", helper.getSetting(ctx, "header").setting_value);
        assertEquals("5", helper.getSetting(ctx, "no_cat_columns").setting_value);
        assertTrue(screen.isFinishing());
    }

    /** Monitoring a kind saves its setting; its state reads no network, then no device, then OK once a peer of it is known. */
    @Test
    public void monitoringAKindShowsItsPeersState() {
        ReliabilityMonitoringActivity screen = Robolectric.buildActivity(ReliabilityMonitoringActivity.class).setup().get();
        CheckBox kitchen = screen.findViewById(R.id.ordered_display_checkbox);
        // This local Button hides the AppState field of the same name inside this test.
        Button state = screen.findViewById(R.id.ordered_display_button);
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, checking the box is expected to save "true" for the kind's
        // setting and show the connection-problem label.
        shadowOf(cm).setActiveNetworkInfo(null);
        kitchen.setChecked(true);
        ShadowLooper.idleMainLooper();
        assertEquals("true", helper.getSetting(ctx, "monitor_ordered_display").setting_value);
        assertEquals(ctx.getString(R.string.label_monitoring_state_connection_problem), state.getText().toString());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Called directly, with null for its argument, so that the state is read again after the
        // network is switched to a connected Wi-Fi.
        screen.checkStates(null);
        ShadowLooper.idleMainLooper();
        assertEquals(ctx.getString(R.string.label_monitoring_state_no_device), state.getText().toString());

        // A known peer whose kind is "ordered_display" turns the state from no device into OK.
        helper.updatePeer(new pl.garlator.cashsalepos.models.PeerDevice("Kitchen", "127.0.0.1", "ordered_display", false), ctx);
        screen.checkStates(null);
        ShadowLooper.idleMainLooper();
        assertEquals(ctx.getString(R.string.button_ok), state.getText().toString());
    }

    /** Taps the latest dialog's positive button. */
    private static void confirm() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the caller sees the dialog's effects or the next
        // dialog.
        ShadowLooper.idleMainLooper();
    }

    /** Tools: the backup runs off the main thread and its path shows; Advanced tools restores it from the Backups folder. */
    @Test
    public void aBackupMadeInToolsIsRestoredFromTheBackupsFolder() throws Exception {
        app.data.ProviderRepository repo = new app.data.ProviderRepository(ctx);
        // A tax inserted before the backup; it is deleted afterwards, so only the restore can
        // bring it back.
        repo.insertTax(new pl.garlator.cashsalepos.models.Tax("t1", "Vat 5", 5, false, null, helper.currentTimestamp(), ""), false);
        ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class).setup().get();
        tools.findViewById(R.id.button27).performClick();
        TextView path = tools.findViewById(R.id.path_tv);
        // Polls at most 100 times with 50 ms sleeps (about 5 s), idling the main looper each time
        // so the background result can reach path_tv.
        for (int i = 0; i < 100 && path.getText().length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(new File(path.getText().toString()).isFile());
        repo.deleteTax("t1");

        AdvToolsActivity adv = Robolectric.buildActivity(AdvToolsActivity.class).setup().get();
        // The first confirmation answers the warning; the latest dialog after it is the picker
        // that lists backup file names.
        adv.findViewById(R.id.button26).performClick();
        confirm();
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.ListView files = picker.getListView();
        for (int i = 0; i < files.getCount(); i++)
            if (files.getAdapter().getItem(i).toString().equals(new File(path.getText().toString()).getName())) files.performItemClick(null, i, i);
        assertEquals(ctx.getString(R.string.label_restoring_done), ((TextView) adv.findViewById(R.id.restore_view)).getText().toString());
        // Exactly one "Vat 5" tax after the restore shows that the deleted row came back from the
        // backup.
        assertEquals(1, new app.data.ProviderRepository(ctx).listTaxes("Vat 5", "", false).size());
    }

    /** A backup that cannot be written (a file stands where the Backups folder goes) shows an error, not a path. */
    @Test
    public void aBackupThatCannotBeWrittenShowsAnError() throws Exception {
        File backups = new File(ctx.getExternalFilesDir(null), "Backups");
        // An empty regular file written at the Backups path means no folder can be made there, so
        // the backup has to fail.
        java.nio.file.Files.write(backups.toPath(), new byte[0]);
        ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class).setup().get();
        tools.findViewById(R.id.button27).performClick();
        TextView label = tools.findViewById(R.id.path_label_tv);
        // Waits, at most about 5 s, for the label to show the error text that the background work
        // posts.
        for (int i = 0; i < 100 && !label.getText().toString().equals(ctx.getString(R.string.text_error)); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(ctx.getString(R.string.text_error), label.getText().toString());
        // The path stays empty on failure.
        assertEquals("", ((TextView) tools.findViewById(R.id.path_tv)).getText().toString());
        // nor does the info screen's backup button say the backup was made
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        ScreenTestBase.tapText(info, R.string.bind_create_backup);
        // No toast is expected from the info screen's backup button when the backup cannot be
        // written.
        assertNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Removes the blocking file, which the database reset in tearDown would not touch.
        backups.delete();
    }

    /** "Send by e-mail" makes the backup and shares its zip through the app's file provider. */
    @Test
    public void sendByEmailSharesTheBackupZip() throws Exception {
        ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class).setup().get();
        tools.findViewById(R.id.button39).performClick();
        Intent chooser = null;
        // Polls up to about 5 s for the started activity. The result is a chooser that wraps the
        // share intent in EXTRA_INTENT.
        for (int i = 0; i < 100 && (chooser = shadowOf(tools).getNextStartedActivity()) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        File zip = new File(((TextView) tools.findViewById(R.id.path_tv)).getText().toString());
        // the provider finds the file behind the shared content URI
        try (Cursor shared = ctx.getContentResolver().query(share.getParcelableExtra(Intent.EXTRA_STREAM), null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals(zip.getName(), shared.getString(shared.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)));
            assertEquals(zip.length(), shared.getLong(shared.getColumnIndex(android.provider.OpenableColumns.SIZE)));
        }
    }

    /** Ending the shift closes the open one and opens the next, whose number the screen shows. */
    @Test
    public void endingTheShiftClosesTheOpenOneAndOpensTheNext() {
        app.data.ProviderRepository repo = new app.data.ProviderRepository(ctx);
        ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class).setup().get();
        // Ends the shift twice, confirming each time. The expected result is two shifts in total,
        // of which exactly one, the one with an empty end, is open.
        tools.findViewById(R.id.button4).performClick();
        confirm();
        tools.findViewById(R.id.button4).performClick();
        confirm();
        ArrayList<String> open = new ArrayList<>();
        for (pl.garlator.cashsalepos.models.Shift s : repo.listShifts("", "")) if (s.end.isEmpty()) open.add(s.name);
        assertEquals(1, open.size());
        assertEquals(2, repo.listShifts("", "").size());
        // The shift label is expected to end with the open shift's name.
        assertTrue(((TextView) tools.findViewById(R.id.shift_view)).getText().toString().endsWith(open.get(0)));
    }

    /** Purging the transactions (after the warning) empties the sales and keeps the products. */
    @Test
    public void purgingTransactionsKeepsTheProducts() {
        // Syncing first gives the database transactions to purge, and the product count taken
        // before the purge is compared after it.
        new app.data.DataSyncer(ctx).syncAll();
        app.data.ProviderRepository repo = new app.data.ProviderRepository(ctx);
        int products = repo.listProducts("", "", "", false, false, false).size();
        assertFalse(repo.listTransactions("", false).isEmpty());
        AdvToolsActivity adv = Robolectric.buildActivity(AdvToolsActivity.class).setup().get();
        adv.findViewById(R.id.button389458).performClick();
        confirm();
        assertTrue(repo.listTransactions("", false).isEmpty());
        assertEquals(products, repo.listProducts("", "", "", false, false, false).size());
    }

    /** Feedback: an empty comment is refused; a written one goes out through a chooser and the screen closes. */
    @Test
    public void feedbackNeedsACommentThenSendsIt() {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // An empty comment is refused, so the screen stays open and nothing is sent.
        screen.submit(null);
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.comment_view)).setText("Works well");
        screen.submit(null);
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
        // The chooser wraps a send intent whose text starts with the comment as typed.
        assertTrue(((Intent) sent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("Works well"));
        assertTrue(screen.isFinishing());
    }

    /** The tax list starts with the given ids ticked; a tapped row is added and OK returns ids and names in list order. */
    @Test
    public void multiSelectReturnsTheTickedTaxes() {
        app.data.ProviderRepository repo = new app.data.ProviderRepository(ctx);
        repo.insertTax(new pl.garlator.cashsalepos.models.Tax("t1", "Vat 5", 5, false, null, helper.currentTimestamp(), ""), false);
        repo.insertTax(new pl.garlator.cashsalepos.models.Tax("t2", "Vat 8", 8, false, null, helper.currentTimestamp(), ""), false);
        ArrayList<pl.garlator.cashsalepos.models.Tax> taxes = repo.listTaxes("", "", false);
        // The first tax's id is passed as already ticked.
        Intent open = new Intent(ctx, MultiSelectListActivity.class).putExtra("data_type", "taxes")
                .putExtra("selected_ids_tax", taxes.get(0).item_id);
        MultiSelectListActivity screen = Robolectric.buildActivity(MultiSelectListActivity.class, open).setup().get();
        android.widget.ListView list = screen.findViewById(R.id.mainListView);
        // Measuring and laying out the list makes it create row views; without this, getChildAt(1)
        // has no row to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Ticks the second row. With the first row preselected, both taxes end up selected.
        list.performItemClick(list.getChildAt(1), 1, 1);
        screen.finishHandle(null);
        Intent result = shadowOf(screen).getResultIntent();
        // Ids are joined with a bare comma and names with a comma and a space, both in list order:
        // for example "t1,t2" and "Vat 5, Vat 8".
        assertEquals(taxes.get(0).item_id + "," + taxes.get(1).item_id, result.getStringExtra("selected_ids"));
        assertEquals(taxes.get(0).tax_name + ", " + taxes.get(1).tax_name, result.getStringExtra("selected_names"));
        assertTrue(screen.isFinishing());
    }

    /** Finish closes as it opens; the test screen puts its toolbar up as the action bar. */
    @Test
    public void finishClosesAtOnceAndTestShowsItsToolbar() {
        // Only create is run, and the activity is already finishing at that point.
        assertTrue(Robolectric.buildActivity(FinishActivity.class).create().get().isFinishing());
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertTrue(test.getSupportActionBar() != null);
    }

    /** The info screen lists the database version and every paid feature's state. */
    @Test
    public void infoListsTheDatabaseVersionAndEachFeature() {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        android.widget.GridView grid = info.findViewById(R.id.info_grid_desc);
        // Row 0 holds the database version. The count of 9 plus one row per feature key means nine
        // fixed rows come first, so row 9 is the first feature, shown as "key| false".
        assertEquals("Db Ver: 54", grid.getAdapter().getItem(0));
        assertEquals(9 + helper.getFeatureKeys().size(), grid.getAdapter().getCount());
        assertTrue(grid.getAdapter().getItem(9).toString().startsWith(helper.getFeatureKeys().get(0) + "| false"));
    }

    /** Tools opens the portal; Info's buttons reload the info, store the portal's token and open Tools. */
    @Test
    public void toolsAndInfoButtonsReachThePortalTheTokenAndTools() {
        ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class).setup().get();
        ScreenTestBase.tapText(tools, R.string.bind_go_to_portal);
        assertEquals(PortalActivity.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());

        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        android.widget.GridView grid = info.findViewById(R.id.info_grid_desc);
        // Removing the adapter means the reload button must install a new one for row 0 to be read
        // again.
        grid.setAdapter(null);
        ScreenTestBase.tapText(info, R.string.bind_test0);
        assertEquals("Db Ver: 54", grid.getAdapter().getItem(0));
        ScreenTestBase.tapText(info, R.string.bind_add_portal_peer);
        // After the portal-peer button, the api_token preference is expected to hold "token".
        assertEquals("token", helper.getPreference(ctx, "api_token"));
        ScreenTestBase.tapText(info, R.string.bind_go_to_tools);
        assertEquals(ToolsActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }
}
