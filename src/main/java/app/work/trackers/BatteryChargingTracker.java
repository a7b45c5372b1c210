/*
 * Reports whether the battery is charging or full, reading the battery-changed broadcasts: the
 * sticky one when the first listener is added, and later ones while it is tracked.
 */
package app.work.trackers;

import app.work.executor.TaskExecutor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * True while the battery is charging or full, read from the battery-changed broadcasts.
 */
class BatteryChargingTracker extends BroadcastReceiverConstraintTracker<Boolean> {

   BatteryChargingTracker(Context context, TaskExecutor taskExecutor) {
      super(context, taskExecutor, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
   }

   @Override
   Boolean readState(Intent intent) {
      // No sticky battery broadcast has been sent yet, so the value stays unknown (null) rather
      // than false.
      if (intent == null) {
         return null;
      }
      // A missing status reads as unknown and so counts as not charging.
      int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
      return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
   }
}
