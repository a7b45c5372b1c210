/*
 * Shows a web page whose address arrives in the launch intent, cleans up file-listing pages with
 * injected script, and lets the user fetch linked files into public Downloads or into the app's
 * private files. onCreate wires the views, back handling, refresh gesture and PageClient, then
 * loads the page. PageClient keeps the WebView hidden behind the progress bar from each page start
 * until its cleanup script has called back, and shows error panels when the page text matches
 * known messages. Download requests go to one of two dialogs chosen by Android version. Each
 * chosen action passes through runAfterAd, which may show an interstitial first, while byte
 * transfers run on single-thread executors and post view updates back to the main thread.
 */
package com.melvetra.books.first;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.EdgeToEdge;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdRequest;

import app.ui.Continuation;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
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
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.bindings.WebViewLayoutBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.Insets;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

public class HostDriveWebview extends AppCompatActivity {

    public WebView webView;
    SwipeRefreshLayout swipeRefresh;
    ImageButton backButton;
    LinearLayout errorLayout;
    Button retryButton, exitButton;
    TextView errorText;
    /**
     * Set by the WebView key listener on the first back press and cleared 500 ms later by a
     * delayed post; a second press while it is still true finishes the activity.
     */
    private boolean backPressedOnce = false;
    WebViewLayoutBinding binding;
    /**
     * Null until a load succeeds, and set back to null once a shown ad is dismissed or fails to
     * show; runAfterAd skips the ad while it is null.
     */
    private InterstitialAd interstitialAd;
    /**
     * Counts runAfterAd calls for the life of the activity and is never reset, so an ad is offered
     * on calls 3, 6, 9 and so on.
     */
    private int adCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = WebViewLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ExtendedFloatingActionButton fab = findViewById(R.id.fab);
        fab.setVisibility(View.GONE);
        // Stays visible until PageClient reveals the loaded page.
        ProgressBar progressBar=findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        // Starts the first ad load at once so an ad may be ready by the third action.
        loadInterstitialAd();
        requestStoragePermission();
        // Edge-to-edge drawing goes under the system bars, so setupWindowInsets must follow to pad
        // the app bar and content back out.
        EdgeToEdge.enable(this);
        setupWindowInsets();

