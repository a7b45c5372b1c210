/*
 * Holds one immutable reading of the active network as four flags. Equality and hashing are by
 * value, so two readings of the same network compare equal.
 */
package app.work.observers;

/**
 * The active network as the network state tracker last read it.
 */
public class NetworkState {
   private final boolean connected;
   private final boolean validated;
   private final boolean notMetered;
   private final boolean notRoaming;

   public NetworkState(boolean connected, boolean validated, boolean notMetered, boolean notRoaming) {
      this.connected = connected;
      this.validated = validated;
      this.notMetered = notMetered;
      this.notRoaming = notRoaming;
   }

   public boolean isConnected() {
      return this.connected;
   }

   public boolean isValidated() {
      return this.validated;
   }

   public boolean isNotMetered() {
      return this.notMetered;
   }

   public boolean isNotRoaming() {
      return this.notRoaming;
   }

   /**
    * Compares all four flags, so the tracker's setState treats a repeated reading of the same
    * network as no change and hands nothing to listeners.
    */
   @Override
   public boolean equals(Object o) {
      if (!(o instanceof NetworkState)) {
         return false;
      }
      NetworkState other = (NetworkState) o;
      return connected == other.connected && validated == other.validated && notMetered == other.notMetered
         && notRoaming == other.notRoaming;
   }

   @Override
   public int hashCode() {
      // Puts each flag in its own bit, giving 0 to 15, so equal states hash alike; for example,
      // connected and validated but metered and roaming gives 1 | 2 = 3.
      return (connected ? 1 : 0) | (validated ? 2 : 0) | (notMetered ? 4 : 0) | (notRoaming ? 8 : 0);
   }
}
