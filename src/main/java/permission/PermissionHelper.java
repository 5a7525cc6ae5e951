/*
 * Picks the runtime permissions to request for the device's API level and the caller's location
 * and Bluetooth needs, and checks which permissions are granted. getDangerousPermissions chooses
 * one of the fixed arrays by API tier: 33 and up, 31 to 32, or below 31. It asks checkPermission
 * whether fine location is already granted before it adds background location, and from API 31 it
 * may filter out entries when Bluetooth is absent or not checkable. filterDeniedPermissions runs
 * checkPermission over a list and keeps the entries that are not granted.
 */
package permission;

import streams.AudioLog;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import app.util.StringUtils;
import app.util.stream.PredicateFilter;

import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.core.content.ContextCompat;

public abstract class PermissionHelper {
   public static final String[] PHONE_STATE_PERMISSIONS = new String[] {"android.permission.READ_PHONE_STATE", "android.permission.READ_PHONE_NUMBERS"};
   /**
    * The arrays without a prefix serve API levels below 31 and differ only in their location
    * entries.
    */
   public static final String[] ALL_PERMISSIONS_WITH_BG_LOCATION = new String[] {"android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.ANSWER_PHONE_CALLS", "android.permission.READ_PHONE_NUMBERS", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION"};
   public static final String[] LEGACY_PERMISSIONS = new String[] {"android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.ANSWER_PHONE_CALLS", "android.permission.READ_PHONE_NUMBERS", "android.permission.ACCESS_FINE_LOCATION"};
   public static final String[] NO_LOCATION_PERMISSIONS = new String[] {"android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.ANSWER_PHONE_CALLS", "android.permission.READ_PHONE_NUMBERS"};
   /**
    * The S arrays add BLUETOOTH_SCAN and BLUETOOTH_CONNECT to the legacy lists.
    */
   public static final String[] S_ALL_PERMISSIONS = new String[] {"android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.ANSWER_PHONE_CALLS", "android.permission.READ_PHONE_NUMBERS", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
   public static final String[] S_PERMISSIONS_NO_BG_LOCATION = new String[] {"android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.ANSWER_PHONE_CALLS", "android.permission.READ_PHONE_NUMBERS", "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
   public static final String[] S_PERMISSIONS_NO_FINE_LOCATION = new String[] {"android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.ANSWER_PHONE_CALLS", "android.permission.READ_PHONE_NUMBERS", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
   /**
    * The T arrays also put POST_NOTIFICATIONS first.
    */
   public static final String[] T_ALL_PERMISSIONS = new String[] {"android.permission.POST_NOTIFICATIONS", "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.ANSWER_PHONE_CALLS", "android.permission.READ_PHONE_NUMBERS", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
   public static final String[] T_PERMISSIONS_NO_BG_LOCATION = new String[] {"android.permission.POST_NOTIFICATIONS", "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.ANSWER_PHONE_CALLS", "android.permission.READ_PHONE_NUMBERS", "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
   public static final String[] T_PERMISSIONS_NO_LOCATION = new String[] {"android.permission.POST_NOTIFICATIONS", "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.ANSWER_PHONE_CALLS", "android.permission.READ_PHONE_NUMBERS", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};

   /**
    * Returns false for a null context, for a permission that is not granted, and for any exception
    * raised during the check.
    */
   public static final boolean checkPermission(Context context, String permission) {
      boolean allowed = false;
      if (context != null) {
         // Clearing the calling identity makes the check run under this process's own identity
         // rather than that of an incoming Binder caller; the identity is restored right after.
         long token = Binder.clearCallingIdentity();
         // Starts at -1 so that a check which throws leaves a value other than granted.
         int result = -1;
         try {
            result = ContextCompat.checkSelfPermission(context.getApplicationContext(), permission);
            Debugger.i("PH", "checkPermission: p=" + permission + ", r=" + result);
         } catch (Exception e) {
            Debugger.w("PH", "Fail checkPermission: p=" + permission + ", e=" + e);
         }

         Binder.restoreCallingIdentity(token);
         // 0 is PackageManager.PERMISSION_GRANTED.
         allowed = result == 0;
      }

      return allowed;
   }

   public static final String[] getDangerousPermissions(Context context, boolean hasLocationFeature, boolean needBgLocation, boolean needBtCheckable) {
      String[] dangerousPermissions;
      int api = Build.VERSION.SDK_INT;
      boolean hasBluetooth = false;
      if (api >= 33) {
         // The context is dereferenced here without a null check, so callers on API 31 and up must
         // pass a non-null context.
         BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService("bluetooth");
         if (bluetoothManager != null && bluetoothManager.getAdapter() != null) {
            hasBluetooth = true;
         }

         StringBuilder builder = StringUtils.newBuilder("getDangerousPerms TIRAMISU api=", api, " needLoc=", hasLocationFeature, " needBgLoc=");
         StringUtils.appendBooleans(builder, needBgLocation, " hasBt=", hasBluetooth, " needBtCheckable=");
         AudioLog.appendAndLog(builder, needBtCheckable, "PH");
         // Starts without background location. For example, with needBgLocation true but fine
         // location not yet granted, the result stays T_PERMISSIONS_NO_BG_LOCATION, so background
         // location is asked for only after fine location is granted.
         dangerousPermissions = T_PERMISSIONS_NO_BG_LOCATION;
         if (needBgLocation) {
            if (checkPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
               dangerousPermissions = T_ALL_PERMISSIONS;
            }
         } else if (!hasLocationFeature) {
            dangerousPermissions = T_PERMISSIONS_NO_LOCATION;
         }

         // The chosen array is returned as is only when a Bluetooth adapter exists and
         // needBtCheckable is set. Otherwise it is streamed through PredicateFilter(1) into a
         // fresh String array. For example, on API 34 with Bluetooth present and all flags true,
         // the full ten-entry T_ALL_PERMISSIONS comes back.
         return hasBluetooth && needBtCheckable
            ? dangerousPermissions
            : (String[]) Arrays.stream(dangerousPermissions).filter(new PredicateFilter(1)).toArray(new ArrayFactory(0));
      } else if (api >= 31) {
         BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService("bluetooth");
         if (bluetoothManager != null && bluetoothManager.getAdapter() != null) {
            hasBluetooth = true;
         }

         // Unlike the API 33 branch, this log line leaves out needBtCheckable, although the flag
         // still takes part in the return below.
         StringUtils.logBooleanPair(StringUtils.newBuilder("getDangerousPerms S api=", api, " needLoc=", hasLocationFeature, " needBgLoc="), needBgLocation, " hasBt=", hasBluetooth, "PH");
         dangerousPermissions = S_PERMISSIONS_NO_BG_LOCATION;
         if (needBgLocation) {
            if (checkPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
               dangerousPermissions = S_ALL_PERMISSIONS;
            }
         } else if (!hasLocationFeature) {
            dangerousPermissions = S_PERMISSIONS_NO_FINE_LOCATION;
         }

         // Same rule as on API 33, but filtering through PredicateFilter(2).
         return hasBluetooth && needBtCheckable
            ? dangerousPermissions
            : (String[]) Arrays.stream(dangerousPermissions).filter(new PredicateFilter(2)).toArray(new ArrayFactory(1));
      } else {
         // needBtCheckable plays no part below API 31, and no Bluetooth entries are added.
         AudioLog.appendAndLog(StringUtils.newBuilder("getDangerousPerms Q api=", api, " needLoc=", hasLocationFeature, " needBgLoc="), needBgLocation, "PH");
         dangerousPermissions = LEGACY_PERMISSIONS;
         if (needBgLocation) {
            // On API below 30, background location is added without checking fine location; on API
            // 30 it needs fine location granted first.
            return api < 30 || checkPermission(context, "android.permission.ACCESS_FINE_LOCATION")
               ? ALL_PERMISSIONS_WITH_BG_LOCATION
               : dangerousPermissions;
         }

         // hasLocationFeature matters only when background location is not needed.
         return !hasLocationFeature ? NO_LOCATION_PERMISSIONS : dangerousPermissions;
      }
   }

   /**
    * Keeps the order of the input, and returns an empty array when the context or the list is
    * null.
    */
   public static final String[] filterDeniedPermissions(Context context, String[] perms) {
      ArrayList denied = new ArrayList(0);
      long token = Binder.clearCallingIdentity();
      if (context != null && perms != null) {
         for (String p : perms) {
            if (!checkPermission(context, p)) {
               denied.add(p);
            }
         }
      }

      Binder.restoreCallingIdentity(token);
      return (String[]) denied.toArray(new String[0]);
   }

   public static final boolean hasBluetoothConnectPermission(Context context) {
      boolean granted;
      // BLUETOOTH_CONNECT is a runtime permission only from API 31, so earlier levels count as
      // granted.
      if (Build.VERSION.SDK_INT <= 30) {
         granted = true;
      } else {
         granted = checkPermission(context, "android.permission.BLUETOOTH_CONNECT");
      }

      return granted;
   }
}
