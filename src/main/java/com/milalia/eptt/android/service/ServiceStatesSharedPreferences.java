/*
 * Keeps per-user service settings in the "eschat-prefs" SharedPreferences file and mirrors them
 * into a ServiceStates object. The activation code is stored encrypted through KeyStoreHelper and
 * cached in memory. Other settings are stored under keys with the first 12 hex characters of the
 * code's SHA-384 hash as suffix. upgradeLegacyPreferences moves older layouts into hashed keys,
 * including unsuffixed keys, keys suffixed with the plain code and a packed serviceStates int. It
 * then loads dnd and location mode. Without a valid code, settings are keyed with the suffix
 * "UNKNOWN" or skipped.
 */
package com.milalia.eptt.android.service;

import android.content.SharedPreferences;

import app.keystore.KeyStoreHelper;
import com.google.gson.Gson;
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.common.ServiceStates;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;
import streams.AudioLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

public final class ServiceStatesSharedPreferences {

    public final SharedPreferences prefs;
    public boolean dnd;
    /**
     * Location mode: 1 is ON, 2 is USER_DISABLE and 3 is USER_OFF_DUTY, matching the strings
     * written to preferences.
     */
    public int locationMode;
    public String activationCodeCache;
    public final ServiceStates states;

    public ServiceStatesSharedPreferences(ESChatManager context) {
        this.dnd = false;
        this.locationMode = 1;
        this.activationCodeCache = null;
        this.states = new ServiceStates();
        this.prefs = context.service.getSharedPreferences("eschat-prefs", 0);
    }

    public static String buildKey(String key, String suffix) {
        // For example, buildKey("userDnd", "a1b2c3d4e5f6") gives "userDnd.a1b2c3d4e5f6".
        return key + "." + suffix;
    }

    public final String getActivationCode() {
        String activationCode;
        String cacheCode = this.activationCodeCache;
        // A cached value is returned as is, without reading preferences again.
        if (cacheCode != null) {
            return cacheCode;
        }
        SharedPreferences sp = this.prefs;
        String encodedPref = sp.getString("activationCodeEnc", null);
        // The encrypted entry wins. The plaintext "activationCode" entry is read only when no
        // encrypted entry exists, and it is then saved encrypted and removed.
        if (encodedPref != null) {
            activationCode = KeyStoreHelper.decryptString(encodedPref, "activationCode");
        } else {
            String unencodedPref = sp.getString("activationCode", null);
            if (unencodedPref != null) {
                Debugger.w("SSSP", "Port activation code to encrypted version");
                setActivationCode(unencodedPref);
                SharedPreferences.Editor editor = sp.edit();
                editor.remove("activationCode");
                editor.apply();
            }
            activationCode = unencodedPref;
        }
        // A code that fails validation yields "UNKNOWN", which the other methods here check before
        // building keys or saving.
        if (Helpers.isStringValidActivationCode(activationCode)) {
            this.activationCodeCache = activationCode;
            return activationCode;
        }
        return "UNKNOWN";
    }

    public final void setLocationMode(int locationMode) {
        this.locationMode = locationMode;
        // The ServiceStates mirror holds location 0 only for USER_DISABLE and dutyMode 0 only for
        // USER_OFF_DUTY. For example, mode 3 gives location 1 and dutyMode 0.
        this.states.location = locationMode == 2 ? 0 : 1;
        this.states.dutyMode = locationMode == 3 ? 0 : 1;
        SharedPreferences.Editor edit = this.prefs.edit();
        String key = buildKey("userLocation", getActivationCodeHash());
        String locationToString;
        switch (this.locationMode) {
            case 1:
                locationToString = "ON";
                break;
            case 2:
                locationToString = "USER_DISABLE";
                break;
            case 3:
                locationToString = "USER_OFF_DUTY";
                break;
            default:
                // A mode outside 1 to 3 throws NullPointerException. The fields and states above
                // are already updated by then, but nothing has been written.
                throw null;
        }
        edit.putString(key, locationToString);
        edit.apply();
    }

