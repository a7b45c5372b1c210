/*
 * Builds the four device-state trackers once per process and hands the same instances to every
 * caller. Each device state therefore has one tracker and one system registration, however many
 * controllers listen. getInstance creates the set on its first call, under the class lock. Later
 * calls return that set and ignore their arguments, so every tracker uses the executor from the
 * first call.
 */
package app.work.trackers;

import app.work.executor.TaskExecutor;
import app.work.observers.NetworkState;

import android.content.Context;

/**
 * The process's one set of constraint trackers, shared by all constraint controllers.
 */
public class ConstraintTrackers {
   /**
    * Set only by getInstance; tests clear it by reflection so the trackers are rebuilt against the
    * current application.
    */
   private static ConstraintTrackers instance;

   private final ConstraintTracker<Boolean>      batteryChargingTracker;
   private final ConstraintTracker<Boolean>      batteryNotLowTracker;
   private final ConstraintTracker<Boolean>      storageNotLowTracker;
   private final ConstraintTracker<NetworkState> networkStateTracker;

   private ConstraintTrackers(Context context, TaskExecutor taskExecutor) {
      this.batteryChargingTracker = new BatteryChargingTracker(context, taskExecutor);
      this.batteryNotLowTracker = new BatteryNotLowTracker(context, taskExecutor);
      this.storageNotLowTracker = new StorageNotLowTracker(context, taskExecutor);
      this.networkStateTracker = new NetworkStateTracker(context, taskExecutor);
   }

   public static synchronized ConstraintTrackers getInstance(Context context, TaskExecutor taskExecutor) {
      if (instance == null) {
         // Stores the application context, so these process-long trackers hold no activity and
         // register receivers and callbacks at application scope.
         instance = new ConstraintTrackers(context.getApplicationContext(), taskExecutor);
      }
      return instance;
   }

   public ConstraintTracker<Boolean> getBatteryChargingTracker() {
      return this.batteryChargingTracker;
   }

   public ConstraintTracker<Boolean> getBatteryNotLowTracker() {
      return this.batteryNotLowTracker;
   }

   public ConstraintTracker<Boolean> getStorageNotLowTracker() {
      return this.storageNotLowTracker;
   }

   public ConstraintTracker<NetworkState> getNetworkStateTracker() {
      return this.networkStateTracker;
   }
}
