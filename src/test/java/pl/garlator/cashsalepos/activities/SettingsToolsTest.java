package pl.garlator.cashsalepos.activities;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;

import app.db.DatabaseHelper;
import app.db.FreshDatabase;
import app.util.AppHelper;
import app.util.AppState;
import pl.garlator.cashsalepos.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Database upgrade splash and voice announcing. */
@RunWith(RobolectricTestRunner.class)
public class SettingsToolsTest {

    Context ctx;
    AppState state = AppState.getInstance();
    AppHelper helper = new AppHelper();

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        state.loadState(ctx);
    }

    @After
    public void tearDown() throws Exception {
        FreshDatabase.reset();
    }

    /** The splash runs the upgrade of an older database and closes when it is done. */
    @Test
    public void upgradeSplashUpgradesTheDatabaseAndCloses() {
        SQLiteDatabase db = DatabaseHelper.getInstance(ctx).getWritableDatabase();
        db.execSQL("DROP TABLE shifts");
        state.setUpgradeArgs(new ArrayList<Object>(Arrays.asList(ctx, db, 53, 54)));
        state.setUpgradePending(true);
        UpgradeDBActivity splash = Robolectric.buildActivity(UpgradeDBActivity.class).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE name = 'shifts'", null)) {
            assertEquals(1, c.getCount());
        }
        assertFalse(state.isUpgradePending());
        assertTrue(splash.isFinishing());
    }

    /** The test button greets and announces "order 876 ready" once the locale's pack is there. */
    @Test
    public void voiceTestQueuesWelcomeAndOrderReady() throws Exception {
        helper.saveSetting(ctx, "voice_locale", "de");
        File wavs = new File(ctx.getFilesDir(), "wavs");
        wavs.mkdirs();
        for (String word : new String[]{"welcome", "order", "ready", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"})
            new File(wavs, "de_" + word + ".wav").createNewFile();
        state.getSoundQueue().clear();
        VoiceAnnouncingActivity screen = Robolectric.buildActivity(VoiceAnnouncingActivity.class).setup().get();
        assertFalse(screen.findViewById(R.id.download_view).isEnabled());
        screen.testVoiceAnnouncer(null);
        assertEquals(Arrays.asList("de_welcome", "de_order", "de_8", "de_7", "de_6", "de_ready"), state.getSoundQueue());
        assertEquals("de", helper.getSetting(ctx, "voice_locale").setting_value);
        state.getSoundQueue().clear();
    }
}