    public final void setActivationCode(String activationCode) {
        Debugger.i("SSSP", "setActivationCode");
        this.activationCodeCache = activationCode;
        SharedPreferences.Editor edit = this.prefs.edit();
        if (activationCode == null) {
            edit.remove("activationCodeEnc");
        } else {
            // The code is upper-cased with the default locale before validation. An invalid code
            // updates only the cache and leaves any stored encrypted value in place.
            String upperActivationCode = activationCode.toUpperCase(Locale.getDefault());
            if (Helpers.isStringValidActivationCode(upperActivationCode)) {
                String encodedString = KeyStoreHelper.encryptString(upperActivationCode, "activationCode");
                edit.putString("activationCodeEnc", encodedString);
            }
        }
        // apply queues the write and returns at once; the null case above removes the stored
        // encrypted code.
        edit.apply();
    }

    public final void savePreferredAudioDevices(ArrayList deviceAddresses) {
        String encodedActivationCode = getActivationCodeHash();
        // Headless builds never store preferred devices.
        if (PlatformTunablesHelper.tunables().isHeadless) {
            return;
        }
        // Nothing is saved without a valid activation code. The list is stored as JSON, encrypted
        // through KeyStoreHelper, under the hashed key.
        if (!"UNKNOWN".equals(encodedActivationCode)) {
            Debugger.i("SSSP", "Save " + deviceAddresses.size() + " preferred devices");
            SharedPreferences.Editor edit = this.prefs.edit();
            String devJson = new Gson().toJson(deviceAddresses);
            Debugger.i("SSSP", devJson);
            edit.putString(
                buildKey("preferredAudioDevices", encodedActivationCode),
                KeyStoreHelper.encryptString(devJson, "preferredAudioDevices")
            );
            edit.apply();
        }
    }

