/*
 * Drives the constraint controllers through real device signals under Robolectric: sticky and
 * plain broadcasts for battery and storage, and shadow ConnectivityManager state for the network.
 * Each Watch gives one controller a spec with its constraint and one with none, and records the
 * last met or not-met report. setUp clears the shared tracker singleton, so each test's trackers
 * use that test's application and main executor. Every change is followed by idling the main
 * looper, because trackers hand their values to listeners on the main thread.
 */
package app.work.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;

import app.work.executor.TaskExecutor;
import app.work.model.Constraints;
import app.work.model.WorkSpec;
import app.work.trackers.ConstraintTrackers;
import app.work.util.NetworkType;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConstraintControllersTest {
   /**
    * The test's application; setUp sets it again before every test.
    */
   private Application  context;
   /**
    * Main-thread executor for the trackers, taken from the application.
    */
   private TaskExecutor taskExecutor;

   /** Listens to one controller over a spec with its constraint and one without. */
   private static class Watch implements ConstraintController.ConstraintListener {
      final ConstraintController<?> controller;
      final String id;
      /**
       * The last report, as "met [ids]" or "not met [ids]"; it stays unchanged while the
       * controller reports nothing.
       */
      String last;

      Watch(ConstraintController<?> controller, WorkSpec spec) {
         this.controller = controller;
         this.id = spec.id;
         controller.setListener(this);
         // Adds a second spec with no constraints, which the controller must never track or
         // report.
         controller.updateMatchingWorkSpecs(Arrays.asList(spec, spec("other", NetworkType.NOT_REQUIRED, false, false, false)));
      }

      public void onConstraintMet(List<String> ids) { last = "met " + ids; }

      public void onConstraintNotMet(List<String> ids) { last = "not met " + ids; }

      void check(boolean met) {
         // Expects the last report to name exactly this spec.
         assertEquals((met ? "met [" : "not met [") + id + "]", last);
         // Expects isTrackingWorkSpec to match the met value.
         assertEquals(met, controller.isTrackingWorkSpec(id));
         assertFalse(controller.isTrackingWorkSpec("other"));
      }
   }

   @Before
   public void setUp() throws Exception {
      context = RuntimeEnvironment.getApplication();
      // Hands out the application's main executor, so listener calls run when the test idles the
      // main looper.
      taskExecutor = context::getMainExecutor;
      // The trackers are one per process; each test has its own application.
      Field instance = ConstraintTrackers.class.getDeclaredField("instance");
      instance.setAccessible(true);
      // Clears the singleton, so getInstance builds new trackers for this application and this
      // executor.
      instance.set(null, null);
   }

   private static WorkSpec spec(String id, NetworkType network, boolean charging, boolean batteryNotLow, boolean storageNotLow) {
      return new WorkSpec(id, new Constraints(network, charging, batteryNotLow, storageNotLow));
   }

   private static void idle() {
      shadowOf(Looper.getMainLooper()).idle();
   }

   private void battery(int status, int level) {
      // Scale 100 makes the level a percentage; the sticky form lets trackers added later read it.
      context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status)
         .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
      // Runs the queued main-thread hand-off, so reports arrive before the next assertion.
      idle();
   }

   @Test
   public void batteryControllersFollowTheBatteryBroadcast() {
      Watch charging = new Watch(new BatteryChargingController(context, taskExecutor), spec("a", NetworkType.NOT_REQUIRED, true, false, false));
      Watch notLow = new Watch(new BatteryNotLowController(context, taskExecutor), spec("b", NetworkType.NOT_REQUIRED, false, true, false));
      // No battery broadcast yet: the state is unknown.
      charging.check(false);
      notLow.check(false);

      // Charging at 80 percent: 8000 > 1500, so not low, and charging, so both constraints are
      // met.
      battery(BatteryManager.BATTERY_STATUS_CHARGING, 80);
      charging.check(true);
      notLow.check(true);

      // 15 percent gives 1500 > 1500, which is false, so low; discharging is not charging.
      battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 15);
      charging.check(false);
      notLow.check(false);

      // Without specs the tracker stops and nothing is reported; a spec again gets the state the device has now.
      charging.controller.updateMatchingWorkSpecs(Collections.emptyList());
      battery(BatteryManager.BATTERY_STATUS_FULL, 16);
      // The last report stays "not met [a]" although the battery is now full.
      charging.check(false);
      // Adding the spec back reads the sticky broadcast: FULL counts as charging, and 16 percent
      // gives 1600 > 1500, so not low.
      charging.controller.updateMatchingWorkSpecs(Collections.singletonList(spec("a", NetworkType.NOT_REQUIRED, true, false, false)));
      charging.check(true);
      // The not-low controller kept its spec, so it already heard the 16 percent broadcast.
      notLow.check(true);
   }

   @Test
   public void storageNotLowFollowsTheLowAndOkBroadcasts() {
      // Sent before the controller exists, so the tracker reads it as the starting value.
      context.sendStickyBroadcast(new Intent(Intent.ACTION_DEVICE_STORAGE_LOW));
      Watch storage = new Watch(new StorageNotLowController(context, taskExecutor), spec("s", NetworkType.NOT_REQUIRED, false, false, true));
      storage.check(false);

      // A plain broadcast, seen only by the receiver registered while tracking.
      context.sendBroadcast(new Intent(Intent.ACTION_DEVICE_STORAGE_OK));
      idle();
      storage.check(true);

      context.sendBroadcast(new Intent(Intent.ACTION_DEVICE_STORAGE_LOW));
      idle();
      storage.check(false);
   }

   /**
    * Sets the active network's info and capabilities on the shadow, then idles so any callback and
    * hand-off run.
    */
   private void network(ConnectivityManager cm, int type, boolean validated, boolean roaming) {
      // Always connected; only the type, validation and roaming change between calls.
      NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
      info.setRoaming(roaming);
      shadowOf(cm).setActiveNetworkInfo(info);
      NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
      if (validated) {
         shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
      }
      // The capabilities are set for the active network, which is the one the tracker reads.
      shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
      idle();
   }

   /**
    * Checks each watch against the value at the same index; met must hold at least as many values
    * as there are watches.
    */
   private static void check(List<Watch> watches, boolean... met) {
      for (int i = 0; i < watches.size(); i++) {
         watches.get(i).check(met[i]);
      }
   }

   @Test
   public void networkControllersFollowTheDefaultNetwork() {
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // Order matters for check: connected, unmetered, temporarily unmetered, metered, not
      // roaming.
      List<Watch> all = Arrays.asList(
         new Watch(new NetworkConnectedController(context, taskExecutor), spec("c", NetworkType.CONNECTED, false, false, false)),
         new Watch(new NetworkUnmeteredController(context, taskExecutor), spec("u", NetworkType.UNMETERED, false, false, false)),
         new Watch(new NetworkUnmeteredController(context, taskExecutor), spec("t", NetworkType.TEMPORARILY_UNMETERED, false, false, false)),
         new Watch(new NetworkMeteredController(context, taskExecutor), spec("m", NetworkType.METERED, false, false, false)),
         new Watch(new NetworkNotRoamingController(context, taskExecutor), spec("r", NetworkType.NOT_ROAMING, false, false, false)));
      // Read at start: Robolectric's default network is mobile data, connected, not validated, at home.
      check(all, false, false, false, true, true);

      // Validated wifi at home: connected, not metered and not roaming, so only the metered spec
      // fails.
      network(cm, ConnectivityManager.TYPE_WIFI, true, false);
      check(all, true, true, true, false, true);

      // Validated mobile while roaming: connected and metered, but the not-roaming spec fails.
      network(cm, ConnectivityManager.TYPE_MOBILE, true, true);
      check(all, true, false, false, true, false);

      // Mobile but not validated: the connected spec fails, so validation is required; the metered
      // and not-roaming specs still hold.
      network(cm, ConnectivityManager.TYPE_MOBILE, false, false);
      check(all, false, false, false, true, true);

      // The default network is lost.
      Network lost = cm.getActiveNetwork();
      // With no active info and empty capabilities, every spec fails, including metered.
      shadowOf(cm).setActiveNetworkInfo(null);
      shadowOf(cm).setNetworkCapabilities(lost, ShadowNetworkCapabilities.newInstance());
      idle();
      check(all, false, false, false, false, false);
   }
}
