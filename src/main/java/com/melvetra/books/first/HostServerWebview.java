/*
 * Activity that shows a web page from the intent's "server" extra in a WebView, with the "name"
 * extra as its first title, a banner ad and an error panel for failed loads. PageWebClient drives
 * it: it calls hideErrorView, showLoadError, checkForPdfLinks and toTitleCase, and routes file
 * links through showInterstitialThen into downloadWithProgress. Downloads run on single-thread
 * executors through downloadBytes, which reads the whole body into memory. The bytes are then
 * written to app-private files or the shared Downloads collection, or on older Android versions
 * the URL is handed to DownloadManager, while progress is posted to the main thread. Bulk download
 * runs from the FAB to a prompt, then a rewarded ad, BulkDownloadListener and startBulkDownload,
 * which fills pdfLinks for downloadAllPdfs or saveAllPdfsInApp to read.
 */
package com.melvetra.books.first;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;

import app.ui.Continuation;
import app.ui.bindings.WebViewLayoutBinding;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.activity.OnBackPressedCallback;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

public class HostServerWebview extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Made visible by PageWebClient for two page-text markers. Tapping it finishes the activity,
     * and a back press that goes back in history hides it once the caption is already gone.
     */
    ImageButton backButton;
    /**
     * Caption shown with only one of those markers; a back press that moves back in history hides
     * it before it hides the button.
     */
    TextView backTitle;

  /**
   * View binding inflated in onCreate; its root is the content view that receives window insets,
   * and its toolbar becomes the support action bar.
   */
  WebViewLayoutBinding binding;
    /**
     * Public so PageWebClient can hide it, reveal it and run script in it.
     */
    public WebView webView;
    /**
     * Created in loadBannerAd, which runs from a post, so the lifecycle methods treat it as
     * possibly null.
     */
    private AdView bannerAd;
    /**
     * Frame holding the banner; loadBannerAd sets its height to the ad's pixel height and the
     * insets listener gives it a bottom margin.
     */
    private FrameLayout adContainer;
    /**
     * Holds a loaded interstitial or null; the load callback sets it, and dismissal or a failed
     * show clears it before the next load is requested.
     */
    private InterstitialAd interstitialAd;
    /**
     * Incremented before the modulo in showInterstitialThen and never reset, so ad chances fall on
     * calls 3, 6, 9 and so on for the activity's life.
     */
    private int adCounter = 0; // Counter to track the number of actions
    /**
     * Null until RewardedAd.load succeeds and again after the ad is dismissed or fails to show;
     * showAdPrompt checks it before showing.
     */
    private RewardedAd rewardedAd;
    private SharedPreferences userPrefs;
    /**
     * Main-thread handler that downloadBytes uses from worker threads to post progress, and that
     * PageWebClient uses to queue its page script.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Swipe and refresh things
     */
    SwipeRefreshLayout swipeRefresh;
    /**
     * Error panel shown by showLoadError and hidden by hideErrorView; the three text views below
     * take its title, message and hint.
     */
    private LinearLayout errorLayout;
    private TextView errorTitle;
    private TextView errorMessage;
    private TextView errorHint;
    /**
     * Fades the error title in over 1000 ms after a 20 ms offset and back out, repeating without
     * end until hideErrorView clears it.
     */
    private Animation blinkAnimation;

    /**
     * Bulk-download button; checkForPdfLinks shows it after each finished page that has a link
     * ending in .pdf and hides it otherwise.
     */
    private ExtendedFloatingActionButton pdfFab;
    /**
     * Cleared and refilled by startBulkDownload's script callback on the UI thread, then read by
     * index from the worker threads of downloadAllPdfs and saveAllPdfsInApp.
     */
    private List<String> pdfLinks = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Runs before super.onCreate so AppCompat applies the saved night mode as the activity
            // is created; applyNightMode also writes the same value back to preferences.
            applyNightMode(isNightModeEnabled());
            super.onCreate(savedInstanceState);
            
            binding = WebViewLayoutBinding.inflate(getLayoutInflater());
            View view = binding.getRoot();
            setContentView(view);

            // Starts loading the rewarded ad now so it may be ready by the time the bulk-download
            // prompt asks for it.
            loadRewardedAd();

            pdfFab = findViewById(R.id.fab);
            pdfFab.setOnClickListener(v ->
    showAdPrompt());