    public final String getActivationCodeHash() {
        String code = getActivationCode();
        if ("UNKNOWN".equals(code)) {
            return code;
        }
        String codeHash = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-384");
            md.reset();
            // The hash is computed over the code's bytes in the platform default charset.
            codeHash = Helpers.toHexString(md.digest(code.getBytes()));
        } catch (NoSuchAlgorithmException ignored) {
        }
        // Only the first 12 characters are kept. If SHA-384 is unavailable, "UNKNOWN" is returned,
        // so keys fall back to that suffix.
        return codeHash != null ? codeHash.substring(0, 12) : "UNKNOWN";
    }

    public final void setPreferredBluetoothAddress(String status) {
        SharedPreferences preferences = this.prefs;
        if (status == null) {
            Debugger.i("SSSP", "removePreferredBluetoothAddress");
            // A null address removes the key. commit writes synchronously here, unlike the apply
            // calls elsewhere in this class.
            preferences.edit().remove(buildKey("bleButton", getActivationCodeHash())).commit();
        } else {
            Debugger.i(
                "SSSP",
                "setPreferredBluetoothAddress: " + PlatformLog.beSensitive(status)
            );
            preferences.edit().putString(buildKey("bleButton", getActivationCodeHash()), status).commit();
        }
    }

    public final void upgradeLegacyPreferences() {
        String activationCode = getActivationCode();
        SharedPreferences sp = this.prefs;
        // With an unknown code the legacy moves are skipped, but the dnd and location loading
        // below still runs with "UNKNOWN" suffixes.
        if ("UNKNOWN".equals(activationCode)) {
            Debugger.i("SSSP", "Don't do upgrade with unknown activation code");
        } else {
            if (sp.contains("piiConsent")) {
                Debugger.i("SSSP", "Upgrade piiConsent");
                // piiConsent is deleted, not moved to a hashed key.
                sp.edit().remove("piiConsent").apply();
            }
            if (sp.contains("bleButton")) {
                Debugger.i("SSSP", "Upgrade bleButton");
                String bleButtonName = sp.getString("bleButton", "");
                SharedPreferences.Editor edit = sp.edit();
                edit.putString(buildKey("bleButton", getActivationCodeHash()), bleButtonName);
                edit.remove("bleButton");
                edit.apply();
            }
            if (sp.contains("preferredAudioDevices")) {
                Debugger.i("SSSP", "Upgrade preferredAudioDevices");
                String devJson = sp.getString("preferredAudioDevices", "");
                SharedPreferences.Editor edit3 = sp.edit();
                edit3.putString(buildKey("preferredAudioDevices", getActivationCodeHash()), devJson);
                edit3.remove("preferredAudioDevices");
                edit3.apply();
            }
            // The legacy packed states were keyed by the plain activation code, not by its hash.
            String statesPrefsKey = buildKey("serviceStates", activationCode);
            if (sp.contains(statesPrefsKey)) {
                Debugger.i("SSSP", "Upgrade serviceStates");
                int states = sp.getInt(statesPrefsKey, 0);
                SharedPreferences.Editor edit4 = sp.edit();
                edit4.putBoolean(buildKey("userDnd", getActivationCodeHash()), (states & 1) != 0);
                // Bit 0 is dnd. Bit 3 clear means off duty (3), bit 3 set with bit 2 clear means
                // disabled (2), and both set means ON (1). Example: 0x09 gives dnd true and
                // USER_DISABLE.
                int location = (states & 0x08) >> 3;
                int i = 1;
                if (location == 0) {
                    i = 3;
                } else {
                    location = (states & 0x04) >> 2;
                    if (location == 0) {
                        i = 2;
                    }
                }
                edit4.putString(buildKey("userLocation", getActivationCodeHash()), i != 1 ? (i == 2 ? "USER_DISABLE" : i == 3 ? "USER_OFF_DUTY" : null) : "ON");
                edit4.remove(statesPrefsKey);
                edit4.apply();
            }
        }
        // dnd is read from the hashed key first. Failing that, it is read from a key with the
        // plain code as suffix and moved to the hashed key. It defaults to false.
        final String dndKey = buildKey("userDnd", getActivationCodeHash());
        boolean dndEnabled = false;
        if (sp.contains(dndKey)) {
            dndEnabled = sp.getBoolean(dndKey, false);
        } else {
            // With an unknown code both keys are "userDnd.UNKNOWN", so this branch finds nothing
            // the first lookup missed.
            final String oldKey = buildKey("userDnd", getActivationCode());
            if (sp.contains(oldKey)) {
                Debugger.w("SSSP", "Port user dnd to encrypted version");
                dndEnabled = sp.getBoolean(oldKey, false);
                SharedPreferences.Editor editor2 = sp.edit();
                editor2.putBoolean(buildKey("userDnd", getActivationCodeHash()), dndEnabled);
                editor2.remove(buildKey("userDnd", getActivationCode()));
                editor2.apply();
            }
        }
        this.dnd = dndEnabled;
        String location;
        final String locationPrefsKey = buildKey("userLocation", getActivationCodeHash());
        // Location is read the same way as dnd: the hashed key first, then the plain-code key
        // (moved across), else "ON".
        if (sp.contains(locationPrefsKey)) {
            location = sp.getString(locationPrefsKey, "ON");
        } else {
            final String locationPrefsKeyDeprecated = buildKey("userLocation", getActivationCode());
            if (sp.contains(locationPrefsKeyDeprecated)) {
                Debugger.w("SSSP", "Port user location mode to encrypted version");
                location = sp.getString(locationPrefsKeyDeprecated, "ON");
                SharedPreferences.Editor locationEdit = sp.edit();
                locationEdit.putString(buildKey("userLocation", getActivationCodeHash()), location);
                locationEdit.remove(buildKey("userLocation", getActivationCode()));
                locationEdit.apply();
            } else {
                location = "ON";
            }
        }
        if (location == null) {
            throw new NullPointerException("Name is null");
        }
        int locationMode;
        // An unrecognised stored string throws IllegalArgumentException, so locationMode and
        // states are left unchanged.
        if (location.equals("ON")) {
            locationMode = 1;
        } else if (location.equals("USER_DISABLE")) {
            locationMode = 2;
        } else if (location.equals("USER_OFF_DUTY")) {
            locationMode = 3;
        } else {
            throw new IllegalArgumentException(
                "No enum constant com.milalia.eptt.android.service.ServiceStatesSharedPreferences.LocationMode." + location
            );
        }
        this.locationMode = locationMode;
        ServiceStates states = this.states;
        // dnd is stored in ServiceStates as 1 when true and 0 when false.
        int dndState = !dnd ? 0 : 1;
        states.dnd = dndState;
        states.location = locationMode == 2 ? 0 : 1;
        states.dutyMode = locationMode == 3 ? 0 : 1;
        String logString = "initServiceStates: dnd=";
        StringBuilder v5 = new StringBuilder(logString);
        v5.append(states.dnd)
          .append(", location=").append(states.location).append(", duty=");
        AudioLog.log(v5, states.dutyMode, "SSSP");
    }
}
