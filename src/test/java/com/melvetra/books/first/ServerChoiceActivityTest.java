/*
 * Robolectric tests of the server-choice screen. Each of the three buttons and three rows must
 * store exactly one flag in the "UserChoice" preferences, start MainActivity with the matching
 * "selection" extra, and finish. A flag already stored skips the screen. Back brings up an exit
 * prompt, and its negative button keeps the activity open. The prefs field is the same file the
 * activity reads, and each case clears it or seeds it before building the activity.
 */
package com.melvetra.books.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ServerChoiceActivityTest {
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("UserChoice", Context.MODE_PRIVATE);

    @Before
    public void grantNotifications() {
        // Granted before every test, so each activity starts with notifications already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void eachButtonAndRowSavesTheChoiceAndOpensTheSubjectList() {
        // Runs the splash up to its hand-off, so the choice screen is built from the intent Splash
        // actually sends.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The splash needs 2.5 s of main-looper time before it starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent fromSplash = shadowOf(splash).getNextStartedActivity();
        int[] views = {R.id.first_button, R.id.second_button, R.id.third_button,
                R.id.first_layout, R.id.second_layout, R.id.third_layout};
        String[] selections = {"gdrive", "server", "api"};
        for (int i = 0; i < views.length; i++) {
            // Cleared each round; otherwise the previous click's stored flag would make the next
            // activity skip the screen.
            prefs.edit().clear().commit();
            ServerChoiceActivity activity = Robolectric.buildActivity(ServerChoiceActivity.class, fromSplash).setup().get();
            activity.findViewById(views[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            // Buttons and rows share the order gdrive, server, api. For example, i = 4
            // (second_layout) expects "server".
            assertEquals(selections[i % 3], intent.getStringExtra("selection"));
            // Exactly one flag must be true. For example, i = 5 expects [false, false, true],
            // which is only ApiSelected.
            assertEquals(List.of(i % 3 == 0, i % 3 == 1, i % 3 == 2), List.of(prefs.getBoolean("gdriveSelected", false),
                    prefs.getBoolean("serverSelected", false), prefs.getBoolean("ApiSelected", false)));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void storedChoiceSkipsTheScreen() {
        // Committed synchronously so that onCreate already sees the stored choice.
        prefs.edit().putBoolean("ApiSelected", true).commit();
        ServerChoiceActivity activity = Robolectric.buildActivity(ServerChoiceActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeExitingAndNoStays() {
        ServerChoiceActivity activity = Robolectric.buildActivity(ServerChoiceActivity.class).setup().get();
        activity.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do You Want To Exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the dismissal queued by the click run before the dialog state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
