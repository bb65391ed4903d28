/*
 * Lists the sub-services already held in Global_Class.list_of_sub_services in a single-column
 * RecyclerView, under a toolbar titled with Global_Class.SERVICE_TITLE. Nothing is loaded here, so
 * the caller must set both statics before this activity starts. onCreate builds the progress
 * dialog first because Start shows and dismisses it. Init must bind rview before Start attaches
 * the adapter.
 */
package com.zenlano.ewayservices.Acivities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zenlano.ewayservices.Global_Class.Global_Class;
import com.zenlano.ewayservices.Global_Class.Global_Method;
import com.zenlano.ewayservices.R;
import com.zenlano.ewayservices.adapters.ServiceDetailActivity_Adapter;

public class ServiceDetailActivity extends AppCompatActivity {
    Toolbar toolbar;
    ProgressDialog progressDialog;
    RecyclerView rview;
    private static String TAG = "TAG_ServiceDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);

        progressDialog = new Global_Method().Dialog(ServiceDetailActivity.this);


        Init();
        Start();
    }

    private void Init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is read once at creation, so a later change to SERVICE_TITLE does not retitle
        // a screen that is already open.
        toolbar.setTitle(Global_Class.SERVICE_TITLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rview = findViewById(R.id.rview);

    }

    private void Start() {

        new Global_Method().Call_No(findViewById(R.id.fab_call), getApplicationContext());

        progressDialog.show();
        ServiceDetailActivity_Adapter adapter = new ServiceDetailActivity_Adapter(Global_Class.list_of_sub_services, getApplicationContext());
        adapter.notifyDataSetChanged();
        rview.setAdapter(adapter);
        // A GridLayoutManager with a span count of 1 puts one item per row, the same as a vertical
        // list.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 1);
        rview.setLayoutManager(manager);
        progressDialog.dismiss();
    }

}
