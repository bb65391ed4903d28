/*
 * Shows the talk-to layout and does nothing else; the enquiry screen's floating button opens it.
 */
package com.zenlano.ewayservices.Acivities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenlano.ewayservices.R;

public class Talk_To_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_to);
    }
}
