/*
 * Rewarded-ad callback that, once the user earns the reward, starts the host activity's bulk PDF
 * download on the activity's UI thread.
 */
package com.melvetra.books.first;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

class BulkDownloadListener implements OnUserEarnedRewardListener {
    final HostServerWebview activity;

    BulkDownloadListener(HostServerWebview activity) {
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        activity.runOnUiThread(() -> activity.startBulkDownload());
    }
}
