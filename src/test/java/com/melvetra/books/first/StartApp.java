/*
 * Walks the launch chain. It begins with the package's launcher intent and builds each activity
 * from the intent that started it. Each activity runs until it starts another, or about 4 s of
 * looper time pass. The visible text of its window, and of any dialog still showing, is printed
 * before moving on, for at most three screens. The server is stopped in finally even when a screen
 * throws.
 */
package com.melvetra.books.first;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Path;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import selectionserver.SelectionServer;

/**
 * The README's start command: starts the app as Android does, under Robolectric, with the
 * stand-in selection server running, and prints what the first screens show. Run it with
 * `mvn -q test -Dtest=StartApp`; `-Dchoice=gdriveSelected` (or serverSelected, ApiSelected)
 * starts it with that source already chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The path is relative, so the command has to run from the project root.
        SelectionServer.start(Path.of("stubs/selectionserver/server_status.json"));
        try {
            Context context = RuntimeEnvironment.getApplication();
            String choice = System.getProperty("choice");
            if (choice != null) {
                // Committed before the first activity is built, so the splash finds the choice.
                context.getSharedPreferences("UserChoice", Context.MODE_PRIVATE).edit().putBoolean(choice, true).commit();
            }
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // Stops after three screens, or when a screen starts nothing or its intent names no
            // component.
            for (int screen = 0; screen < 3 && intent != null && intent.getComponent() != null; screen++) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                // The splash counts for 2.5 s and the selection server answers on another thread.
                for (int i = 0; i < 40 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                    // 40 rounds give 4 s of looper time, which covers the 2.5 s count, while the
                    // 20 ms sleeps let the other thread's answer land.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                }
                System.out.println("== " + activity.getLocalClassName());
                print(activity.getWindow().getDecorView());
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("   [dialog]");
                    print(dialog.getWindow().getDecorView());
                }
                // Consumes the start, which becomes the intent for the next screen.
                intent = shadowOf(activity).getNextStartedActivity();
            }
            // A start beyond the third screen is only printed, not built.
            if (intent != null) System.out.println("== started: " + intent);
        } finally {
            SelectionServer.stop();
        }
    }

    private static void print(View view) {
        // An invisible or gone view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // TextViews with empty text print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
