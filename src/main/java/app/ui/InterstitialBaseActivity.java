/*
 * Base activity that counts user actions and, after a rotating number of them, shows a full-screen
 * interstitial ad before running the caller's continuation; it also saves and applies a night-mode
 * setting. loadInterstitialAd fills the shared interstitialAd field asynchronously, and
 * showInterstitialThen reads it after a one-second loading dialog. InterstitialCallback clears the
 * field and loads a replacement once the ad is dismissed. The continuation runs below the
 * threshold, when no ad is loaded, and when the ad is dismissed or fails to show; it is skipped
 * when the activity is finishing or destroyed.
 */
package app.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public abstract class InterstitialBaseActivity extends AppCompatActivity {
    /**
     * Set by the load callback and cleared on load failure or dismissal; null means no ad is ready
     * to show.
     */
    protected InterstitialAd interstitialAd;
    /**
     * Actions counted since the last ad was shown, compared against the current threshold.
     */
    protected int clickCount = 0;

    /**
     * Selects the threshold in use; it advances modulo the array length only after an ad is shown.
     */
    private int adIndex = 0;
    /**
     * Thresholds used in turn: with {3, 5} the first ad is tried on the 3rd action, the next on
     * the 5th action after that, then 3 again.
     */
    private final int[] adThresholds = { 3, 5  };
    private Dialog loadingDialog;

    private void showLoadingDialog() {
        // A new dialog is built on each call and replaces the previous reference; it is not
        // cancelable, so the user waits for the delayed check.
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Writes to the same file and key that isNightModeEnabled reads; apply writes asynchronously.
     */
    public void saveNightModePreference(boolean isEnabled) {
        SharedPreferences sharedPref = getSharedPreferences("night_mode_prefs", MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("night_mode_enabled", isEnabled);
        editor.apply();
    }

    /**
     * Persists the choice first, then sets the app-wide default mode, which AppCompat applies to
     * its activities.
     */
    public void applyNightMode(boolean nightMode) {
        if (nightMode) {
            saveNightModePreference(true);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            saveNightModePreference(false);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    public void showInterstitialThen(Continuation cont) {
        // Nothing runs, not even the continuation, once the activity is going away.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        clickCount++;

        // Below the threshold the caller continues at once and a fresh ad is requested, so the
        // field may be filled by the time the threshold is reached. With threshold 3, actions 1
        // and 2 land here and action 3 goes on to the dialog.
        if (clickCount < adThresholds[adIndex]) {
            cont.onComplete();
            loadInterstitialAd();
            return;
        }

        showLoadingDialog();
        // The check runs on the main thread after the delay, so a load that completes during that
        // second can still be used.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (interstitialAd != null) {
                dismissLoadingDialog();

                // The callback, not this method, runs the continuation once the ad closes or fails
                // to show.
                interstitialAd.setFullScreenContentCallback(new InterstitialCallback(this, cont));
                interstitialAd.show(this);

                // The counter reset and threshold rotation happen only when an ad is shown;
                // without an ad both stay, so every later action repeats the dialog and check
                // until one is ready.
                clickCount = 0;
                adIndex = (adIndex + 1) % adThresholds.length;
            } else {
                dismissLoadingDialog();
                cont.onComplete();
            }
        }, 1000L); // 1-second delay before showing the ad
    }

    /**
     * Returns false when nothing has been saved yet.
     */
    public boolean isNightModeEnabled() {
        SharedPreferences preferences = getSharedPreferences("night_mode_prefs", MODE_PRIVATE);
        return preferences.getBoolean("night_mode_enabled", false);
    }

    /**
     * Returns at once; the callback later sets or clears interstitialAd, so showInterstitialThen
     * may still see null right after a call.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
            getApplicationContext(),
            getString(R.string.interstitial_ad_id),
            adRequest,
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    interstitialAd = null;

                    Log.d("DEBUG", "Ad Failed to Load: " + loadAdError.getMessage());
                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd = ad;
                    Log.d("DEBUG", "Ad Loaded Successfully");
                }
            }
        );
    }

    /**
     * Static nested class that holds the activity explicitly, so it can clear the shared ad field
     * and request another.
     */
    static class InterstitialCallback extends FullScreenContentCallback {
        final InterstitialBaseActivity activity;
        final Continuation continuation;

        InterstitialCallback(InterstitialBaseActivity activity, Continuation cont) {
            super();
            this.activity = activity;
            this.continuation = cont;
        }
        @Override
        public void onAdDismissedFullScreenContent() {
            // Drops the used ad, continues and requests a replacement.
            activity.interstitialAd = null;
            continuation.onComplete();
            activity.loadInterstitialAd();
        }
        @Override
        public void onAdFailedToShowFullScreenContent(AdError error) {
            // On a show failure only the continuation runs; the ad field is left as is and no new
            // load is started here.
            super.onAdFailedToShowFullScreenContent(error);
            continuation.onComplete();
        }
    }
}
