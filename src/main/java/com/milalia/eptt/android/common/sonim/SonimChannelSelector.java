/*
 * Connects a CSM channel-select accessory to the ChannelServiceAware interface. init stores the
 * context and builds a CSMServiceProvider, and setup registers the anonymous event listener with
 * its CSMManager; if the accessory is already connected, setup reports attach and the current
 * channel at once. Later CSM events pass through that listener to the ChannelSelectorCallback set
 * by registerChannelKeyListener, either as absolute channel numbers or, for a relative RSM, as
 * next/previous steps. The context, provider, callback and registered flag are shared by all
 * methods. isAvailable rebuilds a missing provider and drops it after an exception, while close
 * clears both the flag and the provider.
 */
package com.milalia.eptt.android.common.sonim;

import streams.AudioLog;

import util.Utils;

import android.content.Context;

import com.milalia.eptt.android.common.ChannelSelectorCallback;
import com.milalia.eptt.android.common.ChannelServiceAware;
import com.milalia.eptt.android.common.tunable.PlatformTunables;
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.android.common.tunable.platforms.SonimXP10;
import com.milalia.eptt.android.common.tunable.platforms.SonimXP5P;
import com.milalia.eptt.android.common.tunable.platforms.SonimXP8;
import com.milalia.eptt.android.common.tunable.platforms.SonimXPPro;
import com.milalia.eptt.jcommon.Debugger;
import com.britetia.csmlib.CSMEventListener;
import com.britetia.csmlib.CSMManager;
import com.britetia.csmlib.CSMServiceProvider;
import com.britetia.spccservice.aidl.RSMInfo;

public class SonimChannelSelector implements ChannelServiceAware, SonimSpccManager.ConnectionListener {

    private static final String TAG = "SCS";

    /**
     * Receives attach, detach and channel events; it may be null, and each notification path
     * checks it before calling.
     */
    private ChannelSelectorCallback listener = null;
    private Context ctx = null;
    private CSMServiceProvider csp = null;
    /**
     * True only after registerCSMEventListener succeeded in setup. isAvailable and
     * registerChannelKeyListener need it, and close resets it.
     */
    private boolean registered = false;

    /**
     * Called by the CSM manager after setup registers it. It reads the outer fields through the
     * static accessors, so each event goes to whichever callback is set when the event fires.
     */
    private final CSMEventListener el = new CSMEventListener() {
        @Override
        public void onCSMChannelChanged(int channelId) {
            Utils.logTagged(channelId, "onCSMChannelChanged=", TAG);
            final ChannelSelectorCallback cb = getListener(SonimChannelSelector.this);
            if (cb != null) {
                cb.onSelectChannel(SonimChannelSelector.this, channelId);
            }
            // The base implementation runs only after the callback has been notified.
            super.onCSMChannelChanged(channelId);
        }

        @Override
        public void onCSMChannelOff() {
            Debugger.i(TAG, "CSMEventListener: CSM Channel Off");
            super.onCSMChannelOff();
        }

        @Override
        public void onCSMChannelOn() {
            Debugger.i(TAG, "CSMEventListener: CSM Channel On");
            super.onCSMChannelOn();
        }

        @Override
        public void onCSMConnected(RSMInfo rsmobject) {
            // The manager is looked up again here because the provider may have been closed or set
            // to null since registration.
            final CSMManager csm;
            final CSMServiceProvider provider = getCsp(SonimChannelSelector.this);
            if (provider != null) {
                csm = provider.get(getCtx(SonimChannelSelector.this));
            } else {
                csm = null;
            }
            if (csm != null) {
                // A relative RSM reports only attach: this class gives it no absolute channel
                // (getChannel returns -1), and its changes arrive through the increment and
                // decrement events instead.
                if (csm.isRelativeRsm()) {
                    final ChannelSelectorCallback cb = getListener(SonimChannelSelector.this);
                    if (cb != null) {
                        cb.onAttached();
                    }
                } else {
                    final int curChan = csm.getCurrentChannel();
                    Utils.logTagged(curChan, "CSMEventListener: CSM Connected, current channel=", TAG);
                    final ChannelSelectorCallback cb = getListener(SonimChannelSelector.this);
                    if (cb != null) {
                        cb.onAttached();
                        SonimChannelSelector.getListener(SonimChannelSelector.this).onSelectChannel(SonimChannelSelector.this, curChan);
                    }
                }
            }
            super.onCSMConnected(rsmobject);
        }

        @Override
        public void onCSMDisconnected() {
            Debugger.i(TAG, "CSMEventListener: CSM Disconnected");
            final ChannelSelectorCallback cb = getListener(SonimChannelSelector.this);
            if (cb != null) {
                cb.onDetached();
            }
            super.onCSMDisconnected();
        }

        @Override
        public void onChannelDecrement() {
            Debugger.i(TAG, "onChannelDecrement");
            final ChannelSelectorCallback cb = getListener(SonimChannelSelector.this);
            if (cb != null) {
                cb.onSelectPrevious();
            }
        }

        @Override
        public void onChannelIncrement() {
            Debugger.i(TAG, "onChannelIncrement");
            final ChannelSelectorCallback cb = getListener(SonimChannelSelector.this);
            if (cb != null) {
                cb.onSelectNext();
            }
        }
    };

