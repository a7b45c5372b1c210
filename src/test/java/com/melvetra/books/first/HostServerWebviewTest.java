/*
 * Tests HostServerWebview and its page client against a folder listing served by a JDK HttpServer
 * on a loopback port, and exports the helpers that HostDriveWebviewTest reuses. serve starts a
 * fresh server before each test and stop shuts it down afterwards. open builds the activity with
 * base as its server address and removes the permission request. Tests call the WebViewClient
 * callbacks directly, press dialog buttons through click, and use waitFor for real network
 * transfers that finish off the main thread while the Robolectric main looper is idled between
 * checks.
 */
package com.melvetra.books.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rajat.pdfviewer.PdfViewerActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/** Web-server folder (HostServerWebview + PageWebClient) against a folder listing served on this machine. */
@RunWith(RobolectricTestRunner.class)
public class HostServerWebviewTest {
    /**
     * One folder link and three PDF links; the server answers missing.pdf with 404, so the listing
     * holds one failing PDF.
     */
    static final String LISTING = "<table><tbody><tr><td><a href=\"past-papers/\">past-papers/</a></td></tr>"
            + "<tr><td><a href=\"a.pdf\">a.pdf</a></td></tr><tr><td><a href=\"b.pdf\">b.pdf</a></td></tr>"
            + "<tr><td><a href=\"missing.pdf\">missing.pdf</a></td></tr></tbody></table>";
    private final Context app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        server = serveFolder();
        // base ends in a slash, so loading it returns LISTING, and file links are built by
        // appending a name to it.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/Grade%208/Maths/";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Serves LISTING for folders and "%PDF <name>" for a.pdf and b.pdf; anything else is 404. */
    static HttpServer serveFolder() throws Exception {
        // Port 0 lets the system choose a free port, read back through getAddress; a backlog of 0
        // means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            // Examples: a path ending in "/Maths/" gets LISTING; ".../b.pdf" gives the name
            // "b.pdf", which matches the pattern and gets "%PDF b.pdf"; ".../missing.pdf" matches
            // nothing and gets null.
            byte[] body = path.endsWith("/") ? LISTING.getBytes() : name.matches("[ab]\\.pdf") ? ("%PDF " + name).getBytes() : null;
            // A length of -1 tells HttpServer that no body follows, so a 404 is sent without a
            // body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The intent MainActivity sends for a subject, with its server address pointed at the local server. */
    private HostServerWebview open() {
        Intent intent = new Intent(app, HostServerWebview.class).putExtra("name", "Mathematics")
                .putExtra("server", base).putExtra("gdrive", "https://drive.google.com/drive/folders/MATHS_FOLDER_ID?usp=drive_link");
        HostServerWebview host = Robolectric.buildActivity(HostServerWebview.class, intent).setup().get();
        idle();
        // setup starts a permission request; it is taken off the queue so the tests see only the
        // intents they cause.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(host).getNextStartedActivity().getAction());
        return host;
    }

    @Test
    public void fileLinkIsViewedSavedInAppWhereOfflineFilesListsItAndDownloadedToTheDevice() throws Exception {
        HostServerWebview host = open();
        WebView web = host.findViewById(R.id.web_view);
        assertEquals(base, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // From the asserts, the title follows the last folder of the address: "Maths" here, and
        // "past-papers/" later gives "Past Papers".
        client.onPageStarted(web, base, null);
        client.onPageFinished(web, base);
        assertEquals("Maths", host.getSupportActionBar().getTitle().toString());

        // A PDF link is intercepted: shouldOverrideUrlLoading returns true and the choice dialog
        // opens instead of a page load.
        AlertDialog dialog = tapLink(client, web, base + "a.pdf");
        assertEquals("DOWNLOAD or SAVE", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // The neutral button opens the in-app PDF viewer, with the file's URL passed as its source
        // extra.
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        Intent viewer = shadowOf(host).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(base + "a.pdf", viewer.getStringExtra("source"));
        // For a link that is not a PDF, the dialog hides its view button.
        assertEquals(View.GONE, tapLink(client, web, base + "notes.zip").getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());

        // The positive button saves into the app's files directory.
        click(tapLink(client, web, base + "a.pdf"), DialogInterface.BUTTON_POSITIVE);
        TextView status = ShadowDialog.getLatestDialog().findViewById(R.id.progress_text);
        waitFor(() -> status.getText().toString().startsWith("Save Completed!"));
        assertEquals("%PDF a.pdf", new String(Files.readAllBytes(new File(app.getFilesDir(), "a.pdf").toPath())));
        // Downloads is built after the save, so its list already includes the new file.
        ListView offline = Robolectric.buildActivity(Downloads.class).setup().get().findViewById(R.id.pdf_list);
        assertEquals("a.pdf", offline.getAdapter().getItem(0));

        // The negative button downloads to the device's public Downloads collection.
        click(tapLink(client, web, base + "b.pdf"), DialogInterface.BUTTON_NEGATIVE);
        TextView downloading = ShadowDialog.getLatestDialog().findViewById(R.id.progress_text);
        waitFor(() -> downloading.getText().toString().equals("Downloaded to device!"));
        assertDownloaded("b.pdf");
    }

    @Test
    public void foldersTitlesErrorsAndBackWalkHistory() throws Exception {
        HostServerWebview host = open();
        WebView web = host.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Pushing both entries gives the WebView a two-page history, so back can step from the
        // folder to base and then finish.
        shadowOf(web).pushEntryToHistory(base);
        String folder = base + "past-papers/";
        // A folder link returns false, so the WebView loads it itself and no dialog appears.
        assertFalse(client.shouldOverrideUrlLoading(web, request(folder)));
        shadowOf(web).pushEntryToHistory(folder);
        client.onPageStarted(web, folder, null);
        View errorView = host.findViewById(R.id.content_layout);
        // An error on a sub-resource request leaves the error view hidden; only a main-frame error
        // shows it.
        client.onReceivedError(web, request(folder + "icon.png", false), error(WebViewClient.ERROR_HOST_LOOKUP));
        assertEquals(View.GONE, errorView.getVisibility());
        // A main-frame host-lookup error shows the error view with the title "Domain Not Found".
        client.onReceivedError(web, request(folder), error(WebViewClient.ERROR_HOST_LOOKUP));
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals("Domain Not Found", ((TextView) host.findViewById(R.id.title)).getText().toString());
        // A finished page hides the error view again and sets the title from the new folder.
        client.onPageFinished(web, folder);
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals("Past Papers", host.getSupportActionBar().getTitle().toString());

        // Saving missing.pdf gets a 404: the status reads failed, a toast appears, and no file
        // remains in the files directory.
        click(tapLink(client, web, base + "missing.pdf"), DialogInterface.BUTTON_POSITIVE);
        TextView status = ShadowDialog.getLatestDialog().findViewById(R.id.progress_text);
        waitFor(() -> status.getText().toString().equals("Download failed!"));
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(app.getFilesDir(), "missing.pdf").exists());

        // The first back steps through history to base; the second, with no history left, finishes
        // the activity.
        host.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(base, web.getUrl());
        assertFalse(host.isFinishing());
        host.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(host.isFinishing());
    }

    @Test
    public void eachFailedLoadIsReloadedByAPull() throws Exception {
        HostServerWebview host = open();
        WebView web = host.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Two rounds show that every pull after a main-frame failure reloads, not only the first.
        for (int load = 1; load <= 2; load++) {
            client.onPageFinished(web, base);
            client.onReceivedError(web, request(base), error(WebViewClient.ERROR_CONNECT));
            pull(host.findViewById(R.id.refresh_layout));
            assertEquals(load, shadowOf(web).getReloadInvocations());
        }
    }

    @Test
    public void bulkButtonSavesEveryPdfAfterTheRewardedAd() throws Exception {
        HostServerWebview host = open();
        WebView web = host.findViewById(R.id.web_view);
        // WebView under Robolectric runs no script and keeps only the last script's callback, so the
        // PDF check that onPageFinished starts is run again here, and the link list the page's
        // script would give is read from the served listing.
        String listing = new String(new URL(base).openStream().readAllBytes());
        // links holds the absolute URLs of a.pdf, b.pdf and missing.pdf in listing order;
        // "past-papers/" does not end in .pdf, so the pattern skips it.
        JSONArray links = new JSONArray();
        for (Matcher m = Pattern.compile("href=\"([^\"]+\\.pdf)\"").matcher(listing); m.find(); ) links.put(base + m.group(1));
        // When checkForPdfLinks's callback is answered true, the floating bulk button becomes
        // visible.
        host.checkForPdfLinks();
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        View fab = host.findViewById(R.id.fab);
        assertEquals(View.VISIBLE, fab.getVisibility());

        // The first dialog's positive press, once idled, leads to a script whose callback takes
        // the link list; a second dialog then confirms the save.
        fab.performClick();
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        idle();
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(links.toString());
        idle();
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        TextView status = ShadowDialog.getLatestDialog().findViewById(R.id.progress_text);
        waitFor(() -> status.getText().toString().equals("Save Complete!"));
        // missing.pdf's 404 makes the bulk save report a partial failure, but a.pdf and b.pdf are
        // still written.
        assertEquals("Some files failed to save", ShadowToast.getTextOfLatestToast());
        assertEquals("%PDF b.pdf", new String(Files.readAllBytes(new File(app.getFilesDir(), "b.pdf").toPath())));
        assertTrue(new File(app.getFilesDir(), "a.pdf").exists());
        assertFalse(new File(app.getFilesDir(), "missing.pdf").exists());
    }

    /** The served file is in the device's Downloads collection and the completion notice names it. */
    static void assertDownloaded(String name) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Uri downloads = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        // Finds the row by display name in the MediaStore Downloads collection and reads its id
        // and relative path.
        try (Cursor row = app.getContentResolver().query(downloads, new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.RELATIVE_PATH},
                MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{name}, null)) {
            assertTrue(row.moveToFirst());
            // The file must sit directly under the public Downloads directory.
            assertEquals(Environment.DIRECTORY_DOWNLOADS, row.getString(1));
            // The row id is appended to the collection URI to read back the stored bytes.
            byte[] bytes = app.getContentResolver().openInputStream(ContentUris.withAppendedId(downloads, row.getLong(0))).readAllBytes();
            assertEquals("%PDF " + name, new String(bytes));
        }
        // The completion notice is posted under notification id 1.
        Notification done = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("Download Complete", done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(name + " has been downloaded.", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /**
     * On a device with validated internet, a finger drags down the whole height of the refresh
     * layout and lifts. Robolectric draws no frame, so the end of the spinner's animation, which
     * hands a taken pull to the refresh listener, is called here.
     */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The validated-internet capabilities are attached to whichever network is currently
        // active.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        long time = SystemClock.uptimeMillis();
        // The finger goes down at the top, moves 50 pixels, then moves to the full height and
        // lifts there, which gives the layout a drag longer than its refresh distance.
        float[] ys = {0, 50, layout.getHeight(), layout.getHeight()};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        boolean taken = false;
        for (int i = 0; i < ys.length; i++) {
            // Events are 10 ms apart from a shared down time; taken records whether any event was
            // consumed.
            taken |= layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, actions[i], layout.getWidth() / 2f, ys[i], 0));
        }
        // View.onAnimationEnd is protected, so it is opened by reflection.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // The spinner is the layout's ImageView child. Its animation end is fired only when the
        // gesture was taken.
        for (int i = 0; taken && i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ImageView) animationEnd.invoke(layout.getChildAt(i));
        }
        idle();
    }

    private static AlertDialog tapLink(WebViewClient client, WebView web, String url) {
        // The link must be handled, and the dialog it opened is the latest one.
        assertTrue(client.shouldOverrideUrlLoading(web, request(url)));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a dialog button; AlertDialog hands the press to its listener through the main looper. */
    static void click(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    static void idle() {
        // Runs every task on the main looper that is due at the current fake time; later delayed
        // tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds 20 ms apart, about five seconds; each round idles the looper so results
        // posted by worker threads reach the views.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // The condition is checked once more, so it still passes if it became true during the last
        // sleep.
        assertTrue(done.getAsBoolean());
    }

    static WebResourceRequest request(String url) {
        // With no flag given, the request counts as a main-frame request, like a page load.
        return request(url, true);
    }

    static WebResourceRequest request(String url, boolean mainFrame) {
        // Only the URL and the main-frame flag vary; every request is otherwise a user-started GET
        // with no headers and no redirect.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    static WebResourceError error(int code) {
        return new WebResourceError() {
            public int getErrorCode() { return code; }
            // The description is the same for every code, so any difference in the activity's
            // response comes from the code alone.
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
    }
}
