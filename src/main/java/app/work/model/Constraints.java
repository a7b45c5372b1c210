/*
 * Holds the conditions a work spec sets before it may run: one required network type and three
 * device-state flags. Each is fixed by the constructor and only read back through the getters, so
 * a Constraints object never changes once built.
 */
package app.work.model;

import app.work.util.NetworkType;

/**
 * The device conditions a work spec needs before it may run.
 */
public class Constraints {
   /**
    * The network controllers in the test choose specs by this value; NOT_REQUIRED asks for no
    * network at all.
    */
   private final NetworkType requiredNetworkType;
   private final boolean     requiresCharging;
   private final boolean     requiresBatteryNotLow;
   private final boolean     requiresStorageNotLow;

   public Constraints(NetworkType requiredNetworkType, boolean requiresCharging, boolean requiresBatteryNotLow,
                      boolean requiresStorageNotLow) {
      this.requiredNetworkType = requiredNetworkType;
      this.requiresCharging = requiresCharging;
      this.requiresBatteryNotLow = requiresBatteryNotLow;
      this.requiresStorageNotLow = requiresStorageNotLow;
   }

   public NetworkType getRequiredNetworkType() {
      return this.requiredNetworkType;
   }

   public boolean requiresCharging() {
      return this.requiresCharging;
   }

   public boolean requiresBatteryNotLow() {
      return this.requiresBatteryNotLow;
   }

   public boolean requiresStorageNotLow() {
      return this.requiresStorageNotLow;
   }
}
