/*
 * Loads and lists the services for the signed-in mobile number. onCreate binds the views, points
 * the settings icon at the profile screen, then asks the services API for service details, with a
 * progress dialog shown until an answer or a failure arrives. A successful answer goes into the
 * static Global_Class.list_of_services and into rview, one service per row. Any failure or empty
 * body ends in a toast asking for an internet connection.
 */
package com.zenlano.ewayservices.Acivities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenlano.ewayservices.Datamodel.Data_model_Array;
import com.zenlano.ewayservices.Global_Class.Global_Class;
import com.zenlano.ewayservices.Global_Class.Global_Method;
import com.zenlano.ewayservices.R;
import com.zenlano.ewayservices.adapters.AllServicesActivity_Adapter;
import com.zenlano.ewayservices.apis.Retrofit_Call;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {

    private String TAG = "TAG_HomeActivity";
    Toolbar toolbar;
    ImageView settings;

    AllServicesActivity_Adapter allServicesActivity_adapter;

    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;

    RecyclerView rview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The order matters: start() uses the toolbar and settings views that init() finds, and
        // GetData() needs the dialog, preferences and rview that init() sets.
        init();
        start();
        GetData();
    }

    private void init() {

        new Global_Method().Call_No(findViewById(R.id.fab_call),getApplicationContext());

        // This is the file where the sign-in screens keep the mobile number that GetData() sends.
        sharedPreferences = getApplicationContext().getSharedPreferences("my_ewayservices", MODE_PRIVATE);

        progressDialog = new Global_Method().Dialog(this);

        toolbar = findViewById(R.id.toolbar);
        settings = findViewById(R.id.settings);

        rview = findViewById(R.id.rview);

    }

    private void start(){

        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, ProfileActivity.class));
            }
        });
    }

    private void GetData() {
        progressDialog.show();
        // The arguments are a fixed app name, the request tag from Global_Class and the saved
        // mobile number, which is "" if none is stored. Retrofit delivers the callback on the main
        // thread, so it can touch the views.
        Retrofit_Call.getApi().getServices("ewayservices", //1
                Global_Class.TAG_SERVICE_DETAILS, //2
                sharedPreferences.getString("My_PRIF_MOBILE_NO","")//3
        ).enqueue(new Callback<Data_model_Array>() {
            @Override
            public void onResponse(Call<Data_model_Array> call, Response<Data_model_Array> response) {
                Data_model_Array model = response.body();
                Log.d(TAG, "data : "+ new Gson().toJson(response.body()));
                // An error status, such as a wrong path, gives a null body. It is routed to
                // onFailure so the user sees the same toast and the dialog still closes.
                if (model == null) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                // Any other success value leaves the list unset and only closes the dialog.
                if(model.getSuccess().equals("true")){
                    Global_Class.list_of_services = (ArrayList) model.getData();
                    allServicesActivity_adapter = new AllServicesActivity_Adapter(Global_Class.list_of_services,getApplicationContext());
                    allServicesActivity_adapter.notifyDataSetChanged();
                    rview.setAdapter(allServicesActivity_adapter);
                    // With a span count of 1 the grid is a single column.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(),1);
                    rview.setLayoutManager(gridLayoutManager);
                }
                progressDialog.dismiss();
            }
            @Override
            public void onFailure(Call<Data_model_Array> call, Throwable t) {
                Toast.makeText(getApplicationContext(),"Please Connect Internet then try again",Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy() so its window does not outlive a screen
        // that closes while the request is still running.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
