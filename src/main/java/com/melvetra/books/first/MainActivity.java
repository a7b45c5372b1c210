/*
 * Shows a searchable list of subjects, each holding a web-server folder URL and a Drive folder
 * link, and opens the tapped subject in one of two web-view screens once showInterstitialThen runs
 * its callback. The host comes from a "selection" intent extra or, failing that, from three
 * boolean flags in the "UserChoice" preferences; clearing those flags sends the user back to
 * ServerChoiceActivity to set them again. When no internet is reported, the tap opens NoInternet
 * instead and passes the same extras so that screen can retry. An adaptive banner is sized to the
 * container width after the first layout, and its pause, resume and destroy follow the activity
 * lifecycle. The options menu opens an About dialog with a night-mode switch, a server reset, a
 * bug report mail and a rating link.
 */
package com.melvetra.books.first;

import app.ui.InterstitialBaseActivity;
import app.ui.SearchItem;
import app.ui.SearchableListAdapter;
import app.ui.bindings.SearchLayoutBinding;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Subject taps go through the inherited showInterstitialThen, which is handed the navigation as a
 * callback, so the network check and the screen choice run when that callback fires rather than at
 * tap time.
 */
public class MainActivity extends InterstitialBaseActivity {
    private FrameLayout adContainer;
    private AdView bannerAd;
    /**
     * The "UserChoice" store, assigned in onCreate before anything reads it; both
     * getSelectedServer methods dereference it, so calling them earlier would throw a
     * NullPointerException.
     */
    SharedPreferences preferences;
    ReviewInfo reviewInfo;
    ReviewManager reviewManager;
    /**
     * reviewInfo is assigned only inside the first callback, when it.isSuccessful() is true, so it
     * can stay null. Errors from both calls are swallowed, and the screen carries on either way.
     */
    private void requestReview() {
        reviewManager.requestReviewFlow().addOnCompleteListener(it -> {
            if (it.isSuccessful()) {
                reviewInfo = it.getResult();
                reviewManager.launchReviewFlow(this, reviewInfo)
                        .addOnFailureListener(err -> {})
                        .addOnCompleteListener(d -> {});
            }
        }).addOnFailureListener(err -> {});
    }

