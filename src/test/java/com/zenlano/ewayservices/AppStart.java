package com.zenlano.ewayservices;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Starts the app in its host (mvn -B test -Dtest=AppStart): launches the manifest's launcher
 * activity against the stand-in services API and prints each screen that it reaches.
 */
public class AppStart extends HostTest {

    private static Activity open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launch);
        System.out.println("Started " + screen.getClass().getSimpleName() + " (services API stand-in at " + server.baseUrl() + ")");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen = open(nextStarted());
        System.out.println("Reached " + screen.getClass().getSimpleName());
    }
}
