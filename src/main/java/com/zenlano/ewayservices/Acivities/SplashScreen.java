/*
 * Shows a splash layout for two seconds, then routes on the login flag stored in the shared
 * preferences file. Flag "1" (written on sign-out) and flag "2" (written after OTP verification)
 * both open HomeActivity. Any other value opens WelcomeActivity, including the default "0" used
 * when the key is absent.
 */
package com.zenlano.ewayservices.Acivities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.zenlano.ewayservices.R;

public class SplashScreen extends Activity {
    /**
     * Delay before routing, in milliseconds: 2000 ms is two seconds.
     */
    private static int SPLASH_TIME_OUT = 2000;
    SharedPreferences sharedPreferences;

    String My_PRIF_Login_IS = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getApplicationContext().getSharedPreferences("my_ewayservices", MODE_PRIVATE);
        // The flag is read once, before the delay, so a change made during the two seconds is not
        // seen.
        My_PRIF_Login_IS = sharedPreferences.getString("My_PRIF_Login_IS", "0");
        setContentView(R.layout.activity_splash_screen);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (My_PRIF_Login_IS.equals("1")) {
                    Intent i = new Intent(SplashScreen.this, HomeActivity.class);
                    // Each branch clears the task, so Back from the next screen exits instead of
                    // returning to the splash.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                } else if (My_PRIF_Login_IS.equals("2")) {
                    Intent i = new Intent(SplashScreen.this, HomeActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                } else {
                    Intent i = new Intent(SplashScreen.this, WelcomeActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }
            }
        }, SPLASH_TIME_OUT);
    }

}
