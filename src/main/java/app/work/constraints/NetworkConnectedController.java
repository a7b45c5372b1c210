/*
 * Handles work whose required network type is CONNECTED, using the network state tracker from
 * ConstraintTrackers.
 */
package app.work.constraints;

import app.work.executor.TaskExecutor;
import app.work.model.WorkSpec;
import app.work.observers.NetworkState;
import app.work.trackers.ConstraintTrackers;
import app.work.util.NetworkType;

import android.content.Context;
import android.os.Build;

public class NetworkConnectedController extends ConstraintController<NetworkState> {

   public NetworkConnectedController(Context context, TaskExecutor taskExecutor) {
      super(ConstraintTrackers.getInstance(context, taskExecutor).getNetworkStateTracker());
   }

   @Override
   boolean hasConstraint(WorkSpec workSpec) {
      return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
   }

   @Override
   boolean isConstrained(NetworkState networkState) {
      // From API 26 the network must also be validated, so a connected but unvalidated network
      // returns true and stays constrained; below API 26 a connection alone is enough.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         return !(networkState.isConnected() && networkState.isValidated());
      }
      return !networkState.isConnected();
   }
}
