/*
 * Drives the Offline Files screen end to end under Robolectric. It creates files in the app's
 * files dir, opens Downloads from the main activity's menu, and acts through the real row, menu,
 * dialog and button views. Each test then checks the shown rows, the files on disk and the latest
 * toast. The helpers find rows by their shown name, pick context-menu items by title and press
 * dialog buttons, idling the main looper after each step so queued UI work runs.
 */
package com.melvetra.books.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rajat.pdfviewer.PdfViewerActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * Kept so a test can pause and resume the activity.
     */
    private ActivityController<Downloads> controller;
    private Downloads downloads;
    private ListView list;

    /** Saves the files in the app's files dir, then opens Offline Files from the subject list's menu. */
    private void open(String... names) throws Exception {
        // Fully sets up the main activity, so its files dir and menu exist.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Creates empty files; only the names matter to the list.
        for (String name : names) new File(main.getFilesDir(), name).createNewFile();
        shadowOf(main).clickMenuItem(R.id.action_bulk_download);
        // Starts Downloads from the exact intent the menu click sent.
        controller = Robolectric.buildActivity(Downloads.class, shadowOf(main).getNextStartedActivity()).setup();
        downloads = controller.get();
        list = downloads.findViewById(R.id.pdf_list);
        idle();
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 100 ms, not just the ones due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Reads the names from the row views the list currently has as children, not from the adapter.
     */
    private List<String> shown() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i).findViewById(R.id.file_name)).getText().toString());
        return names;
    }

    private View row(String name) {
        // Returns null for a name that is not shown, because getChildAt(-1) has no child.
        return list.getChildAt(shown().indexOf(name));
    }

    /** Opens the row's context menu by its menu button and picks the item with that title. */
    private void menu(String name, String title) {
        row(name).findViewById(R.id.file_menu).performClick();
        // The row menu shows as a platform dialog whose list items are MenuItems.
        ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            // Clicks each item whose title matches; titles are expected to be unique.
            if (((MenuItem) items.getItemAtPosition(i)).getTitle().equals(title)) items.performItemClick(null, i, i);
        }
        idle();
    }

    private static AlertDialog dialog() {
        // Later dialogs, such as rename and confirm, are androidx AlertDialogs, unlike the row
        // menu.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    private boolean onDisk(String name) {
        return new File(downloads.getFilesDir(), name).exists();
    }

    @Test
    public void listsRenamesOpensAndDeletesAllSavedPdfs() throws Exception {
        // Only .pdf files are listed, in name order, so c.pdf and a.pdf show as a then c and
        // notes.txt is left out.
        open("c.pdf", "a.pdf", "notes.txt");
        assertEquals(Arrays.asList("a.pdf", "c.pdf"), shown());
        assertEquals(View.GONE, downloads.findViewById(R.id.empty_view).getVisibility());

        menu("a.pdf", "Rename");
        // The rename field is the first child of the dialog's custom view.
        EditText input = (EditText) ((ViewGroup) dialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        // The field is prefilled with the name without its .pdf extension, and the extension is
        // added back on save.
        assertEquals("a", input.getText().toString());
        input.setText("b");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(onDisk("b.pdf"));
        assertFalse(onDisk("a.pdf"));
        assertEquals(Arrays.asList("b.pdf", "c.pdf"), shown());
        menu("b.pdf", "Rename"); // to a name another file has: refused, both kept
        ((EditText) ((ViewGroup) dialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("c");
        press(DialogInterface.BUTTON_POSITIVE);
        // Renaming onto an existing name fails; the toast says so and both files stay.
        assertEquals("Failed to rename", ShadowToast.getTextOfLatestToast());
        assertTrue(onDisk("b.pdf") && onDisk("c.pdf"));
        assertEquals(Arrays.asList("b.pdf", "c.pdf"), shown());

        row("c.pdf").performClick();
        Intent viewer = shadowOf(downloads).getNextStartedActivity();
        // Tapping a row opens the PDF viewer with the file's absolute path as the source and its
        // name as the title.
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(new File(downloads.getFilesDir(), "c.pdf").getAbsolutePath(), viewer.getStringExtra("source"));
        assertEquals("c.pdf", viewer.getStringExtra("title"));

        // Select All from any row's menu ticks every row.
        menu("b.pdf", "Select All");
        assertTrue(((CheckBox) row("c.pdf").findViewById(R.id.file_checkbox)).isChecked());
        // The button deletes every ticked file after the dialog's positive button confirms.
        downloads.findViewById(R.id.fab).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(onDisk("b.pdf") || onDisk("c.pdf"));
        assertEquals("Deleted 2 files", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getCount());
        // An empty list shows the empty view and hides the search box.
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, downloads.findViewById(R.id.search_box).getVisibility());
    }

    @Test
    public void searchAndSortReorderTheListAndResumeReloadsItAToZ() throws Exception {
        open("b.pdf", "a.pdf", "c.pdf");
        // Modification times in the order a, b, c, so a is newest and b is oldest.
        long[] times = { 3_000_000, 1_000_000, 2_000_000 };
        for (int i = 0; i < 3; i++) new File(downloads.getFilesDir(), "abc".charAt(i) + ".pdf").setLastModified(times[i]);
        EditText search = downloads.findViewById(R.id.search_box);
        // Search ignores case: "B" keeps b.pdf.
        search.setText("B");
        idle();
        assertEquals(Arrays.asList("b.pdf"), shown());
        // Clearing the search brings back all three, in name order.
        search.setText("");
        idle();
        assertEquals(Arrays.asList("a.pdf", "b.pdf", "c.pdf"), shown());

        // Expected orders for sort choices 1 to 3: name descending, newest first (a 3M, c 2M, b
        // 1M), and oldest first.
        String[][] orders = { { "c.pdf", "b.pdf", "a.pdf" }, { "a.pdf", "c.pdf", "b.pdf" }, { "b.pdf", "c.pdf", "a.pdf" } };
        for (int which = 1; which <= 3; which++) {
            menu("a.pdf", "Sort");
            dialog().getListView().performItemClick(null, which, which);
            idle();
            assertEquals(Arrays.asList(orders[which - 1]), shown());
        }

        new File(downloads.getFilesDir(), "d.pdf").createNewFile();
        // Pausing and resuming reloads the folder, which picks up d.pdf and goes back to A to Z
        // order.
        controller.pause().resume();
        idle();
        assertEquals(Arrays.asList("a.pdf", "b.pdf", "c.pdf", "d.pdf"), shown());
    }

    @Test
    public void selectionDeletesTheTickedFilesAndBackLeavesSelectionFirst() throws Exception {
        open("a.pdf", "b.pdf", "c.pdf");
        View fab = downloads.findViewById(R.id.fab);
        // Entering selection mode shows the delete button with no row ticked.
        menu("a.pdf", "Select");
        assertEquals(View.VISIBLE, fab.getVisibility());
        // In selection mode a row tap ticks the row instead of opening the file.
        row("b.pdf").performClick();
        idle();
        ((CheckBox) row("c.pdf").findViewById(R.id.file_checkbox)).performClick();
        assertTrue(((CheckBox) row("b.pdf").findViewById(R.id.file_checkbox)).isChecked());
        assertFalse(((CheckBox) row("a.pdf").findViewById(R.id.file_checkbox)).isChecked());
        fab.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Deleted 2 files", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("a.pdf"), shown());
        assertTrue(onDisk("a.pdf"));
        // Deleting ends selection mode and hides the button again.
        assertEquals(View.GONE, fab.getVisibility());

        menu("a.pdf", "Select");
        // The first back press only leaves selection mode and keeps the activity open.
        downloads.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertFalse(downloads.isFinishing());
        assertEquals(View.GONE, fab.getVisibility());
        assertEquals(View.GONE, row("a.pdf").findViewById(R.id.file_checkbox).getVisibility());
        downloads.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(downloads.isFinishing());
    }

    @Test
    public void deletingOneAsksFirstAndFilesGoneBehindTheListGiveToasts() throws Exception {
        open("a.pdf", "b.pdf");
        menu("b.pdf", "Delete");
        // In this dialog the positive button is the cancel choice, so the file stays.
        press(DialogInterface.BUTTON_POSITIVE); // Cancel
        assertTrue(onDisk("b.pdf"));
        menu("b.pdf", "Delete");
        press(DialogInterface.BUTTON_NEGATIVE); // Delete
        assertFalse(onDisk("b.pdf"));
        assertEquals("Deleted: b.pdf", ShadowToast.getTextOfLatestToast());

        menu("a.pdf", "Rename");
        ((EditText) ((ViewGroup) dialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("no-such-dir/a");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Failed to rename", ShadowToast.getTextOfLatestToast());
        // A failed rename leaves the list as it was.
        assertEquals(Arrays.asList("a.pdf"), shown());

        // Removed from disk but still shown, since the list is not reloaded.
        new File(downloads.getFilesDir(), "a.pdf").delete();
        row("a.pdf").performClick();
        // Opening a file that is gone gives a toast instead of starting the viewer.
        assertEquals("File not found", ShadowToast.getTextOfLatestToast());
        menu("a.pdf", "Delete");
        press(DialogInterface.BUTTON_NEGATIVE);
        // Deleting a row whose file is gone reports a failure.
        assertEquals("Failed to delete file", ShadowToast.getTextOfLatestToast());
        menu("a.pdf", "Select");
        downloads.findViewById(R.id.fab).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // This selection delete ends with the toast that no file was deleted.
        assertEquals("No files were deleted", ShadowToast.getTextOfLatestToast());
    }
}
