package com.melvetra.books.first;

import android.app.AlertDialog;

import c.H_2;

/**
 * Back-press handler for MainActivity. It asks before ending the app.
 */
class ExitConfirmCallback extends H_2 {
    final MainActivity mainActivity;
    ExitConfirmCallback(MainActivity activity, boolean enabled) {
        super(enabled);
        mainActivity = activity;
    }
    @Override
    public void d() {
        new AlertDialog.Builder(mainActivity)
                .setTitle("E X I T ?")
                .setMessage("Do You Want To Exit?")
                .setPositiveButton("Yes", (dialog, which) -> {
                    // Yes ends the whole process, not just this activity, so every screen in it
                    // goes.
                    mainActivity.moveTaskToBack(true);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }).setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
