package com.britetia.csmlib;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.britetia.spccservice.aidl.ICSMServiceInterface;

import app.injection.TextHelpers;

/**
 * Every call catches only RemoteException, prints it and returns a fallback, so a failure looks
 * like a real false, -1, 0 or "". serviceInterface must be non-null, or each call throws
 * NullPointerException.
 */
public class CSMManager {
    ICSMServiceInterface mServiceInterface;
    Context mContext;
    private static final String TAG = "CSMLib:CSMManager";

    /**
     * The interface passed here is kept for the lifetime of this object. A later reconnect in
     * CSMServiceProvider does not update it.
     */
    public CSMManager(ICSMServiceInterface serviceInterface, Context context) {
        mServiceInterface = serviceInterface;
        mContext = context;
    }

    public boolean isCSMConnected() {
        boolean status = false;
        try {
            status = mServiceInterface.isCSMConnected();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "isCSMConnected " + status);
        return status;
    }

    /**
     * Register callbacks for CSM Events
     *
     * @param callback listener whose callbacks receive the events
     * @return true if successfully registered, false otherwise.
     */
    public boolean registerCSMEventListener(CSMEventListener callback) {
        boolean status = false;
        try {
            // Registration is keyed by this app's package name. Events reach the listener's
            // callBack stub, which reposts them to its Handler.
            status = mServiceInterface.registerCSMEventListener(mContext.getPackageName(), callback.callBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "registerCSMEventListener " + (status ? "success" : "failure"));
        return status;
    }

    /**
     * Gives the available number of channels
     *
     * @return number of channels available on the Knob, or -1 on failure.
     */
    public int getTotalAvailableChannels() {
        // -1 marks a failed call. The same marker is used by getRsmAccessoryType and getKnobType.
        int count = -1;
        try {
            count = mServiceInterface.getTotalAvailableChannels();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        TextHelpers.logDebugInt(count, "Available Channels : ", TAG);
        return count;
    }

    /**
     * Gives CSM model ID
     *
     * @return Model ID of RSM
     */
    public String getRSMModelID() {
        // An empty string is returned on failure. Whatever the service returns, null included, is
        // passed through unchanged.
        String id = "";
        try {
            id = mServiceInterface.getRSMModelID();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "RSM model ID is : " + id);
        return id;
    }

    /**
     * Gives the current channel
     *
     * @return current channel
     */
    public int getCurrentChannel() {
        // Failure returns 0 here, not -1 as in the other int getters, so a failed call cannot be
        // told apart from channel 0.
        int currentchannel = 0;
        try {
            currentchannel = mServiceInterface.getCurrentChannel();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        TextHelpers.logDebugInt(currentchannel, "CurrentChannel is ", TAG);
        return currentchannel;
    }

    /**
     * API to get the RSM Accessory Type.
     *
     * @return accessory type, or -1 on failure
     */
    public int getRsmAccessoryType() {
        int accessoryTypeInInt = -1;
        try {
            accessoryTypeInInt = mServiceInterface.getRsmAccessoryType();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        TextHelpers.logDebugInt(accessoryTypeInInt, "getRsmAccessoryType = ", TAG);
        return accessoryTypeInInt;
    }

    /**
     * API to get the CSK Availability.
     *
     * @return TRUE or FALSE
     */
    public boolean isCskAvailable() {
        boolean isCskAvailable = false;
        try {
            isCskAvailable = mServiceInterface.isCskAvailable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "isCskAvailable is " + isCskAvailable);
        return isCskAvailable;
    }

    /**
     * API to get the PosIndicator Availability.
     *
     * @return TRUE or FALSE
     */
    public boolean isPosIndicatorAvailable() {
        boolean isPosIndcAvailable = false;
        try {
            isPosIndcAvailable = mServiceInterface.isPosIndicatorAvailable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "isPosIndicatorAvailable is " + isPosIndcAvailable);
        return isPosIndcAvailable;
    }

    /**
     * API to get the Knob type.
     *
     * @return knob type, or -1 on failure
     */
    public int getKnobType() {
        int knobType = -1;
        try {
            knobType = mServiceInterface.getKnobType();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        TextHelpers.logDebugInt(knobType, "Knob type : ", TAG);
        return knobType;
    }

    /**
     * API to get the Stopper Availability.
     *
     * @return TRUE or FALSE
     */
    public boolean isStopperAvailable() {
        boolean isStopperAvailable = false;
        try {
            isStopperAvailable = mServiceInterface.isStopperAvailable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "isStopperAvailable is " + isStopperAvailable);
        return isStopperAvailable;
    }

    /**
     * API to check whether CSM is relative or not
     *
     * @return TRUE or FALSE
     */
    public boolean isRelativeRsm() {

        boolean isRelative = false;
        try {
            isRelative = mServiceInterface.isRelativeRsm();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "isRelativeRsm = " + isRelative);

        return isRelative;
    }

    /**
     * API to enable custom UI
     *
     * @param enable - true to enable, false to disable
     * @return true on success, false otherwise
     */
    public boolean setUIEnabled(boolean enable) {
        // A false result is returned both on failure and when the service refuses.
        boolean status = false;
        try {
            status = mServiceInterface.setUIEnabled(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "setUIEnabled " + (status ? "success" : "failure"));
        return status;
    }

    /**
     * API to check whether custom UI is enabled or not
     *
     * @return true or false
     */
    public boolean isUIEnabled() {
        boolean status = false;
        try {
            status = mServiceInterface.isUIEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "isUIEnabled " + status);
        return status;
    }

    /**
     * API to enable audio routing
     *
     * @param enable - true to enable, false to disable
     * @return true on success, false otherwise
     */
    public boolean setAudioEnabled(boolean enable) {
        // The status comes from the service; a remote failure yields false, the same as a refusal.
        boolean status = false;
        try {
            status = mServiceInterface.setAudioEnabled(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "setAudioEnabled " + (status ? "success" : "failure"));
        return status;
    }

    /**
     * API to check whether audio is enabled or not
     *
     * @return true or false
     */
    public boolean isAudioEnabled() {
        boolean status = false;
        try {
            status = mServiceInterface.isAudioEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "isAudioEnabled " + status);
        return status;
    }

    /**
     * API to check whether CSM is switched on or not.
     *
     * @return true - CSM is switched ON
     */
    public boolean isCSMSwitchedOn() {
        boolean status = false;
        try {
            status = mServiceInterface.isCSMSwitchedOn();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "isCSMSwitchedOn " + status);
        return status;
    }

}
