/*
 * Gates app start on a consent check, a short progress countdown and a remote status lookup, then
 * opens the main screen with a service key and a user name. onCreate applies the saved night mode
 * and requests consent. Every consent callback ends in onConsentFlowComplete, which may start ads
 * and then runs the 2.5 s countdown. The countdown's finish reads the one-hot flags in the
 * UserChoice preferences: with none set it opens the server-choice screen, otherwise it queries
 * the status endpoint. handleServerStatus either launches the saved service or shows a selection
 * dialog whose buttons and helper timers call back into the package-private save, record and
 * launch methods. Network, parse and dialog failures fall back to the server option.
 */
package com.melvetra.books.first;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {
    /**
     * Counts countdown ticks; onTick turns this count into the progress percentage.
     */
    private long tickCount;
    /**
     * Kept so that onDestroy can cancel a pending countdown before its finish navigates away.
     */
    private CountDownTimer countDownTimer;
    private ConsentInformation consentInfo;
    /**
     * Set by the first initAds call, so the ads SDK is initialised at most once.
     */
    private final AtomicBoolean adsInitStarted = new AtomicBoolean(false);
    private boolean consentFlowDone = false;
    private boolean splashDone = false;

    // ── Night mode ────────────────────────────────────────────────────────────

    private boolean isNightModeEnabled() {
        // Defaults to day mode when the flag was never saved.
        return getSharedPreferences("night_mode_prefs", MODE_PRIVATE)
                .getBoolean("night_mode_enabled", false);
    }

    private void saveNightModePref(boolean enabled) {
        getSharedPreferences("night_mode_prefs", MODE_PRIVATE)
                .edit().putBoolean("night_mode_enabled", enabled).apply();
    }

    /**
     * Stores the flag again and sets AppCompat's app-wide default night mode, which applies to the
     * activities it creates.
     */
    private void applyNightMode(boolean enabled) {
        if (enabled) {
            saveNightModePref(true);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            saveNightModePref(false);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    private void applyStatusBarAppearance(boolean isNightModeOn) {
        Window window = getWindow();
        if (window != null) {
            try {
                int currentSdkVersion = Build.VERSION.SDK_INT;
                // On R and later, the second argument masks the change to the two light-bar flags,
                // and the value 0 turns both off. Older versions edit the same bits in the decor
                // view's visibility flags, and only O and later also clear the navigation-bar bit.
                if (currentSdkVersion >= Build.VERSION_CODES.R) {
                    // Android 11+
                    WindowInsetsController insetsController = window.getInsetsController();
                    if (insetsController != null) {
                        // 0 clears the light appearance flags so status and navigation bar icons use the dark-theme defaults
                        insetsController.setSystemBarsAppearance(
                                0,
                                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                                        | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
                    }
                } else {
                    // Android 10 and below
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        int flags = decorView.getSystemUiVisibility();
                        if (currentSdkVersion >= Build.VERSION_CODES.O) {
                            // Android 8.0+ handles both Light Status and Light Navigation bars
                            flags &= ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                        } else {
                            // Before Android 8.0
                            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                        }
                        decorView.setSystemUiVisibility(flags);
                    }
                }
            } catch (Exception e) {
                // A failure here only leaves the bar styling as it was; the splash flow goes on.
                e.printStackTrace();
            }
        }
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean nightEnabled = isNightModeEnabled();
        // This runs before super.onCreate, so the activity is created with the stored mode already
        // in place.
        applyNightMode(nightEnabled);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        EdgeToEdge.enable(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Keep status bar icons correctly styled right from the beginning
        applyStatusBarAppearance(nightEnabled);

        // Block countdown until consent flow is done
        requestConsent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a pending onFinish from reading preferences and starting another
        // activity from a destroyed one.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    // ── Consent ───────────────────────────────────────────────────────────────

    /**
     * Called once the consent flow has finished. Initialises ads when allowed
     * and starts the splash countdown.
     */
    private void onConsentFlowComplete() {
        consentFlowDone = true;
        // consentInfo is assigned in requestConsent before the update request is sent, so it is
        // set by the time any consent callback reaches here.
        if (consentInfo.canRequestAds()) {
            initAds();
        }
        startSplash();
    }

    private void requestConsent() {
        // Marks the consent request as not coming from a user under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInfo = UserMessagingPlatform.getConsentInformation(this);

        consentInfo.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    // Show the consent form when one is available and still required
                    if (consentInfo.isConsentFormAvailable() && consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                        // The form callback continues even when the form failed to load or show,
                        // so a form problem never stalls the splash.
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, formError -> {
                            if (formError != null) {
                                Log.w("SplashActivity", "Consent form error: " + formError.getMessage());
                            }
                            onConsentFlowComplete();
                        });
                    } else {
                        onConsentFlowComplete();
                    }
                },
                formError -> {
                    // A failed update also continues, so the countdown still starts without a
                    // network.
                    Log.w("SplashActivity", "Consent info update failed: " + formError.getMessage());
                    onConsentFlowComplete();
                }
        );
    }

    private void initAds() {
        // getAndSet returns the previous value, so only the first caller sees false and goes on to
        // initialise the SDK.
        if (adsInitStarted.getAndSet(true)) return;
        MobileAds.initialize(this, initializationStatus ->
                Log.d("SplashActivity", "AdMob SDK initialized"));
    }

    // ── Countdown ─────────────────────────────────────────────────────────────

    private void startCountdown(long totalMillis) {
        // With the 2500 ms total, a 25 ms interval gives the progress bar 100 expected ticks.
        final long interval = 25;
        ProgressBar progressBar = findViewById(R.id.progressBar);
        TextView progressText = findViewById(R.id.progressText);

        countDownTimer = new CountDownTimer(totalMillis, interval) {
            // Guards proceed so the navigation below runs only once per timer.
            private boolean started = false;

            private void proceed() {
                if (started) return;
                started = true;

                SharedPreferences sharedPreferences = getSharedPreferences("UserChoice", MODE_PRIVATE);
                boolean gdriveSelected = sharedPreferences.getBoolean("gdriveSelected", false);
                boolean serverSelected = sharedPreferences.getBoolean("serverSelected", false);
                boolean apiSelected = sharedPreferences.getBoolean("ApiSelected", false);
                // An absent name becomes an empty string and is passed on to the main screen
                // unchanged.
                String userName = sharedPreferences.getString("name", "");

                // Any saved flag means a service was chosen on an earlier run, so its status is
                // checked. With no flag set, the user picks on the choice screen and the splash
                // finishes.
                if (serverSelected || apiSelected || gdriveSelected) {
                    Log.d("SplashActivity", "Checking server status for selected option");
                    checkServerStatus(userName);
                } else {
                    Intent intent = new Intent(Splash.this, ServerChoiceActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                tickCount++;
                // Progress is ticks divided by expected ticks, times 100. For example, the 40th
                // tick with 2500/25 = 100 expected ticks gives round(4000 / 100) = 40%.
                int progress = Math.round((tickCount * 100f) / (totalMillis / interval));
                progressBar.setProgress(progress);
                progressText.setText(progress + "%");
            }

            @Override
            public void onFinish() {
                // The tick count need not reach the expected total before the finish, so the bar
                // is forced to full here.
                progressBar.setProgress(100);
                progressText.setText("100%");

                Log.e("SplashActivity", "Failed to cast application to MyApplication.");
                proceed();
            }
        };

        countDownTimer.start();
    }
    private void startSplash() {
        // Sets the total countdown length; startCountdown supplies the 25 ms interval.
        long totalMillis = 2500;
        startCountdown(totalMillis);

    }

    // ── Server status ─────────────────────────────────────────────────────────

    private void checkServerStatus(String userName) {
        String appName = "Grade 8";
        SharedPreferences sharedPreferences = getSharedPreferences("UserChoice", MODE_PRIVATE);
        boolean gdriveSelected = sharedPreferences.getBoolean("gdriveSelected", false);
        boolean serverSelected = sharedPreferences.getBoolean("serverSelected", false);
        boolean apiSelected = sharedPreferences.getBoolean("ApiSelected", false);

        // Uses the same gdrive, server, api priority as the dialog timers. "none" is sent only
        // when no flag is set.
        String userServerType = "none";
        if (gdriveSelected) userServerType = "gdrive";
        else if (serverSelected) userServerType = "server";
        else if (apiSelected) userServerType = "api";

        // Encoding keeps the space in the app name from breaking the query string; it is sent as
        // %20.
        String encodedAppName = Uri.encode(appName);
        String encodedServerType = Uri.encode(userServerType);
        String url = "https://selection-host.example/Server-Selection/server_status.php?"
                + "app_name=" + encodedAppName + "&server_type=" + encodedServerType;

        Log.d("SERVER_REQUEST", "URL: " + url);
        Log.d("SERVER_REQUEST", "Server Type: " + userServerType);
        Log.d("SERVER_REQUEST", "App Name: " + appName);

        // Copied into an effectively final local so that the response lambda can capture it.
        String finalServerType = userServerType;

        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,
                response -> {
                    Log.d("SERVER_RESPONSE", "Full Response: " + response);

                    try {
                        JSONObject jsonResponse = new JSONObject(response);

                        // The notification block is optional. When it is missing, or its show flag
                        // is false or absent, the status is handled immediately.
                        if (jsonResponse.has("notification")) {
                            JSONObject notification = jsonResponse.getJSONObject("notification");
                            boolean showNotification = notification.optBoolean("show", false);
                            Log.d("NOTIFICATION_CHECK", "Should show notification: " + showNotification);
                            Log.d("NOTIFICATION_CHECK", "Current server type: " + finalServerType);
                            Log.d("NOTIFICATION_CHECK", "Notification object: " + notification.toString());

                            if (showNotification) {
                                String title  = notification.optString("title",   "Notification");
                                String message = notification.optString("message", "Please check for updates");

                                Log.d("NOTIFICATION_SHOW",
                                        "Showing notification - Title: " + title + ", Message: " + message);

                                // With a notification, status handling waits until the user taps
                                // OK. A JSON error inside that callback still ends in the fallback
                                // launch.
                                runOnUiThread(() -> showNotificationDialog(title, message, () -> {
                                    try {
                                        handleServerStatus(jsonResponse, userName);
                                    } catch (JSONException e) {
                                        Log.e("CALLBACK_ERROR", "Error in notification callback", e);
                                        launchFallbackServer(userName);
                                    }
                                }));
                            } else {
                                handleServerStatus(jsonResponse, userName);
                            }
                        } else {
                            Log.d("NOTIFICATION_CHECK", "No notification object found in response");
                            handleServerStatus(jsonResponse, userName);
                        }
                    } catch (JSONException e) {
                        Log.e("JSON_ERROR", "Error parsing response: " + response, e);
                        // An unparseable body skips any dialog and launches the fallback server.
                        launchFallbackServer(userName);
                    }
                },
                error -> {
                    Log.e("NETWORK_ERROR", "Request failed", error);
                    if (error.networkResponse != null) {
                        Log.e("NETWORK_ERROR", "Status Code: " + error.networkResponse.statusCode);
                        Log.e("NETWORK_ERROR", "Response Data: " + new String(error.networkResponse.data));
                    }
                    // The toast and the fallback launch run whether or not the server sent an
                    // error body.
                    runOnUiThread(() ->
                            Toast.makeText(Splash.this, "Please Enable Internet Connection", Toast.LENGTH_SHORT).show()
                    );
                    launchFallbackServer(userName);
                }
        );

        // Allows a 5 s initial timeout and one retry with a backoff multiplier of 1.0 before
        // Volley calls the error callback, which then launches the fallback.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0F
        ));

        // A new request queue is created for each status check.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    private void handleServerStatus(JSONObject data, String userName) throws JSONException {
        // A flag missing from the response counts as enabled, so an empty object {} leaves all
        // three services available.
        boolean serverEnabled = data.optBoolean("serverEnabled", true);
        boolean apiEnabled = data.optBoolean("apiEnabled", true);
        boolean driveEnabled = data.optBoolean("driveEnabled", true);

        SharedPreferences prefs = getSharedPreferences("UserChoice", MODE_PRIVATE);
        boolean gdriveSelected = prefs.getBoolean("gdriveSelected", false);
        boolean serverSelected = prefs.getBoolean("serverSelected", false);
        boolean apiSelected = prefs.getBoolean("ApiSelected", false);

        Log.d("SERVER_STATUS",
                "Server:" + serverEnabled + " API:" + apiEnabled + " Drive:" + driveEnabled);
        Log.d("USER_CHOICE",
                "Drive:" + gdriveSelected + " Server:" + serverSelected + " API:" + apiSelected);

        // Texts under dialogMessages replace the defaults key by key; any key that is missing
        // keeps its default.
        JSONObject messages = data.optJSONObject("dialogMessages");
        String unavailableMessage   = "Your preferred service is currently unavailable. Please select an alternative:";
        String singleServiceMessage = "Only one service is available:";
        String multipleServicesMessage = "Multiple services are available. Please select one:";
        String noServicesMessage    = "No services are currently available. Please try again later.";

        if (messages != null) {
            unavailableMessage     = messages.optString("unavailable",     unavailableMessage);
            singleServiceMessage   = messages.optString("singleService",   singleServiceMessage);
            multipleServicesMessage= messages.optString("multipleServices",multipleServicesMessage);
            noServicesMessage      = messages.optString("noServices",      noServicesMessage);
        }

        // The count of enabled services, from 0 to 3, picks the dialog message here and the timer
        // in showSelectionDialog.
        int availableCount = (driveEnabled ? 1 : 0) + (serverEnabled ? 1 : 0) + (apiEnabled ? 1 : 0);

        // A saved choice whose service is up launches at once, without recording the selection.
        // Flags are checked in gdrive, server, api order.
        if (gdriveSelected && driveEnabled) {
            Log.d("LAUNCH_DECISION", "User's preferred Google Drive is working - launching directly (no recording)");
            launchMainActivity("gdrive", userName);
        } else if (serverSelected && serverEnabled) {
            Log.d("LAUNCH_DECISION", "User's preferred Server is working - launching directly (no recording)");
            launchMainActivity("server", userName);
        } else if (apiSelected && apiEnabled) {
            Log.d("LAUNCH_DECISION", "User's preferred API is working - launching directly (no recording)");
            launchMainActivity("api", userName);
        } else {
            Log.d("LAUNCH_DECISION", "User's preferred option not available, showing selection dialog - will record selection when made");

            String message;
            if (availableCount == 0) {
                message = noServicesMessage;
            } else if (availableCount == 1) {
                message = singleServiceMessage;
            } else {
                // Reaching here with two or more services enabled means either a saved choice is
                // down or no choice was saved. For example, a saved server choice with server off
                // but drive and api on gives a count of 2 and the unavailable text.
                boolean driveFailed  = gdriveSelected && !driveEnabled;
                boolean serverFailed = serverSelected && !serverEnabled;
                boolean apiFailed    = apiSelected    && !apiEnabled;
                message = (driveFailed || serverFailed || apiFailed)
                        ? unavailableMessage
                        : multipleServicesMessage;
            }

            showSelectionDialog(message, serverEnabled, apiEnabled, driveEnabled, userName);
        }
    }

    /**
     * Called from every failure path. It saves Server as the choice, records it and launches with
     * the server key, so the next start checks the server service first.
     */
    final void launchFallbackServer(String userName) {
        Log.d("FALLBACK", "Using fallback server launch");
        saveUserChoice("Server");
        recordSelection("server");
        launchMainActivity("server", userName);
    }

    final void launchMainActivity(String selection, String userName) {
        Log.d("LAUNCH", "Launching main activity with: " + selection + " for user: " + userName);
        // "selection" carries the lowercase key and "name" carries the user name. finish removes
        // the splash from the back stack, so pressing back does not return here.
        Intent intent = new Intent(Splash.this, MainActivity.class);
        intent.putExtra("selection", selection);
        intent.putExtra("name", userName);
        startActivity(intent);
        finish();
    }

    final void recordSelection(String selection) {
        String serverType;
        // Lowercasing lets both keys and capitalised labels match; for example, "Server" maps to
        // "Server". An unknown value is sent unchanged.
        switch (selection.toLowerCase()) {
            case "gdrive": serverType = "Google Drive"; break;
            case "server": serverType = "Server";       break;
            case "api":    serverType = "API";          break;
            default:       serverType = selection;
        }
        final String finalServerType = serverType;

        Log.d("RECORD_SELECTION", "Recording selection: " + finalServerType + " for app: Grade 8");

        // Callers launch the main activity right after queueing this request, and its callbacks
        // only log the outcome.
        StringRequest request = new StringRequest(
                Request.Method.POST,
                "https://selection-host.example/Server-Selection/record_selection.php",
                response -> {
                    Log.d("RECORD_SELECTION", "Selection recorded successfully: " + response);
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        String status = jsonResponse.getString("status");
                        if (status.equals("success")) {
                            Log.d("RECORD_SELECTION", "Server confirmed recording: " + jsonResponse.getString("message"));
                        } else {
                            Log.e("RECORD_SELECTION", "Server error: " + jsonResponse.getString("message"));
                        }
                    } catch (JSONException e) {
                        Log.e("RECORD_SELECTION", "Could not parse response: " + response);
                    }
                },
                error -> {
                    Log.e("RECORD_SELECTION", "Failed to record selection", error);
                    if (error.networkResponse != null) {
                        Log.e("RECORD_SELECTION", "Status Code: " + error.networkResponse.statusCode);
                        Log.e("RECORD_SELECTION", "Response: " + new String(error.networkResponse.data));
                    }
                }
        ) {
            // POST form parameters
            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields of the POST body. app_name matches the name used in the
                // status query.
                Map<String, String> params = new HashMap<>();
                params.put("app_name",    "Grade 8");
                params.put("server_type", finalServerType);
                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0F
        ));

        Volley.newRequestQueue(this).add(request);
    }

    final void saveUserChoice(String choice) {
        // Writes the three flags one-hot: "GDrive" sets only gdriveSelected, and any other string,
        // such as "gdrive", clears all three, which sends the next start to the server-choice
        // screen. The key names, including the capitalised ApiSelected, must match the reads in
        // the countdown and status code.
        getSharedPreferences("UserChoice", MODE_PRIVATE).edit()
                .putBoolean("gdriveSelected", choice.equals("GDrive"))
                .putBoolean("serverSelected", choice.equals("Server"))
                .putBoolean("ApiSelected",    choice.equals("API"))
                .apply();
        Log.d("USER_CHOICE", "Saved user choice: " + choice);
    }

    private void showSelectionDialog(
            String message,
            boolean serverEnabled,
            boolean apiEnabled,
            boolean driveEnabled,
            String userName) {

        runOnUiThread(() -> {
            // If the activity is closing, the dialog cannot be shown, so the fallback launch runs
            // instead.
            if (isFinishing() || isDestroyed()) {
                Log.e("DIALOG_ERROR", "Activity not available to show selection dialog");
                launchFallbackServer(userName);
                return;
            }

            Log.d("DIALOG_SELECTION", "Showing selection dialog - will record selections made here");

            AlertDialog.Builder builder = new AlertDialog.Builder(Splash.this);
            // The dialog is not cancelable, so only a button or a timer closes it.
            builder.setCancelable(false);
            builder.setTitle("Server Selection");
            builder.setMessage(message);

            LinearLayout buttonContainer = new LinearLayout(Splash.this);
            buttonContainer.setOrientation(LinearLayout.VERTICAL);
            int padding = 50;
            // Gives 50 px of padding at the sides and 30 px at the top and bottom.
            buttonContainer.setPadding(padding, padding - 20, padding, padding - 20);

            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonParams.setMargins(0, 10, 0, 10);

            // One-slot arrays give the click lambdas and the timers shared, writable state despite
            // the effectively-final rule. chosen holds the picked key and timer holds the running
            // countdown.
            final String[] chosen = new String[1];
            final CountDownTimer[] timer = new CountDownTimer[1];
            // The shown dialog, which a click dismisses.
            final AlertDialog[] shown = new AlertDialog[1];

            // A button is added only for each enabled service. Each click fills chosen and cancels
            // the timer before the timer can fire, then saves, dismisses, records and launches.
            if (driveEnabled) {
                Button btn = new Button(Splash.this);
                btn.setText("Google Drive");
                btn.setLayoutParams(buttonParams);
                btn.setBackgroundColor(Color.parseColor("#4285F4"));
                btn.setTextColor(Color.WHITE);
                btn.setOnClickListener(v -> {
                    chosen[0] = "gdrive";
                    if (timer[0] != null) timer[0].cancel();
                    saveUserChoice("GDrive");
                    shown[0].dismiss();
                    Log.d("DIALOG_SELECTION", "Recording user-clicked choice: Google Drive");
                    recordSelection("gdrive");
                    launchMainActivity("gdrive", userName);
                });
                buttonContainer.addView(btn);
            }

            if (serverEnabled) {
                Button btn = new Button(Splash.this);
                btn.setText("Server");
                btn.setLayoutParams(buttonParams);
                btn.setBackgroundColor(Color.parseColor("#FFA500"));
                btn.setTextColor(Color.WHITE);
                btn.setOnClickListener(v -> {
                    chosen[0] = "server";
                    if (timer[0] != null) timer[0].cancel();
                    saveUserChoice("Server");
                    shown[0].dismiss();
                    Log.d("DIALOG_SELECTION", "Recording user-clicked choice: Server");
                    recordSelection("server");
                    launchMainActivity("server", userName);
                });
                buttonContainer.addView(btn);
            }

            if (apiEnabled) {
                Button btn = new Button(Splash.this);
                btn.setText("API");
                btn.setLayoutParams(buttonParams);
                btn.setBackgroundColor(Color.parseColor("#008000"));
                btn.setTextColor(Color.WHITE);
                btn.setOnClickListener(v -> {
                    chosen[0] = "api";
                    if (timer[0] != null) timer[0].cancel();
                    saveUserChoice("API");
                    shown[0].dismiss();
                    Log.d("DIALOG_SELECTION", "Recording user-clicked choice: API");
                    recordSelection("api");
                    launchMainActivity("api", userName);
                });
                buttonContainer.addView(btn);
            }

            builder.setView(buttonContainer);
            // shown[0] is set before show, so a click always finds the dialog to dismiss.
            AlertDialog dialog = shown[0] = builder.create();

            try {
                dialog.show();
                int availableCount = (driveEnabled ? 1 : 0) + (serverEnabled ? 1 : 0) + (apiEnabled ? 1 : 0);

                // With one service the timer runs 10 s and picks it. With several it runs 15 s and
                // picks one at random. With none the dialog has no buttons, and after 5 s the
                // fallback launch runs.
                if (availableCount == 1) {
                    timer[0] = new SingleOptionTimer(
                            Splash.this, 10000, 1000, dialog,
                            message, chosen, driveEnabled, serverEnabled, userName).start();

                } else if (availableCount > 1) {
                    timer[0] = new RandomOptionTimer(
                            Splash.this, 15000, 1000, dialog,
                            message, chosen, driveEnabled, serverEnabled, apiEnabled, userName).start();

                } else {
                    timer[0] = new FallbackTimer(
                            Splash.this, 5000, 1000, dialog,
                            message, userName).start();
                }
            } catch (Exception e) {
                // If showing the dialog or starting a timer throws, the fallback launch keeps the
                // start from stalling.
                Log.e("DIALOG_ERROR", "Error showing selection dialog", e);
                launchFallbackServer(userName);
            }
        });
    }

    private void showNotificationDialog(String title, String message, Runnable onOkClick) {
        Log.d("NOTIFICATION_DIALOG", "Attempting to show dialog - Title: " + title + ", Message: " + message);

        runOnUiThread(() -> {
            // With the activity closing, the callback runs directly, so status handling still
            // happens without the notice.
            if (isFinishing() || isDestroyed()) {
                Log.e("DIALOG_ERROR", "Activity not available to show dialog");
                if (onOkClick != null) onOkClick.run();
                return;
            }

            try {
                // Empty strings from the response get the default title and message, just as
                // missing keys already do in checkServerStatus.
                AlertDialog dialog = new AlertDialog.Builder(Splash.this)
                        .setTitle(title.isEmpty() ? "Notification" : title)
                        .setMessage(message.isEmpty() ? "Please check for updates" : message)
                        .setPositiveButton("OK", (dialogInterface, i) -> {
                            Log.d("NOTIFICATION_DIALOG", "User clicked OK");
                            dialogInterface.dismiss();
                            if (onOkClick != null) {
                                onOkClick.run();
                            }
                        })
                        .setCancelable(false)
                        .create();

                dialog.show();
                Log.d("NOTIFICATION_DIALOG", "Dialog shown successfully");

            } catch (Exception e) {
                Log.e("DIALOG_ERROR", "Error showing notification dialog", e);
                // A failure while showing the dialog also runs the callback, so the flow
                // continues.
                if (onOkClick != null) onOkClick.run();
            }
        });
    }
}
