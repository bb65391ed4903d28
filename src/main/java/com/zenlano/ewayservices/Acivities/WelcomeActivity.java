/*
 * First screen of a fresh install, which the splash screen opens when no sign-in flag is saved.
 * Its one button sends the user on to mobile number entry. It never calls finish(), so Back from
 * EnterMobile returns here.
 */
package com.zenlano.ewayservices.Acivities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.zenlano.ewayservices.R;

public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        Button btnGetStarted = findViewById(R.id.btnGetStarted);
        btnGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WelcomeActivity.this, EnterMobile.class));
            }
        });
    }
}
