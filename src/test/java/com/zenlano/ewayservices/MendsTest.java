/*
 * Checks the screens and adapters that work without the services API. The tests cover OTP checking
 * against the saved code, profile editing and sign-out through the shared preferences, the profile
 * list's row layout, and search filtering in three adapters. Each test builds its activity or
 * adapter directly on the prepared host, then reads views, toasts, started intents and
 * preferences.
 */
package com.zenlano.ewayservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlano.ewayservices.Acivities.EnterMobile;
import com.zenlano.ewayservices.Acivities.HomeActivity;
import com.zenlano.ewayservices.Acivities.MyBookingActivity;
import com.zenlano.ewayservices.Acivities.Notification_Activity;
import com.zenlano.ewayservices.Acivities.OtpVerification;
import com.zenlano.ewayservices.Acivities.ProfileActivity;
import com.zenlano.ewayservices.Acivities.SplashScreen;
import com.zenlano.ewayservices.Datamodel.Data_Model;
import com.zenlano.ewayservices.Datamodel.HomeCategoryModelClass;
import com.zenlano.ewayservices.adapters.AllServicesActivity_Adapter;
import com.zenlano.ewayservices.adapters.MyBookingActivity_Adapter;
import com.zenlano.ewayservices.adapters.ProfileRecycleAdapter;
import com.zenlano.ewayservices.adapters.ServiceDetailActivity_Adapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MendsTest extends HostTest {

    @Test
    public void rightOtpSignsInForGoodAndWrongOtpIsCleared() {
        // The OTP is seeded directly, the way EnterMobile would have stored it, so no API call is
        // needed.
        prefs.edit().putString("My_PRIF_MOBILE_NO", "9876543210").putString("My_PRIF_OTP", "0427").commit();
        OtpVerification screen = Robolectric.buildActivity(OtpVerification.class).setup().get();
        assertEquals("Please Enter the OTP sent to 9876543210", text(screen.findViewById(android.R.id.content), R.id.sentMsg));
        EditText pin = screen.findViewById(R.id.pinView);
        // This is the saved code with two digits swapped, so it must be refused.
        pin.setText("0472");
        screen.findViewById(R.id.btnVerify).performClick();
        // A wrong code empties the field, so the user can type again without deleting.
        assertEquals("", pin.getText().toString());
        assertEquals("Please Enter Right OTP", ShadowToast.getTextOfLatestToast());
        pin.setText("0427");
        screen.findViewById(R.id.btnVerify).performClick();
        assertEquals(HomeActivity.class, shadowOf(nextStarted()).getIntentClass());
        // A right code stores the sign-in flag "2". That flag is what makes the splash screen
        // choose HomeActivity instead of WelcomeActivity.
        assertEquals("2", prefs.getString("My_PRIF_Login_IS", ""));
        assertEquals(HomeActivity.class, splashTarget());
    }

    @Test
    public void profileShowsEditsAndSignsOut() {
        prefs.edit().putString("My_PRIF_MOBILE_NO", "9876543210").putString("USER_NAME", "Asha").putString("USER_EMAIL", "asha@mail.example").commit();
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        View content = screen.findViewById(android.R.id.content);
        // The name, number, email and version name are joined into one string so a single
        // assertion checks all four fields.
        assertEquals("Asha 9876543210 asha@mail.example 1.0", text(content, R.id.user_name) + " " + text(content, R.id.number)
                + " " + text(content, R.id.email) + " " + text(content, R.id.version_Name));

        screen.findViewById(R.id.editInfo).performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((EditText) dialog.findViewById(R.id.dia_name)).setText(" ");
        dialog.findViewById(R.id.btnChange).performClick();
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.dia_name)).setText("Asha Rao");
        ((EditText) dialog.findViewById(R.id.dia_email)).setText("rao@mail.example");
        dialog.findViewById(R.id.btnChange).performClick();
        // A valid save updates both the visible profile and the stored USER_NAME.
        assertEquals("Asha Rao rao@mail.example", text(content, R.id.user_name) + " " + text(content, R.id.email));
        assertEquals("Asha Rao", prefs.getString("USER_NAME", ""));

        screen.findViewById(R.id.booking).performClick();
        assertEquals(MyBookingActivity.class, shadowOf(nextStarted()).getIntentClass());
        screen.findViewById(R.id.notification).performClick();
        assertEquals(Notification_Activity.class, shadowOf(nextStarted()).getIntentClass());
        // Sign-out resets the flag to "1", removes the number, name and email keys, and returns to
        // the splash screen.
        screen.findViewById(R.id.signOut).performClick();
        assertEquals(SplashScreen.class, shadowOf(nextStarted()).getIntentClass());
        assertEquals("1", prefs.getString("My_PRIF_Login_IS", ""));
        assertFalse(prefs.contains("My_PRIF_MOBILE_NO") || prefs.contains("USER_NAME") || prefs.contains("USER_EMAIL"));

        // A fresh profile screen built after sign-out labels the button "Sign In" and sends the
        // user to mobile entry instead.
        ProfileActivity signedOut = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Sign In", text(signedOut.findViewById(android.R.id.content), R.id.signOut));
        signedOut.findViewById(R.id.signOut).performClick();
        assertEquals(EnterMobile.class, shadowOf(nextStarted()).getIntentClass());
    }

    @Test
    public void profileListHidesTheLineOfTheEighthRowOnly() {
        List<HomeCategoryModelClass> entries = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // The two drawables alternate, so a row showing its neighbour's image would fail the
            // check.
            entries.add(new HomeCategoryModelClass(i % 2 == 0 ? R.drawable.ic_correct_1 : R.drawable.ic_cancel, "Entry " + i));
        }
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(new ProfileRecycleAdapter(app, entries));
        for (int i = 0; i < 9; i++) {
            View row = row(list, i);
            assertEquals("Entry " + i, text(row, R.id.title));
            assertEquals(entries.get(i).getImage(), shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
            // Only position 7, the eighth row, has its view with id linear set to GONE.
            assertEquals(i == 7 ? View.GONE : View.VISIBLE, row.findViewById(R.id.linear).getVisibility());
        }
    }

    /**
     * The filter computes off the main thread and publishes on the main looper, so waitFor idles
     * the looper until the listener sets the flag; the adapter's count then reflects the query.
     */
    private int filtered(RecyclerView.Adapter<?> adapter, String query) throws Exception {
        // This is a one-element array because the lambda can only capture an effectively final
        // variable.
        boolean[] done = {false};
        ((Filterable) adapter).getFilter().filter(query, count -> done[0] = true);
        waitFor(() -> done[0]);
        return adapter.getItemCount();
    }

    @Test
    public void filtersKeepTheEntriesWhoseTitleMatches() throws Exception {
        // Each entry has the same text in title and sub_services_title, so the expected counts
        // hold whichever of the two fields an adapter filters on.
        ArrayList<Data_Model> items = new Gson().fromJson("[{\"title\":\"Deep Cleaning\",\"sub_services_title\":\"Deep Cleaning\"},"
                + "{\"title\":\"Sofa Cleaning\",\"sub_services_title\":\"Sofa Cleaning\"},{\"title\":\"Tap Repair\",\"sub_services_title\":\"Tap Repair\"}]",
                new TypeToken<ArrayList<Data_Model>>() { }.getType());
        RecyclerView.Adapter<?>[] adapters = {new AllServicesActivity_Adapter(items, app), new ServiceDetailActivity_Adapter(items, app),
                new MyBookingActivity_Adapter(items, app)};
        for (RecyclerView.Adapter<?> adapter : adapters) {
            // "clean" matches "Deep Cleaning" and "Sofa Cleaning" despite the capital C, so the
            // match ignores case. "Tap" keeps one entry, and "" brings back all three.
            assertEquals(2, filtered(adapter, "clean"));
            assertEquals(1, filtered(adapter, "Tap"));
            assertEquals(3, filtered(adapter, ""));
        }
    }
}
