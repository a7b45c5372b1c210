/*
 * List adapter that shows item titles and narrows them by a typed query. The constructor copies
 * the given list into a fixed full list and a visible list. ItemFilter matches the query against
 * each item's title and subtitle off the UI thread, then swaps in the matches and refreshes the
 * list. Counts, items and views all come from the visible list.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

public class SearchableListAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    private final ArrayList<SearchItem> allItems;
    private ArrayList<SearchItem> visibleItems;
    private final ItemFilter filter;

    public SearchableListAdapter(
        Context c, ArrayList<SearchItem> items
    ) {
        context = c;
        // Copies, so later changes to the caller's list do not affect the adapter; allItems stays
        // fixed and is the source for every filtering pass.
        allItems = new ArrayList<>(items);
        visibleItems = new ArrayList<>(items);
        filter = new ItemFilter();
    }

    @Override
    public SearchItem getItem(int index) {
        return visibleItems.get(index);
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public long getItemId(int index) {
        // The id is the position in the current visible list, so it changes when filtering changes
        // which items show.
        return index;
    }

    @Override
    public View getView(int index, View root, ViewGroup parent) {
        SearchItem current = getItem(index);
        // Reuses the recycled row when given one; only the title is shown, and the subtitle is
        // used just for matching.
        if (root == null) {
            root = LayoutInflater.from(context).inflate(R.layout.item_searchable, parent, false);
        }

        TextView titleElement = root.findViewById(R.id.tvTitle);
        titleElement.setText(current.getTitle());

        return root;
    }

    private class ItemFilter extends Filter {
        // True when every search term is contained in at least one of the fields
        private boolean matchesAllTerms(String[] terms, String[] fields) {
            label:
            for (String term : terms) {
                for (String str : fields) {
                    if (str.contains(term)) {
                        continue label;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // The query is lowercased and trimmed; constraint must be non-null since toString is
            // called on it.
            String q = constraint.toString().toLowerCase().trim();

            ArrayList<SearchItem> matchedItems =
                new ArrayList<>(allItems.size());

            // An empty or all-space query restores every item.
            if (q.isEmpty()) {
                matchedItems.addAll(allItems);

            } else {
                // Example: query "Red  apple" gives terms red and apple; an item titled "Apple
                // pie" with subtitle "Reddish" yields fields apple, pie and reddish, and each term
                // is found inside some field, so it matches.
                String[] terms = q.split("\\s+");

                for (SearchItem item : allItems) {
                    String matchSource = "";
                    matchSource += item.getTitle();
                    matchSource += " ";
                    matchSource += item.getSubtitle();

                    String[] fields = matchSource.toLowerCase().split("\\s+");

                    if (matchesAllTerms(terms, fields)) {
                        matchedItems.add(item);
                    }
                }
            }

            results.values = matchedItems;
            results.count = matchedItems.size();
            return results;
        }

        @Override
        protected void publishResults(
            CharSequence constraint, FilterResults results
        ) {
            // Runs on the UI thread; the new list replaces the visible one whole before the views
            // are refreshed.
            visibleItems = (ArrayList<SearchItem>) results.values;
            notifyDataSetChanged();
        }
    }
}
