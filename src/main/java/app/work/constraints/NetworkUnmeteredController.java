/*
 * Handles work that needs an unmetered network, including temporarily unmetered from API 30; the
 * constraint counts as met only when the network is connected and not metered.
 */
package app.work.constraints;

import app.work.executor.TaskExecutor;
import app.work.model.WorkSpec;
import app.work.observers.NetworkState;
import app.work.trackers.ConstraintTrackers;
import app.work.util.NetworkType;

import android.content.Context;
import android.os.Build;

public class NetworkUnmeteredController extends ConstraintController<NetworkState> {

   public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
      super(ConstraintTrackers.getInstance(context, taskExecutor).getNetworkStateTracker());
   }

   @Override
   boolean hasConstraint(WorkSpec workSpec) {
      // && binds tighter than ||, so below API 30 this controller does not match a
      // TEMPORARILY_UNMETERED spec.
      return workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED
         || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && workSpec.constraints.getRequiredNetworkType() == NetworkType.TEMPORARILY_UNMETERED;
   }

   @Override
   boolean isConstrained(NetworkState networkState) {
      // True for a disconnected network and for a metered one.
      return !networkState.isConnected() || !networkState.isNotMetered();
   }
}
