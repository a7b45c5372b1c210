/*
 * Drives the countdown on the selection dialog when more than one service is enabled. Each tick
 * appends the whole seconds left to the dialog message. At the end it picks one enabled service at
 * random and runs the same save, dismiss, record and launch steps that a button click runs in the
 * splash activity. The chosen array is a one-slot holder shared with those buttons: a click fills
 * it and cancels this timer, so a non-null slot means the user already decided.
 */
package com.melvetra.books.first;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class RandomOptionTimer extends CountDownTimer {
    final Splash splash;
    final AlertDialog dialog;
    final String baseMessage;
    final String[] chosen;
    final boolean gdriveEnabled;
    final boolean serverEnabled;
    final boolean apiEnabled;
    final String userName;

    RandomOptionTimer(Splash splash, long millisInFuture, long countDownInterval,
                      AlertDialog dialog, String baseMessage, String[] chosen,
                      boolean gdriveEnabled, boolean serverEnabled, boolean apiEnabled,
                      String userName) {
        super(millisInFuture, countDownInterval);
        this.splash = splash;
        this.dialog = dialog;
        this.baseMessage = baseMessage;
        this.chosen = chosen;
        this.gdriveEnabled = gdriveEnabled;
        this.serverEnabled = serverEnabled;
        this.apiEnabled = apiEnabled;
        this.userName = userName;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (dialog.isShowing()) {
            String timerMessage = baseMessage + "\n\nAuto-selecting randomly in "
                    + (millisUntilFinished / 1000) + "s...";
            dialog.setMessage(timerMessage);
        }
    }

    @Override
    public void onFinish() {
        // Checking both the open dialog and the empty slot keeps a finish that races a click from
        // launching a second time.
        if (dialog.isShowing() && chosen[0] == null) {
            List<String> availableOptions = new ArrayList<>();
            if (gdriveEnabled) availableOptions.add("gdrive");
            if (serverEnabled) availableOptions.add("server");
            if (apiEnabled)    availableOptions.add("api");

            // With no enabled flag the list is empty and nothing happens, so the dialog stays open
            // with no countdown left.
            if (!availableOptions.isEmpty()) {
                chosen[0] = availableOptions.get(new Random().nextInt(availableOptions.size()));
                String autoSelection;
                // saveUserChoice expects the capitalised label, while recordSelection and
                // launchMainActivity take the lowercase key, so both forms are kept.
                if (chosen[0].equals("gdrive"))      autoSelection = "GDrive";
                else if (chosen[0].equals("server")) autoSelection = "Server";
                else                                 autoSelection = "API";

                Log.d("AUTO_SELECT", "Auto-selecting random option: " + autoSelection);
                splash.saveUserChoice(autoSelection);
                dialog.dismiss();
                Log.d("DIALOG_SELECTION", "Recording auto-selected choice: " + autoSelection);
                splash.recordSelection(chosen[0]);
                splash.launchMainActivity(chosen[0], userName);
            }
        }
    }
}
