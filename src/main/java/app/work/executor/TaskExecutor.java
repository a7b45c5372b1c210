package app.work.executor;

import java.util.concurrent.Executor;

/**
 * Supplies the executors the constraint trackers run on.
 */
public interface TaskExecutor {

   /**
    * Runs its tasks on the main thread; trackers hand their changes to listeners through it.
    */
   Executor getMainThreadExecutor();
}