    /**
     * Builds a provider only when a context exists and none is held; the connection lambda only
     * logs. If construction or setup throws, csp is left null, so the next isAvailable call tries
     * again.
     */
    private void createCsp() {
        if (csp == null && ctx != null) {
            try {
                csp = CSMServiceProvider.get(ctx, isConnected -> logConnectionResult(isConnected));
                // setup runs straight away rather than waiting for the connection callback, so an
                // accessory that is already connected is reported immediately.
                setup();
            } catch (Exception e) {
                Debugger.e(TAG, "Failed createCsp: " + e);
                csp = null;
            }
        }
    }

    private static void logConnectionResult(boolean isConnected) {
        Debugger.w(TAG, "onServiceConnectionResult=" + isConnected);
    }

    /**
     * Requires csp to be non-null. Audio is disabled only when the service is not yet connected.
     * If this runs with csp null, for example from onServiceConnectionResult before init, the
     * exception is caught and only logged.
     */
    private void setup() {
        try {
            final boolean svcCnct = csp.isServiceConnected();
            Debugger.i(TAG, "init, service connected=" + svcCnct);
            final CSMManager csm = csp.get(ctx);
            if (csm != null) {
                if (!svcCnct) {
                    Debugger.i(TAG, "disable audio (voice announcement)");
                    csm.setAudioEnabled(false);
                } else {
                    Debugger.w(TAG, "Perhaps service died and restarted?");
                }
                Debugger.i(TAG, "register csm listener");
                registered = csm.registerCSMEventListener(el);
                Debugger.i(TAG, "csm registered: " + registered);
                // Registering is not enough to report state: attach and channel are sent here only
                // if the accessory is connected now, and otherwise onCSMConnected sends them
                // later.
                if (registered && csm.isCSMConnected()) {
                    if (csm.isRelativeRsm()) {
                        if (listener != null) {
                            listener.onAttached();
                        }
                    } else {
                        final int curChan = csm.getCurrentChannel();
                        Debugger.i(TAG, "got current channel=" + curChan);
                        if (listener != null) {
                            listener.onAttached();
                            listener.onSelectChannel(SonimChannelSelector.this, curChan);
                        }
                    }
                } else {
                    Debugger.w(TAG, "Fail init: csm not connected");
                }
            } else {
                Debugger.w(TAG, "Fail init: csm null");
            }
        } catch (Exception e) {
            Debugger.w(TAG, "Fail init: " + e);
        }
    }

    /**
     * After close, isAvailable reports false until createCsp and setup register again; isAvailable
     * triggers that itself as long as the context is still set.
     */
    public void close() {
        AudioLog.logAppended(new StringBuilder("close, csp!=null? "), csp != null, TAG);
        registered = false;
        if (csp != null) {
            csp.close();
            csp = null;
        }
    }

    /**
     * Relies on garbage collection to release the provider if close was never called.
     */
    @Override
    public void finalize() {
        Debugger.i(TAG, "finalize");
        close();
    }

    /**
     * Returns -1 when there is no provider, no manager, or the RSM is relative.
     */
    @Override
    public int getChannel() {
        final CSMManager csm;
        if (csp != null) {
            csm = csp.get(ctx);
        } else {
            csm = null;
        }
        return (csm != null && !csm.isRelativeRsm()) ? csm.getCurrentChannel() : -1;
    }

