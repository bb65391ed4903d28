/*
 * Checks where the app goes on start and the screens that need no API data. The tests cover splash
 * routing by the saved sign-in flag, the welcome button, the delivery of a push event to the
 * messaging service, that the plain screens inflate their layouts, and the call button's dial
 * intent.
 */
package com.zenlano.ewayservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.zenlano.ewayservices.Acivities.EnterMobile;
import com.zenlano.ewayservices.Acivities.Enquiry_Activity;
import com.zenlano.ewayservices.Acivities.HomeActivity;
import com.zenlano.ewayservices.Acivities.LocationPicker;
import com.zenlano.ewayservices.Acivities.Notification_Activity;
import com.zenlano.ewayservices.Acivities.PrivacyActivity;
import com.zenlano.ewayservices.Acivities.ServiceDetailActivity;
import com.zenlano.ewayservices.Acivities.Talk_To_Activity;
import com.zenlano.ewayservices.Acivities.WelcomeActivity;
import com.zenlano.ewayservices.notification.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends HostTest {

    @Test
    public void splashOpensWelcomeOnFreshInstallAndHomeWhenSignedIn() {
        // With no flag saved the splash screen opens Welcome. Both "1", which sign-out stores, and
        // "2", which sign-in stores, lead to Home.
        assertEquals(WelcomeActivity.class, splashTarget());
        for (String signedIn : new String[]{"1", "2"}) {
            prefs.edit().putString("My_PRIF_Login_IS", signedIn).commit();
            assertEquals(HomeActivity.class, splashTarget());
        }
    }

    @Test
    public void welcomeButtonOpensEnterMobile() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.btnGetStarted).performClick();
        assertEquals(EnterMobile.class, shadowOf(nextStarted()).getIntentClass());
    }

    @Test
    public void pushMessageReachesTheMessagingService() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()).putExtra("title", "Booking accepted");
        // The manifest must route the messaging event action to this service. Starting the service
        // with it logs the intent's extras under the tag FirebaseMessaging.
        assertEquals(MyFirebaseMessagingService.class.getName(), app.getPackageManager().resolveService(event, 0).serviceInfo.name);
        Robolectric.buildService(MyFirebaseMessagingService.class, event).create().startCommand(0, 1);
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg.contains("title=Booking accepted"));
    }

    @Test
    public void plainScreensOpenWithTheirLayouts() {
        for (Class<? extends android.app.Activity> screen : new Class[]{Notification_Activity.class, PrivacyActivity.class, LocationPicker.class}) {
            ViewGroup content = Robolectric.buildActivity(screen).setup().get().findViewById(android.R.id.content);
            // One child under the content view shows that each screen inflated its layout without
            // crashing.
            assertEquals(1, content.getChildCount());
        }
        Enquiry_Activity enquiry = Robolectric.buildActivity(Enquiry_Activity.class).setup().get();
        // The enquiry screen's floating button opens the talk-to screen, which is then built from
        // that intent.
        enquiry.findViewById(R.id.fab).performClick();
        Intent talkTo = nextStarted();
        assertEquals(Talk_To_Activity.class, shadowOf(talkTo).getIntentClass());
        ViewGroup content = Robolectric.buildActivity(Talk_To_Activity.class, talkTo).setup().get().findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void callButtonOpensTheDialer() {
        ServiceDetailActivity screen = Robolectric.buildActivity(ServiceDetailActivity.class).setup().get();
        screen.findViewById(R.id.fab_call).performClick();
        Intent dial = nextStarted();
        // The call button opens the dialer with the number filled in instead of placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+915550100000", dial.getDataString());
    }
}
