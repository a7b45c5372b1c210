/*
 * Reports whether device storage is not low by following the storage-low and storage-ok
 * broadcasts. The last one sent decides the value.
 */
package app.work.trackers;

import app.work.executor.TaskExecutor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * False from a storage-low broadcast until the storage-ok one; true while neither was sent.
 */
class StorageNotLowTracker extends BroadcastReceiverConstraintTracker<Boolean> {

   StorageNotLowTracker(Context context, TaskExecutor taskExecutor) {
      super(context, taskExecutor, filter());
   }

   /**
    * Puts both actions in one filter, so a single receiver sees every switch between them.
    */
   private static IntentFilter filter() {
      IntentFilter filter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
      filter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
      return filter;
   }

   @Override
   Boolean readState(Intent intent) {
      // Only a storage-low broadcast gives false; a storage-ok broadcast, or none yet, gives true.
      return intent == null || !Intent.ACTION_DEVICE_STORAGE_LOW.equals(intent.getAction());
   }
}
