/*
 * Settings screen that shows the stored name, mobile number and email from the shared preferences
 * file and lets the user change the name and email or sign in and out. Init binds the toolbar, the
 * list rows and a reusable edit dialog. Start then fills the values from preferences and attaches
 * the click handlers, so it must run second. Saving from the dialog writes both fields to
 * preferences and updates the visible labels. Sign-out wipes the preferences, writes login flag
 * "1" and empties the shared lists in Global_Class, then reopens SplashScreen, whose routing reads
 * that flag.
 */
package com.zenlano.ewayservices.Acivities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlano.ewayservices.Global_Class.Global_Class;
import com.zenlano.ewayservices.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity extends AppCompatActivity {
    Toolbar toolbar;
    CircleImageView profile_img;
    TextView user_name, number, email, editInfo, signOut, version_Name;
    LinearLayout notification, booking, help, t_n_c, rateUs;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Dialog editDialog;
    Button btnChange;
    EditText dia_name, dia_email;
    String My_PRIF_Login_IS = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Init();
        Start();
    }

    private void Init() {

        sharedPreferences = getApplicationContext().getSharedPreferences("my_ewayservices", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Settings");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        profile_img = findViewById(R.id.profile_img);
        user_name = findViewById(R.id.user_name);
        number = findViewById(R.id.number);
        email = findViewById(R.id.email);
        editInfo = findViewById(R.id.editInfo);
        notification = findViewById(R.id.notification);
        booking = findViewById(R.id.booking);
        help = findViewById(R.id.help);
        t_n_c = findViewById(R.id.t_n_c);
        rateUs = findViewById(R.id.rateUs);
        signOut = findViewById(R.id.signOut);
        version_Name = findViewById(R.id.version_Name);

        // The dialog is built once and reused. Its EditTexts keep whatever was last typed, since
        // Start fills them only once.
        editDialog = new Dialog(ProfileActivity.this);
        editDialog.setContentView(R.layout.edit_dialog);
        editDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        editDialog.setTitle("Profile Details");
        dia_name = editDialog.findViewById(R.id.dia_name);
        dia_email = editDialog.findViewById(R.id.dia_email);
        btnChange = editDialog.findViewById(R.id.btnChange);

    }

    private void Start() {
        // The dialog fields are prefilled from the same keys as the labels, so the user edits the
        // current values. Missing keys show as empty.
        dia_name.setText(sharedPreferences.getString("USER_NAME", ""));
        dia_email.setText(sharedPreferences.getString("USER_EMAIL", ""));
        user_name.setText(sharedPreferences.getString("USER_NAME", ""));
        number.setText(sharedPreferences.getString("My_PRIF_MOBILE_NO", ""));
        email.setText(sharedPreferences.getString("USER_EMAIL", ""));

        editInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.show();
            }
        });

        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any exception is swallowed, for example when no app handles the market URI,
                    // so the tap then does nothing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.zenlano.ewayservices")));
                } catch (Exception e) {
                }
            }
        });

        // Falls back to "1" when the package lookup throws.
        String versionName = "1";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
        }
        version_Name.setText(versionName);

        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed before checking, so whitespace-only input counts as
                // empty. The name is checked before the email, so only one toast shows per tap.
                if (dia_name.getText().toString().trim().equals("")) {
                    Toast.makeText(ProfileActivity.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                } else if (dia_email.getText().toString().trim().equals("")) {
                    Toast.makeText(ProfileActivity.this, "Please Enter Email", Toast.LENGTH_SHORT).show();
                } else {
                    // The trimmed values are stored and then shown in the labels, so the stored
                    // and displayed text match.
                    editor.putString("USER_NAME", dia_name.getText().toString().trim());
                    editor.putString("USER_EMAIL", dia_email.getText().toString().trim());

                    editor.commit();
                    editor.apply();

                    user_name.setText(dia_name.getText().toString().trim());
                    email.setText(dia_email.getText().toString().trim());
                    editDialog.dismiss();
                    Toast.makeText(ProfileActivity.this, "Updated", Toast.LENGTH_SHORT).show();
                }
            }
        });
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProfileActivity.this, Notification_Activity.class));
            }
        });
        booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProfileActivity.this, MyBookingActivity.class);
                startActivity(intent);
            }
        });
        t_n_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy-site.example/privacy.html"));
                startActivity(browserIntent);
            }
        });
        // The label is chosen once here from whether a mobile number is stored. The click handler
        // below branches on this label text, so changing one string without the other breaks that
        // branch.
        if(sharedPreferences.getString("My_PRIF_MOBILE_NO", "").equals("")){
            signOut.setText("Sign In");
        }else {
            signOut.setText("Sign Out");
        }
        signOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signOut.getText().toString().equals("Sign In")) {
                    // Sign In clears the task and opens EnterMobile to start the login flow.
                    Intent intent = new Intent(ProfileActivity.this, EnterMobile.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    // clear() wipes every key in the file, including name, email and mobile
                    // number. The flag is written after it so that it survives.
                    editor.clear();
                    editor.commit();
                    editor.apply();

                    // Flag "1" makes SplashScreen route to HomeActivity rather than
                    // WelcomeActivity.
                    editor.putString("My_PRIF_Login_IS", "1");
                    editor.commit();
                    editor.apply();

                    // These static lists are shared with other screens, and ServiceDetailActivity
                    // builds its adapter from list_of_sub_services. They are emptied so the
                    // previous session's data is not shown.
                    Global_Class.list_of_services.clear();
                    Global_Class.list_my_booking.clear();
                    Global_Class.list_of_sub_services.clear();

                    // SplashScreen is started here without task-clearing flags. It is SplashScreen
                    // that then opens HomeActivity with a cleared task.
                    Intent intent = new Intent(ProfileActivity.this, SplashScreen.class);
                    startActivity(intent);
                }
            }
        });

    }

}
