/*
 * Reports whether the battery level is above 15 percent of its scale, read from the same
 * battery-changed broadcasts as the charging tracker.
 */
package app.work.trackers;

import app.work.executor.TaskExecutor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * True while the battery level is above the low-battery level, read from the battery-changed
 * broadcasts.
 */
class BatteryNotLowTracker extends BroadcastReceiverConstraintTracker<Boolean> {
   private static final int LOW_PERCENT = 15;

   BatteryNotLowTracker(Context context, TaskExecutor taskExecutor) {
      super(context, taskExecutor, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
   }

   @Override
   Boolean readState(Intent intent) {
      if (intent == null) {
         return null;
      }
      int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
      int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
      // Compares in integers without dividing. Level 15 of scale 100 gives 1500 > 1500, which is
      // false (low); level 16 gives 1600 > 1500, which is true. A missing level reads as 0, so
      // low.
      return level * 100 > scale * LOW_PERCENT;
   }
}
