/*
 * Lists the PDF files stored in the app's internal files directory and lets the user search, sort,
 * open, rename and delete them, alone or in a selection mode, above an adaptive banner ad. files
 * holds every name in the current sort order; visibleFiles is the filtered list the adapter shows,
 * and checkedStates holds one flag per visibleFiles index. Each change to files ends in
 * filterFiles, which rebuilds visibleFiles from the current query, resets every flag to false and
 * refreshes the list. Window insets and the measured ad height meet in applyAdInsets, which sets
 * the list's bottom padding and the delete button's margins.
 */
package com.melvetra.books.first;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rajat.pdfviewer.PdfViewerActivity;
import com.rajat.pdfviewer.util.CacheStrategy;
import com.rajat.pdfviewer.util.ToolbarTitleBehavior;
import com.rajat.pdfviewer.util.saveTo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Downloads extends AppCompatActivity {

    private ListView listView;
    private EditText searchBox;
    private TextView emptyView;
    private FloatingActionButton fab;
    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Sorting reorders this list in place, and filterFiles copies that order into visibleFiles.
     */
    private List<String> files;        // Full list of all files
    /**
     * The adapter holds this same list instance, so it is always cleared and refilled, never
     * replaced.
     */
    private List<String> visibleFiles; // Filtered list for display
    private FileAdapter adapter;
    /**
     * Index i is the check state of visibleFiles.get(i); it is rebuilt to all false whenever
     * visibleFiles is rebuilt.
     */
    private List<Boolean> checkedStates = new ArrayList<>(); // track selection
    private boolean selectionMode = false;
    /**
     * Banner height in pixels; it stays 0 until loadAd's posted callback measures it, so earlier
     * inset passes pad only for the keyboard plus 16.
     */
    private int adHeight = 0;

    private void applyStatusBarLayout(boolean isDark) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyStatusBarLayout(isDarkTheme());
        EdgeToEdge.enable(this);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        // The inset listener reads adContainer, listView and fab when insets are dispatched, not
        // when it is registered.
        setupWindowInsets();
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                String orgName = getString(R.string.app_name);
                getSupportActionBar().setTitle(orgName + " - Offline Files");
            }
        }

        fab = findViewById(R.id.fab);
        // The delete button shows only in selection mode and deletes the checked rows.
        fab.setVisibility(FloatingActionButton.GONE);
        fab.setOnClickListener(v -> showDeleteConfirm());

        listView = findViewById(R.id.pdf_list);
        searchBox = findViewById(R.id.search_box);
        emptyView = findViewById(R.id.empty_view);
        adContainer = findViewById(R.id.ad_container);
        adView = new AdView(this);
        files = new ArrayList<>();
        visibleFiles = new ArrayList<>();

        // Fills visibleFiles before the adapter is built over it, so the first draw already has
        // rows.
        loadFiles();

        // Adapter
        adapter = new FileAdapter(this, R.layout.item_pdf_file, visibleFiles);
        listView.setAdapter(adapter);
        // Long-pressing a row, or tapping its menu button, opens the same context menu.
        registerForContextMenu(listView);

        // Search
        setupSearch();

        OnBackPressedCallback backButtonHandler = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // In selection mode back only leaves the mode and clears checks; a second back
                // closes the screen.
                if (selectionMode) {
                    exitSelectionMode();
                } else {
                    finish();
                }
            }
        };

        getOnBackPressedDispatcher().addCallback(this, backButtonHandler);

        MobileAds.initialize(this, initializationStatus -> {
        });
        // The ad is requested right away, without waiting for the initialize callback.
        loadAd();
    }

    private boolean isDarkTheme() {
        return (getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    private void setupWindowInsets() {
        View rootLayout = findViewById(R.id.main);
        AppBarLayout appBar = findViewById(R.id.appBar);

        if (rootLayout != null) {
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                Insets displayCutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
                Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());

                // Each side takes the larger of system bar and cutout, as in the app bar's top
                // value below.
                int left = Math.max(systemBars.left, displayCutout.left);
                int right = Math.max(systemBars.right, displayCutout.right);
                int top = Math.max(systemBars.top, displayCutout.top);
                int imeBottom = ime.bottom;

                // The root takes only side padding; the app bar takes the top and the ad container
                // the bottom.
                v.setPadding(left, 0, right, 0);

                if (appBar != null) {
                    appBar.setPadding(0, top, 0, 0);
                }

                // Ad container stays at bottom
                if (adContainer != null) {
                    ViewGroup.MarginLayoutParams params =
                            (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
                    params.leftMargin = left;
                    params.rightMargin = right;

                    // Only the keyboard height lifts the ad container; it is 0 while the keyboard
                    // is hidden.
                    params.bottomMargin = imeBottom;

                    adContainer.setLayoutParams(params);
                }

                // Adjust list padding and FAB margins
                applyAdInsets(imeBottom, left, right);

                // Consumed here, so child views get no further inset dispatch.
                return WindowInsetsCompat.CONSUMED;
            });

            if (listView != null) {
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {
                        if (fab != null) {
                            // Each scroll callback raises the button above the list rows again.
                            fab.bringToFront();
                        }
                    }
                });
            }
        }
    }

    private void loadFiles() {
        files.clear();
        visibleFiles.clear();
        checkedStates.clear();

        File dir = getFilesDir();
        // listFiles gives null if the directory can't be listed, and then the lists stay empty.
        File[] fileArray = dir.listFiles();
        if (fileArray != null) {
            for (File f : fileArray) {
                // Matches the extension in any case, so "Book.PDF" is listed.
                if (f.getName().toLowerCase().endsWith(".pdf")) {
                    files.add(f.getName());
                }
            }
            // Natural String order is case-sensitive: "Zeta.pdf" sorts before "alpha.pdf".
            Collections.sort(files); // default sort A-Z
        }
        visibleFiles.addAll(files);
        // initialize checkedStates
        for (int i = 0; i < visibleFiles.size(); i++) {
            checkedStates.add(false);
        }
    }

    private class FileAdapter extends ArrayAdapter<String> {
        public FileAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so each row gets
            // fresh listeners bound to its own position.
            View row = getLayoutInflater().inflate(R.layout.item_pdf_file, parent, false);
            TextView fileName = row.findViewById(R.id.file_name);
            CheckBox checkBox = row.findViewById(R.id.file_checkbox);
            ImageButton menuButton = row.findViewById(R.id.file_menu);

            fileName.setText(visibleFiles.get(position));

            // Show checkbox only if in selection mode
            if (selectionMode) {
                checkBox.setVisibility(View.VISIBLE);

                // The bounds check keeps a position past the flag list reading as unchecked
                // instead of throwing.
                boolean isChecked =
                        position < checkedStates.size() && checkedStates.get(position);

                // The state is set before the listener is attached, so drawing a row never writes
                // back into checkedStates.
                checkBox.setChecked(isChecked);
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setOnCheckedChangeListener((buttonView, isCheckedNow) -> {
                    if (position < checkedStates.size()) {
                        checkedStates.set(position, isCheckedNow);
                    }
                });
            } else {
                checkBox.setVisibility(View.GONE);
            }

            // Menu button click
            menuButton.setOnClickListener(v -> {
                // Passing the row lets the list resolve its position into the menu info read by
                // onContextItemSelected.
                listView.showContextMenuForChild(row);
            });

            row.setOnClickListener(v -> {
                if (selectionMode) {
                    // In selection mode a tap toggles the check instead of opening the file.
                    toggleSelection(position);
                } else {
                    String fileNameStr = visibleFiles.get(position);
                    openPdf(fileNameStr);
                }
            });

            return row;
        }
    }

    private void toggleSelection(int position) {
        if (position < checkedStates.size()) {
            boolean isChecked = checkedStates.get(position);
            checkedStates.set(position, !isChecked);
            // Redraws the whole list so the checkbox shows the new state.
            adapter.notifyDataSetChanged();
        }
    }

    private void setupSearch() {
        searchBox.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterFiles(s.toString());
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
            }
        });
    }

    private void filterFiles(String query) {
        visibleFiles.clear();
        checkedStates.clear();
        // An empty query shows every file in the current sort order.
        if (query.isEmpty()) {
            visibleFiles.addAll(files);
        } else {
            for (String f : files) {
                // Case-insensitive substring match, e.g. "ch" matches "Chapter1.pdf".
                if (f.toLowerCase().contains(query.toLowerCase())) {
                    visibleFiles.add(f);
                }
            }
        }
        // Every refilter clears all selections, including after deletes, renames and sorts.
        for (int i = 0; i < visibleFiles.size(); i++) {
            checkedStates.add(false);
        }
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.libraries, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // info.position indexes visibleFiles, the filtered list, not files.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = info.position;
        String fileName = visibleFiles.get(position);

        int id = item.getItemId();

        if (id == R.id.menu_delete) {
            confirmDelete(fileName, position);
            return true;
        } else if (id == R.id.menu_rename) {
            renameFile(fileName, position);
            return true;
        } else if (id == R.id.menu_select) {
            enterSelectionMode();
            return true;
        } else if (id == R.id.menu_sort) {
            // Sort and select-all act on the whole list although they are reached from one row's
            // menu.
            showSortDialog();
            return true;
        } else if (id == R.id.menu_select_all) {
            selectAll();
            return true;
        }
        return super.onContextItemSelected(item);
    }

    private void enterSelectionMode() {
        selectionMode = true;
        // Existing checks are kept, so selectAll can set them after entering the mode.
        fab.setVisibility(FloatingActionButton.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void exitSelectionMode() {
        selectionMode = false;
        fab.setVisibility(FloatingActionButton.GONE);
        // clear checks when exiting selection mode
        for (int i = 0; i < checkedStates.size(); i++) {
            checkedStates.set(i, false);
        }
        adapter.notifyDataSetChanged();
    }

    private void showDeleteConfirm() {
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setTitle("Delete Selected Files")
                .setMessage("Are you sure you want to delete the selected files permanently?")
                .setPositiveButton("Delete", (dialog, which) -> {
                    // Collect files to delete
                    List<String> toDelete = new ArrayList<>();
                    // Names are gathered before any deletion, so the indexes stay valid while
                    // files changes.
                    for (int i = 0; i < checkedStates.size(); i++) {
                        if (checkedStates.get(i)) {
                            toDelete.add(visibleFiles.get(i));
                        }
                    }

                    int deletedCount = 0;
                    for (String fName : toDelete) {
                        File file = new File(getFilesDir(), fName);
                        // Only names whose file was actually deleted leave files; failed ones stay
                        // listed.
                        if (file.exists() && file.delete()) {
                            files.remove(fName);
                            deletedCount++;
                        }
                    }
                    exitSelectionMode();
                    // Rebuilds the shown list with the query still in the search box.
                    filterFiles(searchBox.getText().toString());

                    if (deletedCount > 0) {
                        Toast.makeText(this,
                                "Deleted " + deletedCount + " files", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this,
                                "No files were deleted", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void openPdf(String fileName) {
        File file = new File(getFilesDir(), fileName);
        // The existence check covers files removed since the list was last loaded.
        if (file.exists()) {
            // Opens the file by absolute path, with its name as the toolbar title.
            Intent intent = PdfViewerActivity.Companion.launchPdfFromPath(
                    this,
                    file.getAbsolutePath(),
                    fileName,
                    saveTo.ASK_EVERYTIME,
                    false,
                    true,
                    ToolbarTitleBehavior.MULTI_LINE_WRAP,
                    CacheStrategy.MAXIMIZE_PERFORMANCE
            );
            startActivity(intent);
        } else {
            Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
        }
    }

    private void confirmDelete(String fileName, int position) {
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setTitle("Delete PDF")
                .setMessage("Delete " + fileName + " permanently?")
                .setNegativeButton("Delete", (dialog, which) -> {
                    File file = new File(getFilesDir(), fileName);
                    // The list is updated only if the file really was deleted.
                    if (file.exists() && file.delete()) {
                        files.remove(fileName);
                        filterFiles(searchBox.getText().toString());
                        Toast.makeText(this, "Deleted: " + fileName, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "Failed to delete file", Toast.LENGTH_SHORT).show();
                    }
                })
                .setPositiveButton("Cancel", null)
                .show();
    }

    private void renameFile(String fileName, int position) {
        EditText input = new EditText(this);
        // Removes every ".pdf" in the name in any case, not only the suffix, so "a.pdf.PDF" is
        // shown as "a".
        input.setText(fileName.replaceAll("(?i)\\.pdf", ""));
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setTitle("Rename PDF")
                .setView(input)
                .setPositiveButton("Rename", (dialog, which) -> {
                    // The trimmed text gets ".pdf" appended, e.g. " Notes " becomes "Notes.pdf";
                    // an empty field gives ".pdf".
                    String newName = input.getText().toString().trim() + ".pdf";
                    File oldFile = new File(getFilesDir(), fileName);
                    File newFile = new File(getFilesDir(), newName);
                    // A name that another file already has is refused, so that file is kept.
                    if (!newFile.exists() && oldFile.renameTo(newFile)) {
                        int index = files.indexOf(fileName);
                        // indexOf gives -1 when the old name isn't in files, and then the list is
                        // left as it was.
                        if (index != -1) {
                            files.set(index, newName);
                            // Re-sorting A-Z drops any earlier date or Z-A order.
                            Collections.sort(files);
                        }
                        filterFiles(searchBox.getText().toString());
                        Toast.makeText(this, "Renamed to " + newName, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "Failed to rename", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void selectAll() {
        // Only the rows now shown are checked, since checkedStates follows the filtered list.
        enterSelectionMode();
        for (int i = 0; i < checkedStates.size(); i++) {
            checkedStates.set(i, true);
        }
        adapter.notifyDataSetChanged();
    }

    private void showSortDialog() {
        String[] sortOptions = {"Name (A-Z)", "Name (Z-A)", "Date (Newest)", "Date (Oldest)"};
        new AlertDialog.Builder(this)
                .setTitle("Sort By")
                .setItems(sortOptions, (dialog, which) -> {
                    // which is the tapped option's index in sortOptions.
                    switch (which) {
                        case 0: // A-Z
                            Collections.sort(files);
                            break;
                        case 1: // Z-A
                            Collections.sort(files, Collections.reverseOrder());
                            break;
                        case 2: // Newest first
                            sortByDate(true);
                            break;
                        case 3: // Oldest first
                            sortByDate(false);
                            break;
                    }
                    // Reapplies the current query to the new order, which also clears selections.
                    filterFiles(searchBox.getText().toString());
                })
                .show();
    }

    private void sortByDate(boolean newestFirst) {
        List<File> fileObjects = new ArrayList<>();
        for (String fileName : files) {
            fileObjects.add(new File(getFilesDir(), fileName));
        }

        // lastModified gives 0 for a missing file, so such a file sorts as oldest; Long.compare
        // avoids overflow from subtracting times.
        Collections.sort(fileObjects, (f1, f2) -> {
            long time1 = f1.lastModified();
            long time2 = f2.lastModified();
            return newestFirst ? Long.compare(time2, time1) : Long.compare(time1, time2);
        });

        files.clear();
        for (File f : fileObjects) {
            files.add(f.getName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from disk on every resume, so files added elsewhere appear; order returns to A-Z
        // and selections are cleared.
        loadFiles();
        if (adapter != null) adapter.notifyDataSetChanged();
        updateEmptyState();

        if (adView != null) {
            adView.resume();
        }
    }

    private void updateEmptyState() {
        if (emptyView != null) {
            // Tests files, not visibleFiles, so a search with no matches keeps the search box
            // shown and the empty view hidden.
            if (files.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                searchBox.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                searchBox.setVisibility(View.VISIBLE);
            }
        }
    }

    private void applyAdInsets(int imeBottom, int left, int right) {

        if (listView != null) {
            // e.g. adHeight 150 and no keyboard gives 150 + 0 + 16 = 166 px of bottom padding.
            int listPadding = adHeight + imeBottom + 16;
            listView.setPadding(
                    listView.getPaddingLeft(),
                    listView.getPaddingTop(),
                    listView.getPaddingRight(),
                    listPadding
            );
            // Rows can scroll into the padded area instead of being cut off at its edge.
            listView.setClipToPadding(false);
        }

        if (fab != null) {
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) fab.getLayoutParams();

            int fabBottom = adHeight + imeBottom + 16;

            // Keeps the button 16 px clear of the right-side bar or cutout.
            params.rightMargin = right + 16;
            params.bottomMargin = fabBottom;

            fab.setLayoutParams(params);
        }
    }

    private void loadAd() {
        // A new AdView replaces the field and is the only child of the cleared container.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.Downloads));
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Calculate ad size
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(adContainer);
        // Before the view is attached there may be no root insets, and then Insets.NONE gives the
        // full screen width.
        Insets systemBars = insets != null ? insets.getInsets(WindowInsetsCompat.Type.systemBars()) : Insets.NONE;
        Insets displayCutout = insets != null ? insets.getInsets(WindowInsetsCompat.Type.displayCutout()) : Insets.NONE;

        int left = Math.max(systemBars.left, displayCutout.left);
        int right = Math.max(systemBars.right, displayCutout.right);

        // Converts pixels to dp, e.g. 1080 px at density 2.75 gives 392 dp after truncation.
        int adWidthDp = (int)((getResources().getDisplayMetrics().widthPixels - left - right)
                / getResources().getDisplayMetrics().density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getApplicationContext(), adWidthDp);
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Get ad height once the view has been laid out
        adView.post(() -> {
            adHeight = adView.getAdSize().getHeightInPixels(getApplicationContext());

            // Update ad container height
            adContainer.getLayoutParams().height = adHeight;
            adContainer.requestLayout();

            // Recalculate bottom insets for IME and navigation
            WindowInsetsCompat currentInsets = ViewCompat.getRootWindowInsets(adContainer);
            Insets ime = currentInsets != null ? currentInsets.getInsets(WindowInsetsCompat.Type.ime()) : Insets.NONE;
            Insets currentSystemBars = currentInsets != null ? currentInsets.getInsets(WindowInsetsCompat.Type.systemBars()) : Insets.NONE;
            Insets currentCutout = currentInsets != null ? currentInsets.getInsets(WindowInsetsCompat.Type.displayCutout()) : Insets.NONE;

            int currentLeft = Math.max(currentSystemBars.left, currentCutout.left);
            int currentRight = Math.max(currentSystemBars.right, currentCutout.right);

            // Update list and FAB padding
            applyAdInsets(ime.bottom, currentLeft, currentRight);

            if (fab != null) {
                fab.bringToFront();
            }
        });
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // Pauses the ad before the activity itself pauses.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Releases the ad view before the activity is destroyed.
            adView.destroy();
        }
        super.onDestroy();
    }
}