        setSupportActionBar(binding.toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar has run on the
        // line above, so these two lines must keep their order.
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));


        swipeRefresh = findViewById(R.id.refresh_layout);
        // Reloads only when a validated connection exists; otherwise it stops the spinner and
        // leaves the gesture enabled so the user can swipe again after reconnecting.
        swipeRefresh.setOnRefreshListener(() -> {
            if (hasInternet()) {
                webView.reload();
            } else {
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setEnabled(true);
                Toast.makeText(this, "No Internet. Please connect and swipe down again.", Toast.LENGTH_LONG).show();
            }
        });

        // Steps back through WebView history and hides the caption; once history is empty, it
        // hides the top back button and closes the activity.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack();
                    errorText.setVisibility(View.GONE);
                } else {
                    backButton.setVisibility(View.GONE);
                    finish();
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);


        Intent intent = getIntent();
               setTitle(intent.getStringExtra("name"));


        webView = findViewById(R.id.web_view);
               // JavaScript must stay enabled because PageClient reads and rewrites the page
               // through evaluateJavascript; wide viewport with overview mode fits the page to the
               // screen width, and zoom works by pinch without on-screen controls.
               WebSettings settings = webView.getSettings();
               settings.setJavaScriptEnabled(true);
               settings.setLoadWithOverviewMode(true);
               settings.setSupportZoom(true);
               settings.setBuiltInZoomControls(false);
               settings.setUseWideViewPort(true);
               webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
               // A cached copy is used even when stale, and the network is used only when nothing
               // is cached, so a reload can show stored content.
               webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);


        // These views are looked up before loadUrl below, so PageClient callbacks for the first
        // load can already reach them.
        backButton = findViewById(R.id.imageButton);
        errorLayout = findViewById(R.id.button_layout);
        retryButton = findViewById(R.id.primary_button);
        exitButton = findViewById(R.id.secondary_button);
        errorText = findViewById(R.id.caption);


        // Goes back one page, clears the error views and shows the progress bar until PageClient
        // reveals the previous page.
        backButton.setOnClickListener(view -> {
            webView.goBack();
            errorText.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        });

        // Retry and exit behave the same: both clear the stored choices and return to
        // ServerChoiceActivity.
        retryButton.setOnClickListener(view -> {
            clearChoiceAndReturn();
            finish();
        });

        exitButton.setOnClickListener(view -> {
            clearChoiceAndReturn();
            finish();
        });

        // The client has to be installed before loadUrl so the first load's callbacks reach
        // PageClient.
        webView.setWebViewClient(new PageClient(progressBar));
        webView.loadUrl(intent.getStringExtra("gdrive"));

        // On Android 11 and later, the dialog offers Downloads through MediaStore or app storage;
        // earlier versions get the prompt that hands downloads to DownloadManager.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                showDownloadOrSaveDialog(url, userAgent, contentDisposition, mimeType);
            } else {
                showDownloadPrompt(url, userAgent, contentDisposition, mimeType);
            }
        });

        // When the WebView has history and focus, the back key shows a hint and needs a second
        // press within 500 ms to finish the activity, and both presses are consumed. Otherwise it
        // goes back if it can and returns false, so the key event continues to normal handling.
        webView.setOnKeyListener((view, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                // Shadows the field with the view that received the key.
                WebView webView = (WebView) view;
                if (webView.canGoBack() && webView.hasFocus()) {
                    Toast.makeText(HostDriveWebview.this, "Use 'Back \uD83D\uDD19' at the top or\n Double-tap 'Back \uD83D\uDD19' to exit", Toast.LENGTH_SHORT).show();
                    if (backPressedOnce) {
                        finish();
                        return true;
                    } else {
                        backPressedOnce = true;
                        // Created on the main thread here, so the reset runs on the main looper.
                        new Handler().postDelayed(() -> backPressedOnce = false, 500);
                        return true;
                    }
                } else {
                    webView.goBack();
                }
            }
            return false;
        });
    }

    /**
     * Clears the stored choices before starting ServerChoiceActivity, so that screen opens with
     * those keys absent.
     */
    private void clearChoiceAndReturn() {
        clearUserChoice();
        openServerChoice();
    }

    private void clearUserChoice() {
        // Removes three keys from the UserChoice preferences and leaves any others; removing a key
        // that is absent has no effect, and apply writes in the background.
        SharedPreferences prefs = getSharedPreferences("UserChoice", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("gdriveSelected");
        editor.remove("serverSelected");
        editor.remove("ApiSelected");
        editor.apply();
    }

    /**
     * Needs an active network whose capabilities include both internet access and validation; a
     * connected network that the system has not yet validated counts as offline. A null at any
     * step gives false.
     */
    private boolean hasInternet() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;

        Network network = cm.getActiveNetwork();
        if (network == null) return false;

        NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
        return capabilities != null &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    private void openServerChoice() {
        Intent intent = new Intent(this, ServerChoiceActivity.class);
        // If ServerChoiceActivity already sits in the task, the activities above it are cleared
        // and it is brought forward; this activity then finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Asks only while the permission is not granted, and shows an explanation first when the
     * system says a rationale should be given; request code 1 tags the request.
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
     * Writes into the app's private files directory, replacing any file with the same name. An
     * IOException is rethrown unchecked so the caller's catch of Exception sees it.
     */
    private void saveBytesToAppStorage(byte[] data, String fileName) {
        try {
            FileOutputStream fos = openFileOutput(fileName, MODE_PRIVATE);
            fos.write(data);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // saveInAppWithProgress reports the failure.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Drives page visibility and error detection for every load. It shares swipeRefresh, webView
     * and the error views with the activity, and runs on the main thread.
     */
    private class PageClient extends WebViewClient {
        private final ProgressBar progressBar;
        private boolean pageLoaded = false;
        /**
         * Built while onCreate runs, so it posts to the main looper.
         */
        private Handler handler = new Handler();
        /**
         * False from each onPageStarted until the cleanup script calls back; it alone decides when
         * the page is revealed.
         */
        private boolean scriptDone = false;


        PageClient(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        /**
         * Called from onPageCommitVisible and from the cleanup script's callback. If commit
         * arrives first with scriptDone false, refresh is turned off and the page stays hidden;
         * the later callback sets scriptDone, so this call shows the WebView and hides the
         * progress bar.
         */
        private void showPageIfReady() {
            // Swipe refresh stays off while a page is shown; only the error branches in
            // onPageFinished and onReceivedError turn it back on, and the script's callback keeps it.
            if (!scriptDone) swipeRefresh.setEnabled(false);

            if (scriptDone ) {

                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            showPageIfReady();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageLoaded = true;
            swipeRefresh.setEnabled(false);
            swipeRefresh.setRefreshing(false);

                // The callback gets the body markup as a JSON-encoded string. The checks run in
                // order and only the first match acts, so a page holding two messages gets only
                // the earlier branch.
                webView.evaluateJavascript("document.body.innerHTML", html -> {
                    // Drive's virus-scan warning page: shows the back button and button panel,
                    // keeps refresh on, and sets the initial scale to 150 percent so the page is
                    // easier to read; the caption stays as it was.
                    if (html.contains("Google Drive can't scan this file for viruses")) {
                        swipeRefresh.setEnabled(true);
                        backButton.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.VISIBLE);
                        webView.setInitialScale(150);
                    } else if (html.contains("Sorry, you can't view or download this file at this time.")) {
                        swipeRefresh.setEnabled(true);
                        backButton.setVisibility(View.VISIBLE);
                        errorText.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.VISIBLE);
                    } else if (html.contains("Web page not available")) {
                        swipeRefresh.setEnabled(true);
                        webView.evaluateJavascript("var errorHtml = '<html><head><style>body { display: flex; flex-direction: column; align-items: center; justify-content: center; height: 100vh; background-color: #ffffff; margin: 0; }" +
                                "h1 { color: #ff0000; font-size: 24px; text-align: center; animation: blink 1s infinite; margin: 0; }" +
                                "h2 { color: #000000; font-size: 18px; text-align: center; margin-top: 10px; animation: none; }" +
                                "@keyframes blink { 0% { opacity: 0; } 50% { opacity: 1; } 100% { opacity: 0; } }</style></head><body>" +
                                "<h1>ERROR: Something Went Wrong!</h1><h2>Unstable Internet Connection</h2><h2>Please Swipe Down To Refresh</h2></body></html>';" +
                                "var encodedHtml = btoa(errorHtml);window.stop();document.open();document.write(atob(encodedHtml));document.close();", null);
                        backButton.setVisibility(View.VISIBLE);
                        errorText.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.VISIBLE);
                    } else if (url.contains("https://drive.google.com/drive/")) {
                        backButton.setVisibility(View.GONE);
                    } else if (url.contains("https://library.example/")) {
                        backButton.setVisibility(View.VISIBLE);
                    }
                });


            // Hide the listing page's address, heading, table header, extra columns and input
            handler.post(() -> webView.evaluateJavascript(
                    "const list = document.getElementsByTagName('address')[0];" +
                            "list.style.display = 'none';" +
                            "const list2 = document.getElementsByTagName('h1')[0];" +
                            "list2.style.display = 'none';" +
                            "const list3 = document.getElementsByTagName('thead')[0];" +
                            "list3.style.display = 'none';" +
                            "const list4 = document.getElementsByTagName('tbody')[0];" +
                            "list4.children[0].style.display = 'none';" +
                            "for (var i = 0; i < list4.children.length; i++) { " +
                            "   var tab_r = list4.children[i];" +
                            "    tab_r.children[1].style.display = 'none';" +
                            "    tab_r.children[2].style.display = 'none';" +
                            "}" +
                            "var content1 = document.getElementsByClassName('content')[0];" +
                            "content1.style.margin = '1px';" +
                            "content1.style.padding = '1px';" +
                            "const list5 = document.getElementsByTagName('input')[0];" +
                            "list5.style.display = 'none';",
                    result -> {
                        // Set in the callback whatever the script returned.
                        scriptDone = true;
                        showPageIfReady();
                    }));

        }

        @Override
        public void onPageStarted(WebView view, String url, android.graphics.Bitmap icon) {
            super.onPageStarted(view, url, icon);
            pageLoaded = false;
            webView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            scriptDone = false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // A failed image or script leaves the page as it is.
            if (!request.isForMainFrame()) return;
            // Runs for each load error of the page itself: refresh is re-enabled and the document
            // is replaced with the error page.
            swipeRefresh.setEnabled(true);
            view.evaluateJavascript("var errorHtml = '<html><head><style>body { display: flex; flex-direction: column; align-items: center; justify-content: center; height: 100vh; background-color: #ffffff; margin: 0; }" +
                    "h1 { color: #ff0000; font-size: 24px; text-align: center; animation: blink 1s infinite; margin: 0; }" +
                    "h2 { color: #000000; font-size: 18px; text-align: center; margin-top: 10px; animation: none; }" +
                    "@keyframes blink { 0% { opacity: 0; } 50% { opacity: 1; } 100% { opacity: 0; } }</style></head><body>" +
                    "<h1>ERROR: Something Went Wrong!</h1><h2>Unstable Internet Connection</h2><h2>Please Swipe Down To Refresh</h2></body></html>';" +
                    "var encodedHtml = btoa(errorHtml);window.stop();document.open();document.write(atob(encodedHtml));document.close();", null);
        }
    }

    /**
     * Turns off system window fitting and applies the combined system-bar and display-cutout
     * insets as padding on each inset pass.
     */
    private void setupWindowInsets() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

            // The app bar takes the top and side insets but no bottom.
            binding.appBar.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);

            int orientation = getResources().getConfiguration().orientation;
            // In landscape, the side bars or cutout sit left or right, so the content gets side
            // padding as well; for example, a left cutout of 80 px gives the refresh layout 80 px
            // of left padding. In portrait only the bottom inset is applied.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.refreshLayout.setPadding(
                        systemBars.left,
                        0,
                        systemBars.right,
                        systemBars.bottom);
            } else {
                binding.refreshLayout.setPadding(
                        0,
                        0,
                        0,
                        systemBars.bottom);
            }
            // Consuming the insets stops them from reaching child views, so nothing below pads a
            // second time.
            return WindowInsetsCompat.CONSUMED;
        });

        // A false value asks for light status bar icons, drawn over a dark bar.
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
    }

    /**
     * Download writes the bytes into the public Downloads collection through MediaStore; Save in
     * App writes them to private app storage. Both fetch through downloadWithProgress and run
     * behind runAfterAd.
     */
    public void showDownloadOrSaveDialog(final String url, final String userAgent, final String contentDisposition, final String mimeType) {
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        if (!contentDisposition.isEmpty()) {
            // Takes the text between filename=" and the next quote. For example, attachment;
            // filename="My%20Book.pdf" gives My%20Book.pdf. An unquoted filename= value does not
            // match, and the name guessed from the address and header stays.
            Pattern regex = Pattern.compile("(?<=filename=\").*?(?=\")");
            Matcher matcher = regex.matcher(contentDisposition);
            if (matcher.find()) {
                fileName = matcher.group();
            }
        }
        // Only for display; for example, My%20Book.pdf is shown as My-Book.pdf, while savedName
        // keeps %20 for the stored file.
        String displayName = fileName.replaceAll("%20", "-");
        // fileName is reassigned above, so the lambdas need this final copy.
        final String savedName=fileName;

        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogFull);
        builder.setTitle("DOWNLOAD or SAVE");
        builder.setMessage("Choose an option for " + displayName);
        builder.setNegativeButton("Download", (dialog, which) -> {
            runAfterAd(()-> {
                // Each action gets its own single-thread executor, and shutdown after the submit
                // lets that one task finish before the thread ends.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Handler handler = new Handler(Looper.getMainLooper());
                Dialog progressDialog = new Dialog(HostDriveWebview.this);
                progressDialog.setContentView(R.layout.progress_dialog);
                ProgressBar progressBar = progressDialog.findViewById(R.id.dialog_progress_bar);
                TextView percentText = progressDialog.findViewById(R.id.progress_percent);
                TextView statusText = progressDialog.findViewById(R.id.text_status);
                TextView fileNameText = progressDialog.findViewById(R.id.file_name);
                Button btnClose = progressDialog.findViewById(R.id.btn_close);

                progressDialog.show();

                // Dismissing only hides the dialog; the transfer keeps running.
                btnClose.setOnClickListener(v -> progressDialog.dismiss());



                executor.execute(() -> {
                    // Runs on the executor thread; a null result means the read failed and
                    // downloadWithProgress has already dismissed the dialog.
                    byte[] downloadedData = downloadWithProgress(url, progressBar, percentText, progressDialog);
                    handler.post(() -> {
                        // Back on the main thread, saveToDownloads is tried only when bytes
                        // arrived, because the && stops at a null array.
                        if (downloadedData != null && saveToDownloads(HostDriveWebview.this, downloadedData, savedName, mimeType)) {
                            statusText.setText("Download Completed!");
                            fileNameText.setText(savedName);
                            showDownloadNotification(displayName +" has been downloaded.");
                        } else {
                            statusText.setText("Download Failed!");
                        }
                    });
                });
                executor.shutdown();
            });
        });
        // Same transfer as Download, but the bytes go to the app's private files under savedName,
        // replacing a file of that name.
        builder.setPositiveButton("Save in App", (dialog, which) -> {
            runAfterAd(()-> {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Handler handler = new Handler(Looper.getMainLooper());
                Dialog progressDialog = new Dialog(HostDriveWebview.this);
                progressDialog.setContentView(R.layout.progress_dialog);
                ProgressBar progressBar = progressDialog.findViewById(R.id.dialog_progress_bar);
                TextView percentText = progressDialog.findViewById(R.id.progress_percent);
                TextView statusText = progressDialog.findViewById(R.id.text_status);
                TextView fileNameText = progressDialog.findViewById(R.id.file_name);
                Button btnClose = progressDialog.findViewById(R.id.btn_close);

                progressDialog.show();

                btnClose.setOnClickListener(v -> progressDialog.dismiss());

                executor.execute(() -> {
                    byte[] downloadedData = downloadWithProgress(url, progressBar, percentText, progressDialog);
                    handler.post(() -> {
                        if (downloadedData != null) {
                            try {

                                // This write runs on the main thread after the transfer.
                                FileOutputStream fos = openFileOutput(savedName, MODE_PRIVATE);
                                fos.write(downloadedData);
                                fos.close();
                                statusText.setText("Save Completed!\nPDF in \"Saved\" In The App\n");
                                fileNameText.setText(savedName);
                            } catch (IOException e) {
                                statusText.setText("Save failed!");
                            }
                        } else {
                            statusText.setText("Download Failed!");
                        }
                    });
                });
                executor.shutdown();
            });
        });
        builder.setNeutralButton("Cancel", (dialog, which) -> dialog.cancel());
        AlertDialog dialog = builder.create();
        dialog.show();
    }






    /**
     * Used below Android 11 and derives the name the same way as showDownloadOrSaveDialog.
     * Download enqueues a system download through DownloadTask; Save in App uses
     * saveInAppWithProgress, which sends the WebView's cookies and user agent.
     */
    public void showDownloadPrompt(final String url, final String userAgent, final String contentDisposition, final String mimeType) {
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        if (!contentDisposition.isEmpty()) {
            Pattern regex = Pattern.compile("(?<=filename=\").*?(?=\")");
            Matcher matcher = regex.matcher(contentDisposition);

            if (matcher.find()) {
                fileName = matcher.group();
            }
        }

        String displayName =fileName .replaceAll("%20", "-");
        final String savedName=fileName;

        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogFull);
        builder.setTitle("DOWNLOAD");
        builder.setMessage("Do You Want To Download " + displayName + "?");
        // DownloadTask is itself the Continuation, so its onComplete is what runAfterAd runs.
        builder.setNeutralButton("Download", (dialog, which) ->runAfterAd(new DownloadTask(url, userAgent, savedName)));
        builder.setPositiveButton("Save in App", (dialog, which) ->runAfterAd(()-> saveInAppWithProgress(url, userAgent, savedName)));
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Holds the request details until runAfterAd lets it start the system download.
     */
    private class DownloadTask implements Continuation {
        private final String url;
        private final String userAgent;
        private final String fileName;

        DownloadTask(String url, String userAgent, String fileName) {
            this.url = url;
            this.userAgent = userAgent;
            this.fileName = fileName;
        }

        @Override
        public void onComplete() {
            // The request carries the WebView's cookies and user agent, so the server sees the
            // same session as the page.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            String cookies = CookieManager.getInstance().getCookie(url);
            request.addRequestHeader("Cookie", cookies);
            request.addRequestHeader("User-Agent", userAgent);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // getName keeps only the last path segment, so a name such as a/b.pdf is saved as
            // b.pdf in public Downloads.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, new File(fileName).getName());
            // Enqueue returns at once; the system performs the transfer and shows a notification
            // when it completes.
            downloadManager.enqueue(request);

        }
    }


    /**
     * Blocks while it reads the whole response into memory, so it is called only from executor
     * threads. The request carries no cookie or user-agent header from the WebView. It returns the
     * bytes, or null after dismissing the dialog on IOException.
     */
    public byte[] downloadWithProgress(String urlString, ProgressBar progressBar, TextView percentText, Dialog loadingDialog) {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // Is -1 when the server sends no length; the size check below then skips every
            // progress update.
            int totalSize = urlConnection.getContentLength();
            InputStream input = new BufferedInputStream(urlConnection.getInputStream());
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            long downloaded = 0;
            int len;

            while ((len = input.read(buffer)) != -1) {

                downloaded += len;

                if (totalSize > 0) {
                    // The multiply is done in long; for example, 512000 of 1024000 bytes gives
                    // 51200000 / 1024000 = 50 percent.
                    int percent = (int) ((downloaded * 100) / totalSize);
                    // Views may only be touched on the main thread
                    percentText.post(() -> {
                        progressBar.setProgress(percent); // Update progress bar
                        percentText.setText(percent + "%"); // Update percentage text
                    });
                }

                outputStream.write(buffer, 0, len);
            }

            outputStream.flush();
            return outputStream.toByteArray();

        } catch (IOException e) {
            loadingDialog.dismiss();
            e.printStackTrace();
            return null;
        } finally {
            // Closes the stream and the connection, whether the read ended or failed.
            if (urlConnection != null) urlConnection.disconnect();
        }
    }

    // Every third action waits for a loaded interstitial ad to be dismissed first
    public void runAfterAd(Continuation action) {
        // The count rises before the check. Calls 1 and 2 run at once; call 3 shows an ad only if
        // one is loaded, and otherwise runs at once too, so the next chance is call 6.
        adCounter++;
        if (adCounter % 3 == 0 && interstitialAd !=null) {
            // A fresh callback is installed for each show so it runs this call's action.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Cleared before the action runs so the next load can replace it.
                    interstitialAd = null;
                    action.onComplete();
                    loadInterstitialAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show is treated like a dismissal, so the action still runs and a
                    // new load starts.
                    onAdDismissedFullScreenContent();
                }
            });
            interstitialAd.show(this);
        } else {
            // Without an ad, the action runs at once and another load starts, even if an ad is
            // already held.
            action.onComplete();
            loadInterstitialAd();
        }
    }

    /**
     * Loads asynchronously; only the callbacks change interstitialAd, keeping the loaded ad or
     * null after a failure.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                getApplicationContext(),
                getString(R.string.admob_interstitial_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }


    /**
     * Shows a non-cancelable dialog with its close button hidden, fetches the file on a worker
     * thread with the WebView's cookies and user agent, and stores it through
     * saveBytesToAppStorage. Any exception on the way, including a failed write, ends in the
     * failure state below.
     */
    private void saveInAppWithProgress(String url, String userAgent, String fileName) {
        Dialog progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCancelable(false);

        ProgressBar progressBar = progressDialog.findViewById(R.id.dialog_progress_bar);
        TextView percentText = progressDialog.findViewById(R.id.progress_percent);
        TextView statusText = progressDialog.findViewById(R.id.text_status);
        TextView fileNameText = progressDialog.findViewById(R.id.file_name);
        Button btnClose = progressDialog.findViewById(R.id.btn_close);

        fileNameText.setText(fileName);
        statusText.setText("Preparing to save...");
        btnClose.setVisibility(View.GONE);

        progressDialog.show();

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            HttpURLConnection urlConnection = null;
            try {
                urlConnection = (HttpURLConnection) new URL(url).openConnection();
                urlConnection.setRequestProperty("User-Agent", userAgent);

                String cookies = CookieManager.getInstance().getCookie(url);
                // CookieManager gives null when the address has no cookies, in which case the
                // header is left out.
                if (cookies != null) {
                    urlConnection.setRequestProperty("Cookie", cookies);
                }

                // Connecting first makes the response headers, and with them the content length,
                // available.
                urlConnection.connect();
                int totalSize = urlConnection.getContentLength();
                InputStream input = urlConnection.getInputStream();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                byte[] buffer = new byte[1024];
                int len;
                long downloaded = 0;

                // Resets the dialog before the first chunk arrives.
                handler.post(() -> {
                    statusText.setText("Saving to app...");
                    progressBar.setProgress(0);
                    percentText.setText("0%");
                });

                while ((len = input.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                    downloaded += len;

                    if (totalSize > 0) {
                        // Same arithmetic as downloadWithProgress: 512000 of 1024000 bytes gives
                        // 50 percent.
                        int percent = (int) ((downloaded * 100) / totalSize);
                        handler.post(() -> {
                            progressBar.setProgress(percent);
                            percentText.setText(percent + "%");
                        });
                    }
                }

                byte[] downloadedData = outputStream.toByteArray();
                // Runs on the worker thread; a write failure arrives as UncheckedIOException and
                // is handled by the catch below.
                saveBytesToAppStorage(downloadedData, fileName);

                handler.post(() -> {
                    progressBar.setProgress(100);
                    percentText.setText("100%");
                    statusText.setText("Save Completed!\nPDF in \"Saved\" In The App\n");
                    btnClose.setVisibility(View.VISIBLE);
                    // Close becomes usable only once the save has finished.
                    btnClose.setOnClickListener(v -> progressDialog.dismiss());
                    Toast.makeText(HostDriveWebview.this, "File saved successfully to app storage", Toast.LENGTH_LONG).show();
                });

                input.close();

            } catch (Exception e) {
                e.printStackTrace();
                // Shows the failure and the exception message, and makes the dialog closable
                // again.
                handler.post(() -> {
                    statusText.setText("Failed to save file!");
                    percentText.setText("Error");
                    btnClose.setVisibility(View.VISIBLE);
                    btnClose.setOnClickListener(v -> progressDialog.dismiss());
                    Toast.makeText(HostDriveWebview.this, "Failed to save file: " + e.getMessage(), Toast.LENGTH_LONG).show();
                });
            } finally {
                // Disconnects once the save has ended or failed.
                if (urlConnection != null) urlConnection.disconnect();
            }
        });

        executor.shutdown();
    }

    /**
     * Adds a Downloads row with the given name, type and relative folder, then writes the bytes
     * through the resolver. It returns true on success and false on any IOException.
     */
    public boolean saveToDownloads(Context context, byte[] data, String displayName, String mimeType) {
        try {
            ContentResolver resolver = context.getContentResolver();

            String downloadsFolder = Environment.DIRECTORY_DOWNLOADS;

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType); // e.g., "image/jpeg"
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, downloadsFolder);

            // Stays null below Android 10, where MediaStore.Downloads is not used, so those
            // versions always get false.
            Uri fileUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                fileUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            }

            if (fileUri == null) {
                throw new IOException("Failed to create new MediaStore record.");
            }

            OutputStream outputStream = resolver.openOutputStream(fileUri);
            if (outputStream == null) {
                throw new IOException("Failed to get output stream.");
            }

            // Closes the stream even when the write throws; the IOException still reaches the
            // outer catch.
            try {
                outputStream.write(data);
            } finally {
                outputStream.close();
            }
            return true;

        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Posts a completion notice on the channel named default, creating the channel first on
     * Android 8 and later; creating a channel that already exists changes nothing.
     */
    private void showDownloadNotification(String message) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("default", "Channel name", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Channel description");
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "default")
                .setSmallIcon(R.drawable.file_downloader)
                .setContentTitle("Download Complete")
                .setContentText(message)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                ;

        // The fixed id 1 means each new completion replaces the earlier notice.
        notificationManager.notify(1, builder.build());
    }

}
