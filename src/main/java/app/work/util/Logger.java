package app.work.util;

import android.util.Log;

/**
 * Writes the work classes' log lines to logcat, under tags that share one prefix.
 */
public class Logger {
   private static final String TAG_PREFIX = "WM-";
   private static final Logger INSTANCE   = new Logger();

   public static String tagWithPrefix(String tag) {
      return TAG_PREFIX + tag;
   }

   public static Logger get() {
      return INSTANCE;
   }

   public void debug(String tag, String message) {
      Log.d(tag, message);
   }
}
