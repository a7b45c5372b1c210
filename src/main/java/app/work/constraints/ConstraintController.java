package app.work.constraints;

import app.work.model.WorkSpec;
import app.work.observers.ConstraintObserver;
import app.work.trackers.ConstraintTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the ids of work specs that carry this controller's constraint and reports them to one
 * listener whenever the tracked value or the id set changes.
 */
abstract public class ConstraintController<T> implements ConstraintObserver<T> {

   public interface ConstraintListener {

      void onConstraintMet(List<String> workSpecIds);

      void onConstraintNotMet(List<String> workSpecIds);
   }

   /**
    * The work spec ids, rebuilt from scratch by updateMatchingWorkSpecs.
    */
   private final List<String> matchingWorkSpecIds;
   private ConstraintTracker<T>   tracker;
   private ConstraintListener     listener;
   /**
    * Last value from the tracker; null until the first onConstraintChanged.
    */
   private T                      value;

   ConstraintController(ConstraintTracker<T> tracker) {
      this.matchingWorkSpecIds = new ArrayList<>();
      this.tracker = tracker;
   }

   private void notifyListener(ConstraintListener listener, T value) {
      // Nothing is reported while no work spec matches or no listener is set.
      if (this.matchingWorkSpecIds.isEmpty() || listener == null) {
         return;
      }
      // Met only for a known value that satisfies the constraint; the null check keeps
      // isConstrained from ever receiving null.
      if (value != null && !isConstrained(value)) {
         listener.onConstraintMet(this.matchingWorkSpecIds);
      } else {
         listener.onConstraintNotMet(this.matchingWorkSpecIds);
      }
   }

   @Override
   public void onConstraintChanged(T t) {
      this.value = t;
      notifyListener(listener, t);
   }

   public boolean isTrackingWorkSpec(String workSpecId) {
      // True only while the constraint is met, so false before the tracker has delivered any value.
      return this.value != null && !isConstrained(this.value) && this.matchingWorkSpecIds.contains(workSpecId);
   }

   public void updateMatchingWorkSpecs(Iterable<WorkSpec> workSpecs) {
      this.matchingWorkSpecIds.clear();
      Iterator<WorkSpec> it = workSpecs.iterator();
      while (it.hasNext()) {
         WorkSpec workSpec = it.next();
         if (hasConstraint(workSpec)) {
            // Duplicate work specs add their id more than once.
            this.matchingWorkSpecIds.add(workSpec.id);
         }
      }
      // The tracker is listened to only while at least one id matches; an empty set unregisters
      // this controller.
      if (this.matchingWorkSpecIds.isEmpty()) {
         this.tracker.removeListener(this);
      } else {
         this.tracker.addListener(this);
      }
      // Reports the new set at once with the last known value, which may still be null.
      notifyListener(listener, this.value);
   }

   public void clearMatchingWorkSpecs() {
      // Clearing does not notify the listener.
      if (!this.matchingWorkSpecIds.isEmpty()) {
         this.matchingWorkSpecIds.clear();
         this.tracker.removeListener(this);
      }
   }

   public void setListener(ConstraintListener listener) {
      // Setting the same listener again does nothing; a new listener gets the current state
      // immediately.
      if (this.listener != listener) {
         this.listener = listener;
         notifyListener(listener, this.value);
      }
   }

   abstract boolean hasConstraint(WorkSpec workSpec);

   /**
    * True while the value does not satisfy the constraint.
    */
   abstract boolean isConstrained(T value);
}
