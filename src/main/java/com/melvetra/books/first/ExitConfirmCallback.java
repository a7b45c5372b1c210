package com.melvetra.books.first;

import android.app.AlertDialog;
import android.os.Process;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Back-press handler for MainActivity and ServerChoiceActivity. It asks before ending the app.
 */
class ExitConfirmCallback extends OnBackPressedCallback {
    final AppCompatActivity owner;

    /**
     * The activity is used as the dialog's context.
     */
    ExitConfirmCallback(AppCompatActivity context, boolean enabled) {
        super(enabled);
        this.owner = context;
    }

    @Override
    public void handleOnBackPressed() {
        // The back press is always consumed; "No" only closes the dialog.
        new AlertDialog.Builder(owner)
                .setTitle("E X I T ?")
                .setMessage("Do You Want To Exit?")
                .setPositiveButton("Yes", (dialog, which) -> {
                    // Yes ends the whole process, not just this activity, so every screen in it
                    // goes.
                    // The task goes to the background before the process is ended.
                    owner.moveTaskToBack(true);
                    Process.killProcess(Process.myPid());
                    System.exit(1);
                })
                .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
