package com.zenlano.ewayservices;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.zenlano.ewayservices.Acivities.SplashScreen;
import com.zenlano.ewayservices.Global_Class.Global_Class;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import servicesapi.ServicesApiServer;

/**
 * The host around the app, as a device gives it: the stand-in services API on this machine, the
 * app pointed at it, and the content provider that Picasso starts from.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    protected ServicesApiServer server;
    protected Application app;
    protected SharedPreferences prefs;

    @Before
    public void startHost() throws Exception {
        server = new ServicesApiServer(0);
        System.setProperty("services_api.url", server.baseUrl());
        Global_Class.SERVICE_IMAGES_PATH = server.baseUrl() + "uploaded/services/";
        Global_Class.SUB_SERVICE_IMAGES_PATH = server.baseUrl() + "uploaded/sub_services/";
        Robolectric.setupContentProvider(PicassoProvider.class);
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("my_ewayservices", 0);
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as the answers of the API arrive. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.call());
    }

    /** The screen that SplashScreen opens after its 2 s. */
    protected Class<?> splashTarget() {
        Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(nextStarted()).getIntentClass();
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The view of the row at that position, laid out as on a screen. */
    protected View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
