/*
 * Handles work that requires charging; a false charging value marks that work constrained.
 */
package app.work.constraints;

import app.work.executor.TaskExecutor;
import app.work.model.WorkSpec;
import app.work.trackers.ConstraintTrackers;

import android.content.Context;

public class BatteryChargingController extends ConstraintController<Boolean> {

   public BatteryChargingController(Context context, TaskExecutor taskExecutor) {
      super(ConstraintTrackers.getInstance(context, taskExecutor).getBatteryChargingTracker());
   }

   @Override
   boolean hasConstraint(final WorkSpec workSpec) {
      return workSpec.constraints.requiresCharging();
   }

   @Override
   boolean isConstrained(Boolean value) {
      // Unboxing would throw on null, but ConstraintController checks for null before calling
      // this.
      return !value;
   }
}
