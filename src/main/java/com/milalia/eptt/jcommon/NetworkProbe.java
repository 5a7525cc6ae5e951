/*
 * Answers network questions for the core: whether the device is connected, the current network
 * type and its name, hostname resolution, address formatting and a signal-strength report. Most
 * answers come from the WakeLockReleaser held in serviceState and its owner PhoneStateHandler, so
 * setServiceState must be called first. Without it, getNetworkType gives 0 and
 * buildSignalStrengthReport gives null, and updateConnectedState dereferences it on every call.
 * Hostname resolution posts its result to the CoreManager event queue of the CmCallback set by
 * setListener, so setListener must come before any resolve. The static socketProvider is shared
 * with TcpSender, which also writes back cachedAddress.
 */
package com.milalia.eptt.jcommon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.CellInfo;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import app.callmanager.AddressResolvedTask;
import app.callmanager.CmCallback;
import app.callmanager.CoreManager;
import app.feedback.DispatchTask;
import com.milalia.eptt.android.service.WakeLockReleaser;
import com.milalia.eptt.android.service.PhoneStateHandler;
import com.milalia.eptt.core.common.SignalStrengthReport;
import com.milalia.eptt.core.platform.PlatformCallback;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.ResolveCallback;
import com.milalia.eptt.core.platform.ResolvedAddress;
import com.milalia.eptt.jcommon.socket.SocketProvider;
import androidx.core.content.ContextCompat;
import sockets.DefaultSocketProvider;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NetworkProbe {
    /**
     * Shared by every instance and by TcpSender, which creates its TCP sockets through it;
     * resolveHostname also looks names up through it.
     */
    public static SocketProvider socketProvider = new DefaultSocketProvider(26);
    /**
     * Raw bytes of the remote address of the latest TCP connection, written by TcpSender once its
     * socket connects; null until then.
     */
    public byte[] cachedAddress = null;
    public boolean enabled = false;
    /**
     * Every method here that reads through it casts it to WakeLockReleaser, so any other Callback
     * stored here would fail those casts.
     */
    public Callback serviceState = null;
    /**
     * Holds a CmCallback; resolveHostname casts it back to reach the CoreManager, and while it is
     * null resolveHostnameAsync refuses to start.
     */
    public PlatformCallback listener = null;

    /**
     * Maps the codes returned by getNetworkType to display names; 0, which getNetworkType gives
     * with no service state, and any code outside 1 to 20 both give UNKNOWN.
     */
    public static String networkTypeName(final int type) {
        switch (type) {
            case 1:
                return "WIFI";
            case 2:
                return "LTE";
            case 3:
                return "EVDO_B";
            case 4:
                return "HSPAP";
            case 5:
                return "HSDPA";
            case 6:
                return "HSPA";
            case 7:
                return "HSUPA";
            case 8:
                return "EVDO_0";
            case 9:
                return "EVDO_A";
            case 10:
                return "UMTS";
            case 11:
                return "EHRPD";
            case 12:
                return "1xRTT";
            case 13:
                return "EDGE";
            case 14:
                return "CDMA";
            case 15:
                return "GPRS";
            case 16:
                return "IDEN";
            case 17:
                return "WIMAX";
            case 18:
                return "BROADBAND";
            case 19:
                return "LTE_CA";
            case 20:
                return "SATELLITE";
            default:
                return "UNKNOWN";
        }
    }

    public void setListener(final CmCallback l) {
        listener = l;
    }

    public void setServiceState(final WakeLockReleaser s) {
        serviceState = s;
    }

    /**
     * Returns the connection flag cached in the monitor's held field. The flag is refreshed from
     * the active network first only when allowNetworkQuery is true; with false, the last stored
     * value comes back unchanged.
     */
    public boolean updateConnectedState(final boolean allowNetworkQuery) {
        ConnectivityManager cm;
        NetworkInfo info;

        final WakeLockReleaser monitor = (WakeLockReleaser) serviceState;
        if (allowNetworkQuery) {
            cm = (ConnectivityManager) monitor.owner.context.getSystemService("connectivity");
            // Without a ConnectivityManager the method reports connected and leaves the cached
            // flag as it was.
            if (cm == null) {
                Debugger.e("SNM", "Could not get ConnectivityManager");
                return true;
            }
            info = cm.getActiveNetworkInfo();
            // A null active network means none is up, so the cached flag is cleared rather than
            // left stale.
            if (info != null) {
                Debugger.s("SNM", "active network: " + info);
                monitor.held = info.isConnected();
            } else {
                Debugger.w("SNM", "no active network");
                monitor.held = false;
            }
        }

        return monitor.held;
    }

    /**
     * Returns false without starting anything when no listener is set, because the result could
     * not be posted anywhere; otherwise it returns true at once and the lookup runs on its own
     * thread.
     */
    public boolean resolveHostnameAsync(final ResolveCallback job, final String hostname) {
        if (listener == null) {
            return false;
        }
        final Thread t = new Thread(new DispatchTask(this, hostname, job, 4));
        t.start();
        return true;
    }

    /**
     * Blocking lookup that keeps at most one IPv4 and one IPv6 address, the first of each in the
     * order the provider returns them, and posts them to the core's event queue. For [v6a, v4a,
     * v4b] the result is [v6a (family 1), v4a (family 0)].
     */
    public void resolveHostname(final String hostname, final ResolveCallback job) {

        String err = null;
        final ArrayList<InetAddress> addrs = new ArrayList<>(2);
        ResolvedAddress[] resp = null;

        try {
            final InetAddress[] addresses = socketProvider.getAllByName(hostname);
            if (addresses != null) {
                boolean ipv4Found = false;
                boolean ipv6Found = false;
                for (InetAddress addr : addresses) {
                    PlatformLog.debug1(8, "RN: IP Address: ", addr.getHostAddress());
                    if (!ipv4Found && addr instanceof Inet4Address) {
                        ipv4Found = true;
                        addrs.add(addr);
                    }
                    if (!ipv6Found && addr instanceof Inet6Address) {
                        ipv6Found = true;
                        addrs.add(addr);
                    }
                }
            }
            err = "Unknown";
        } catch (Exception e) {
            err = e.toString();
        }

        // An exception or an empty lookup leaves addrs empty; resp then stays null, and that null
        // is still posted below so the caller's job gets an answer whenever a listener is set.
        if (addrs.size() == 0) {
            PlatformLog.debug1(2, "RN: Failed to resolve hostname, err=", err);
        } else {
            resp = new ResolvedAddress[addrs.size()];
            for (int i = 0 ; i < addrs.size(); ++i) {
                final InetAddress addr = addrs.get(i);
                final ResolvedAddress ra = new ResolvedAddress();
                resp[i] = ra;
                // 1 for IPv6, 0 for IPv4
                ra.family = addr instanceof Inet6Address ? 1 : 0;
                ra.rawAddress = addr.getAddress();
            }
        }

        // Read once into a local so the check and the use see the same listener; with no listener
        // the result is dropped.
        final PlatformCallback callback = listener;
        if (callback != null) {
            final CoreManager core = ((CmCallback) callback).cm;
            core.eventQueue.post(new AddressResolvedTask(core, job, hostname, resp));
        }
    }

    /**
     * Formats the raw address bytes through InetAddress. A null rawAddress, or a length
     * InetAddress rejects (anything but 4 or 16 bytes), yields the text (unknown).
     */
    public String addressToString(final ResolvedAddress addr) {
        InetAddress inet = null;
        try {
            if (addr.rawAddress != null) {
                inet = InetAddress.getByAddress(addr.rawAddress);
            }
        } catch (UnknownHostException e) {
            PlatformLog.debug1(1, "RN: Failed to get host address: ", e.toString());
        }
        String s;
        s = inet == null ? null : inet.getHostAddress();
        return s == null ? "(unknown)" : s;
    }

    /**
     * Returns the owning PhoneStateHandler's current network type, or 0 when no service state is
     * set.
     */
    public int getNetworkType() {
        final Callback state = serviceState;
        if (state != null) {
            return ((WakeLockReleaser) state).owner.networkType;
        }
        return 0;
    }

    public Callback getServiceState() {
        return serviceState;
    }


    /**
     * Builds a report of timestamp, network type and dBm, or returns null when no service state is
     * set. Wi-Fi (type 1) uses the RSSI. Other types try the registered cell's CellInfo first,
     * then the per-technology entries of SignalStrength, and dbm stays 0 when neither gives a
     * value.
     */
    public SignalStrengthReport buildSignalStrengthReport() {
        final Callback state = serviceState;
        SignalStrengthReport sr = null;
        CellInfo registeredCell = null;
        if (state != null) {
            final WakeLockReleaser monitor = (WakeLockReleaser) state;
            // Defaults to now; the cellular branches replace it with the measurement time when the
            // platform provides one.
            long timestamp = System.currentTimeMillis();
            final PhoneStateHandler handler = monitor.owner;
            final int networkType = handler.networkType;
            final Context context = handler.context;
            int dbm = 0;
            if (networkType == 1) {
                // Any failure reading Wi-Fi info is logged and leaves dbm at 0 instead of aborting
                // the report.
                try {
                    final WifiManager wifiManager =
                            (WifiManager) context.getApplicationContext().getSystemService("wifi");
                    if (wifiManager != null) {
                        final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                        if (connectionInfo != null) {
                            dbm = connectionInfo.getRssi();
                            Debugger.i("SNM", "signalStrength (WiFi) rssi=" + dbm);
                        }
                    }
                } catch (Exception e) {
                    Debugger.w("SNM", "Exception getting WiFi RSSI: " + e);
                }
            } else {
                // Prefers a fresh reading from TelephonyManager and falls back to the last
                // SignalStrength the handler stored.
                SignalStrength signalStrength = handler.telephonyManager.getSignalStrength();
                if (signalStrength == null) {
                    signalStrength = handler.signalStrength;
                }
                final int sdk = Build.VERSION.SDK_INT;
                final List<CellInfo> allCellInfo;
                // Cell info is queried only on API level 30 or higher and only when fine location
                // permission is granted (checkSelfPermission returns 0). Otherwise the list stays
                // null and the handler's cached cellInfo is the only CellInfo source.
                if (sdk >= 30 && ContextCompat.checkSelfPermission(context,
                        "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    allCellInfo = handler.telephonyManager.getAllCellInfo();
                } else {
                    allCellInfo = null;
                }
                if (allCellInfo != null) {
                    // Takes the first cell the device is registered on; unregistered neighbour
                    // cells are skipped.
                    for (CellInfo cell : allCellInfo) {
                        if (cell.isRegistered()) {
                            registeredCell = cell;
                            break;
                        }
                    }
                }
                // The CellInfo path needs API level 30 or higher and a cell, taken from the scan
                // or, failing that, from the handler's cached cellInfo.
                if (sdk >= 30 && (registeredCell != null || handler.cellInfo != null)) {
                    if (registeredCell == null) {
                        registeredCell = handler.cellInfo;
                    }
                    final CellSignalStrength cellSignalStrength = registeredCell.getCellSignalStrength();
                    dbm = cellSignalStrength.getDbm();
                    final int level = cellSignalStrength.getLevel();
                    Debugger.i("SNM",
                            new StringBuilder("signalStrength (cellinfo) dBm=").append(dbm).append(", level=")
                            .append(PhoneStateHandler.describeSignalLevel(level)).toString());
                    // offset between wall clock and time since boot
                    final long bootOffset = System.currentTimeMillis() - SystemClock.elapsedRealtime();
                    // CellInfo timestamps count from boot, and the offset moves them to wall-clock
                    // time. With now at 1,000,000, uptime at 400,000 and a cell stamp of 350,000,
                    // the report time is 950,000.
                    timestamp = registeredCell.getTimestampMillis() + bootOffset;
                } else if (signalStrength != null) {
                    final int level = signalStrength.getLevel();
                    // The timestamp comes from the handler's cached SignalStrength, not the fresh
                    // one, and only on API level 30 or higher; otherwise the current time stays.
                    if (sdk >= 30 && handler.signalStrength != null) {
                        timestamp = System.currentTimeMillis() - SystemClock.elapsedRealtime()
                                + handler.signalStrength.getTimestampMillis();
                    }
                    final List<CellSignalStrength> cellSignalStrengths = signalStrength.getCellSignalStrengths();
                    final Iterator<CellSignalStrength> iterator = cellSignalStrengths.iterator();
                    // Looks for the per-technology entry whose level equals the overall level and
                    // takes its dBm. With entries at level 2/-100 and level 3/-90 and an overall
                    // level 3, dbm becomes -90; with an overall level 4 nothing matches and dbm is
                    // reset to 0.
                    while (true) {
                        if (!iterator.hasNext()) {
                            dbm = 0;
                            break;
                        }
                        final CellSignalStrength strength = iterator.next();
                        final int strengthLevel = strength.getLevel();
                        dbm = strength.getDbm();
                        if (strengthLevel == level) {
                            Debugger.i("SNM",
                                    new StringBuilder("signalStrength (list) dBm=").append(dbm).append(", level=")
                                    .append(PhoneStateHandler.describeSignalLevel(level)).toString());
                            break;
                        }
                    }
                    // A zero dBm after the search, whether from no match or from a matching entry
                    // that reports 0, falls back to the first entry's value.
                    if (dbm == 0 && !cellSignalStrengths.isEmpty()) {
                        dbm = cellSignalStrengths.get(0).getDbm();
                        Debugger.i("SNM",
                                new StringBuilder("signalStrength (guess) dBm=").append(dbm).append(", level=")
                                .append(PhoneStateHandler.describeSignalLevel(level)).toString());
                    }
                } else if (signalStrength != null) {
                    final int level = signalStrength.getLevel();
                    final TelephonyManager telephonyManager = handler.telephonyManager;
                    final int phoneType;
                    if (telephonyManager != null) {
                        phoneType = telephonyManager.getPhoneType();
                    } else {
                        phoneType = 0;
                    }
                    if (phoneType != 1) {
                        if (phoneType == 2) {
                            dbm = signalStrength.getCdmaDbm();
                        }
                    } else {
                        dbm = signalStrength.getGsmSignalStrength();
                    }
                    Debugger.i("SNM",
                            new StringBuilder("signalStrength (old) dBm=").append(dbm).append(", level=")
                            .append(PhoneStateHandler.describeSignalLevel(level)).toString());
                }
            }
            // The network type is read again from the handler here instead of reusing the earlier
            // local.
            sr = new SignalStrengthReport(timestamp, handler.networkType, dbm, null);
        }
        return sr;
    }
}
