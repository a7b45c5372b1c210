/*
 * Walks the subject list as a user would. openMain reaches MainActivity through
 * ServerChoiceActivity, either by tapping a source button or with a stored choice. The tests then
 * search, tap rows, open the About dialog from the menu and follow the intents each action starts
 * into NoInternet, Disclaimer and the host activities. online fakes the connection state; search
 * and tap idle the main looper because filtering and activity starts are posted. dayMode resets
 * night mode after each test because AppCompatDelegate's default night mode is process-wide and
 * one test turns it on.
 */
package com.melvetra.books.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.ui.SearchItem;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo.DetailedState;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.time.Duration;
import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The subject list (MainActivity), its About dialog, NoInternet and Disclaimer, driven as the user does. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void dayMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void typedTermsFilterTheSubjectsAndTheThirdTapWaitsForTheInterstitial() throws Exception {
        // The connection is set before opening, so taps start the host activity rather than
        // NoInternet.
        online(true);
        // The second button is the web-server source, as the About text in another test shows, so
        // taps open HostServerWebview.
        MainActivity main = openMain(R.id.second_button);
        // Fifteen subjects are listed before any filtering.
        assertEquals(15, ((ListView) main.findViewById(R.id.list_view)).getAdapter().getCount());
        // "sciences" keeps the three titles containing it; adding "8/ems" narrows them to one, and
        // the partial "natural sc" still matches a single title.
        search(main, "sciences", "Economic and Management Sciences", "Natural Sciences", "Social Sciences");
        search(main, "sciences 8/ems", "Economic and Management Sciences");
        search(main, "natural sc", "Natural Sciences");
        // A tap opens the first row, now Natural Sciences; the first two taps start the host
        // activity at once.
        tap(main);
        assertEquals(HostServerWebview.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main);
        shadowOf(main).getNextStartedActivity();
        // The third tap starts nothing yet and shows a dialog while the interstitial is pending.
        tap(main);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Advancing 999 ms runs everything due by then; the next task runs the step that shows the
        // ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        shadowOf(Looper.getMainLooper()).runOneTask(); // the ad shows; the subject opens once it is dismissed
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Idling lets the ad's dismissal post the start of the subject.
        idle();
        Intent host = shadowOf(main).getNextStartedActivity();
        assertEquals(HostServerWebview.class.getName(), host.getComponent().getClassName());
        assertEquals("Natural Sciences", host.getStringExtra("name"));
        // The server address keeps its percent-encoding, with the space in the folder name written
        // as %20.
        assertEquals("https://files.example/Grade%208/Natural%20Science/", host.getStringExtra("server"));
        assertEquals("https://drive.google.com/drive/folders/NATURAL_SCIENCE_FOLDER_ID?usp=drive_link", host.getStringExtra("gdrive"));
    }

    @Test
    public void offlineTapGivesNoInternetTheStoredDriveSourceWhichRetryOpensOnceOnline() {
        // With a stored Drive choice, openMain(null) goes past the choice screen without a tap.
        app.getSharedPreferences("UserChoice", Context.MODE_PRIVATE).edit().putBoolean("gdriveSelected", true).commit();
        // Offline means no active network info and no capabilities.
        online(false);
        MainActivity main = openMain(null);
        tap(main);
        Intent offline = shadowOf(main).getNextStartedActivity();
        assertEquals(NoInternet.class.getName(), offline.getComponent().getClassName());
        assertEquals("gdrive", offline.getStringExtra("selection"));
        assertEquals("Switch ON Mobile data or WiFi", ShadowToast.getTextOfLatestToast());

        // NoInternet is built from the exact intent MainActivity started, so it carries the gdrive
        // selection.
        NoInternet noInternet = Robolectric.buildActivity(NoInternet.class, offline).setup().get();
        // While still offline, retry only shows a toast and starts nothing.
        noInternet.findViewById(R.id.retryButton).performClick();
        assertEquals("Internet connection is still not available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noInternet).getNextStartedActivity());
        online(true);
        // Once online, retry opens the Drive host for the first unfiltered subject, Study Guides,
        // and finishes NoInternet.
        noInternet.findViewById(R.id.retryButton).performClick();
        Intent host = shadowOf(noInternet).getNextStartedActivity();
        assertEquals(HostDriveWebview.class.getName(), host.getComponent().getClassName());
        assertEquals("Study Guides", host.getStringExtra("name"));
        assertEquals("https://files.example/Grade%208/%23Study%20Guides/", host.getStringExtra("server"));
        assertEquals("https://drive.google.com/drive/folders/STUDY_GUIDES_FOLDER_ID?usp=drive_link", host.getStringExtra("gdrive"));
        assertTrue(noInternet.isFinishing());
        // Back in MainActivity, an online tap goes straight to the Drive host.
        tap(main);
        assertEquals(HostDriveWebview.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A second NoInternet shows its toolbar title, and its up arrow finishes it.
        NoInternet again = Robolectric.buildActivity(NoInternet.class, offline).setup().get();
        assertEquals("No Internet", ((Toolbar) again.findViewById(R.id.toolbar)).getTitle().toString());
        shadowOf(again).clickMenuItem(android.R.id.home);
        assertTrue(again.isFinishing());
    }

    @Test
    public void menuOpensAboutWithVersionNewsSourceBugReportAndRateAndOfflineFilesAndBackAsks() {
        MainActivity main = openMain(R.id.second_button);
        Dialog about = about(main);
        assertEquals("\nVersion v1.0\n", ((TextView) about.findViewById(R.id.version)).getText().toString());
        // The news text must start with this year's Grade 8 entry and also list the two years
        // before, so the expected years come from Year.now.
        int year = Year.now().getValue();
        String news = ((TextView) about.findViewById(R.id.future_releases)).getText().toString();
        assertTrue(news, news.startsWith("⭐" + year + " Grade 8") && news.contains("⭐" + (year - 1) + " Grade 8")
                && news.contains("⭐" + (year - 2) + " Grade 8"));
        assertEquals("Currently Selected: Web Server", ((TextView) about.findViewById(R.id.selectedServer)).getText().toString());
        // The rate row opens a view intent to the store host.
        about.findViewById(R.id.rate_5stars1).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("play.google.com", rate.getData().getHost());

        // Registers an activity for SENDTO with a mailto address, so the bug-report press finds a
        // mail app to start.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        about(main).findViewById(R.id.bug_report).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The subject carries the grade, the version and the selected host.
        assertEquals("Bug Report( Grade 8 v1.0 - Host: Web Server)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\nAndroid Version: "));

        // The bulk-download menu item opens the Downloads screen.
        shadowOf(main).clickMenuItem(R.id.action_bulk_download);
        assertEquals(Downloads.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Back asks for confirmation instead of finishing.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("Do You Want To Exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(main.isFinishing());
        // With the manufacturer changed, a newly opened About dialog hides the rate row.
        ShadowBuild.setManufacturer("samsung");
        assertEquals(View.GONE, about(main).findViewById(R.id.rate_5stars1).getVisibility());
    }

    @Test
    public void nightSwitchIsSavedAndRestartsTheListAndResetSourceClearsTheChoice() {
        // The first button is the Google Drive source, as the restart's selection extra shows.
        MainActivity main = openMain(R.id.first_button);
        ((SwitchMaterial) about(main).findViewById(R.id.night_switch)).setChecked(true);
        assertTrue(app.getSharedPreferences("night_mode_prefs", Context.MODE_PRIVATE).getBoolean("night_mode_enabled", false));
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals("gdrive", restart.getStringExtra("selection"));

        // After the restart the default night mode is on and the About switch shows it as checked.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        Dialog about = about(restarted);
        assertTrue(((SwitchMaterial) about.findViewById(R.id.night_switch)).isChecked());
        assertEquals("Currently Selected: Google Drive", ((TextView) about.findViewById(R.id.selectedServer)).getText().toString());
        // Reset removes every UserChoice key and returns to the choice screen, finishing the list.
        about.findViewById(R.id.resetServer).performClick();
        assertTrue(app.getSharedPreferences("UserChoice", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals(ServerChoiceActivity.class.getName(), shadowOf(restarted).getNextStartedActivity().getComponent().getClassName());
        assertTrue(restarted.isFinishing());
    }

    @Test
    public void disclaimerShowsTheTermsUnderItsActionBarAndOpensThePrivacyPage() {
        MainActivity main = openMain(R.id.third_button);
        about(main).findViewById(R.id.disclaimer).performClick();
        // Disclaimer is built from the intent that the About dialog's disclaimer row started.
        Disclaimer disclaimer = Robolectric.buildActivity(Disclaimer.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("Disclaimer & Terms", disclaimer.getSupportActionBar().getTitle().toString());
        View appBar = disclaimer.findViewById(R.id.appBar);
        // The terms view is main's second child; its top must not overlap the app bar, and the bar
        // must have a laid-out height.
        View terms = ((android.view.ViewGroup) disclaimer.findViewById(R.id.main)).getChildAt(1);
        assertTrue(terms.getTop() >= appBar.getBottom() && appBar.getBottom() > 0);
        assertEquals(app.getString(R.string.disclaimer_text), ((TextView) ((android.view.ViewGroup) terms).getChildAt(0)).getText().toString());
        // The extended button opens the privacy page in the Drive host, passed through the gdrive
        // extra.
        disclaimer.findViewById(R.id.fab_extended).performClick();
        Intent privacy = shadowOf(disclaimer).getNextStartedActivity();
        assertEquals(HostDriveWebview.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://app-site.example/Privacy.html", privacy.getStringExtra("gdrive"));
    }

    /** Starts the source choice; with a button it is tapped, else a stored choice skips the screen. */
    private MainActivity openMain(Integer button) {
        ServerChoiceActivity choice = Robolectric.buildActivity(ServerChoiceActivity.class).setup().get();
        if (button != null) choice.findViewById(button).performClick();
        // MainActivity is built from whatever ServerChoiceActivity started, whether after a tap or
        // from the stored choice.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(choice).getNextStartedActivity()).setup().get();
        while (shadowOf(choice).getNextStartedActivity() != null); // the notification permission request
        idle();
        return main;
    }

    private static Dialog about(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_about);
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the search bar and waits for the filter, which works on another thread. */
    private static void search(MainActivity main, String text, String... titles) throws InterruptedException {
        ((EditText) main.findViewById(R.id.edit_text)).setText(text);
        // Polls up to 200 times, 20 ms apart, until the shown titles equal the expected ones in
        // order; the final assert reports the last list seen.
        ListView list = main.findViewById(R.id.list_view);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 200 && !shown.equals(Arrays.asList(titles)); i++) {
            idle();
            Thread.sleep(20);
            shown.clear();
            for (int p = 0; p < list.getAdapter().getCount(); p++) shown.add(((SearchItem) list.getAdapter().getItem(p)).getTitle());
        }
        assertEquals(Arrays.asList(titles), shown);
    }

    /** Taps the first row of the list. */
    private static void tap(MainActivity main) {
        // Idling first lets any pending filter or layout finish, so the first row's view exists.
        idle();
        ListView list = main.findViewById(R.id.list_view);
        // The tap passes position 0 and id 0 with the first visible row view.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
    }

    private void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline clears the active network info; online installs a connected, available Wi-Fi
        // one.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Capabilities with internet are attached to the active network only when online.
        if (on) shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
