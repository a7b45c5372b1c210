/*
 * Shows a disclaimer screen in the activity_webview layout, drawn edge to edge with light
 * system-bar icons cleared so they stay readable on dark bars. onCreate wires inset listeners that
 * split the work: the root takes side padding, the app bar takes top padding, and the extended
 * button takes bottom and right margins. The button opens HostDriveWebview with a page address,
 * and the toolbar's home arrow acts as back.
 */
package com.melvetra.books.first;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class Disclaimer extends AppCompatActivity {

    /**
     * Reads only the night bits of the current configuration, so "undefined" night mode counts as
     * light.
     */
    private boolean isDarkTheme() {
        int mode = getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        return mode == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The action bar is read again and null-checked, so the title is set only if the toolbar
        // was installed.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Disclaimer & Terms");
        }
    }

    private void applyStatusBarLayout(boolean isDark) {
    }

    // Clears the light appearance of the status and navigation bars
    private void clearLightSystemBars(boolean isDark) {
        Window window = getWindow();
        if (window == null) return;

        try {
            // From API 30 the insets controller is used; passing 0 as the value with both light
            // flags as the mask clears just those two bits and leaves other appearance bits as
            // they are.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController controller = window.getInsetsController();
                if (controller != null) {
                    controller.setSystemBarsAppearance(0,
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                                    | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
                }
            } else {
                // Before API 30 the deprecated visibility flags are edited instead, by clearing
                // bits on the current value rather than overwriting it.
                View decorView = window.getDecorView();
                if (decorView != null) {
                    int flags = decorView.getSystemUiVisibility();
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    // The light navigation-bar flag exists only from API 26, so older devices
                    // clear just the status-bar flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                    }
                    decorView.setSystemUiVisibility(flags);
                }
            }
        } catch (Exception e) {
            // A failure here is only logged, so onCreate goes on to set the layout and toolbar.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean isDark = isDarkTheme();
        applyStatusBarLayout(isDark);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        setContentView(R.layout.activity_webview);
        // Clears the light status bar through the compat controller, then clearLightSystemBars
        // also clears the light navigation bar.
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        clearLightSystemBars(isDark);
        setupToolbar();
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets displayCutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
            // Each side takes the larger of bar and cutout, e.g. bar 0 and cutout 80 gives 80; top
            // and bottom stay 0 because the app bar and button handle them.
            v.setPadding(
                    Math.max(systemBars.left, displayCutout.left),
                    0,
                    Math.max(systemBars.right, displayCutout.right),
                    0
            );
            // Returns the insets unconsumed so the app bar and button listeners below still
            // receive them.
            return insets;
        });

            AppBarLayout appBar = findViewById(R.id.appBar);
            if (appBar != null) {
                ViewCompat.setOnApplyWindowInsetsListener(appBar, (v, insets) -> {
                    Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                    Insets displayCutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout());

                    int topInset = Math.max(statusBars.top, displayCutout.top);

                    v.setPadding(v.getPaddingLeft(), topInset,
                            v.getPaddingRight(), v.getPaddingBottom());
                    return insets;
                });
            }

            ExtendedFloatingActionButton fab = findViewById(R.id.fab_extended);
            if (fab != null) {
                ViewCompat.setOnApplyWindowInsetsListener(fab, (v, insets) -> {
                    Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    ViewGroup.MarginLayoutParams params =
                            (ViewGroup.MarginLayoutParams) v.getLayoutParams();

                    // Margins are 16 raw pixels plus the bar inset, e.g. a 48 px navigation bar
                    // gives a bottom margin of 64.
                    params.bottomMargin = 16 + systemBars.bottom;
                    params.rightMargin = 16 + systemBars.right;
                    v.setLayoutParams(params);
                    // Consuming here stops the insets from reaching the button's own children.
                    return WindowInsetsCompat.CONSUMED;
                });

                fab.setOnClickListener(v -> {
                    // The page address is passed under the key "gdrive" for HostDriveWebview to
                    // read.
                    Intent intent = new Intent(this, HostDriveWebview.class);
                    intent.putExtra("gdrive", "https://app-site.example/Privacy.html");
                    startActivity(intent);
                });
            }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow is handled as a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
