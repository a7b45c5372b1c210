/*
 * Drives Splash against SelectionServer, started from a temporary JSON file that sets the enabled
 * flags, dialog messages and notification the splash receives. Each test stores a choice flag and
 * launches through launch(). It then checks which screen opens with which "selection" extra, which
 * flag ends up saved, and what SelectionServer.recorded() holds. The answer arrives on other
 * threads, so the helpers mix looper idling with real sleeps. The server is stopped after every
 * test.
 */
package com.melvetra.books.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import selectionserver.SelectionServer;
import selectionserver.SelectionServer.Selection;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Holds the JSON answer file written by launch().
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by launch(); read by opened() and by the checks on started activities.
     */
    private Splash splash;

    @After
    public void stopServer() {
        // Runs after every test, so no test leaves the server running for the next.
        SelectionServer.stop();
    }

    @Test
    public void noStoredChoiceCountsTo100AndOpensServerChoice() throws Exception {
        // With no answer, no server is started; the count must still reach 100 and hand off to the
        // choice screen.
        launch(null, null);
        assertEquals(100, splash.<ProgressBar>findViewById(R.id.progressBar).getProgress());
        assertEquals("100%", splash.<TextView>findViewById(R.id.progressText).getText().toString());
        assertEquals(ServerChoiceActivity.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void enabledStoredChoiceOpensSubjectListWithoutRecord() throws Exception {
        launch("serverSelected", "{'serverEnabled':true,'driveEnabled':false,'apiEnabled':false}");
        Intent intent = opened();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("server", intent.getStringExtra("selection"));
        // Gives any late post time to reach the server before asserting that nothing was recorded.
        Thread.sleep(300);
        assertTrue(SelectionServer.recorded().isEmpty());
    }

    @Test
    public void unavailableChoiceOffersEnabledServicesAndTapSavesRecordsOpens() throws Exception {
        // Only driveEnabled is false. The test expects the absent serverEnabled and apiEnabled to
        // count as enabled, so the dialog offers Server and API but no Google Drive.
        launch("gdriveSelected", "{'driveEnabled':false,'dialogMessages':{'unavailable':'Drive is down'}}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Server Selection", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Drive is down"));
        View root = dialog.getWindow().getDecorView();
        assertNull(button(root, "Google Drive"));
        assertNotNull(button(root, "API"));
        button(root, "Server").performClick();
        assertChosen("server", "Server");
    }

    @Test
    public void notificationComesFirstThenSingleServiceIsPickedAfter10s() throws Exception {
        launch("serverSelected", "{'serverEnabled':false,'driveEnabled':false,'apiEnabled':true,"
                + "'notification':{'show':true,'title':'Notice','message':'New books'}}");
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Notice", shadowOf(notice).getTitle().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the notification's dismissal run so that the service dialog can show next.
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Only one service is available:"));
        // At 9 s nothing has started yet; the extra second reaches the 10 s mark, when the only
        // enabled service, api, is chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertChosen("api", "API");
    }

    @Test
    public void severalEnabledArePickedAtRandomAfter15s() throws Exception {
        // apiEnabled is false and the other flags are absent, so after 15 s either gdrive or
        // server is picked.
        launch("ApiSelected", "{'apiEnabled':false}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        String selection = shadowOf(splash).peekNextStartedActivity().getStringExtra("selection");
        assertTrue(selection, selection.equals("gdrive") || selection.equals("server"));
        assertChosen(selection, selection.equals("gdrive") ? "Google Drive" : "Server");
    }

    @Test
    public void noServiceOrNoAnswerFallsBackToServer() throws Exception {
        launch("gdriveSelected", "{'serverEnabled':false,'driveEnabled':false,'apiEnabled':false}");
        View root = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertNull(button(root, "Server"));
        // With all three disabled, the dialog has no Server button, yet after 5 s the splash falls
        // back to server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertChosen("server", "Server");

        // Second case: no server answers, and a stored ApiSelected must be replaced by
        // serverSelected after the connection toast.
        SelectionServer.stop();
        prefs().edit().clear().putBoolean("ApiSelected", true).commit();
        launch(null, null);
        assertEquals("Please Enable Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals("server", opened().getStringExtra("selection"));
        assertTrue(prefs().getBoolean("serverSelected", false));
        assertFalse(prefs().getBoolean("ApiSelected", true));
    }

    /** Serves answer (none when null), stores choice, runs the splash until it opens a screen or shows a dialog. */
    private void launch(String choice, String answer) throws Exception {
        if (answer != null) {
            Path data = tmp.newFile().toPath();
            // The answers are written with single quotes for readability and turned into JSON
            // double quotes here.
            Files.writeString(data, answer.replace('\'', '"'));
            SelectionServer.start(data);
        }
        // Committed synchronously so that the splash's onCreate sees the stored flag.
        if (choice != null) prefs().edit().putBoolean(choice, true).commit();
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        // 2.5 s covers the count; after that, real time is waited for either a started screen or a
        // showing dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null
                || (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
    }

    /** The choice is saved, posted to the server and opened. */
    private void assertChosen(String selection, String recorded) throws Exception {
        assertEquals(selection, opened().getStringExtra("selection"));
        SharedPreferences prefs = prefs();
        assertEquals(List.of(selection.equals("gdrive"), selection.equals("server"), selection.equals("api")),
                List.of(prefs.getBoolean("gdriveSelected", false), prefs.getBoolean("serverSelected", false),
                        prefs.getBoolean("ApiSelected", false)));
        // Posting the record is asynchronous, so this waits until it appears.
        waitFor(() -> !SelectionServer.recorded().isEmpty());
        // Exactly one record, always with grade "Grade 8" and the button label of the chosen
        // service.
        assertEquals(List.of(new Selection("Grade 8", recorded)), SelectionServer.recorded());
    }

    private Intent opened() {
        // Consumes the started intent, so each start can be checked through opened() only once;
        // tests that look first use peek.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertTrue(splash.isFinishing());
        return intent;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserChoice", Context.MODE_PRIVATE);
    }

    private static Button button(View view, String text) {
        // Depth-first search by exact button text; returns null when no button in the tree
        // matches.
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) return (Button) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Volley answers on its own threads, so this waits in real time (at most 10 s). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Returns without failing when time runs out; the assertion that follows then reports the
        // failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
    }
}