// The button starts hidden; checkForPdfLinks decides its visibility after each page finishes.
pdfFab.setVisibility(View.GONE);

            ProgressBar loadingSpinner = findViewById(R.id.progress_bar);
            // The spinner stays up until PageWebClient hides it on page commit or reveal.
            loadingSpinner.setVisibility(View.VISIBLE);
            loadInterstitialAd(); // Load the first interstitial ad
            requestStoragePermission();

            // Opens the "UserChoice" preferences; the night-mode flag lives in a separate file,
            // night_mode_prefs.
            userPrefs = getSharedPreferences("UserChoice", MODE_PRIVATE);
            // Edge-to-edge drawing puts content behind the system bars, which is why the insets
            // listener below pads and offsets the views itself.
            EdgeToEdge.enable(this);

            Window window = getWindow();
            WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
            // false asks for light status bar icons.
            windowInsetsController.setAppearanceLightStatusBars(false);

            // Splits the insets between views instead of padding the root on all sides: the root
            // takes only left and right, the app bar takes the status bar top, and the ad frame's
            // bottom margin takes the bottom bar. For example, a 63 px status bar and a 126 px
            // navigation bar give the app bar 63 px of top padding and the frame a 126 px bottom
            // margin.
            ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                v.setPadding(systemBars.left, 0, systemBars.right, 0);

                AppBarLayout appBarLayout = findViewById(R.id.app_bar);
                if (appBarLayout != null) {
                    Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                    appBarLayout.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, appBarLayout.getPaddingBottom());
                }

                View adContainer = findViewById(R.id.frame);
                if (adContainer != null) {
                    // The frame must sit in a parent whose layout params support margins, or this
                    // cast throws.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
                    params.bottomMargin = systemBars.bottom;
                    adContainer.setLayoutParams(params);
                }

                // Returning CONSUMED stops the insets from reaching child views, so nothing below
                // applies them a second time.
                return WindowInsetsCompat.CONSUMED;
            });

            setSupportActionBar(binding.toolbar);
            androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
            Intent intent = getIntent();
            String name = intent.getStringExtra("name");
            // setSupportActionBar above makes this non-null; PageWebClient replaces this title
            // once a page with a path finishes.
            supportActionBar.setTitle(name);

            errorLayout = findViewById(R.id.content_layout);
            errorTitle = findViewById(R.id.title);
            errorMessage = findViewById(R.id.subtitle);
            errorHint = findViewById(R.id.detail);
            webView = findViewById(R.id.web_view);

            blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
            blinkAnimation.setDuration(1000);
            blinkAnimation.setStartOffset(20);
            blinkAnimation.setRepeatMode(Animation.REVERSE);
            blinkAnimation.setRepeatCount(Animation.INFINITE);

            swipeRefresh = findViewById(R.id.refresh_layout);
            // onPageFinished disables swipe refresh, and showLoadError or the page-not-available
            // check turns it back on, so it mostly serves as a retry after errors.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Without a validated connection the reload is skipped: the spinner stops and
                    // the panel shows the ERROR_CONNECT text instead.
                    if (!isNetworkAvailable()) {
                        Toast.makeText(HostServerWebview.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        swipeRefresh.setRefreshing(false);
                        showLoadError(WebViewClient.ERROR_CONNECT, "No internet connection");
                        return;
                    }
                    // Clears the panel first; if the reload fails again, the new error shows it.
                    hideErrorView();
                    webView.reload();
                }
            });

            // Each back press that can go back in WebView history hides at most one of the caption
            // and the button, the caption first; with no history left the activity finishes.
            OnBackPressedCallback callback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        if (backTitle.getVisibility() == View.VISIBLE) {
                            backTitle.setVisibility(View.GONE);
                        } else if (backButton.getVisibility() == View.VISIBLE) {
                            backButton.setVisibility(View.GONE);
                        }
                    } else {
                        finish();
                    }
                }
            };
            // Registered with this activity as lifecycle owner, so the callback is removed when
            // the activity is destroyed.
            getOnBackPressedDispatcher().addCallback(this, callback);

            // Also sets the activity title from the same extra.
            setTitle(getIntent().getStringExtra("name"));

            // Initialises the ads SDK; the completion callback does nothing.
            MobileAds.initialize(this, initializationStatus -> {
                // Initialization complete
            });

            // The field is assigned here, and the banner load is posted to the frame so it runs
            // after the current onCreate work; loadBannerAd still waits for a layout pass to read
            // the frame's width.
            adContainer = findViewById(R.id.frame);

            // Create and load the banner ad
            adContainer.post(() -> loadBannerAd());

            WebSettings webSettings = webView.getSettings();
            // The page script, the PDF link checks and the Android bridge all depend on
            // JavaScript.
            webSettings.setJavaScriptEnabled(true);
            // Together with the wide viewport below, pages lay out at their viewport width and
            // open zoomed out to fit the screen.
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webView.setBackgroundColor(Color.BLACK);

            // This setter needs Android 8.0 (API 26), hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WebSettings settings = webView.getSettings();
                settings.setSafeBrowsingEnabled(true); // Enable
            }
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            // A cached copy is used whenever one exists, even a stale one, and the network only
            // when none exists, so a reload can show older content.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

            backButton = findViewById(R.id.imageButton);
            backTitle = findViewById(R.id.caption);

            // Tapping it closes the whole activity rather than going back in history.
            backButton.setOnClickListener(v -> {
                finish();
                backButton.setVisibility(View.GONE);
                backTitle.setVisibility(View.GONE);
            });

            // Exposes the bridge to page script as window.Android; PageWebClient's injected script
            // points the Support button's onclick at Android.onClicked().
            webView.addJavascriptInterface(new JavaScriptBridge(), "Android");

            // The client receives the spinner so it can show it on page start and hide it before
            // revealing the WebView.
            webView.setWebViewClient(new PageWebClient(this, loadingSpinner));

            // Load the server URL
            webView.loadUrl(getIntent().getStringExtra("server"));
        }

    public class JavaScriptBridge {
        @JavascriptInterface
        public void onClicked() {
            Log.d("HelpButton", "Help button clicked");

            runOnUiThread(() -> {
                Toast.makeText(HostServerWebview.this, "Help button clicked", Toast.LENGTH_SHORT).show();
            });
        }
    }

    // Shows an interstitial on every third call, then runs the continuation
    public void showInterstitialThen(Continuation continuation) {
        // Pre-increment, so calls 1 and 2 skip the ad and call 3 shows it if one is loaded. When
        // no ad is loaded on call 3, the continuation runs at once and the next chance is call 6.
        if (++adCounter % 3 == 0 && interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Cleared before the continuation runs; until the next load returns, later
                    // calls take the no-ad branch.
                    interstitialAd = null;
                    continuation.onComplete();
                    // Preload next ad
                    loadInterstitialAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show is treated as a dismissal, so the continuation still runs and
                    // a new ad is requested.
                    onAdDismissedFullScreenContent();
                }
            });
            interstitialAd.show(HostServerWebview.this);
        } else {
            // This branch starts a new load on every call, even while an ad is already held; the
            // load callback overwrites the field when it answers.
            continuation.onComplete();
            // Preload next ad
            loadInterstitialAd();
        }
    }

    // Loads the interstitial ad
    public void loadInterstitialAd() {
        // The result arrives asynchronously, and a failure clears the field so
        // showInterstitialThen falls through to the continuation.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getApplicationContext(), getString(R.string.INTERSTITAL_ID), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitial) {
                interstitialAd = interstitial;
            }
        });
    }

    /**
     * Writes to the app's private files directory under fileName, replacing any file of that name;
     * an IOException is logged and gives false.
     */
    private boolean saveToInternalStorage(byte[] fileData, String fileName) {
        try {
            FileOutputStream fos = openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(fileData);
            fos.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("SaveToInternalStorage", "Failed to save file: " + fileName, e);
            return false;
        }
    }

