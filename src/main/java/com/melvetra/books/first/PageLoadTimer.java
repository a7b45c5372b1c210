/*
 * Countdown that ignores its ticks and, when it ends, asks PageWebClient to reveal the WebView;
 * the client starts a 50 ms one after its page script has run.
 */
package com.melvetra.books.first;

import android.os.CountDownTimer;

class PageLoadTimer extends CountDownTimer {

    PageLoadTimer(PageWebClient webClient,
                         long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        pageClient = webClient;
    }

    final PageWebClient pageClient;

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        pageClient.revealWebView();
    }
}
