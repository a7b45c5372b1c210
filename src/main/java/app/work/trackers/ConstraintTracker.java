package app.work.trackers;

import app.work.executor.TaskExecutor;
import app.work.observers.ConstraintObserver;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Follows one device state while it has listeners: the first listener starts tracking, every
 * listener is handed the current value when added and each change after that, and the last
 * removal stops tracking.
 */
public abstract class ConstraintTracker<T> {
   final Context                            context;
   private final TaskExecutor               taskExecutor;
   private final Set<ConstraintObserver<T>> listeners = new LinkedHashSet<>();
   private T                                state;

   ConstraintTracker(Context context, TaskExecutor taskExecutor) {
      this.context = context;
      this.taskExecutor = taskExecutor;
   }

   public synchronized void addListener(ConstraintObserver<T> listener) {
      if (this.listeners.add(listener)) {
         if (this.listeners.size() == 1) {
            this.state = readState();
            startTracking();
         }
         listener.onConstraintChanged(this.state);
      }
   }

   public synchronized void removeListener(ConstraintObserver<T> listener) {
      if (this.listeners.remove(listener) && this.listeners.isEmpty()) {
         stopTracking();
      }
   }

   /**
    * Records a new value and hands it to every listener on the main thread.
    */
   synchronized void setState(final T newState) {
      if (Objects.equals(this.state, newState)) {
         return;
      }
      this.state = newState;
      final List<ConstraintObserver<T>> targets = new ArrayList<>(this.listeners);
      this.taskExecutor.getMainThreadExecutor().execute(() -> {
         for (ConstraintObserver<T> listener : targets) {
            listener.onConstraintChanged(newState);
         }
      });
   }

   /**
    * The device's current value, or null while it is not known.
    */
   abstract T readState();

   abstract void startTracking();

   abstract void stopTracking();
}
