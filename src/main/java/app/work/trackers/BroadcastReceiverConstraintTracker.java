package app.work.trackers;

import app.work.executor.TaskExecutor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * A tracker whose value comes from system broadcasts: the sticky one for the current value,
 * later ones for its changes.
 */
abstract class BroadcastReceiverConstraintTracker<T> extends ConstraintTracker<T> {
   private final IntentFilter      filter;
   private final BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         setState(readState(intent));
      }
   };

   BroadcastReceiverConstraintTracker(Context context, TaskExecutor taskExecutor, IntentFilter filter) {
      super(context, taskExecutor);
      this.filter = filter;
   }

   @Override
   T readState() {
      return readState(this.context.registerReceiver(null, this.filter));
   }

   @Override
   void startTracking() {
      this.context.registerReceiver(this.receiver, this.filter);
   }

   @Override
   void stopTracking() {
      this.context.unregisterReceiver(this.receiver);
   }

   /**
    * The value a broadcast tells of; the intent is null when no sticky broadcast was sent yet.
    */
   abstract T readState(Intent intent);
}
