/*
 * Drives HostDriveWebview under Robolectric as MainActivity would open it, reusing
 * HostServerWebviewTest's local file server and its looper, request, error and pull helpers. open
 * builds the activity and removes the permission request it starts. The download test feeds the
 * WebView's download listener three times and checks where each file lands. The error test answers
 * the page-finished script with chosen body text and checks which back, button and caption views
 * that text shows. Only the download test starts a server, so stop checks the field for null.
 */
package com.melvetra.books.first;

import static com.melvetra.books.first.HostServerWebviewTest.assertDownloaded;
import static com.melvetra.books.first.HostServerWebviewTest.error;
import static com.melvetra.books.first.HostServerWebviewTest.idle;
import static com.melvetra.books.first.HostServerWebviewTest.pull;
import static com.melvetra.books.first.HostServerWebviewTest.request;
import static com.melvetra.books.first.HostServerWebviewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Drive folder (HostDriveWebview): its downloads come from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class HostDriveWebviewTest {
    /**
     * The WebView must load this folder address first, and finishPage reports it as the address of
     * every finished page.
     */
    private static final String DRIVE = "https://drive.google.com/drive/folders/MATHS_FOLDER_ID?usp=drive_link";
    private final Context app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @After
    public void stop() {
        // stop(0) closes the server at once, without waiting for exchanges still in progress.
        if (server != null) server.stop(0);
    }

    /** The intent MainActivity sends for a subject when Drive is the stored choice. */
    private HostDriveWebview open() {
        // The download test hands full local URLs to the download listener, and its files are
        // checked against the local server's bodies, so the server extra is not where those files
        // come from.
        Intent intent = new Intent(app, HostDriveWebview.class).putExtra("name", "Mathematics")
                .putExtra("server", "https://files.example/Grade%208/Maths/").putExtra("gdrive", DRIVE);
        HostDriveWebview drive = Robolectric.buildActivity(HostDriveWebview.class, intent).setup().get();
        idle();
        // setup makes the activity ask for runtime permissions; taking that intent off the queue
        // here means later getNextStartedActivity calls see only the intents the test causes.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(drive).getNextStartedActivity().getAction());
        return drive;
    }

    @Test
    public void downloadGoesToTheDeviceOrIsSavedInAppAndEveryThirdActionWaitsForTheInterstitial() throws Exception {
        server = HostServerWebviewTest.serveFolder();
        // A name under /uc/ does not end in a slash, so serveFolder answers a.pdf and b.pdf with
        // their "%PDF <name>" bodies rather than the listing.
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/uc/";
        HostDriveWebview drive = open();
        WebView web = drive.findViewById(R.id.web_view);
        assertEquals(DRIVE, shadowOf(web).getLastLoadedUrl());
        assertEquals("Mathematics", drive.getSupportActionBar().getTitle().toString());

        // Action 1 saves a.pdf, action 2 sends b.pdf to the device and action 3 saves a.pdf again;
        // only the third press is held back by the interstitial.
        for (int action = 1; action <= 3; action++) {
            boolean toDevice = action == 2;
            String name = toDevice ? "b.pdf" : "a.pdf";
            // The first header names no file: the name comes from the address.
            shadowOf(web).getDownloadListener().onDownloadStart(base + name, "Mozilla/5.0",
                    action == 1 ? "" : "attachment; filename=\"" + name + "\"", "application/pdf", 9);
            idle();
            Dialog choice = ShadowDialog.getLatestDialog();
            assertEquals("DOWNLOAD or SAVE", ((TextView) choice.findViewById(R.id.alertTitle)).getText().toString());
            // The press reaches runAfterAd as the looper's first task; an interstitial defers the save.
            ((androidx.appcompat.app.AlertDialog) choice).getButton(toDevice ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
            // One task delivers the press without running what it posts. On passes 1 and 2 a
            // progress dialog has already replaced the choice; on pass 3 the choice is still the
            // latest dialog because the save waits for the ad.
            shadowOf(Looper.getMainLooper()).runOneTask();
            assertEquals(action == 3, choice == ShadowDialog.getLatestDialog());
            // Idling runs the rest, including the ad's dismissal on the third pass, after which a
            // progress dialog is always the latest dialog.
            idle();
            assertNotSame(choice, ShadowDialog.getLatestDialog());
            TextView status = ShadowDialog.getLatestDialog().findViewById(R.id.text_status);
            // The transfer runs off the main thread, so waitFor polls the status text while idling
            // the looper.
            waitFor(() -> status.getText().toString().startsWith(toDevice ? "Download Completed!" : "Save Completed!"));
            if (toDevice) assertDownloaded(name);
            else assertEquals("%PDF " + name, new String(Files.readAllBytes(new File(app.getFilesDir(), name).toPath())));
        }
    }

    /** A Drive page finishes: the WebView answers the body's HTML, then the posted hiding script. */
    private static void finishPage(WebView web, String body) {
        // onPageFinished asks the WebView for the page's HTML. The shadow keeps that callback,
        // which is answered here with a JSON-quoted string, the form evaluateJavascript returns.
        shadowOf(web).getWebViewClient().onPageFinished(web, DRIVE);
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"<p>" + body + "</p>\"");
        // Idling lets the activity act on the body text and post its hiding script; that script's
        // callback replaces the first one and gets a null result.
        idle();
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
    }

    @Test
    public void drivesErrorPagesShowBackAndErrorViewsRefreshByEachPullAndRetryAndExitClearTheChoice() throws Exception {
        // Both exit buttons must leave this stored source choice empty.
        SharedPreferences choice = app.getSharedPreferences("UserChoice", Context.MODE_PRIVATE);
        for (int button : new int[]{R.id.primary_button, R.id.secondary_button}) {
            // All three flags are set, so the empty check after the click shows the whole store
            // was cleared and not just the Drive flag.
            choice.edit().putBoolean("gdriveSelected", true).putBoolean("serverSelected", true).putBoolean("ApiSelected", true).commit();
            HostDriveWebview drive = open();
            WebView web = drive.findViewById(R.id.web_view);
            SwipeRefreshLayout refresh = drive.findViewById(R.id.refresh_layout);
            // The virus-scan notice shows the back arrow and the button row but leaves the caption
            // hidden.
            finishPage(web, "Google Drive can't scan this file for viruses.");
            assertEquals(View.VISIBLE, drive.findViewById(R.id.imageButton).getVisibility());
            assertEquals(View.VISIBLE, drive.findViewById(R.id.button_layout).getVisibility());
            assertEquals(View.GONE, drive.findViewById(R.id.caption).getVisibility());
            // The can't-download notice also shows the caption.
            finishPage(web, "Sorry, you can't view or download this file at this time.");
            assertEquals(View.VISIBLE, drive.findViewById(R.id.caption).getVisibility());
            // A pull reloads the current page; the reload count shows it, 1 here.
            pull(refresh);
            assertEquals(1, shadowOf(web).getReloadInvocations());
            // After a not-available page, the next pull still reloads, so the count reaches 2.
            finishPage(web, "Web page not available");
            pull(refresh);
            assertEquals(2, shadowOf(web).getReloadInvocations());
            finishPage(web, "Maths papers");
            // After an ordinary page, a failed request for a sub-resource (not the main frame)
            // leaves pull-to-refresh disabled.
            shadowOf(web).getWebViewClient().onReceivedError(web, request(DRIVE + "/icon.png", false), error(WebViewClient.ERROR_CONNECT));
            assertFalse(refresh.isEnabled());

            // Either button returns to ServerChoiceActivity and finishes this activity.
            drive.findViewById(button).performClick();
            assertTrue(choice.getAll().isEmpty());
            Intent next = shadowOf(drive).getNextStartedActivity();
            assertEquals(ServerChoiceActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(drive.isFinishing());
        }
    }
}
