/*
 * Provides small UI helpers that activities and adapters create on demand, since none of the
 * methods keep state. It builds a styled progress dialog, wires a floating button to open the
 * phone dialer with a fixed number, and loads a remote image into an ImageView through Picasso.
 */
package com.zenlano.ewayservices.Global_Class;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;

import com.zenlano.ewayservices.R;
import com.squareup.picasso.Picasso;

public class Global_Method {
    /**
     * Only builds and styles the dialog; the caller must call show() and later dismiss() on the
     * returned instance.
     */
    public ProgressDialog Dialog(Activity activity) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Loading...");
        progressDialog.setIcon(R.drawable.logo);
        return progressDialog;
    }

    public void Call_No(FloatingActionButton floatingActionButton, Context ctx) {
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in, and the user must
                // press call, so the CALL_PHONE permission is not needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:+915550100000"));
                // NEW_TASK is required when ctx is not an Activity; otherwise startActivity throws
                // from an application or other non-Activity context.
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(callIntent);
            }
        });


    }

    /**
     * Despite its name, title must be a full image address; the adapters pass a base path plus an
     * image name. The logo shows while loading, and ic_ewaylogo shows if the load fails.
     */
    public void Image_Load(final String title, final ImageView view) {
        Picasso.get()
                .load(title)
                .placeholder(R.drawable.logo)
                .error(R.drawable.ic_ewaylogo)
                .into(view);

    }


}
