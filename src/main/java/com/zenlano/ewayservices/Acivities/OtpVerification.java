/*
 * Checks a one-time code typed into a PinView against the code and mobile number held in the
 * shared preferences file, while a five-minute countdown runs on screen. onCreate opens the
 * preferences, Init binds the views and starts the timer, and Start then reads the stored values
 * and wires the verify button. On a match the login flag is set to "2" and the user is sent to
 * HomeActivity with the back stack cleared. When the timer ends it clears the expected code, so no
 * entry can match after that.
 */
package com.zenlano.ewayservices.Acivities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.chaos.view.PinView;
import com.zenlano.ewayservices.R;

import java.util.concurrent.TimeUnit;

public class OtpVerification extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    TextView sentMsg, timer, resendCode;
    PinView pinView;
    Button btnVerify;
    /**
     * Countdown length in milliseconds: 1000 × 60 × 5 = 300000, which is five minutes.
     */
    int Count_time = 1000 * 60 * 5;
    String mobileno = "", OTP_CODE = "";
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        sharedPreferences = getApplicationContext().getSharedPreferences("my_ewayservices", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        Init();
        Start();
    }

    private void Init() {
        sentMsg = findViewById(R.id.sentMsg);
        pinView = findViewById(R.id.pinView);
        timer = findViewById(R.id.timer);
        btnVerify = findViewById(R.id.btnVerify);
        resendCode = findViewById(R.id.resendCode);
        timer_START();
    }

    private void Start() {
        mobileno = sharedPreferences.getString("My_PRIF_MOBILE_NO", "");
        OTP_CODE = sharedPreferences.getString("My_PRIF_OTP", "");
        sentMsg.setText("Please Enter the OTP sent to " + mobileno);

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String temp_otp = pinView.getText().toString();
                // After the timer finishes, OTP_CODE is null and equals(null) is false, so every
                // later attempt takes the else branch.
                if (temp_otp.equals(OTP_CODE)) {
                    editor.putString("My_PRIF_Login_IS", "2");
                    editor.commit();
                    Intent intent = new Intent(OtpVerification.this, HomeActivity.class);
                    // NEW_TASK with CLEAR_TASK removes this screen and the earlier ones, so Back
                    // from the home screen does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    pinView.setText("");
                    Toast.makeText(getApplicationContext(), "Please Enter Right OTP", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    private void timer_START() {
        countDownTimer = new CountDownTimer(Count_time, 1000) {

            public void onTick(long millisUntilFinished) {
                // Formats whole minutes plus the leftover seconds. At 125000 ms left, minutes are
                // 2 and seconds are 125 - 120 = 5, giving "2 min, 5 sec".
                timer.setText(String.format("%d min, %d sec",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {
                timer.setText("Time Out");
                OTP_CODE = null;
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

}
