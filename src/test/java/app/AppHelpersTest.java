/*
 * Drives the app's helper classes under Robolectric and checks what each returns for chosen
 * inputs. It covers the package and optional resource values from AppResources, typed reads and
 * writes in BundleValues, the word-based filter of SearchableListAdapter, and
 * SearchLayoutBinding's inflation and missing-view error. Filtering runs off the calling thread,
 * so the filter helper polls, idling the main looper, until the adapter reports completion.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.SearchItem;
import app.ui.SearchableListAdapter;
import app.ui.bindings.SearchLayoutBinding;
import app.util.AppResources;
import app.util.BundleValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 12 (app.util: resources and bundle values) and 13 (app.ui: the searchable list and the view bindings). */
@RunWith(RobolectricTestRunner.class)
public class AppHelpersTest {
    /**
     * One application context, shared by every test in the class.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The app's resources, answering the two Firebase names with the given ids. */
    private Resources resources(int appId, int flagId) {
        Resources app = context.getResources();
        return new Resources(app.getAssets(), app.getDisplayMetrics(), app.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                // Any name other than the app-id name resolves to flagId, so one override serves
                // both lookups.
                return name.equals("google_app_id") ? appId : flagId;
            }
        };
    }

    @Test
    public void resourcesOwnerAndFirebaseValuesWhenDefinedElseNull() {
        // The app's own context yields its own package name.
        String pkg = AppResources.getAppPackageName(context);
        assertEquals("com.melvetra.books.first", pkg);
        // A context that reports another package and the system resources; the assertion below
        // expects that reported name back.
        Context foreign = new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return Resources.getSystem();
            }

            @Override
            public String getPackageName() {
                return "other.pkg";
            }
        };
        assertEquals("other.pkg", AppResources.getAppPackageName(foreign));

        // The app defines neither value.
        assertNull(AppResources.getGoogleAppId(null, context.getResources(), pkg));
        assertNull(AppResources.getAnalyticsForceDisableUpdates(null, context.getResources(), pkg));
        // Points both names at existing app resources, so each read must return that resource's
        // real value: the string for the app id, and the boolean for the flag.
        Resources defined = resources(R.string.app_name, R.bool.abc_action_bar_embed_tabs);
        assertEquals(context.getString(R.string.app_name), AppResources.getGoogleAppId(null, defined, pkg));
        assertEquals(context.getResources().getBoolean(R.bool.abc_action_bar_embed_tabs), AppResources.getAnalyticsForceDisableUpdates(null, defined, pkg));
        // A name that resolves to an id with no value reads as undefined.
        Resources dangling = resources(0x7f09ffff, 0x7f0effff);
        assertNull(AppResources.getGoogleAppId(null, dangling, pkg));
        assertNull(AppResources.getAnalyticsForceDisableUpdates(null, dangling, pkg));
    }

    /**
     * Checks that putValue always writes under the key "value", choosing the Bundle type from the
     * value.
     */
    @Test
    public void bundleValuesKeepTheirTypeOrFailNamingBoth() {
        Bundle bundle = new Bundle();
        // A double is stored as a double and a long as a long, each overwriting the previous
        // entry.
        BundleValues.putValue(bundle, 2.5);
        assertEquals(2.5, bundle.getDouble("value"), 0);
        BundleValues.putValue(bundle, 7L);
        assertEquals(7L, bundle.getLong("value"));
        // Accepts any value that is an instance of the asked type: a stored Long passes a Number
        // check.
        assertEquals(7L, BundleValues.getTypedValue(bundle, "value", Number.class, null));
        // A missing key returns the supplied default, even when the default is not of the asked
        // type.
        assertEquals("none", BundleValues.getTypedValue(bundle, "missing", Long.class, "none"));
        // An Integer is written as its string form, not as an int.
        BundleValues.putValue(bundle, 3);
        assertEquals("3", bundle.getString("value"));
        // Asking for Long where a String is stored throws, and the message names the key, the
        // expected type and the actual type.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> BundleValues.getTypedValue(bundle, "value", Long.class, null));
        assertTrue(e.getMessage(), e.getMessage().contains("'value' expected [java.lang.Long] but was [java.lang.String]"));
        // A null value is rejected with a NullPointerException.
        assertThrows(NullPointerException.class, () -> BundleValues.putValue(bundle, null));
    }

    private static List<String> filter(SearchableListAdapter adapter, String query) throws InterruptedException {
        boolean[] done = { false };
        // The listener fires once the results are published, which needs the main looper to run.
        adapter.getFilter().filter(query, count -> done[0] = true);
        // Polls at most 250 times, 20 ms apart, so about five seconds; past that it returns
        // whatever the adapter shows.
        for (int i = 0; i < 250 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) titles.add(adapter.getItem(i).getTitle());
        return titles;
    }

    /**
     * Every term must match a word of the title or the address, in any case and in any order.
     */
    @Test
    public void everyTermMustMatchAWordOfTheTitleOrAddress() throws Exception {
        SearchableListAdapter adapter = new SearchableListAdapter(context, new ArrayList<>(Arrays.asList(
                new SearchItem("Mathematics", "https://files.example/Grade%208/Maths/", "m"),
                new SearchItem("Natural Sciences", "https://files.example/Grade%208/Natural%20Science/", "n"),
                new SearchItem("Social Sciences", "https://files.example/Grade%208/Social%20Science/", "s"))));
        // "SCI" matches both Sciences titles whatever the case, and not Mathematics.
        assertEquals(Arrays.asList("Natural Sciences", "Social Sciences"), filter(adapter, "SCI"));
        // Extra spaces are ignored, and both terms must match the same item.
        assertEquals(Arrays.asList("Natural Sciences"), filter(adapter, " sciences  natural"));
        // "maths" is not in the title Mathematics, so this match can only come from the address.
        assertEquals(Arrays.asList("Mathematics"), filter(adapter, "maths"));
        // No item matches both terms, so the list is empty.
        assertEquals(Arrays.asList(), filter(adapter, "natural maths"));
        // A query of only spaces has no terms, so all three items show.
        assertEquals(3, filter(adapter, "  ").size());
        // Leaves the list filtered to one item, so position 0 is Social Sciences.
        filter(adapter, "social");
        // The row view shows the filtered item's title, and getItem returns that item with its
        // key.
        TextView row = adapter.getView(0, null, new FrameLayout(context)).findViewById(R.id.tvTitle);
        assertEquals("Social Sciences", row.getText().toString());
        assertEquals("s", adapter.getItem(0).getKey());
    }

    /**
     * Checks that inflating with attach set adds the root to the parent, and that bind reports a
     * missing view by its full resource name.
     */
    @Test
    public void bindingAttachesWhenAskedAndNamesTheFirstMissingView() {
        FrameLayout parent = new FrameLayout(context);
        // Inflates through a themed inflater so the layout gets the app theme.
        SearchLayoutBinding binding = SearchLayoutBinding.inflate(LayoutInflater.from(new ContextThemeWrapper(context, R.style.AppTheme)), parent, true);
        assertSame(parent, binding.getRoot().getParent());
        // The binding's field is the view found under its id in the inflated root.
        assertSame(binding.listView, binding.getRoot().findViewById(R.id.list_view));
        ((ViewGroup) binding.listView.getParent()).removeView(binding.listView);
        ((ViewGroup) binding.progressBar.getParent()).removeView(binding.progressBar);
        // Both required views are gone, yet the error names list_view, the first one missing.
        NullPointerException e = assertThrows(NullPointerException.class, () -> SearchLayoutBinding.bind(binding.getRoot()));
        assertEquals("Missing required view with ID: com.melvetra.books.first:id/list_view", e.getMessage());
    }
}
