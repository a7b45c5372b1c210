/*
 * Counts down on the selection dialog shown when no service is enabled. Each tick rewrites the
 * dialog message with the whole seconds left. When time runs out with the dialog still up, it
 * dismisses the dialog and hands off to the splash activity's fallback launch.
 */
package com.melvetra.books.first;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.util.Log;

class FallbackTimer extends CountDownTimer {
    final Splash splash;
    final AlertDialog dialog;
    final String baseMessage;
    final String userName;

    FallbackTimer(Splash splash, long millisInFuture, long countDownInterval,
                  AlertDialog dialog, String baseMessage, String userName) {
        super(millisInFuture, countDownInterval);
        this.splash = splash;
        this.dialog = dialog;
        this.baseMessage = baseMessage;
        this.userName = userName;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (dialog.isShowing()) {
            // Integer division truncates, so 4300 ms left shows as 4 seconds.
            long seconds = millisUntilFinished / 1000;
            String timerMessage = baseMessage + "\n\nClosing in " + seconds + " seconds...";
            dialog.setMessage(timerMessage);
        }
    }

    @Override
    public void onFinish() {
        if (dialog.isShowing()) {
            dialog.dismiss();
            Log.d("DIALOG_SELECTION", "Recording fallback choice due to no services available");
            splash.launchFallbackServer(userName);
        }
    }
}
