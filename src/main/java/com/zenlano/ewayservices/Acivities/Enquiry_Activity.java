/*
 * Collects a service enquiry and posts it to the server with Retrofit. The enquiry holds a name,
 * email, mobile number, an address chosen on a map, a date, a time, a comment and a terms check.
 * Init binds the views and opens the "my_ewayservices" preferences, and Start pre-fills the form
 * from those preferences and wires every listener. The date buttons, date dialog, time dialog and
 * place picker write into select_date, select_time and latlong_add. The Book Now handler checks
 * these in a fixed order before calling SendData. SendData saves name and email back to the
 * preferences and closes the screen when the server reports success.
 */
package com.zenlano.ewayservices.Acivities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.zenlano.ewayservices.Datamodel.Data_model_Array;
import com.zenlano.ewayservices.Global_Class.Global_Class;
import com.zenlano.ewayservices.Global_Class.Global_Method;
import com.zenlano.ewayservices.R;
import com.zenlano.ewayservices.apis.Retrofit_Call;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Enquiry_Activity extends AppCompatActivity {

    private static final String TAG = "TAG_BookingActivity";

    Toolbar toolbar;

    ImageView header_img;
    TextView service_desc;

    CheckBox termCondition;
    EditText editName,editMobile,editEmail,comment;
    TextView editAddress;
    Button today,tomorrow,future,btnBookNow;
    EditText pickTime;
    DatePickerDialog datePickerDialog;
    TimePickerDialog timePickerDialog;
    ProgressDialog progressDialog;

    /**
     * Request code matched in onActivityResult to recognise the place picker's result.
     */
    private int PLACE_PICKER_REQUEST = 103;

    /**
     * Stays empty until Today, Tomorrow or a day in the Future dialog is chosen, and Book Now
     * refuses to send while it is blank. Today and Tomorrow give zero-padded day-month-year with
     * dashes. The dialog gives unpadded numbers, so a day and month below ten appear as one digit
     * each.
     */
    String select_date = "";
    /**
     * Set only by the time dialog as hour:minute without padding; hour 9 and minute 5 give "9:5".
     */
    String select_time = "";

    /**
     * Holds the picked place's LatLng text. It is filled at the same moment as editAddress, so
     * once the address check passes it is no longer empty. SendData removes the "lat/lng:" prefix
     * before sending.
     */
    String latlong_add = "";

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking2);

        Init();
        Start();
    }

    private void Init() {

        // Same preferences file that EnterMobile writes the mobile number into and that
        // MyBookingActivity reads it from.
        sharedPreferences = getApplicationContext().getSharedPreferences("my_ewayservices", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Title comes from the static Global_Class.SUB_SERVICE_TITLE, so it reflects whatever
        // sub-service value that field holds when the screen opens.
        toolbar.setTitle(Global_Class.SUB_SERVICE_TITLE);

        setSupportActionBar(toolbar);
        // The back arrow in the toolbar simply finishes this activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Shown while the enquiry request runs. It is dismissed in both callbacks and again in
        // onDestroy.
        progressDialog = new Global_Method().Dialog(this);

        header_img = findViewById(R.id.header_img);
        service_desc = findViewById(R.id.service_desc);
        editName = findViewById(R.id.editName);
        comment = findViewById(R.id.comment);
        editMobile = findViewById(R.id.editMobile);
        editEmail = findViewById(R.id.editEmail);
        editAddress = findViewById(R.id.editAddress);
        pickTime = findViewById(R.id.pickTime);
        today = findViewById(R.id.today);
        tomorrow = findViewById(R.id.tomorrow);
        future = findViewById(R.id.future);
        btnBookNow = findViewById(R.id.btnBookNow);
        termCondition = findViewById(R.id.termCondition);


    }

    private void Start() {

        new Global_Method().Call_No(findViewById(R.id.fab_call),getApplicationContext());

        // Header image path is the sub-service image folder joined with the image name, both
        // static fields on Global_Class.
        new Global_Method().Image_Load(Global_Class.SUB_SERVICE_IMAGES_PATH+Global_Class.SUB_SERVICE_IMG,header_img);
        service_desc.setText(Global_Class.SUB_SERVICE_DESC);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra floating button opens Talk_To_Activity in a new task.
                Intent i = new Intent(Enquiry_Activity.this, Talk_To_Activity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });

        // Pre-fills from the preferences. My_PRIF_MOBILE_NO is written by EnterMobile, and
        // USER_NAME and USER_EMAIL by an earlier SendData; each missing key gives an empty field.
        editMobile.setText(sharedPreferences.getString("My_PRIF_MOBILE_NO", ""));
        editName.setText(sharedPreferences.getString("USER_NAME", ""));
        editEmail.setText(sharedPreferences.getString("USER_EMAIL", ""));

        // Removing the key listener locks a pre-filled name or email against typing. The two
        // checks are separate ifs, so each field is locked on its own.
        if(!editName.getText().toString().trim().equals("")){
            editName.setKeyListener(null);
        }if(!editEmail.getText().toString().trim().equals("")){
            editEmail.setKeyListener(null);
        }

        // editAddress is a TextView filled only through the place picker. If building the picker
        // intent throws, for example when Play services are unavailable, the error is only logged
        // and the address stays empty.
        editAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                    startActivityForResult(builder.build(Enquiry_Activity.this), PLACE_PICKER_REQUEST);
                }catch (Exception e){
                    Log.d(TAG, ""+e.toString());
                }
            }
        });

        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting Today highlights it, resets the other two buttons to the border style,
                // and restores the Future label in case it showed an earlier picked date.
                select_date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
                today.setBackgroundResource(R.drawable.select_btn_style);
                today.setTextColor(getResources().getColor(R.color.white));
                tomorrow.setBackgroundResource(R.drawable.border_style);
                future.setBackgroundResource(R.drawable.border_style);
                tomorrow.setTextColor(getResources().getColor(R.color.black));
                future.setTextColor(getResources().getColor(R.color.black));
                future.setText("Future");
                pickTime.requestFocus();
            }
        });

        tomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                // Adding one DAY_OF_YEAR lets Calendar roll over month and year, so the last day
                // of a year becomes the first day of the next.
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                select_date = dateFormat.format(calendar.getTime());
                tomorrow.setBackgroundResource(R.drawable.select_btn_style);
                tomorrow.setTextColor(getResources().getColor(R.color.white));
                today.setTextColor(getResources().getColor(R.color.black));
                future.setTextColor(getResources().getColor(R.color.black));
                today.setBackgroundResource(R.drawable.border_style);
                future.setBackgroundResource(R.drawable.border_style);
                future.setText("Future");
                pickTime.requestFocus();
            }
        });

        future.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                future.setBackgroundResource(R.drawable.select_btn_style);
                future.setTextColor(getResources().getColor(R.color.white));
                today.setBackgroundResource(R.drawable.border_style);
                tomorrow.setBackgroundResource(R.drawable.border_style);
                today.setTextColor(getResources().getColor(R.color.black));
                tomorrow.setTextColor(getResources().getColor(R.color.black));
                final Calendar date = Calendar.getInstance();
                int day = date.get(Calendar.DAY_OF_MONTH);
                int month = date.get(Calendar.MONTH);
                int year = date.get(Calendar.YEAR);
                datePickerDialog = new DatePickerDialog(Enquiry_Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1. The button label uses
                        // slashes while select_date uses dashes.
                        future.setText(dayOfMonth+"/"+(month+1)+"/"+year);
                        pickTime.requestFocus();
                        select_date = dayOfMonth+"-"+(month+1)+"-"+year;
                    }
                }, year, month, day);
                // Minimum date is set a second before now, so the current day stays selectable
                // while earlier days are blocked.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
            }
        });



        pickTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar date = Calendar.getInstance();
                int hour = date.get(Calendar.HOUR_OF_DAY);
                int minutes = date.get(Calendar.MINUTE);
                // The dialog shows a 12-hour clock (false), but the callback still receives
                // hourOfDay from 0 to 23, so 2:05 PM is stored as "14:5".
                timePickerDialog = new TimePickerDialog(Enquiry_Activity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        pickTime.setText(hourOfDay+":"+minute);
                        select_time=hourOfDay+":"+minute;
                    }
                },hour,minutes,false);
                timePickerDialog.show();
            }
        });

        editMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the mobile field opens EnterMobile to register a number only while the
                // name is empty; with a name present the tap does nothing.
                if(editName.getText().toString().trim().equals("")){
                    Intent i = new Intent(getApplicationContext(), EnterMobile.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            }
        });

        btnBookNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order and stop at the first failure. Name, mobile and address
                // show a field error, while date, time and terms show a toast. Email and comment
                // are not required.
                if(editName.getText().toString().trim().equals("")){
                    editName.requestFocus();
                    editName.setError("Please Enter Name");
                }else if(editMobile.getText().toString().trim().equals("")){
                    editMobile.requestFocus();
                    editMobile.setError("Please Enter Number");
                }else if(editAddress.getText().toString().trim().equals("")){
                    editAddress.requestFocus();
                    editAddress.setError("Please Enter Address");
                }else if(select_date.trim().equals("")){
                    Toast.makeText(getApplicationContext(),"Please Select Date",Toast.LENGTH_SHORT).show();
                }else if(select_time.trim().equals("")){
                    Toast.makeText(getApplicationContext(),"Please Select Time",Toast.LENGTH_SHORT).show();
                }else if(!termCondition.isChecked()){
                    Toast.makeText(getApplicationContext(),"Please Checked T&C",Toast.LENGTH_SHORT).show();
                }else {

                    // The other-contact argument is always sent empty.
                    SendData(editName.getText().toString(),
                            editEmail.getText().toString(),
                            editMobile.getText().toString(),
                            "",
                            editAddress.getText().toString(),
                            select_date,
                            select_time,
                            comment.getText().toString(),
                            latlong_add.replaceAll("lat/lng:","").trim());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the window if the screen closes while a
        // request is in flight.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLACE_PICKER_REQUEST) {
            // Only RESULT_OK updates the form; a cancelled picker leaves the previous address and
            // coordinate unchanged. The shown address is the place name and its address on two
            // lines.
            if (resultCode == RESULT_OK) {
                Place place = PlacePicker.getPlace(data, this);
                latlong_add = place.getLatLng().toString();
                editAddress.setText(place.getName().toString()+"\n"+place.getAddress().toString());
            }
        }
    }

    /**
     * Saves name and email, then posts the enquiry. The first two arguments are fixed to
     * "ewayservices" and "enquiry_us", and the service and sub-service IDs come from static
     * Global_Class fields.
     */
    private void SendData(String name, String email, String mobile_no, String other_contact, String location, String date, String time, String comment, String lat_long) {

        // Saved before the request, so they persist even if sending fails. On the next visit they
        // pre-fill and lock the name and email fields.
        editor.putString("USER_NAME",name);
        editor.putString("USER_EMAIL",email);
        editor.commit();
        editor.apply();

        progressDialog.show();
        // enqueue runs the request off the main thread and delivers the callbacks back on it,
        // where the UI is updated.
        Retrofit_Call.getApi().send_Enquery("ewayservices", //1
                "enquiry_us", //2
                "", //3
                name, //4
                email, //5
                mobile_no, //6
                other_contact, //7
                location, //8
                date, //9
                time, //10
                comment, //11
                lat_long,//12
                Global_Class.SELECT_SERVICES_ID, //13
                Global_Class.SELECT_SUB_SERVICES_ID //14
        ).enqueue(new Callback<Data_model_Array>() {
            @Override
            public void onResponse(Call<Data_model_Array> call, Response<Data_model_Array> response) {
                Log.d(TAG, "data : " + new Gson().toJson(response.body()));
                Data_model_Array model = response.body();
                // A missing body, such as from a non-2xx reply, is routed to onFailure with the
                // HTTP code, which dismisses the dialog and logs it.
                if (model == null) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                // Any success text containing "true" closes the screen. The server's message is
                // toasted either way, using the application context so it still appears after
                // finish.
                if(model.getSuccess().contains("true")){
                    finish();
                }
                Toast.makeText(getApplicationContext(), model.getMsg(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Data_model_Array> call, Throwable t) {
                // Network failures only dismiss the dialog and log; nothing is shown to the user.
                progressDialog.dismiss();
                Log.d(TAG, "Error  : " + t.toString());
            }
        });

    }
}
