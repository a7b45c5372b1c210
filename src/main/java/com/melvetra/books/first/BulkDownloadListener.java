package com.melvetra.books.first;

import R0.p_2;

import l1.b_2;

class BulkDownloadListener implements p_2 {
    final HostServerWebview HostServerWebview;

    BulkDownloadListener(HostServerWebview HostServerWebview) {
        this.HostServerWebview = HostServerWebview;
    }

    @Override
    public void a(b_2 rewardItem) {
        HostServerWebview.runOnUiThread(() -> HostServerWebview.startBulkDownload());
    }
}