    /**
     * Removes the three flags that both getSelectedServer methods read. apply() writes to disk in
     * the background but updates the in-memory copy at once, so a read straight after this already
     * sees the flags as false.
     */
    private void clearUserChoice() {
        SharedPreferences prefs = getSharedPreferences("UserChoice", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("gdriveSelected");
        editor.remove("serverSelected");
        editor.remove("ApiSelected");
        editor.apply();
    }
    /**
     * After the flags are gone, openServerChoice finishes this screen, so the next MainActivity
     * finds no stored key unless a "selection" extra is passed to it.
     */
    private void resetChoiceAndRestart() {
        clearUserChoice();
        openServerChoice();
    }

    /**
     * The flags are tested in the order gdrive, server, api, and the first true one wins: with
     * both gdriveSelected and ApiSelected true, the result is "Google Drive". With no flag set,
     * the error text is returned and shown in the About dialog and in the bug-report subject.
     */
    private String getSelectedServerName() {
        boolean fromGdrive = preferences.getBoolean("gdriveSelected", false);
        boolean fromServer = preferences.getBoolean("serverSelected", false);
        boolean fromApi = preferences.getBoolean("ApiSelected", false);

        if (fromGdrive) {
            return "Google Drive";
        } else if (fromServer) {
            return "Web Server";
        } else if (fromApi) {
            return "Rest API's";
        } else {
            return "Error! Re-Select Server";
        }
    }
    /**
     * Uses the same order as getSelectedServerName but returns the key that the tap handler
     * compares with "gdrive". The error text returned when no flag is set is not "gdrive", so a
     * tap in that state opens HostServerWebview.
     */
    private String getSelectedServerKey() {
        boolean fromGdrive = preferences.getBoolean("gdriveSelected", false);
        boolean fromServer = preferences.getBoolean("serverSelected", false);
        boolean fromApi = preferences.getBoolean("ApiSelected", false);

        if (fromGdrive) {
            return "gdrive";
        } else if (fromServer) {
            return "server";
        } else if (fromApi) {
            return "api";
        } else {
            return "Error! Re-Select Server";
        }
    }

    /**
     * Needs an active network whose capabilities include INTERNET. It returns false when the
     * manager, the active network or its capabilities are null. The capability only says the
     * network claims internet access, not that a request will succeed.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            }
        }
        return false;
    }
    /**
     * Lower-casing first makes the match case-insensitive, so "Samsung" and "SAMSUNG" both count;
     * the result decides whether the rate button is hidden.
     */
    private boolean isSamsungDevice() {
        return Build.MANUFACTURER.toLowerCase().contains("samsung");
    }

    /**
     * Each call creates a new AdView and replaces whatever the container held. The ad size can't
     * be chosen until the container has a measured width, so sizing and loading wait for a global
     * layout pass.
     */
    private void loadBannerAd() {
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.UG_MainAd));
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);

        ViewTreeObserver viewTreeObserver = adContainer.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the listener runs only once; left in place, every later layout
                // pass would set the size again and start another load.
                adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Adaptive banner sizes take the width in dp, not pixels: a 1080 px wide container
                // at density 2.625 gives 411.43, which the cast truncates to 411.
                int adWidth = (int) (adContainer.getWidth() / getResources().getDisplayMetrics().density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getApplicationContext(), adWidth);
                bannerAd.setAdSize(adSize);

                // Now load the ad
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAd.loadAd(adRequest);

                // Make container exactly as tall as ad
                bannerAd.post(new Runnable() {
                    @Override
                    public void run() {
                        int adHeightPx = bannerAd.getAdSize().getHeightInPixels(getApplicationContext());
                        adContainer.getLayoutParams().height = adHeightPx;
                        adContainer.requestLayout();
                    }
                });

            }
        });
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing ServerChoiceActivity in the
     * task. finish() ends this screen, so Back from the choice screen doesn't return here.
     */
    private void openServerChoice() {
        Intent showServerChoice = new Intent(MainActivity.this, ServerChoiceActivity.class);
        showServerChoice.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(showServerChoice);
        finish();
    }
    /**
     * Builds a new dialog on each call from the about layout. Every view is looked up inside that
     * dialog, so each ID must exist in that layout or the setText and listener calls below throw.
     */
    public void showAboutDialog() {
        // About DIalog
        Dialog about_dialog = new Dialog(this);
        about_dialog.setContentView(R.layout.about);
        TextView whats_new = about_dialog.findViewById(R.id.textView3);
        TextView version = about_dialog.findViewById(R.id.version);
        TextView future_releases = about_dialog.findViewById(R.id.future_releases);
        TextView changeServer_label = about_dialog.findViewById(R.id.changeServer_label);
        TextView selected_server = about_dialog.findViewById(R.id.selectedServer);
        SwitchMaterial night_switch = about_dialog.findViewById(R.id.night_switch);
        TextView clearUserChoice = about_dialog.findViewById(R.id.changeServer);
        Button resetServer = about_dialog.findViewById(R.id.resetServer);
        Button bug = about_dialog.findViewById(R.id.bug_report); Button rate = about_dialog.findViewById(R.id.rate_5stars1); Button disclaimer = about_dialog.findViewById(R.id.disclaimer);

        // Each span runs from 0 to the full text length, so the whole heading is underlined.
        SpannableString content = new SpannableString("What's New?");
        content.setSpan(new UnderlineSpan(), 0, "What's New?".length(), 0);
        whats_new.setText(content);
        SpannableString content2 = new SpannableString("Settings:");
        content2.setSpan(new UnderlineSpan(), 0, "Settings:".length(), 0);
        changeServer_label.setText(content2);
        SpannableString content3 = new SpannableString("Change File Server");
        content3.setSpan(new UnderlineSpan(), 0, "Change File Server".length(), 0);
        clearUserChoice.setText(content3);
        String packageName = getPackageName();

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            // On NameNotFoundException the version view keeps whatever text the layout gave it.
            version.setText("\nVersion v" + packageInfo.versionName + "\n");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(); // Handle failure to find package info
        }

        // appends future updates
        String grade = getString(R.string.UG_Grade);

        // Get current year as int
        String currentYear = new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date());
        // The three lines built below name the current year and the two years before it, each
        // followed by the grade string from resources.
        int year = Integer.parseInt(currentYear);

        // Build future updates dynamically
        StringBuilder futureUpdates = new StringBuilder();
        futureUpdates.append("⭐").append(year).append(" ").append(grade).append( " more coming soon \uD83D\uDE01\n");
        futureUpdates.append("⭐").append(year - 1).append(" ").append(grade).append(" more coming soon \uD83D\uDE01\n");
        futureUpdates.append("⭐").append(year - 2).append(" ").append(grade).append(" more coming soon \uD83D\uDE01\n");
        futureUpdates.append("\n⭐Save Papers In App");
        futureUpdates.append("\n⭐Download Papers In Bulk");
        futureUpdates.append("\n⭐PDF Previews In Server");
        futureUpdates.append("\n⭐Partial Cache Support In Server");
        futureUpdates.append("\n↪ Saves Data Usage");

        future_releases.setText(futureUpdates.toString());

        // Night mode on Android 15 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) { // Android 15 (API 35)
            boolean isNightMode = isNightModeEnabled();
            night_switch.setChecked(isNightMode);

            night_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    saveNightModePreference(true);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    saveNightModePreference(false);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
                // The dialog is dismissed before finish(), so it isn't left showing over an
                // activity that is being torn down.
                about_dialog.dismiss();
                // Restart activity with animation
                finish();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    ActivityOptions options = ActivityOptions
                            .makeCustomAnimation(MainActivity.this, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    startActivity(getIntent(), options.toBundle());
                } else {
                    startActivity(getIntent());
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        }
        else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { // Android below 15 (API 34)
            boolean isDarkModeEnabled = isNightModeEnabled();
            night_switch.setChecked(isDarkModeEnabled);

            night_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    // Turn on night mode
                    saveNightModePreference(true);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    applyNightMode(isChecked);
                } else {
                    // Turn off night mode
                    saveNightModePreference(false);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
                about_dialog.dismiss();
            });
        } else {
            night_switch.setEnabled(false);
        }

        // Reset Choice
        resetServer.setOnClickListener(v -> {
            clearUserChoice();
            resetChoiceAndRestart();
            about_dialog.dismiss();
        });

        // To Report Bug
        bug.setOnClickListener(v -> {
            // If the package lookup fails, appVersion stays empty and the mail subject carries no
            // version.
            String appVersion = "";
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
                appVersion = "v" + packageInfo.versionName;
                version.setText(appVersion);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace(); // Handle failure to find package info
            }
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String androidVersion = Build.VERSION.RELEASE;
            int apiLevel = Build.VERSION.SDK_INT;
            // ACTION_SENDTO with a bare "mailto:" URI limits the match to email apps. The subject
            // carries the grade, the version and the current host name, and the body carries the
            // maker, model, Android release and API level.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            sendIntent.setData(Uri.parse("mailto:"));
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@developer.example"});
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Bug Report( " + grade + " " + appVersion + " - Host: " + getSelectedServerName() + ")");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Device: " + manufacturer + " " + model + "\n" +
                    "Android Version: " + androidVersion + "(API: " + apiLevel + ")\n\n" + "What error would you like to report?\n" +
                    "Please be as detailed as possible and include screenshots!\n\n" +
                    "If you don't follow the instructions above then we'll not reply.\n\nType here: ");
            about_dialog.dismiss();

            // resolveActivity returns null when no app can handle the intent; in that case the tap
            // only closes the dialog.
            if (sendIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(sendIntent); // This will show all installed email apps
            }
        });
        // to Open Google Play Store
        boolean isSamsungDevice = isSamsungDevice();
        // On Samsung devices the rate button is hidden. Elsewhere it opens the store link with
        // ACTION_VIEW after closing the dialog.
        if (isSamsungDevice) {
            rate.setVisibility(View.GONE);
        } else {
            rate.setOnClickListener(v -> {
                about_dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/collection/cluster?clp=igM4ChkKEzU1ODkzMDQ1MjgxNDcwNDI2OTYQCBgDEhkKEzU1ODkzMDQ1MjgxNDcwNDI2OTYQCBgDGAA%3D:S:ANO1ljJuUmA&gsr=CjuKAzgKGQoTNTU4OTMwNDUyODE0NzA0MjY5NhAIGAMSGQoTNTU4OTMwNDUyODE0NzA0MjY5NhAIGAMYAA%3D%3D:S:ANO1ljLMszA"));
                startActivity(intent);
            });
        }

        disclaimer.setOnClickListener(v -> {
            startActivity(new Intent(MainActivity.this, Disclaimer.class));
        });
        // The selected-server text is set after show(); the view belongs to the dialog's content,
        // so the change still appears.
        about_dialog.show();
        String currentServer = "Currently Selected: " + getSelectedServerName();
        selected_server.setText(currentServer);
    }

    private Menu optionsMenu;

    /**
     * The backing list handed to the adapter; the search bar filters through the adapter's own
     * filter rather than editing this list.
     */
    private ArrayList<SearchItem> subjects;
    private SearchableListAdapter subjectAdapter;
    SearchLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The night mode is applied before super.onCreate, so the activity is created with the
        // chosen theme.
        final boolean isNightMode = isNightModeEnabled();
        applyNightMode(isNightMode);
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("UserChoice", MODE_PRIVATE);
        // A one-element array, filled in below and read by the click lambda. A "selection" extra
        // wins over the stored flags.
        final String[] selectedServer = new String[]{getIntent().getStringExtra("selection")};
        // Without the extra, the key falls back to the stored flags, which may yield the error
        // text.
        if (selectedServer[0] == null) {
            selectedServer[0] = getSelectedServerKey();
        }

        // The review flow is requested on every creation, including the restart that follows a
        // night-mode change.
        reviewManager = ReviewManagerFactory.create(getApplicationContext());
        requestReview();
        EdgeToEdge.enable(this);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(!isNightMode);  // opposite of dark mode to make icons dark/light correctly
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);

        binding = SearchLayoutBinding.inflate(getLayoutInflater());
        final View view = binding.getRoot();
        setContentView(view);
        Toolbar toolbar = findViewById(R.id.toolbar);

        String currentYearStr = new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date());
        setTitle("Grade 8 - " + currentYearStr);
        setSupportActionBar(toolbar);
        View rootView = findViewById(R.id.root);
        // The root takes side and bottom padding for the system bars and display cutouts, but no
        // top padding; the app bar instead gets the status-bar top inset, so its background
        // reaches under the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
                    // Apply padding for system bars (status bar + navigation bar) and notches
                    Insets systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                    v.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom);
                    AppBarLayout appBarLayout = findViewById(R.id.app_bar); // Make sure AppBarLayout has this ID
                if (appBarLayout != null) {
                    Insets sysBars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
                    // Apply left, top, right padding directly
                    appBarLayout.setPadding(
                            sysBars.left,
                            sysBars.top,
                            sysBars.right,
                            appBarLayout.getPaddingBottom() // keep original bottom padding
                    );
                }

                    return WindowInsetsCompat.CONSUMED;
                });

            // The ad frame's bottom margin is set to the system bar height, so the banner sits
            // above the navigation bar.
            View adContainerView = findViewById(R.id.frame); // Make sure your FrameLayout has this ID
        if (adContainerView != null) {
                ViewCompat.setOnApplyWindowInsetsListener(adContainerView, (v, insets) -> {
                    // Get the system bars insets
                    Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                        // Adjust the bottom margin to the system bar's height
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                        params.bottomMargin = systemBars.bottom;
                        v.setLayoutParams(params);
                        return WindowInsetsCompat.CONSUMED;
                    });
            }
            // Initialize the Google Mobile Ads SDK
            MobileAds.initialize(this, initializationStatus -> {
            });
        adContainer = findViewById(R.id.frame);
        // Unlike adContainerView above, adContainer is used without a null check, so the layout
        // must contain R.id.frame. Posting lets loadBannerAd run once the view is attached.
        adContainer.post(this::loadBannerAd);

        EditText searchBar = findViewById(R.id.edit_text);
        // Each text change filters the adapter's list. The null check covers a change arriving
        // while subjectAdapter is still unset.
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (subjectAdapter != null) {
                    subjectAdapter.getFilter().filter(s);
                }
            }
            @Override public void afterTextChanged(Editable s) {}
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        });

        // Back Button Pressed to Exit
        ExitConfirmCallback exitConfirmCallback = new ExitConfirmCallback(MainActivity.this, true);
        // Registered with this activity as its lifecycle owner, so the dispatcher only uses the
        // callback while the activity is started and drops it on destroy.
        getOnBackPressedDispatcher().addCallback(MainActivity.this, exitConfirmCallback);
            // Each item holds a title, a server folder URL read back as getSubtitle, and a Drive
            // link read back as getKey. The tap handler sends these as the "name", "server" and
            // "gdrive" extras.
            SearchItem[] subjectNames = {
                    new SearchItem("Study Guides", "https://files.example/Grade%208/%23Study%20Guides/", "https://drive.google.com/drive/folders/STUDY_GUIDES_FOLDER_ID?usp=drive_link"),
                    new SearchItem("Grade 7 to 9 Study Guides", "https://files.example/Grade%207-9%20Study%20Guides/", "https://drive.google.com/drive/folders/GRADE_7_9_FOLDER_ID?usp=sharing"),

                    new SearchItem("Afrikaans", "https://files.example/Grade%208/Afrikaans/", "https://drive.google.com/drive/folders/AFRIKAANS_FOLDER_ID?usp=drive_link"),
                    new SearchItem("Creative Arts", "https://files.example/Grade%208/Creative%20Arts/", "https://drive.google.com/drive/folders/CREATIVE_ARTS_FOLDER_ID?usp=drive_link"),
                    new SearchItem("Economic and Management Sciences", "https://files.example/Grade%208/EMS/", "https://drive.google.com/drive/folders/EMS_FOLDER_ID?usp=drive_link"),
                    new SearchItem("English", "https://files.example/Grade%208/English/", "https://drive.google.com/drive/folders/ENGLISH_FOLDER_ID?usp=drive_link"),
                    new SearchItem("Geography", "https://files.example/Grade%208/Geography/", "https://drive.google.com/drive/folders/GEOGRAPHY_FOLDER_ID?usp=drive_link"),
                    new SearchItem("History", "https://files.example/Grade%208/History/", "https://drive.google.com/drive/folders/HISTORY_FOLDER_ID?usp=drive_link"),
                    new SearchItem("IsiZulu", "https://files.example/Grade%208/Isizulu/", "https://drive.google.com/drive/folders/ISIZULU_FOLDER_ID?usp=drive_link"),
                    new SearchItem("Life Orientation", "https://files.example/Grade%208/LO/", "https://drive.google.com/drive/folders/LO_FOLDER_ID?usp=drive_link"),
                    new SearchItem("Mathematics", "https://files.example/Grade%208/Maths/", "https://drive.google.com/drive/folders/MATHS_FOLDER_ID?usp=drive_link"),
                    new SearchItem("Natural Sciences", "https://files.example/Grade%208/Natural%20Science/", "https://drive.google.com/drive/folders/NATURAL_SCIENCE_FOLDER_ID?usp=drive_link"),
                    new SearchItem("Social Sciences", "https://files.example/Grade%208/Social%20Science/", "https://drive.google.com/drive/folders/SOCIAL_SCIENCE_FOLDER_ID?usp=drive_link"),
                    new SearchItem("Technology", "https://files.example/Grade%208/Technology/", "https://drive.google.com/drive/folders/TECHNOLOGY_FOLDER_ID?usp=sharing"),
                    new SearchItem("Xitsonga", "https://files.example/Grade%208/Xitsonga/", "https://drive.google.com/drive/folders/XITSONGA_FOLDER_ID?usp=drive_link"),

            };

            // convert to List<searchItems>
            subjects = new ArrayList<>(java.util.Arrays.asList(subjectNames));
            // Adapter created ONCE
            subjectAdapter = new SearchableListAdapter(this, subjects);
            // The click handler reads items through this adapter by position, not from subjects,
            // so it gets whatever the adapter holds at that position.
            binding.listView.setAdapter(subjectAdapter);
            // processed when subjectNames is tapped
            binding.listView.setClickable(true);
            binding.listView.setOnItemClickListener((parent, view1, position, id) -> {
                // Show ad before navigation
                                    showInterstitialThen(() -> {

                                        // The connection is tested when the interstitial callback
                                        // runs, which can be later than the tap itself.
                                        if (!isNetworkAvailable()) {
                                            SearchItem subject = subjectAdapter.getItem(position);
                                            Intent i = new Intent(MainActivity.this, NoInternet.class);
                                            // The host key is forwarded so NoInternet can pick the
                                            // same web view on retry. When getItem returns null,
                                            // the subject extras are left out and NoInternet reads
                                            // them as null.
                                            i.putExtra("selection", selectedServer[0]);
                                            if(subject!=null) {
                                                i.putExtra("name",subject.getTitle());
                                                i.putExtra("server", subject.getSubtitle());
                                                i.putExtra("gdrive", subject.getKey());
                                            }
                                            startActivity(i);
                                            Toast.makeText(MainActivity.this, "Switch ON Mobile data or WiFi", Toast.LENGTH_LONG).show();
                                        } else {
                                            SearchItem subject = subjectAdapter.getItem(position);
                                            // Determine destination based on server choice
                                            Intent intent = selectedServer[0].equals("gdrive")
                                                    ? new Intent(MainActivity.this, HostDriveWebview.class) :
                                                    new Intent(MainActivity.this, HostServerWebview.class);
                                            intent.putExtra("name",subject.getTitle());
                                            intent.putExtra("server", subject.getSubtitle());
                                            intent.putExtra("gdrive", subject.getKey());

                                            startActivity(intent);
                                        }
                                    });

                                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        optionsMenu = menu; // Set the menu reference here when the options menu is created
        return true;
    }

    @Override
    public void onDestroy() {
        // bannerAd is null if the activity is destroyed before the posted loadBannerAd has run,
        // hence the check.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Open About App Dialog
        if (item.getItemId() == R.id.action_about) {
            showAboutDialog();
            return true;
        }
        if (item.getItemId() == R.id.action_bulk_download) {
            startActivity(new Intent(MainActivity.this, Downloads.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, so it only
        // runs while the activity is in the foreground.
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }
}
