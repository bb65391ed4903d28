/*
 * Registers a mobile number by generating a four-digit one-time code, saving number and code in
 * the "my_ewayservices" preferences, and asking the server to text the code. Start wires the
 * privacy link and the Continue button. Continue stores the values and calls sendOTP, whose
 * Retrofit callback opens OtpVerification when the server confirms the send.
 */
package com.zenlano.ewayservices.Acivities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenlano.ewayservices.Datamodel.Data_model_Array;
import com.zenlano.ewayservices.Global_Class.Global_Method;
import com.zenlano.ewayservices.R;
import com.zenlano.ewayservices.apis.Retrofit_Call;
import com.google.gson.Gson;

import java.security.SecureRandom;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnterMobile extends AppCompatActivity {

    private static final String TAG = "TAG_EnterMobile";
    /**
     * Same preferences file that Enquiry_Activity and MyBookingActivity read the stored mobile
     * number from.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    EditText mobileNum;
    Button btnContinue;
    LinearLayout termsCondition,privacyPolicy;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_mobile);

        Init();
        Start();
    }

    private void Init() {

        sharedPreferences = getApplicationContext().getSharedPreferences("my_ewayservices", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        progressDialog = new Global_Method().Dialog(this);

        mobileNum = findViewById(R.id.mobileNum);
        btnContinue = findViewById(R.id.btnContinue);
        privacyPolicy = findViewById(R.id.privacyPolicy);
    }

    private void Start() {

        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the privacy page through ACTION_VIEW, so any installed browser handles it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://app-provider.example/privacy.html"));
                startActivity(i);
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{

                    // nextInt(10000) yields 0 to 9999, and %04d pads it to four digits, so 42
                    // becomes "0042".
                    String fourNumber = String.format("%04d", new SecureRandom().nextInt(10000));
                    // Number and code are stored before the request is made, under the keys that
                    // the other screens read.
                    editor.putString("My_PRIF_MOBILE_NO",mobileNum.getText().toString().trim());
                    editor.putString("My_PRIF_OTP",fourNumber);
                    editor.commit();
                    editor.apply();

                    String OTP_MSG = fourNumber+" is your One Time Password(OTP) for E-Way Services. Please enter the OTP to continue registration.";
                    sendOTP(mobileNum.getText().toString().trim(), OTP_MSG);

                }catch (Exception e){
                    // Any exception while preparing the code or request shows a generic toast.
                    Log.d(TAG, "Error : "+e.toString());
                    Toast.makeText(getApplicationContext(),"Sorry Somthing Went" +
                            " Erong",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void sendOTP(String phone, String msg) {
        progressDialog.show();
        Retrofit_Call.getApi().OTP(phone, msg,"ewayservices").enqueue(new Callback<Data_model_Array>() {
            @Override
            public void onResponse(Call<Data_model_Array> call, Response<Data_model_Array> response) {
                Data_model_Array model = response.body();
                Log.d(TAG, "data : "+new Gson().toJson(response.body()));
                // A missing body is passed to onFailure along with the HTTP code.
                if (model == null) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                // Only the exact upper-case text "TRUE" opens OtpVerification; any other value
                // just shows the server's message.
                if(model.getSuccess().equals("TRUE")){
                    Intent intent = new Intent(EnterMobile.this,OtpVerification.class);
                    startActivity(intent);
                }
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), ""+model.getMsg(),
                        Toast.LENGTH_SHORT).show();

            }
            @Override
            public void onFailure(Call<Data_model_Array> call, Throwable t) {
                progressDialog.dismiss();
                Log.d(TAG, "Error : "+t.toString());
                // Network failure dismisses the dialog and asks the user to reconnect.
                Toast.makeText(getApplicationContext(), "Please Connect Internet " +
                        "Then Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog does not outlive the activity's window.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
