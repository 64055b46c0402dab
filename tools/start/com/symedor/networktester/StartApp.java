package com.symedor.networktester;

import android.app.Activity;
import android.content.Intent;

import com.symedor.networktester.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the app under Robolectric, its host here. Starts the stand-in
 * server, does the platform's part at process start, launches the LAUNCHER activity, lets the
 * splash run and follows each screen it opens, printing its visible texts and saving a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.start(false);
        AppHost.startProcess();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int step = 0; step < 3 && screen != null; step++) {
            AppHost.idle(500);
            show(screen);
            AppHost.idle(16000);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            screen = next == null || next.getComponent() == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        StandInServer.stop();
    }

    private static void show(Activity screen) throws Exception {
        String name = screen.getClass().getSimpleName();
        System.out.println("== " + name + " ==");
        for (String text : AppHost.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        System.out.println("  screenshot: " + AppHost.screenshot(screen, name));
    }
}
