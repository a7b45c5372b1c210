/*
 * Handles work that requires the battery not to be low; a false value from the battery-not-low
 * tracker marks it constrained.
 */
package app.work.constraints;

import app.work.executor.TaskExecutor;
import app.work.model.WorkSpec;
import app.work.trackers.ConstraintTrackers;

import android.content.Context;

public class BatteryNotLowController extends ConstraintController<Boolean> {

   public BatteryNotLowController(Context context, TaskExecutor taskExecutor) {
      super(ConstraintTrackers.getInstance(context, taskExecutor).getBatteryNotLowTracker());
   }

   @Override
   boolean hasConstraint(WorkSpec workSpec) {
      return workSpec.constraints.requiresBatteryNotLow();
   }

   @Override
   boolean isConstrained(Boolean value) {
      // A null value never reaches here, because ConstraintController checks for null first.
      return !value;
   }
}
