/*
 * Holds one searchable row: a title and subtitle for display and matching, plus a key returned by
 * getKey; no setters exist.
 */
package app.ui;

public class SearchItem {
    private String id;
    private String title;
    private String subtitle;
    private String detail;

    public SearchItem(String title, String subtitle, String key) {
        this.title = title;
        this.subtitle = subtitle;
        id = key;
        detail = null;
    }

    public String getKey() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
