/*
 * Waits for a connection after a subject was tapped with none reported, keeping the subject name,
 * server URL, Drive link and host key read from intent extras in fields. When Retry finds a
 * connection, it opens the matching web view with those values and finishes; otherwise it shows a
 * toast and stays on screen.
 */
package com.melvetra.books.first;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public class NoInternet extends AppCompatActivity {
    // Declare class members
    private String selection;
    private String subjectName;
    private String serverUrl;
    private String gdriveLink;
    private int position;

    /**
     * Uses the older NetworkInfo check: true when the active network reports connected. This is a
     * looser test than MainActivity's INTERNET capability check, so the two screens can disagree
     * about the same network.
     */
    private boolean isInternetConnected(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activityNetWorkInfo = cm.getActiveNetworkInfo();
        return activityNetWorkInfo != null && activityNetWorkInfo.isConnected();
    }

    /**
     * Same host rule as MainActivity: only "gdrive" opens HostDriveWebview, while a null or any
     * other selection opens HostServerWebview. Extras that arrived as null are passed on as null.
     */
    private void retryOpenHost() {
        if (isInternetConnected()) {
        Intent intent;
        if (selection != null && selection.equals("gdrive")) {
            intent = new Intent(NoInternet.this, HostDriveWebview.class);
        } else {
            intent = new Intent(NoInternet.this, HostServerWebview.class);
        }

        // Include relevant extras for detail activity
        intent.putExtra("name", subjectName);
        intent.putExtra("server", serverUrl);
        intent.putExtra("gdrive", gdriveLink);

        startActivity(intent);
        finish(); // Close NoInternetActivity
    } else {
            Toast.makeText(NoInternet.this, "Internet connection is still not available", Toast.LENGTH_SHORT).show();
    }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content draw behind the system bars. The app bar listener below restores room at
        // the top by padding it with the status-bar inset, and it returns the insets unconsumed so
        // other views still receive them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_no_internet);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The action bar can be null; the title and the Up button are set only when it exists.
        if (getSupportActionBar() != null) { //makes sure that supportActionBar is not null
            getSupportActionBar().setTitle("No Internet");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (insetsController != null) {
            insetsController.setAppearanceLightStatusBars(false);
            insetsController.setAppearanceLightNavigationBars(true); // light navigation bar
        }

        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);

        ViewCompat.setOnApplyWindowInsetsListener(appBarLayout, (v, insets) -> {
            int topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            v.setPadding(0, topInset, 0, 0);
            return insets;
        });

        // Get intent extras
        position = getIntent().getIntExtra("position", -1); // Default to -1 if not provided
        // Any of these may be null when MainActivity sent no value for it.
        selection = getIntent().getStringExtra("selection");
        subjectName = getIntent().getStringExtra("name");
        serverUrl = getIntent().getStringExtra("server");
        gdriveLink = getIntent().getStringExtra("gdrive");

        // Debugging
        Log.d("NoInternet", "selectedServer: " + selection);
        Log.d("NoInternet", "subjectName: " + subjectName);
        Log.d("NoInternet", "subjectServer: " + serverUrl);
        Log.d("NoInternet", "subjectGdrive: " + gdriveLink);

        // Setup button click listener
        MaterialButton retryButton = findViewById(R.id.retryButton);
        retryButton.setOnClickListener(v -> retryOpenHost());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up takes the same path as the Back button, so both leave this screen the same way.
        onBackPressed();
        return true;
    }
}
