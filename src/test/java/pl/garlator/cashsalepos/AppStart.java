/*
 * Starts the app as a device would, so its first screen can be looked at without a device. It
 * creates the manifest's content providers, finds the launcher activity by its launcher intent and
 * builds it. If that activity started another one for a result, the test runs that one until it
 * finishes and passes its result back. Finally it lays out the window at 1080×1920, saves a PNG of
 * it and prints every visible text.
 */
package pl.garlator.cashsalepos;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of starting the app (README: "Start the app"): installs the manifest's content
 * providers, resolves the launcher activity through its launcher intent, as a device's home screen
 * does, lets it run its start-up (a screen it starts for a result, such as the first run, runs in
 * turn and hands its result back, as Android does), then writes a PNG of the screen to
 * target/start-screen.png and prints the screen's visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Creates each provider the manifest declares, by its class name, before any activity
        // exists, so the app's start-up queries can find them.
        for (ProviderInfo provider : ctx.getPackageManager().getPackageInfo(ctx.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            @SuppressWarnings("unchecked")
            Class<? extends ContentProvider> type = (Class<? extends ContentProvider>) Class.forName(provider.name);
            Robolectric.buildContentProvider(type).create(provider);
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ctx.getPackageName());
        List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(launch, 0);
        // Takes the first activity that answers the launcher intent; with none, get(0) throws and
        // the test fails.
        String name = found.get(0).activityInfo.name;
        launch.setClassName(ctx, name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch).setup();
        // 50 steps of 100 ms each give the start-up five seconds of main-looper time.
        idle(50);
        Activity shown = controller.get();
        // peek leaves the started intent queued, so the for-result lookup below can still take it.
        Intent next = Shadows.shadowOf(shown).peekNextStartedActivity();
        System.out.println("started: " + cls.getName() + (next != null ? " -> " + next.getComponent() : ""));
        ShadowActivity.IntentForResult forResult = Shadows.shadowOf(shown).getNextStartedActivityForResult();
        if (forResult != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> called = (Class<? extends Activity>) Class.forName(forResult.intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(called, forResult.intent).setup().get();
            // Waits up to 30 seconds of looper time, one second at a time, for the called screen
            // to finish. After that its result is handed back even if it never finished.
            for (int i = 0; i < 30 && !screen.isFinishing(); i++) {
                idle(10);
            }
            System.out.println("ran: " + called.getName() + " for a result");
            Shadows.shadowOf(shown).receiveResult(forResult.intent, Shadows.shadowOf(screen).getResultCode(),
                    Shadows.shadowOf(screen).getResultIntent());
            idle(50);
        }
        View root = shown.getWindow().getDecorView();
        // An exact 1080×1920 measure and layout give the window a size before drawing; without
        // them the views would draw at zero size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; the target folder must already
        // exist or opening the stream throws.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
        printTexts(root);
    }

    private static void idle(int tenthsOfASecond) {
        for (int i = 0; i < tenthsOfASecond; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Walks the view tree depth first, printing non-empty texts. A view that is gone or invisible
     * stops the walk, so none of its children print either.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
