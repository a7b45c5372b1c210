/*
 * Tracks the default network as a NetworkState, reading connectivity, validation, metering and
 * roaming from ConnectivityManager. While there are listeners, a default-network callback re-reads
 * the whole state on each capability change or loss and passes it to setState, which drops it when
 * it equals the last value.
 */
package app.work.trackers;

import app.work.executor.TaskExecutor;
import app.work.observers.NetworkState;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

/**
 * Reads the default network from ConnectivityManager, again on each change of it.
 */
class NetworkStateTracker extends ConstraintTracker<NetworkState> {
   private final ConnectivityManager                 connectivityManager;
   private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
      @Override
      public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
         // Ignores the callback's arguments and re-reads the active network, so the state always
         // describes whatever network is the default now.
         setState(readState());
      }

      @Override
      public void onLost(Network network) {
         setState(readState());
      }
   };

   NetworkStateTracker(Context context, TaskExecutor taskExecutor) {
      super(context, taskExecutor);
      this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
   }

   @Override
   NetworkState readState() {
      NetworkInfo info = this.connectivityManager.getActiveNetworkInfo();
      NetworkCapabilities capabilities = this.connectivityManager.getNetworkCapabilities(this.connectivityManager.getActiveNetwork());
      // With no active network info, connected and not-roaming are both false; null capabilities
      // mean not validated. Whether the network is metered is asked of the active network as a
      // whole.
      return new NetworkState(info != null && info.isConnected(),
         capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
         !this.connectivityManager.isActiveNetworkMetered(), info != null && !info.isRoaming());
   }

   @Override
   void startTracking() {
      this.connectivityManager.registerDefaultNetworkCallback(this.callback);
   }

   @Override
   void stopTracking() {
      this.connectivityManager.unregisterNetworkCallback(this.callback);
   }
}
