/*
 * Sets up the launch screen where the user picks one of three data sources, then hands off to
 * MainActivity. onCreate first applies the stored night-mode flag, then builds an edge-to-edge
 * layout, and on Android 13 and later asks for notification permission. If the "UserChoice"
 * preferences already hold a choice, it forwards at once; otherwise each of the three buttons and
 * three layouts stores one choice and opens MainActivity. saveSelection writes the choice, and
 * getSelection reads it back as "gdrive", "server" or "api" for the intent extra.
 */
package com.melvetra.books.first;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import app.ui.bindings.DetailsLayoutBinding;

import com.google.android.material.appbar.AppBarLayout;

public class ServerChoiceActivity extends AppCompatActivity {
    DetailsLayoutBinding binding;

    /**
     * Each button and its matching layout (first, second, third) trigger the same selection, so
     * either can be tapped.
     */
    Button gdriveButton,serverButton,apiButton;
    LinearLayout gdriveLayout,serverLayout,apiLayout;

    /**
     * Backs the "UserChoice" file, whose three booleans have at most one set true when written
     * through saveSelection.
     */
    SharedPreferences userChoicePrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Night mode is read and set before super.onCreate so the default mode is in place when
        // AppCompat builds the activity.
        boolean isDarkMode = isNightModeEnabled();
        applyNightMode(isDarkMode);

        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(!isDarkMode);

        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);

        binding = DetailsLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The root gets side and bottom padding from system bars and cutouts, but no top padding,
        // because the app bar takes the status bar height as its own top padding.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.ll_top), (view, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            view.setPadding(insets.left, 0, insets.right, insets.bottom);

            // Apply padding to AppBarLayout
            AppBarLayout appBarLayout = findViewById(R.id.app_bar);
            if (appBarLayout != null) {
                Insets appBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
                appBarLayout.setPadding(appBarInsets.left, appBarInsets.top, appBarInsets.right, appBarLayout.getPaddingBottom());
            }

            // Returning CONSUMED stops child views from receiving these insets again, so padding
            // is applied only at this level.
            return WindowInsetsCompat.CONSUMED;
        });

        ExitConfirmCallback onBackPressedCallback = new ExitConfirmCallback(this, true);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        ConstraintLayout layout = this.findViewById(R.id.ll_top);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Request the permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS},101);
            }
        }

        gdriveButton = layout.findViewById(R.id.first_button);
        serverButton = layout.findViewById(R.id.second_button);
        apiButton = layout.findViewById(R.id.third_button);
        gdriveLayout = layout.findViewById(R.id.first_layout);
        serverLayout = layout.findViewById(R.id.second_layout);
        apiLayout = layout.findViewById(R.id.third_layout);

        userChoicePrefs = getSharedPreferences("UserChoice", MODE_PRIVATE);

        boolean gdrive = userChoicePrefs.getBoolean("gdriveSelected",false);
        boolean server = userChoicePrefs.getBoolean("serverSelected",false);
        boolean api = userChoicePrefs.getBoolean("ApiSelected",false);

        // A stored choice skips the picker; this forwarding intent carries no "selection" extra,
        // unlike the one built in openMainActivity.
        if (gdrive||server||api){
            Intent intent = new Intent(ServerChoiceActivity.this,MainActivity.class);
            startActivity(intent);
            finish();
        }else {

            gdriveButton.setOnClickListener(v -> {
                saveSelection(true,false,false);
                openMainActivity();
            });

            serverButton.setOnClickListener(v -> {
                saveSelection(false,true,false);
                openMainActivity();
            });

            apiButton.setOnClickListener(v -> {
                saveSelection(false,false,true);
                openMainActivity();
            });

            gdriveLayout.setOnClickListener(v -> {
                saveSelection(true,false,false);
                openMainActivity();
            });

            serverLayout.setOnClickListener(v -> {
                saveSelection(false,true,false);
                openMainActivity();
            });

            apiLayout.setOnClickListener(v -> {
                saveSelection(false,false,true);
                openMainActivity();
            });
        }
    }

    /**
     * Writes all three flags every time, so an earlier choice is cleared; for example,
     * saveSelection(false,true,false) leaves only "serverSelected" true.
     */
    private void saveSelection(boolean gdrive,boolean server,boolean api){
        SharedPreferences.Editor editor = userChoicePrefs.edit();
        editor.putBoolean("gdriveSelected",gdrive);
        editor.putBoolean("serverSelected",server);
        editor.putBoolean("ApiSelected",api);
        // apply() updates the in-memory preferences at once, so getSelection, called right after
        // in openMainActivity, sees the new value.
        editor.apply();
    }

    /**
     * Checks gdrive, then server, and falls back to "api" without reading "ApiSelected", so "api"
     * is also returned when no flag is set.
     */
    private String getSelection(){
        boolean gdrive = userChoicePrefs.getBoolean("gdriveSelected",false);
        boolean server = userChoicePrefs.getBoolean("serverSelected",false);

        String selection;

        if (gdrive){
            selection = "gdrive";
        } else if (server) {
            selection = "server";
        }else {
            selection = "api";
        }

        return selection;
    }

    /**
     * Finishing the activity removes the picker from the back stack, so going back from
     * MainActivity does not return here.
     */
    private void openMainActivity(){
        Intent intent = new Intent(ServerChoiceActivity.this,MainActivity.class);
        intent.putExtra("selection",getSelection());
        startActivity(intent);
        finish();
    }

    /**
     * Stores the flag and sets the app-wide default, MODE_NIGHT_YES or MODE_NIGHT_NO, which
     * affects every AppCompat activity in the process.
     */
    private void applyNightMode(boolean isNightModeEnabled) {
        if (isNightModeEnabled) {
            saveNightMode(true);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            saveNightMode(false);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    private boolean isNightModeEnabled() {
        // The flag defaults to false, so a first launch runs in light mode.
        SharedPreferences sharedPrefs = getSharedPreferences("night_mode_prefs", Context.MODE_PRIVATE);
        return sharedPrefs.getBoolean("night_mode_enabled", false);
    }

    private void saveNightMode(boolean isDarkMode){
        SharedPreferences sharedPreferences = getSharedPreferences("night_mode_prefs",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("night_mode_enabled",isDarkMode);
        editor.apply();
    }
}
