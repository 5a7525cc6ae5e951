/*
 * Applies one DNS lookup result to the registration module. A null or empty result moves
 * registration to DISCONNECTED when the primary connection is ready, and to UNREGISTERED
 * otherwise. For a non-empty result, the socket that asked decides where it goes. A result for the
 * primary's or the secondary's TCP connection reaches that connection's onDnsResult only if the
 * host equals that side's current server name. Results for any other socket are dropped. A
 * secondary result that repeats a primary address at the same index instead swaps the two server
 * names and forces re-registration.
 */
package app.callmanager;

import app.rp.state.RegistrationProtocol;
import app.signaling.SignalingClient;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.ResolveCallback;
import com.milalia.eptt.core.platform.ResolvedAddress;
import registration.RegistrationState;
import tasks.Task;

public final class AddressResolvedTask extends Task {
    public final CoreManager owner;
    public final ResolveCallback socket;
    public final String host;
    public final ResolvedAddress[] addresses;

    public AddressResolvedTask(CoreManager owner, ResolveCallback socket, String host, ResolvedAddress[] addresses) {
        this.owner = owner;
        this.socket = socket;
        this.host = host;
        this.addresses = addresses;
    }

    @Override
    public void run() {
        RegistrationProtocol rp = owner.registrationModule;

        if (addresses == null || addresses.length == 0) {
            PlatformLog.debug0(2, "RP: DNS_RESOLVE.addressForHost failed");
            if (rp.primaryConnection.isReady(false)) {
                rp.setState(RegistrationState.DISCONNECTED);
            } else {
                rp.setState(RegistrationState.UNREGISTERED);
                // Reached only when the primary connection is not ready; the listener gets failure
                // code 11.
                rp.listener.onRegistrationFailed(11, "address was null");
            }
        } else if (rp.primaryConnection.tcpConnection == socket) {
            // A result for a name other than the current primary server name is discarded without
            // touching the connection.
            if (!host.equals(rp.primaryServerName)) {
                PlatformLog.debug3(32, "RP: ignoring ", host, " != ", rp.primaryServerName);
            } else {
                rp.primaryConnection.onDnsResult(host, addresses);
            }
        } else if (rp.secondaryConnection.tcpConnection == socket) {
            if (!host.equals(rp.secondaryServerName)) {
                PlatformLog.debug3(32, "RP: ignoring ", host, " != ", rp.secondaryServerName);
            } else {
                int length = addresses.length;
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        SignalingClient pc = rp.primaryConnection;
                        // Addresses are compared by position only: secondary entry i against
                        // primary entry i. This happens only when the primary has such an entry
                        // and both use the same family.
                        if (pc.addresses.length > i && addresses[i].family == pc.addresses[i].family) {

                            // family 0 has 4 address bytes, any other 16
                            int size = addresses[i].family == 0 ? 4 : 16;

                            // The loop breaks at the first differing byte, so the last index is
                            // reached only when every byte matches. For example, two family 0
                            // entries with equal 4 bytes reach j = 3, where j + 1 == 4 triggers
                            // the swap.
                            for (int j = 0; j < size; j++) {
                                if (addresses[i].address[j] != pc.addresses[i].address[j]) {
                                    break;
                                }

                                // we have a match in primary/secondary DNS records
                                if ((j + 1) == size) {
                                    PlatformLog.debug0(2, "RP: Primary and secondary IP match: " + Helpers.toHexString(addresses[0].address) +
                                            ", Swap names just in case and go to degraded state. Also double check with primary.");

                                    // put secondary it the primary position and vice versa
                                    String tmp = rp.primaryServerName;
                                    rp.primaryServerName = rp.secondaryServerName;
                                    rp.secondaryServerName = tmp;

                                    // Returning here skips the secondary's onDnsResult, so the
                                    // duplicate address is never handed to the secondary
                                    // connection.
                                    rp.currentState.onDisconnected(rp.secondaryConnection);
                                    rp.forceReRegister();
                                    return;
                                }
                            }
                        }
                    }
                }

                rp.secondaryConnection.onDnsResult(host, addresses);
            }
        } else {
            PlatformLog.debug2(32, "RP: drop address for host ", host, " to bad socket");
        }
    }
}
