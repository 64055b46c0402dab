/*
 * Reproduces under Robolectric the process-start work the platform normally does for the app, and
 * gives tests ways to drive the main looper and inspect a screen. AdsTest calls startProcess in
 * its setup before building activities. That method first resets statics, then creates the startup
 * and process-lifecycle providers, then sends the sticky broadcast. idle and waitFor advance the
 * paused main looper. visibleTexts and cutTexts walk a view tree through the shared collect, and
 * screenshot renders the decor view to a PNG.
 */
package com.symedor.networktester;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.messaging.FirebaseMessaging;
import com.symedor.networktester.activities.BaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.netutil.AdManager;
import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the platform does for the app at process start and on a device, done here for Robolectric:
 * starts with fresh statics, creates the manifest's providers and delivers the sticky connectivity
 * broadcast. Also reads a screen's visible texts and draws it to a PNG.
 */
public final class AppHost {

    private AppHost() {
    }

    public static void startProcess() {
        // A new process: statics that Robolectric's shared sandbox keeps from an earlier test start fresh.
        AdManager.adsEnabled = false;
        // Clears the loaded interstitial so each test starts with none; AdsTest reads this same
        // field by reflection.
        ReflectionHelpers.setStaticField(AdManager.class, "interstitialAd", null);
        BaseActivity.pendingAdRefresh = false;
        BillingClient.testReset();
        FirebaseMessaging.testReset();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Clearing both WorkManager singletons and the startup AppInitializer lets the providers
        // created below initialize them again, as they would in a new process.
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        // ProcessLifecycleOwner is a process-wide singleton. Its counters and sent flags are set
        // back to the state of a process with no started activity, so the next activity start is
        // seen as the app coming to the foreground.
        Object lifecycleOwner = ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(lifecycleOwner, "mStartedCounter", 0);
        ReflectionHelpers.setField(lifecycleOwner, "mResumedCounter", 0);
        ReflectionHelpers.setField(lifecycleOwner, "mPauseSent", true);
        ReflectionHelpers.setField(lifecycleOwner, "mStopSent", true);
        // The providers are created after the resets, so their initializers start from the cleared
        // singletons.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.symedor.networktester.androidx-startup");
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.symedor.networktester.lifecycle-process");
        // Because the broadcast is sticky, receivers that register later still receive the current
        // connectivity intent when they register.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds or the time is up, letting background threads work. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition, long millis) {
        // Uses wall-clock time rather than looper time, because background threads run in real
        // time; the loop therefore sleeps between looper passes.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Runs the tasks already due before checking, so results that background threads
            // posted to the main thread are seen.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
            // Also advances looper time by 50 ms so delayed posts fall due; each pass moves both
            // clocks by about 50 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // counts.
        return condition.getAsBoolean();
    }

    public static List<String> visibleTexts(Activity activity) {
        List<TextView> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        List<String> texts = new ArrayList<>();
        for (TextView view : views) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** The texts drawn under root that don't read whole: broken inside a word, or taller than their view. */
    public static List<String> cutTexts(View root) {
        List<TextView> views = new ArrayList<>();
        collect(root, views);
        List<String> cut = new ArrayList<>();
        for (TextView view : views) {
            Layout layout = view.getLayout();
            // A view not laid out yet (width 0) passes the height test; otherwise the laid-out
            // text height must fit within the view's height minus its top and bottom padding.
            boolean whole = view.getWidth() == 0
                    || layout.getHeight() <= view.getHeight() - view.getTotalPaddingTop() - view.getTotalPaddingBottom();
            // Each line after the first must start right after a whitespace character. Example:
            // "Down load" wrapped after the space passes, while "Downl" / "oad" wrapped inside the
            // word fails.
            for (int line = 1; line < layout.getLineCount(); line++) {
                whole &= Character.isWhitespace(view.getText().charAt(layout.getLineStart(line) - 1));
            }
            if (!whole) {
                cut.add(view.getText().toString());
            }
        }
        return cut;
    }

    private static void collect(View view, List<TextView> texts) {
        // isShown also checks ancestors, so a hidden container drops its whole subtree. Only shown
        // TextViews with non-empty text are kept, in depth-first order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap is at least 1×1, because createBitmap rejects a zero size, which an
        // unmeasured root would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if no directory named target exists
        // there, the stream throws.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
