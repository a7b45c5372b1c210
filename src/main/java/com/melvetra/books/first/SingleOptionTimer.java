/*
 * Counts down on the selection dialog when exactly one service is enabled, showing the whole
 * seconds left on each tick. If the dialog is still open and no button has filled the shared
 * chosen slot, it picks that service itself. It then runs the same save, dismiss, record and
 * launch sequence that a click uses.
 */
package com.melvetra.books.first;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.util.Log;

class SingleOptionTimer extends CountDownTimer {
    final Splash splash;
    final AlertDialog dialog;
    final String baseMessage;
    final String[] chosen;
    final boolean gdriveEnabled;
    final boolean serverEnabled;
    final String userName;

    SingleOptionTimer(Splash splash, long millisInFuture, long countDownInterval,
                      AlertDialog dialog, String baseMessage, String[] chosen,
                      boolean gdriveEnabled, boolean serverEnabled, String userName) {
        super(millisInFuture, countDownInterval);
        this.splash = splash;
        this.dialog = dialog;
        this.baseMessage = baseMessage;
        this.chosen = chosen;
        this.gdriveEnabled = gdriveEnabled;
        this.serverEnabled = serverEnabled;
        this.userName = userName;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (dialog.isShowing()) {
            long seconds = millisUntilFinished / 1000;
            String timerMessage = baseMessage + "\n\nAuto-selecting in " + seconds + " seconds...";
            dialog.setMessage(timerMessage);
        }
    }

    @Override
    public void onFinish() {
        if (dialog.isShowing() && chosen[0] == null) {
            String autoSelection;
            String serverType;

            // The flags are tested in gdrive, then server order. When neither is set the branch
            // takes api, which in the one-option case this timer serves is the single enabled
            // service.
            if (gdriveEnabled) {
                autoSelection = "GDrive";
                serverType = "gdrive";
            } else if (serverEnabled) {
                autoSelection = "Server";
                serverType = "server";
            } else {
                autoSelection = "API";
                serverType = "api";
            }

            Log.d("AUTO_SELECT", "Auto-selecting only available option: " + autoSelection);
            // Saving the label first means the next start launches this service directly for as
            // long as the status response keeps it enabled.
            splash.saveUserChoice(autoSelection);
            dialog.dismiss();

            Log.d("DIALOG_SELECTION", "Recording auto-selected choice: " + autoSelection);
            splash.recordSelection(serverType);

            splash.launchMainActivity(serverType, userName);
        }
    }
}
