package com.melvetra.books.first;

import android.app.AlertDialog;
import android.os.Process;

import androidx.activity.OnBackPressedCallback;

class ExitConfirmCallback extends OnBackPressedCallback {
    final ServerChoiceActivity owner;

    /**
     * The activity is used as the dialog's context.
     */
    ExitConfirmCallback(ServerChoiceActivity context, boolean enabled) {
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
                    // The task goes to the background before the process is ended.
                    owner.moveTaskToBack(true);
                    Process.killProcess(Process.myPid());
                    System.exit(1);
                })
                .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
