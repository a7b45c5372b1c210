/*
 * Handles work whose required network type is NOT_ROAMING. From API 24 it needs a connected
 * network that is not roaming; below that, only a connection.
 */
package app.work.constraints;

import app.work.executor.TaskExecutor;
import app.work.model.WorkSpec;
import app.work.observers.NetworkState;
import app.work.trackers.ConstraintTrackers;
import app.work.util.Logger;
import app.work.util.NetworkType;

import android.content.Context;
import android.os.Build;

public class NetworkNotRoamingController extends ConstraintController<NetworkState> {
   private static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

   public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
      super(ConstraintTrackers.getInstance(context, taskExecutor).getNetworkStateTracker());
   }

   @Override
   boolean hasConstraint(WorkSpec workSpec) {
      return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
   }

   @Override
   boolean isConstrained(NetworkState networkState) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
         // Logged at debug level each time this branch runs.
         Logger.get().debug(TAG, "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
         return !networkState.isConnected();
      }
      // Example: on API 24 or later, a connected roaming network returns true, which keeps the
      // work constrained.
      return !(networkState.isConnected() && networkState.isNotRoaming());
   }
}
