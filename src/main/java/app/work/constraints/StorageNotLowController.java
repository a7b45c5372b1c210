/*
 * Handles work that requires storage not to be low; a false value from the storage-not-low tracker
 * marks it constrained.
 */
package app.work.constraints;

import app.work.executor.TaskExecutor;
import app.work.model.WorkSpec;
import app.work.trackers.ConstraintTrackers;

import android.content.Context;

public class StorageNotLowController extends ConstraintController<Boolean> {

   public StorageNotLowController(Context context, TaskExecutor taskExecutor) {
      super(ConstraintTrackers.getInstance(context, taskExecutor).getStorageNotLowTracker());
   }

   @Override
   boolean hasConstraint(WorkSpec workSpec) {
      return workSpec.constraints.requiresStorageNotLow();
   }

   @Override
   boolean isConstrained(Boolean value) {
      // Never called with null, because ConstraintController checks the value before calling this.
      return !value;
   }
}
