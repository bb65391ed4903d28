/*
 * Runs the screens that call the services API against a local server started for each test, then
 * checks what the server stored and what the user saw. The tests cover sending and verifying an
 * OTP, browsing from services to sub-services to an enquiry, booking with field checks, and
 * listing bookings. They also check the internet toasts on an error answer and on a stopped
 * server. Requests are asynchronous, so each test waits with waitFor until a toast, adapter or
 * finishing state appears.
 */
package com.zenlano.ewayservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlano.ewayservices.Acivities.EnterMobile;
import com.zenlano.ewayservices.Acivities.Enquiry_Activity;
import com.zenlano.ewayservices.Acivities.HomeActivity;
import com.zenlano.ewayservices.Acivities.MyBookingActivity;
import com.zenlano.ewayservices.Acivities.OtpVerification;
import com.zenlano.ewayservices.Acivities.ServiceDetailActivity;
import com.zenlano.ewayservices.Global_Class.Global_Class;
import com.zenlano.ewayservices.apis.Retrofit_Call;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class ServicesApiTest extends HostTest {

    /**
     * Any toast marks the API's answer, since success, refusal and failure all show one.
     */
    private EnterMobile sendOtp(String mobile) throws Exception {
        EnterMobile screen = Robolectric.buildActivity(EnterMobile.class).setup().get();
        ((EditText) screen.findViewById(R.id.mobileNum)).setText(mobile);
        screen.findViewById(R.id.btnContinue).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return screen;
    }

    @Test
    public void sendOtpTextsTheCodeAndOpensVerification() throws Exception {
        sendOtp("9876543210");
        // The code the app saved must be four digits and must lead the text message the server
        // recorded for that number. This proves the texted code and the stored code are the same.
        String otp = prefs.getString("My_PRIF_OTP", "");
        assertTrue(otp.matches("[0-9]{4}"));
        assertEquals("9876543210", prefs.getString("My_PRIF_MOBILE_NO", ""));
        assertTrue(server.messagesTo("9876543210").get(0).startsWith(otp + " is your One Time Password"));
        assertEquals(OtpVerification.class, shadowOf(nextStarted()).getIntentClass());
        assertEquals("OTP sent to 9876543210", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendOtpToNineDigitsToastsTheRefusalAndStays() throws Exception {
        sendOtp("987654321");
        // A nine-digit number gets this toast and no screen is started.
        assertEquals("Mobile number must have 10 digits", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void onAnErrorAnswerOrWithoutServerTheScreensAskForInternet() throws Exception {
        // Renaming the path in the base URL makes the server answer with an error status. The
        // second attempt stops the server so the connection itself fails, and both cases must give
        // the same toasts.
        System.setProperty("services_api.url", server.baseUrl().replace("services_api", "no_such_api"));
        prefs.edit().putString("My_PRIF_MOBILE_NO", "9876543210").commit();
        for (int attempt = 0; attempt < 2; attempt++) {
            if (attempt == 1) {
                server.stop();
            }
            ShadowToast.reset();
            sendOtp("9876543210");
            // The sign-in screen capitalises "Then Try Again", while Home and My Booking use lower
            // case, so each assertion keeps its own text.
            assertEquals("Please Connect Internet Then Try Again", ShadowToast.getTextOfLatestToast());
            for (Class<? extends Activity> screen : new Class[]{HomeActivity.class, MyBookingActivity.class}) {
                ShadowToast.reset();
                Robolectric.buildActivity(screen).setup();
                waitFor(() -> ShadowToast.getLatestToast() != null);
                assertEquals("Please Connect Internet then try again", ShadowToast.getTextOfLatestToast());
            }
            Enquiry_Activity enquiry = bookNow(enquiryOfDeepCleaning());
            // On failure the progress dialog closes but the enquiry stays open, unlike a
            // successful booking, which finishes.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(enquiry.isFinishing());
        }
    }

    @Test
    public void browseFromServicesToTheEnquiryOfASubService() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView services = home.findViewById(R.id.rview);
        waitFor(() -> services.getAdapter() != null);
        // The server offers three services; row 1 is Plumbing, and tapping its card opens the
        // detail screen with an intent that is passed on as is.
        assertEquals(3, services.getAdapter().getItemCount());
        assertEquals("Plumbing", text(row(services, 1), R.id.tview_title));
        row(services, 1).findViewById(R.id.card_selectService).performClick();

        Intent detail = nextStarted();
        RecyclerView subServices = Robolectric.buildActivity(ServiceDetailActivity.class, detail).setup().get().findViewById(R.id.rview);
        // Plumbing has two sub-services; row 1, Pipe Fitting, leads to an enquiry screen that
        // shows its description.
        assertEquals(2, subServices.getAdapter().getItemCount());
        assertEquals("Pipe Fitting", text(row(subServices, 1), R.id.tview_title));
        row(subServices, 1).findViewById(R.id.card_selectService).performClick();

        Intent enquiry = nextStarted();
        assertEquals(Enquiry_Activity.class, shadowOf(enquiry).getIntentClass());
        Enquiry_Activity screen = Robolectric.buildActivity(Enquiry_Activity.class, enquiry).setup().get();
        assertEquals("New and replaced pipes", text(screen.findViewById(android.R.id.content), R.id.service_desc));
    }

    /**
     * The enquiry screen takes the chosen ids from Global_Class statics, so they are set before
     * the screen is built. They come back in the stored enquiry as services_id "1" and
     * sub_services_id "11".
     */
    private Enquiry_Activity enquiryOfDeepCleaning() {
        Global_Class.SELECT_SERVICES_ID = "1";
        Global_Class.SELECT_SUB_SERVICES_ID = "11";
        return Robolectric.buildActivity(Enquiry_Activity.class).setup().get();
    }

    /** Fills in the enquiry as a user does and taps Book Now. */
    private Enquiry_Activity bookNow(Enquiry_Activity screen) {
        ((EditText) screen.findViewById(R.id.editName)).setText("Asha");
        ((EditText) screen.findViewById(R.id.editEmail)).setText("asha@mail.example");
        // Tapping the address starts a picker for a result, and the test answers it directly. The
        // name and address come back joined by a newline, and the coordinates come back as
        // "(12.5,77.25)".
        screen.findViewById(R.id.editAddress).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("name", "Home").putExtra("address", "12 Lake Road").putExtra("latitude", 12.5).putExtra("longitude", 77.25));
        // "today" sets the date to the current date in dd-MM-yyyy form, which the booking test
        // compares against.
        screen.findViewById(R.id.today).performClick();
        screen.findViewById(R.id.pickTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 10 and 30 are stored as "10:30".
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.termCondition).performClick();
        screen.findViewById(R.id.btnBookNow).performClick();
        return screen;
    }

    @Test
    public void bookNowSendsTheEnquiryAndCloses() throws Exception {
        prefs.edit().putString("My_PRIF_MOBILE_NO", "9876543210").commit();
        Enquiry_Activity screen = bookNow(enquiryOfDeepCleaning());
        // The screen finishes only after the server has accepted the enquiry.
        waitFor(screen::isFinishing);

        Map<String, String> stored = server.enquiries().get(0);
        assertEquals("Asha", stored.get("name"));
        assertEquals("9876543210", stored.get("mobile"));
        assertEquals("Home\n12 Lake Road", stored.get("address"));
        assertEquals("(12.5,77.25)", stored.get("latlong"));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()), stored.get("date"));
        assertEquals("10:30", stored.get("time"));
        assertEquals("1", stored.get("services_id"));
        assertEquals("11", stored.get("sub_services_id"));
        assertEquals("Thank you, your enquiry has been sent", ShadowToast.getTextOfLatestToast());
        // A sent enquiry also saves the name and email into the preferences for the profile
        // screen.
        assertEquals("Asha", prefs.getString("USER_NAME", ""));
        assertEquals("asha@mail.example", prefs.getString("USER_EMAIL", ""));
    }

    @Test
    public void bookNowChecksEachFieldInTurnAndSendsNothing() {
        Enquiry_Activity screen = enquiryOfDeepCleaning();
        EditText name = screen.findViewById(R.id.editName);
        TextView address = screen.findViewById(R.id.editAddress);
        screen.findViewById(R.id.btnBookNow).performClick();
        assertEquals("Please Enter Name", name.getError().toString());
        name.setText("Asha");
        ((EditText) screen.findViewById(R.id.editMobile)).setText("9876543210");
        screen.findViewById(R.id.btnBookNow).performClick();
        assertEquals("Please Enter Address", address.getError().toString());
        address.setText("12 Lake Road");
        screen.findViewById(R.id.btnBookNow).performClick();
        assertEquals("Please Select Date", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tomorrow).performClick();
        screen.findViewById(R.id.btnBookNow).performClick();
        assertEquals("Please Select Time", ShadowToast.getTextOfLatestToast());
        // A rejected booking writes nothing to the preferences.
        assertFalse(prefs.contains("USER_NAME"));
    }

    @Test
    public void myBookingListsTheEnquiriesOfTheSavedMobile() throws Exception {
        // Two enquiries for different mobiles go straight to the API with synchronous execute().
        // Only the one for the saved mobile should be listed.
        Retrofit_Call.getApi().send_Enquery("ewayservices", "enquiry_us", "", "Asha", "", "9876543210", "", "12 Lake Road",
                "17-12-2026", "10:30", "", "", "1", "12").execute();
        Retrofit_Call.getApi().send_Enquery("ewayservices", "enquiry_us", "", "Ravi", "", "9123456780", "", "Main Street",
                "18-12-2026", "9:00", "", "", "2", "21").execute();
        prefs.edit().putString("My_PRIF_MOBILE_NO", "9876543210").commit();
        RecyclerView bookings = Robolectric.buildActivity(MyBookingActivity.class).setup().get().findViewById(R.id.rview);
        waitFor(() -> bookings.getAdapter() != null);
        assertEquals(1, bookings.getAdapter().getItemCount());
        // The row shows the sub-service title the server gives for ids 1 and 12, a pending status,
        // and the time and date joined by " on ".
        assertEquals("Sofa Cleaning", text(row(bookings, 0), R.id.serviceTitle));
        assertEquals("Booking Pending", text(row(bookings, 0), R.id.status));
        assertEquals("10:30 on 17-12-2026", text(row(bookings, 0), R.id.date_and_time));
    }
}