/**
 * Writes the bytes as a new Downloads entry through MediaStore and returns true, or false on any
 * IOException. From Android 10 on, a taken name gets a counter, so notes.pdf becomes notes (1).pdf
 * and then notes (2).pdf. Below Android 10 no entry is inserted, so the null uri throws and the
 * result is false.
 */
public  boolean saveToDownloads(Context context, byte[] fileData, String fileName) {
    try {
        // Define the ContentResolver, which is used to interact with the MediaStore
        ContentResolver resolver = context.getContentResolver();

        // Define the relative path for the file
        String relativePath = Environment.DIRECTORY_DOWNLOADS;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Generate a unique filename if the original already exists
            String originalFileName = fileName;
            int fileCount = 1;
            // Each pass asks MediaStore for an entry with this display name and stops at the first
            // name that has none.
            while (true) {
                // Query the MediaStore to check if the file name already exists
                Cursor cursor = resolver.query(
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.MediaColumns.DISPLAY_NAME},
                    MediaStore.MediaColumns.DISPLAY_NAME + "=?",
                    new String[]{fileName},
                    null
                );

                // A null cursor counts as no match, which ends the loop.
                boolean exists = cursor != null && cursor.moveToFirst();
                if (cursor != null) {
                    cursor.close();
                }

                // If the file name doesn't exist, break the loop
                if (!exists) {
                    break;
                }

                // Generate a new unique name by appending a number to the original filename
                int dotIndex = originalFileName.lastIndexOf('.');
                // The name is rebuilt from originalFileName each time, so counters replace each
                // other instead of piling up. The last dot splits off the extension, so a.tar.gz
                // becomes a.tar (1).gz.
                if (dotIndex == -1) {
                    // If no extension, just append number
                    fileName = originalFileName + " (" + fileCount + ")";
                } else {
                    // Insert number before the extension
                    String namePart = originalFileName.substring(0, dotIndex);
                    String extPart = originalFileName.substring(dotIndex);
                    fileName = namePart + " (" + fileCount + ")" + extPart;
                }
                fileCount++;
            }
        }

        // Create a ContentValues object to store metadata about the file
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        // RELATIVE_PATH places the entry under the shared Downloads folder; this column exists
        // from Android 10.
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);

        // Insert a new entry into the MediaStore (Android 10+ only)
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            uri = null;
        }
        // Covers both a refused insert and the pre-Android 10 branch.
        if (uri == null) {
            throw new IOException("Failed to create new MediaStore record.");
        }

        // Open an output stream to write the file
        OutputStream outputStream = resolver.openOutputStream(uri);
        if (outputStream == null) {
            throw new IOException("Failed to get output stream.");
        }

        // Write the file data
        try {
            // The stream is closed even when the write fails; the failure still reaches the outer
            // catch and gives false.
            outputStream.write(fileData);
        } finally {
            outputStream.close();
        }
        return true;
    } catch (IOException e) {
        e.printStackTrace();
        return false;
    }
}

    /**
     * Stores the flag in night_mode_prefs with apply, which writes asynchronously.
     */
    private void saveNightMode(boolean isNightMode) {
        SharedPreferences.Editor userPrefs = getSharedPreferences("night_mode_prefs", Context.MODE_PRIVATE).edit();
        userPrefs.putBoolean("night_mode_enabled", isNightMode);
        userPrefs.apply();
    }

    /**
     * Sets AppCompat's app-wide default night mode, not just this activity's, and saves the flag
     * that isNightModeEnabled reads.
     */
    private void applyNightMode(boolean enabled) {
        if (enabled) {
            saveNightMode(true);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            saveNightMode(false);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * false when the flag was never saved, so the app then starts in day mode.
     */
    private boolean isNightModeEnabled() {
        SharedPreferences userPrefs = getSharedPreferences("night_mode_prefs", Context.MODE_PRIVATE);
        return userPrefs.getBoolean("night_mode_enabled", false);
    }


    /**
     * Shown from the bulk-download button; a rewarded ad watched to its reward leads to
     * startBulkDownload through BulkDownloadListener.
     */
    private void showAdPrompt() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.MaterialAlertDialog_TUT_Rounded);
        builder.setTitle("Bulk Download")
               .setIcon(R.drawable.ic_bulk_download)
               .setMessage("Watch full ad to download all of the pdf files at once?")
               .setPositiveButton("Watch Ad", (dialog, which) -> {
                   // If the ad hasn't loaded, the user is told to retry and a new load starts.
                   if (rewardedAd != null) {
                       showRewardedAd();
                   } else {
                       Toast.makeText(this, "Ad not ready yet. Please try again.", Toast.LENGTH_SHORT).show();
                       loadRewardedAd(); // Try loading again
                   }
               })
               .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
               .show();
    }

    /**
     * Uses the activity as context; the callback sets or clears the field that showAdPrompt and
     * showRewardedAd check.
     */
    private void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this,
                getString(R.string.REWARD_ID),
                adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        rewardedAd = null;
                    }
                });
    }

    /**
     * The reward listener starts the bulk download. Dismissal clears the ad and preloads the next
     * one whether or not a reward was earned, so closing the ad early only skips the download.
     */
    private void showRewardedAd() {
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    rewardedAd = null;
                    loadRewardedAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    rewardedAd = null;
                    Toast.makeText(HostServerWebview.this, "Ad failed to show. Please try again.", Toast.LENGTH_SHORT).show();
                    loadRewardedAd();
                }
            });

            rewardedAd.show(this, new BulkDownloadListener(this));
        } else {
            Toast.makeText(this, "Ad not ready yet. Loading...", Toast.LENGTH_SHORT).show();
            loadRewardedAd();
        }
    }

    final void startBulkDownload() {
        Log.d("BulkDownload", "Starting bulk download");
        String javascript = "(function() {" +
            "var links = document.getElementsByTagName('a');" +
            "var pdfLinks = [];" +
            "for (var i = 0; i < links.length; i++) {" +
            "    if (links[i].href.toLowerCase().endsWith('.pdf')) {" +
            "        pdfLinks.push(links[i].href);" +
            "    }" +
            "}" +
            "return pdfLinks;" +
            "})();";

        webView.evaluateJavascript(javascript, value -> {
            try {
                // The list is cleared only after parsing succeeds, so an unparsable result leaves
                // the earlier links in place.
                JSONArray pdfLinksArray = new JSONArray(value);
                pdfLinks.clear();
                for (int i = 0; i < pdfLinksArray.length(); i++) {
                    String pdfUrl = pdfLinksArray.getString(i);
                    pdfLinks.add(pdfUrl);
                }
                
                // An empty result gives a toast; otherwise the device-or-app choice dialog opens.
                runOnUiThread(() -> {
                    if (!pdfLinks.isEmpty()) {
                        showDownloadOptions();
                    } else {
                        Toast.makeText(HostServerWebview.this, "No PDF files found", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (JSONException e) {
                // A parse failure is only printed; the user sees nothing.
                e.printStackTrace();
            }
        });
    }

    /**
     * Builds and shows the dialog inside a main-looper post, so it also works when called off the
     * UI thread. The negative button downloads to the device and the positive button saves in the
     * app.
     */
    private void showDownloadOptions() {
        Log.d("BulkDownload", "Attempting to show download options");
        
        // Make sure we're on the UI thread
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.d("BulkDownload", "Inside Handler.post");
            
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(HostServerWebview.this, R.style.MaterialAlertDialog_TUT_Rounded);
            builder.setTitle("Bulk Download");
            builder.setMessage("Do you want to download to your device or save in the app?");
            
            // Download to device button
            builder.setNegativeButton("Download to Device", (dialog, which) -> {
                Log.d("BulkDownload", "Download to Device selected");
                downloadAllPdfs();
            });
            
            // Save in app button
            builder.setPositiveButton("Save in App", (dialog, which) -> {
                Log.d("BulkDownload", "Save in App selected");
                saveAllPdfsInApp();
            });

            Dialog dialog = builder.create();
            dialog.setOnShowListener(dialogInterface -> 
                Log.d("BulkDownload", "Dialog shown"));
            dialog.setOnDismissListener(dialogInterface -> 
                Log.d("BulkDownload", "Dialog dismissed"));
            
            Log.d("BulkDownload", "Dialog.show() called");
            dialog.show();
        });
    }

    /**
     * From Android 10 on, files are fetched here one at a time on a single worker thread and
     * written through saveToDownloads; earlier versions hand each URL to DownloadManager instead.
     */
    private void downloadAllPdfs() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Handler mainHandler = new Handler(Looper.getMainLooper());

            Dialog progressDialog = new Dialog(this);
            progressDialog.setContentView(R.layout.download_progress_dialog);
            ProgressBar progressBar = progressDialog.findViewById(R.id.download_progress);
            TextView progressPercent = progressDialog.findViewById(R.id.progress_percent);
            TextView titleText = progressDialog.findViewById(R.id.progress_text);
            TextView sizeText = progressDialog.findViewById(R.id.progress_size);
            Button closeButton = progressDialog.findViewById(R.id.close_button);

            progressDialog.show();

            // Close button handler
            closeButton.setOnClickListener(v -> progressDialog.dismiss());

            // Progress counts attempted files, failures included.
            progressBar.setMax(pdfLinks.size());

            executor.execute(() -> {
                for (int i = 0; i < pdfLinks.size(); i++) {
                    final int current = i + 1;
                    String pdfUrl = pdfLinks.get(i);
                    // The file name is the URL's last path segment, without any query string.
                    String fileName = Uri.parse(pdfUrl).getLastPathSegment();

                    // No views are passed, so there is no byte progress within a file; only the
                    // file count updates.
                    byte[] fileData = downloadBytes(pdfUrl, null, null);

                    // A failed fetch or save is logged and the loop moves on to the next link.
                    if (fileData == null || !saveToDownloads(this, fileData, fileName)) {
                        Log.e("BulkDownload", "Failed to download " + fileName);
                    }

                    mainHandler.post(() -> {
                        progressBar.setProgress(current);
                        // Float division avoids integer truncation to zero: with 3 links, file 1
                        // gives 33% and file 3 gives 100%.
                        int percent = (int)(((float)current / pdfLinks.size()) * 100);
                        progressPercent.setText(percent + "%");
                        titleText.setText("Downloading...");
                        sizeText.setText("(" + current + "/" + pdfLinks.size() + ")");
                    });
                }

                mainHandler.post(() -> {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Channels exist from Android 8.0; creating one that already exists doesn't
                    // add a second.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel channel = new NotificationChannel(
                            "bulk_download_channel",
                            "Bulk Download Notifications",
                            NotificationManager.IMPORTANCE_DEFAULT
                        );
                        channel.setDescription("Notifications for bulk downloads");
                        notificationManager.createNotificationChannel(channel);
                    }

                    Notification notification = new NotificationCompat.Builder(getApplicationContext(), "bulk_download_channel")
                        .setSmallIcon(R.drawable.ic_check)
                        .setContentTitle("Bulk Download Complete")
                        .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                        .build();

                    // showDownloadNotification also uses id 1, so one of these notices replaces
                    // the other.
                    notificationManager.notify(1, notification);

                    titleText.setText("Download Complete!");
                    closeButton.setVisibility(View.VISIBLE);
                });
            });
            // shutdown lets the queued task run to its end and then lets the thread exit.
            executor.shutdown();
        } else {
            // Below Android 10 the system downloads each file into public Downloads under its URL
            // name and posts its own completion notice; the toast shows at once, before any file
            // arrives.
            for (String pdfUrl : pdfLinks) {
                String fileName = Uri.parse(pdfUrl).getLastPathSegment();
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pdfUrl));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                downloadManager.enqueue(request);
            }
            Toast.makeText(this, "Bulk download started", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as the device branch of downloadAllPdfs, but it writes with saveToInternalStorage.
     * Any failed fetch or write, for example 1 failure among 5 links, turns the final toast into
     * the partial-failure message.
     */
    private void saveAllPdfsInApp() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler mainHandler = new Handler(Looper.getMainLooper());

        Dialog progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.download_progress_dialog);
        ProgressBar progressBar = progressDialog.findViewById(R.id.download_progress);
        TextView progressPercent = progressDialog.findViewById(R.id.progress_percent);
        TextView titleText = progressDialog.findViewById(R.id.progress_text);
        TextView sizeText = progressDialog.findViewById(R.id.progress_size);
        Button closeButton = progressDialog.findViewById(R.id.close_button);

        progressBar.setMax(pdfLinks.size());
        titleText.setText("Saving...");
        sizeText.setText("(0/" + pdfLinks.size() + ")");
        // The close button stays hidden until the completion post shows it.
        closeButton.setVisibility(View.GONE);
        
        progressDialog.show();
        
        // Close button handler
        closeButton.setOnClickListener(v -> progressDialog.dismiss());

        executor.execute(() -> {
            boolean allSuccessful = true;
            for (int i = 0; i < pdfLinks.size(); i++) {
                String pdfUrl = pdfLinks.get(i);
                // Names come from the last URL segment and MODE_PRIVATE replaces existing files,
                // so two links with the same last segment leave only the later file.
                String fileName = Uri.parse(pdfUrl).getLastPathSegment();

                byte[] fileData = downloadBytes(pdfUrl, null, null);

                if (fileData != null) {
                    boolean success = saveToInternalStorage(fileData, fileName);
                    if (!success) {
                        allSuccessful = false;
                    }
                } else {
                    Log.e("SaveInApp", "Failed to download content from URL: " + pdfUrl);
                    allSuccessful = false;
                }

                final int current = i + 1;
                mainHandler.post(() -> {
                    progressBar.setProgress(current);
                    int percent = (int)(((float)current / pdfLinks.size()) * 100);
                    progressPercent.setText(percent + "%");
                    titleText.setText("Saving...");
                    sizeText.setText("(" + current + "/" + pdfLinks.size() + ")");
                });
            }

            // Copied into a final local because the lambda can't read the reassigned flag.
            final boolean finalSuccess = allSuccessful;
            mainHandler.post(() -> {
                titleText.setText("Save Complete!");
                closeButton.setVisibility(View.VISIBLE);

                if (finalSuccess) {
                    Toast.makeText(getApplicationContext(), "All files saved to app storage", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Some files failed to save", Toast.LENGTH_LONG).show();
                }

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(
                            "bulk_save_channel",
                            "Bulk Save Notifications",
                            NotificationManager.IMPORTANCE_DEFAULT);
                    channel.setDescription("Notifications for bulk saves");
                    notificationManager.createNotificationChannel(channel);
                }

                Notification notification = new NotificationCompat.Builder(getApplicationContext(), "bulk_save_channel")
                        .setSmallIcon(R.drawable.ic_check)
                        .setContentTitle("Bulk Save Complete")
                        .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                        .build();

                // Id 2 keeps this notice apart from the device-download notices.
                notificationManager.notify(2, notification);
            });
        });
        executor.shutdown();
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE with request code 1 when it isn't granted; the rationale
     * toast appears only when the system reports an earlier refusal.
     */
    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "This app needs access to your storage to download files.", Toast.LENGTH_LONG).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Same write as saveToInternalStorage plus a toast, so it has to run on the UI thread;
     * downloadWithProgress calls it from a main-thread post.
     */
    private boolean saveToAppStorage(byte[] fileData, String fileName) {
        try {
            FileOutputStream fos = openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(fileData);
            fos.close();
            Toast.makeText(getApplicationContext(), "File saved to app storage", Toast.LENGTH_LONG).show();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed to save file", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    // Downloads a single file with a progress dialog, then saves it in the app or on the device
    final void downloadWithProgress(String url, String fileName, boolean saveInApp) {
        // Each call gets its own worker thread and dialog, so several single downloads can
        // overlap.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        Dialog progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.download_progress_dialog);
        // Back and outside taps can't dismiss it; the close button appears once the result is
        // known, except on the early-return path that dismisses the dialog itself.
        progressDialog.setCancelable(false);
        ProgressBar progressBar = progressDialog.findViewById(R.id.download_progress);
        TextView progressPercent = progressDialog.findViewById(R.id.progress_percent);
        TextView titleText = progressDialog.findViewById(R.id.progress_text);
        TextView sizeText = progressDialog.findViewById(R.id.progress_size);
        Button closeButton = progressDialog.findViewById(R.id.close_button);

        progressDialog.show();
        titleText.setText(saveInApp ? "Saving in app..." : "Downloading...");
        sizeText.setText(fileName);
        closeButton.setOnClickListener(v -> progressDialog.dismiss());
        closeButton.setVisibility(View.GONE);

        executor.execute(() -> {
            // Progress views are passed, so downloadBytes updates this dialog's bar and percent
            // while it reads.
            byte[] fileData = downloadBytes(url, progressBar, progressPercent);
            // Saving and UI updates run on the main thread after the whole body is in memory.
            handler.post(() -> {
                if (fileData != null) {
                    if (saveInApp) {
                        titleText.setText(saveToAppStorage(fileData, fileName) ? "Save Completed!\nPDF in \"Saved\" In The App\n" : "Save failed!");
                    } else {
                        // Below Android 11 the downloaded bytes are set aside and DownloadManager
                        // fetches the URL again into public Downloads; the dialog closes, and the
                        // return skips the close button.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                            request.allowScanningByMediaScanner();
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            DownloadManager downloadManager = (DownloadManager) getApplicationContext()
                                    .getSystemService(Context.DOWNLOAD_SERVICE);
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                            downloadManager.enqueue(request);
                            progressDialog.dismiss();
                            return;
                        }
                        // From Android 11 on, the bytes go through MediaStore under a unique name
                        // and a notification is posted.
                        if (saveToDownloads(getApplicationContext(), fileData, fileName)) {
                            titleText.setText("Downloaded to device!");
                            showDownloadNotification(fileName);
                        } else {
                            titleText.setText("Download failed!");
                        }
                    }
                } else {
                    titleText.setText("Download failed!");
                    Toast.makeText(HostServerWebview.this, "Download Failed", Toast.LENGTH_LONG).show();
                }
                closeButton.setVisibility(View.VISIBLE);
            });
        });
        executor.shutdown();
    }

    /**
     * Creates the "default" channel on Android 8.0 and above before posting. Id 1 means a newer
     * notice replaces the previous one, the bulk download notice included.
     */
    private void showDownloadNotification(String fileName) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "default",
                    "Channel name",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Channel description");
            notificationManager.createNotificationChannel(channel);
        }

        Notification notification = new NotificationCompat.Builder(getApplicationContext(), "default")
                .setSmallIcon(R.drawable.ic_check)
                .setContentTitle("Download Complete")
                .setContentText(fileName + " has been downloaded.")
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .build();

        notificationManager.notify(1, notification);
    }

    // Downloads the URL into memory, reporting progress when views are given
    public byte[] downloadBytes(String urlString, ProgressBar progressBar, TextView progressText) {
        HttpURLConnection urlConnection = null;
        try {
            // A malformed URL throws MalformedURLException, an IOException, so it also gives null.
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // -1 when the server sends no length, which turns progress reporting off.
            int totalSize = urlConnection.getContentLength();
            // For an HTTP error status getInputStream throws, so an error status returns null
            // instead of the error page's bytes.
            InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;
            long totalBytesRead = 0;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                totalBytesRead += bytesRead;
                if (totalSize > 0) {
                    // The long product avoids int overflow on large files: 512000 of 2048000 bytes
                    // gives 25.
                    int progress = (int) ((totalBytesRead * 100) / totalSize);
                    if (progressBar != null && progressText != null) {
                        // One post per 1024-byte chunk, each carrying its own percent, because
                        // this method runs on a worker thread.
                        mainHandler.post(() -> {
                            progressBar.setProgress(progress);
                            progressText.setText(progress + "%");
                        });
                    }
                }
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }
            byteArrayOutputStream.flush();
            // The whole body is held in memory, so file size is bounded by the available heap.
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the stream and the connection, whether the read ended or failed.
            if (urlConnection != null) urlConnection.disconnect();
        }
    }

    /**
     * Needs both INTERNET and VALIDATED, so a network that claims internet access but failed the
     * system's connectivity check, such as a captive portal, counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
            (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;

        Network network = connectivityManager.getActiveNetwork();
        if (network == null) return false;

        NetworkCapabilities capabilities =
            connectivityManager.getNetworkCapabilities(network);
        return (capabilities != null &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
    }

    /**
     * Starts from generic connection text and overrides it per code. The three WebViewClient
     * constants change only the title and message, and the bare negative codes carry their own
     * wording.
     */
    final void showLoadError(int errorCode, String description) {
        String title = "Connection Error";
        String message = "Unable to load the webpage";
        String hint = "Please check your connection and swipe to refresh";

        switch (errorCode) {
            case WebViewClient.ERROR_HOST_LOOKUP:
                title = "Domain Not Found";
                message = "Cannot resolve the website address";
                break;
            case WebViewClient.ERROR_CONNECT:
                title = "Connection Failed";
                message = "Unable to connect to the server";
                break;
            case WebViewClient.ERROR_TIMEOUT:
                title = "Network Timeout";
                message = "The request took too long to complete";
                break;
            case -7:
                title = "Connection Timed Out";
                message = "Connection attempt took too long";
                break;
            case -10:
                title = "Network Access Denied";
                message = "Access to network resource was denied";
                break;
            case -21:
                title = "Network Configuration Changed";
                message = "Your network settings changed during loading";
                hint = "Please check your connection and swipe to refresh";
                break;
            case -101:
                title = "Connection Reset";
                message = "The server unexpectedly closed the connection";
                hint = "Please try refreshing the page";
                break;
            case -102:
                title = "Connection Refused";
                message = "The server refused the connection";
                hint = "The server may be down. Please try again later";
                break;
            case -103:
                title = "Connection Aborted";
                message = "The connection was interrupted";
                hint = "Please check your connection and try again";
                break;
            case -104:
                title = "Connection Failed";
                message = "Generic connection failure occurred";
                break;
            case -105:
                title = "DNS Resolution Failed";
                message = "Cannot find the server address";
                hint = "Check your internet connection or try again later";
                break;
            case -106:
                title = "No Internet Connection";
                message = "Your device is not connected to the internet";
                hint = "Please check your internet connection and try again";
                break;
            // For any other code the description decides. A text containing network_changed or
            // network changed in any case, such as ERR_NETWORK_CHANGED, gets the network-change
            // text, any other description keeps the generic title, and a null description gets the
            // generic error title with an empty message.
            default:
                if (description != null) {
                    String desc = description.toLowerCase();
                    if (desc.contains("network_changed") || desc.contains("network changed")) {
                        title = "Network Configuration Changed";
                        message = "Your network settings changed during loading";
                        hint = "Please try again or check your network settings";
                    } else {
                        hint = "Please check your internet connection and swipe to refresh";
                    }
                } else {
                    title = "ERROR: Something Went Wrong!";
                    message = "";
                    hint = "Please Swipe Down To Refresh";
                }
                break;
        }

        errorTitle.setText(title);
        errorMessage.setText(message);
        errorHint.setText(hint);

        // The title blinks until hideErrorView clears the animation.
        errorLayout.setVisibility(View.VISIBLE);
        errorTitle.startAnimation(blinkAnimation);

        // Re-enables pull to refresh, which onPageFinished disables, so the user can retry.
        swipeRefresh.setEnabled(true);
    }

    /**
     * Called on each page start and finish and before a manual reload; the null check skips
     * clearAnimation when nothing is blinking.
     */
    final void hideErrorView() {
        errorLayout.setVisibility(View.GONE);
        if (errorTitle.getAnimation() != null) {
            errorTitle.clearAnimation();
        }
    }

    /**
     * Runs from a post in onCreate. The ad size depends on the frame's width, so sizing and the
     * load request wait for the next global layout pass.
     */
    private void loadBannerAd() {
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.ADS_ID));

        // Leaves the frame holding just this AdView.
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);

        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed at once so the size is computed and the ad requested a single
                        // time.
                        adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // Pixels to dp, truncated: a 1080 px frame at density 2.75 gives 392 dp.
                        int adWidth = (int) (adContainer.getWidth() /
                                getResources().getDisplayMetrics().density);

                        AdSize adSize =
                                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                                        getApplicationContext(),
                                        adWidth);
                        bannerAd.setAdSize(adSize);

                        AdRequest adRequest = new AdRequest.Builder().build();
                        bannerAd.loadAd(adRequest);

                        // Posted so the frame takes the adaptive ad's height in pixels after the
                        // size has been applied.
                        bannerAd.post(new Runnable() {
                            @Override
                            public void run() {
                                int height = bannerAd.getAdSize().getHeightInPixels(getApplicationContext());
                                adContainer.getLayoutParams().height = height;
                                adContainer.requestLayout();
                            }
                        });
                    }
                });
    }

    @Override
    public void onPause() {
        // Pauses the banner before the activity pauses; the banner is null until loadBannerAd has
        // run.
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

    @Override
    public void onDestroy() {
        // Releases the banner before the activity is destroyed.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Keeps a leading #, splits on runs of whitespace and rebuilds each word as one upper-case
     * letter plus a lower-case rest, joined by single spaces, so "#past PAPERS  n3" becomes "#Past
     * Papers N3". Empty words from leading spaces are skipped, and empty input gives an empty
     * string.
     */
    final String toTitleCase(String input) {
        StringBuilder result = new StringBuilder();

        // Keep a leading hashtag
        if (input.startsWith("#")) {
            result.append("#");
            input = input.substring(1);
        }

        String[] words = input.split("\\s+");
        for (String word : words) {
            if (!word.isEmpty()) {
                result.append(word.substring(0, 1).toUpperCase())
                        .append(word.substring(1).toLowerCase())
                        .append(" ");
            }
        }
        return result.toString().trim();
    }

    /**
     * Same link test as startBulkDownload, but it stops at the first match and returns a boolean,
     * which arrives as the text true or false; anything parseBoolean doesn't read as true hides
     * the button.
     */
    final void checkForPdfLinks() {
        String javascript = "(function() {" +
            "var links = document.getElementsByTagName('a');" +
            "var hasPdfFiles = false;" +
            "for (var i = 0; i < links.length; i++) {" +
            "    if (links[i].href.toLowerCase().endsWith('.pdf')) {" +
            "        hasPdfFiles = true;" +
            "        break;" +
            "    }" +
            "}" +
            "return hasPdfFiles;" +
            "})();";

        webView.evaluateJavascript(javascript, value -> {
            boolean hasPdfFiles = Boolean.parseBoolean(value);
            runOnUiThread(() -> {
                pdfFab.setVisibility(hasPdfFiles ? View.VISIBLE : View.GONE);
            });
        });
    }

}
