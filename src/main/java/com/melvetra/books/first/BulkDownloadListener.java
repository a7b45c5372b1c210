package com.melvetra.books.first;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

class BulkDownloadListener implements OnUserEarnedRewardListener {
    final HostServerWebview HostServerWebview;

    BulkDownloadListener(HostServerWebview HostServerWebview) {
        this.HostServerWebview = HostServerWebview;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        HostServerWebview.runOnUiThread(() -> HostServerWebview.startBulkDownload());
    }
}
