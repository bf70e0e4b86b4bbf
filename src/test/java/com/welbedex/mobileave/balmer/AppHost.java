package com.welbedex.mobileave.balmer;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host for the README's start command, not part of the default test run: with the
 * stand-in web service up on this machine, the setting pointing GetHttp at it and automatic time
 * on (see AppTest), it starts the manifest's launcher activity, follows the screens the app
 * starts while the main looper runs, and prints the screen reached and its texts once it settles.
 */
public class AppHost extends AppTest {

    @Test
    public void launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        long settled = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < settled) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                settled = System.currentTimeMillis() + 3000;
            }
            Thread.sleep(50);
        }
        System.out.println("Service: " + service.origin());
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.print(texts(screen.getWindow().getDecorView()));
    }
}
