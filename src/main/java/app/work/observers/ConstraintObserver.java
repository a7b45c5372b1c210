package app.work.observers;

/**
 * Receives each value a constraint tracker reports; null while the value is not known.
 */
public interface ConstraintObserver<T> {

   void onConstraintChanged(T value);
}
