/*
 * Tracks connectivity broadcasts and turns them into up, down and change events for a call network
 * listener. Each CONNECTIVITY_CHANGE broadcast is logged, then the active network from
 * ConnectivityManager decides whether the device is online. The connected flag makes onNetworkDown
 * and onNetworkUp fire only on real transitions. While online, the last type and subtype and a
 * per-type local IP address for mobile or Wi-Fi are remembered, and a difference in any of them
 * raises onNetworkChange.
 */
package com.milalia.eptt.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util.StringUtils;
import com.milalia.eptt.jcommon.Debugger;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Optional; every notification is skipped while it is null, but state is still tracked.
     */
    public CallNetworkListener callback;
    /**
     * Both start at 0 before the first broadcast, so a first Wi-Fi broadcast (type 1) already
     * counts as a type change.
     */
    public int lastType;
    public int lastSubtype;
    /**
     * Set true after onNetworkUp and false after onNetworkDown; it keeps either call from
     * repeating on identical broadcasts.
     */
    public boolean connected;
    /**
     * The last address seen on the mobile interface, kept apart from the Wi-Fi one so switching
     * type never compares against the other type's address.
     */
    public InetAddress mobileAddress;
    public InetAddress wifiAddress;

    /**
     * Walks every network interface, collects each non-loopback address and logs them with their
     * index; returns null when none were found, and a SocketException is only logged.
     */
    public static InetAddress[] getLocalAddresses() {
        ArrayList arrayList = new ArrayList(2);
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress nextElement = inetAddresses.nextElement();
                    if (!nextElement.isLoopbackAddress()) {
                        arrayList.add(nextElement);
                    }
                }
            }
        } catch (SocketException e) {
            Debugger.i("CR", e.toString());
        }
        if (arrayList.size() > 0) {
            for (int index = 0; index < arrayList.size(); index++) {
                StringBuilder builder = app.util.StringUtils.buildIntMessage(index, "LocalIP[", "]: ");
                builder.append(arrayList.get(index));
                Debugger.i("CR", builder.toString());
            }
            return (InetAddress[]) arrayList.toArray(new InetAddress[0]);
        }
        return null;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        // Any other action, or a null intent, is ignored without touching state.
        if (action == null || !action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            return;
        }
        // When true, the broadcast says there is no network at all, which forces the down path
        // below whatever the network info says.
        boolean booleanExtra = intent.getBooleanExtra("noConnectivity", false);
        NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
        String interfaceName = null;
        // Stays as the name when the active type is 1; only type 0 or an unknown type overwrite
        // it.
        String activeTypeName = "WiFi";
        int receivedType = -1;
        String receivedTypeName = "Unknown";
        boolean isConnected = false;
        if (networkInfo != null) {
            receivedType = networkInfo.getType();
            if (receivedType == 0) {
                receivedTypeName = "Mobile";
            } else if (receivedType == 1) {
                receivedTypeName = "WiFi";
            }
            isConnected = networkInfo.isConnected();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Received: [");
        sb.append(receivedTypeName);
        sb.append("(");
        sb.append(receivedType);
        sb.append(")], noConnectivity:");
        StringUtils.appendBooleanParts(sb, booleanExtra, ", connected:", isConnected, ", networkInfo: ");
        sb.append(networkInfo);
        Debugger.i("CR", sb.toString());
        // When the service is available, the broadcast's network info is replaced by the active
        // network, so the decision below rests on the active network; without the service the
        // broadcast's own info is used.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
            int restrictBackgroundStatus = connectivityManager.getRestrictBackgroundStatus();
            // Restrict-background status 2 logs as WHITELISTED and 3 as ENABLED; every other
            // value, 1 included, logs as DISABLED.
            Debugger.w("CR", "RestrictedBackgroundStatus=" + (restrictBackgroundStatus != 2 ? restrictBackgroundStatus != 3 ? "DISABLED" : "ENABLED" : "WHITELISTED"));
        }
        if (networkInfo == null) {
            Debugger.i("CR", "Active network null");
            isConnected = false;
        } else {
            int activeType = networkInfo.getType();
            if (activeType == 0) {
                activeTypeName = "Mobile";
            } else if (activeType != 1) {
                activeTypeName = "Unknown";
            }
            isConnected = networkInfo.isConnected();
            Debugger.i("CR", "ActiveNetwork: [" + activeTypeName + "(" + activeType + ")], connected:" + isConnected + ", networkInfo: " + networkInfo);
        }
        // Going offline notifies only if the receiver was connected, so repeated down broadcasts
        // produce a single onNetworkDown.
        if (booleanExtra || !isConnected) {
            if (this.connected) {
                this.connected = false;
                CallNetworkListener callNetworkListener = this.callback;
                if (callNetworkListener != null) {
                    callNetworkListener.onNetworkDown();
                    return;
                }
                return;
            }
            return;
        }
        int type = networkInfo.getType();
        int subtype = networkInfo.getSubtype();
        // Example: lastType 1, lastSubtype 0 and an active mobile network of type 0, subtype 13
        // give changed true.
        boolean changed = this.lastType != type || this.lastSubtype != subtype;
        InetAddress inetAddress = null;
        // Only types 0 (mobile) and 1 (Wi-Fi) map to a fixed interface name; any other type gets
        // no lookup and inetAddress stays null.
        if (type == 0) {
            interfaceName = "rmnet_data0";
        } else if (type == 1) {
            interfaceName = "wlan0";
        } else {
            Debugger.w("CR", "Don't know how to get IP for type: " + type);
        }
        if (type == 0 || type == 1) {
            try {
                NetworkInterface byName = NetworkInterface.getByName(interfaceName);
                if (byName != null) {
                    Enumeration<InetAddress> inetAddresses = byName.getInetAddresses();
                    // The first non-loopback address on the interface is taken; any exception
                    // during the lookup leaves inetAddress null.
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress nextElement = inetAddresses.nextElement();
                        if (!nextElement.isLoopbackAddress()) {
                            Debugger.i("CR", "IP Address[" + interfaceName + "]: " + nextElement.toString());
                            inetAddress = nextElement;
                            break;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            if (inetAddress == null) {
                Debugger.w("CR", "Could not get IP for type: " + type);
                // Called for its log of every local address on all interfaces.
                getLocalAddresses();
            }
        }
        if (changed) {
            StringBuilder sb2 = new StringBuilder("Network changed: type ");
            StringUtils.appendFourParts(sb2, this.lastType, "->", type, ", subtype ");
            sb2.append(this.lastSubtype);
            sb2.append("->");
            sb2.append(subtype);
            Debugger.i("CR", sb2.toString());
        } else {
            InetAddress previousAddress = type == 0 ? this.mobileAddress : type == 1 ? this.wifiAddress : null;
            if (previousAddress == null || !previousAddress.equals(inetAddress)) {
                Debugger.i("CR", "IP Address Change " + previousAddress + "->" + inetAddress);
                changed = true;
            }
        }
        // State is saved before the callbacks, so lastType and lastSubtype already hold the new
        // values when onNetworkChange is called below.
        this.lastType = type;
        this.lastSubtype = subtype;
        if (type == 0) {
            this.mobileAddress = inetAddress;
        } else if (type == 1) {
            this.wifiAddress = inetAddress;
        }
        if (!this.connected) {
            this.connected = true;
            CallNetworkListener callNetworkListener2 = this.callback;
            if (callNetworkListener2 != null) {
                // On the way up, onNetworkUp comes first and onNetworkChange follows only when
                // something changed, carrying the same type and subtype.
                callNetworkListener2.onNetworkUp(type, subtype);
                if (changed) {
                    this.callback.onNetworkChange(this.lastType, this.lastSubtype);
                    return;
                }
                return;
            }
            return;
        }
        // Already connected: only a change is reported, so an identical broadcast stays silent.
        if (!changed || this.callback == null) {
            return;
        }
        this.callback.onNetworkChange(type, subtype);
    }
}
