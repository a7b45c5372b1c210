/*
 * Callback with one no-argument method, run once a deferred step finishes.
 */
package app.ui;

public interface Continuation {
    void onComplete();
}