    @Override
    public void init(Context context) {
        Debugger.i(TAG, "init");
        ctx = context;
        createCsp();
    }

    /**
     * Example: registered, connected, not relative, 3 channels and model "AB02" gives true; model
     * "AB01" or 0 channels gives false. A relative RSM is available whatever its model or channel
     * count.
     */
    @Override
    public boolean isAvailable() {
        if (csp == null && ctx != null) {
            createCsp();
        }
        try {
            final CSMManager csm;
            if (csp != null) {
                csm = csp.get(ctx);
            } else {
                csm = null;
            }
            if (csm != null) {
                if (registered && csm.isCSMConnected()) {
                    final String modelId = csm.getRSMModelID();
                    if (csm.isRelativeRsm()) {
                        Debugger.v(TAG, "isAvailable, connected=" + csm.isCSMConnected() +
                                ", relativeRsm=true, model=" + modelId);
                        return true;
                    } else {
                        final int totalChan = csm.getTotalAvailableChannels();
                        Debugger.v(TAG, "isAvailable, connected=" + csm.isCSMConnected() +
                                ", on=" + csm.isCSMSwitchedOn() + ", model=" + modelId);
                        return (totalChan > 0 && modelId != null &&
                                (modelId.equals("built-in_CSK_1") || modelId.endsWith("02")));
                    }
                } else {
                    return false;
                }
            } else {
                Debugger.w(TAG, "Fail isAvailable: csm null");
            }
        } catch (Exception e) {
            // Drop the provider so the next call recreates it
            Debugger.e(TAG, "Exception getting SCS status. null it.");
            csp = null;
        }
        Debugger.v(TAG, "isAvailable, connected=false");
        return false;
    }

    /**
     * True exactly for a relative RSM, the case in which getChannel returns -1; false when there
     * is no provider or manager.
     */
    @Override
    public boolean isInfinite() {
        final CSMManager csm;
        if (csp != null) {
            csm = csp.get(ctx);
        } else {
            csm = null;
        }
        return (csm != null && csm.isRelativeRsm());
    }

    /**
     * Decided only by the runtime type of the platform tunables, matching four platform classes;
     * it makes no CSM calls, so it works before init.
     */
    @Override
    public boolean isManufacturerMatch() {
        final PlatformTunables platTuner = PlatformTunablesHelper.tunables();
        return (platTuner instanceof SonimXP8 || platTuner instanceof SonimXP5P ||
                platTuner instanceof SonimXP10 || platTuner instanceof SonimXPPro);
    }

    public boolean isSequential() {
        return true;
    }

    /**
     * The isConnected value is not used. The callback simply reruns setup, which re-registers the
     * event listener and reports the current state.
     */
    @Override
    public void onServiceConnectionResult(boolean isConnected) {
        Debugger.i(TAG, "onServiceConnectionResult");
        setup();
    }

    /**
     * Replaces the callback, and null clears it. A callback set after the accessory is already
     * connected and registered gets attach and the current channel immediately, because the
     * connect event has already passed.
     */
    @Override
    public void registerChannelKeyListener(ChannelSelectorCallback chan_listener) {
        listener = chan_listener;
        if (listener != null) {
            Debugger.i(TAG, "registerChannelKeyListener");
            final CSMManager csm;
            if (csp != null) {
                csm = csp.get(ctx);
            } else {
                csm = null;
            }
            if (csm != null && csm.isCSMConnected() && registered) {
                final int curChan = csm.getCurrentChannel();
                Debugger.i(TAG, "got current channel=" + curChan);
                listener.onAttached();
                listener.onSelectChannel(SonimChannelSelector.this, curChan);
            }
        }
    }

    /**
     * @return the listener
     */
    public static ChannelSelectorCallback getListener(SonimChannelSelector scs) {
        // These static accessors let the anonymous listener read the outer fields when an event
        // fires; each returns the field as it is, possibly null.
        return scs.listener;
    }

    /**
     * @return the ctx
     */
    public static Context getCtx(SonimChannelSelector scs) {
        return scs.ctx;
    }

    /**
     * @return the csp
     */
    public static CSMServiceProvider getCsp(SonimChannelSelector scs) {
        return scs.csp;
    }
}
