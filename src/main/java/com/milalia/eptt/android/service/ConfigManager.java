/*
 * Keeps the account configuration and the provisioning info as JSON, encrypted under keystore
 * aliases and stored in the service's private files, and holds the in-memory copies in the public
 * fields. Every read path follows the same pattern: read the file text with readFileText, decrypt
 * it with the current scheme and then the legacy one, and parse it. If the key is missing or the
 * JSON will not parse, the key alias is removed and the file deleted. getConfiguration loads the
 * config lazily, invalidates its tokens when the build version stored by saveConfig differs from
 * this build, and pushes it to the chat manager. deleteConfig and restoreConfig move a config
 * between the live file and a per-account backup file. The methods that reach into the chat
 * manager need chatHolder to be assigned first.
 */
package com.milalia.eptt.android.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callmanager.CoreManager;
import app.data.messages.EcDsaKeyManager;
import app.keystore.KeyStoreHelper;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.FeatureKey;
import com.milalia.eptt.core.common.FeatureKeyInt;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.RealJsonParser;
import util.Utils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public final class ConfigManager {

  private static final String TAG = "CH";
  /**
   * Plain config file name; deleteConfig removes it but never reads it, while the encrypted file
   * below is the one every loader uses.
   */
  private static final String CONFIG_FILE = "configfile";
  /**
   * Encrypted live config; backups use this name plus a "." suffix, either the account triple from
   * deleteConfig or the username or password.
   */
  private static final String CONFIG_FILE_ENC = "config.enc";
  private static final String PROVISIONINFO_FILE_ENC = "provision.enc";
  /**
   * Keystore alias for all config files, live and backup; the provision file has its own alias
   * below, so removing one leaves the other readable.
   */
  private static final String CONFIG_KEY_JSON = "config_key_json";
  private static final String PROVISION_KEY_JSON = "config_key_json_provision";
  /**
   * Compared part by part in getConfiguration with the version that saveConfig stored in
   * preferences; any difference zeroes the loaded tokens.
   */
  private static final String VERSION_STRING = "3.6.2.2456";
  private static final int VERSION_CODE = 2456;

  @Nullable
  public Configuration config;
  @Nullable
  public Configuration.ProvisionInfo provisionInfo;
  /**
   * Must be assigned before deleteConfig, getConfiguration or deleteProvisionConfig runs, because
   * they dereference its service without a null check.
   */
  public ServiceHolder chatHolder;
  // cleared once the config has been saved.
  public boolean dirty = false;
  /**
   * Set by readProvisionConfig when only the legacy decryption worked; nothing in this class
   * clears it or reads it.
   */
  public boolean provisionConverted = false;
  @NonNull
  public final ESChatService service;
  @NonNull
  public final RealJsonParser jsonParser;
  @NonNull
  public final ServiceStatesSharedPreferences configStore;

  public ConfigManager(@NonNull ESChatService service, @NonNull RealJsonParser jsonParser, @NonNull ServiceStatesSharedPreferences configStore) {
    this.service = service;
    this.jsonParser = jsonParser;
    this.configStore = configStore;
  }

  /**
   * Returns the parsed config from the given file without storing it in a field, or null when the
   * file is missing, undecryptable or unparsable.
   */
  public final Configuration loadConfigFile(final String file) {
    @Nullable
    Configuration c = null;
    @Nullable
    String json = null;

    @Nullable
    final String encryptedJson = readFileText(file);

    if (encryptedJson != null) {
      // With no key the ciphertext can never be read, so the alias and the file are discarded so
      // that a later save starts afresh.
      if (KeyStoreHelper.hasKey(CONFIG_KEY_JSON)) {
        // have a key. Should be able to decrypt
        json = KeyStoreHelper.decryptString(encryptedJson, CONFIG_KEY_JSON);
        // A null result from the current scheme is taken to mean the file predates it, so the
        // legacy scheme gets a second try with the same alias.
        if (json == null) {
          // try old decoding.
          json = KeyStoreHelper.decryptStringLegacy(encryptedJson, CONFIG_KEY_JSON);
        }
      } else {
        // don't have a key. can't decrypt. delete
        Debugger.w(TAG, "Config key not present. We can't decrypt. Nuke it.");
        KeyStoreHelper.removeKey(CONFIG_KEY_JSON);
        //noinspection EmptyCatchBlock
        try {
          service.deleteFile(file);
        } catch (Exception e) {
        }
      }
    }
    // When a key exists but both decryptions return null, json stays null and the file is kept;
    // only the missing key and the parse failure delete it.
    if (json != null) {
      Debugger.s(TAG, "ConfigJSON: " + json);
      c = jsonParser.getConfigurationParser().parseConfigurationFile(json);
      // Parse failure deletes the file and also removes the key, so any other file under this
      // alias, such as backups, stops being decryptable.
      if (c == null) {
        Debugger.e(TAG, "Exception parsing config json. Nuke it.");
        KeyStoreHelper.removeKey(CONFIG_KEY_JSON);
        //noinspection EmptyCatchBlock
        try {
          service.deleteFile(file);
        } catch (Exception e) {
        }
      }
    } else {
      Debugger.w(TAG, "No config");
    }
    return c;
  }

  // deletes the stored config, backing it up per account when it has no OAuth config.
  public final synchronized void deleteConfig() {
    Debugger.w(TAG, "deleteConfig");
    service.deleteFile(CONFIG_FILE);

    // A backup is made only for a loaded config without an OAuth config; an OAuth account, or a
    // call with no config loaded, skips both the provision wipe and the backup.
    boolean notYetDeleted = (config != null && (config.oauthConfig == null));
    if (notYetDeleted) {
      // Passing false keeps the key file that deleteProvisionConfig would otherwise remove.
      deleteProvisionConfig(false);
      Debugger.w(TAG, "Attempt backupConfig, config==null?" + ((config == null) ? "Yes" : "No"));
      if (config != null) {
        Debugger.i(TAG, "Attempt backupConfig for customerid=" + config.customerId + ", deptid=" + config.departmentId + ", uid=" + config.userId);
        // Reread from disk instead of copying the in-memory config, so the backup holds what was
        // last saved rather than unsaved edits.
        Configuration backupConfig = loadConfigFile(CONFIG_FILE_ENC);
        if (backupConfig != null) {
          // clear out tokens.
          backupConfig.userToken = 0;
          backupConfig.globalToken = 0;
          // back up saved configuration (tokens excised)
          String jsonString = jsonParser.getConfigurationParser().asJsonString(backupConfig);
          if (jsonString != null) {
            // The name must match the one restoreConfig builds: customerId 12, departmentId 3 and
            // userId 45 give "config.enc.12-3-45".
            if (!writeConfigFile(CONFIG_FILE_ENC + "." + config.customerId + "-" + config.departmentId + "-" + config.userId, jsonString, CONFIG_KEY_JSON)) {
              Debugger.e(TAG, "error backing up config file, save failed.");
            } else {
              service.deleteFile(CONFIG_FILE_ENC + "." + config.password);
            }
          } else {
            Debugger.e(TAG, "error backing up config file, json packer failed.");
          }
        } else {
          Debugger.e(TAG, "error backing up config file, no config.");
        }
      }
    }
    // Runs whether or not a backup was attempted or succeeded, so the live config is always gone
    // after this call.
    service.deleteFile(CONFIG_FILE_ENC);

    // Cleared only after the backup, because the backup file name is built from this config's ids.
    config = null;

    final ESChatManager manager = chatHolder.service;
    if (manager.messageCache != null) {
      // Resets the message cache's user details to zero and nulls.
      manager.messageCache.setUsername(0, null, null, null, null);
    }

    // The recorder is released and the core's provision handle and call observer are detached only
    // when a recorder exists; with no recorder the core is left untouched.
    if (manager.recorder != null) {
      manager.recorder.releaseRecording();
      manager.recorder = null;

      final CoreManager coreManager = manager.core;

      coreManager.provisionHandle = null;
      coreManager.callManager.setCallObserver(null);
    }

    // Passes 0x4 as the first argument, the reverse of the call getConfiguration makes after a
    // successful load.
    manager.updateErrorBits(0x4, 0);
    manager.configDeleted = true;

    manager.notifyStateChanged();
  }

  /**
   * Copies each setting's use value from newProfile into profile only where profile marks the
   * setting as shown; hidden settings keep their current value. Most settings are copied only when
   * the value differs, and the change is logged.
   */
  public final synchronized void updateSoundProfile(Configuration.SoundProfile profile, Configuration.SoundProfile newProfile) {

    if (profile.callVolume.show && profile.callVolume.use != newProfile.callVolume.use) {
      Debugger.v(TAG, "Update callVolume from " + profile.callVolume.use + " to " + newProfile.callVolume.use);
      profile.callVolume.use = newProfile.callVolume.use;
    }

    if (profile.ringOnIncomingCall.show && profile.ringOnIncomingCall.use != newProfile.ringOnIncomingCall.use) {
      Debugger.v(TAG, "Update ringOnIncomingCall from " + profile.ringOnIncomingCall.use + " to " + newProfile.ringOnIncomingCall.use);
      profile.ringOnIncomingCall.use = newProfile.ringOnIncomingCall.use;
    }

    if (profile.vibrateOnIncomingCall.show && profile.vibrateOnIncomingCall.use != newProfile.vibrateOnIncomingCall.use) {
      Debugger.v(TAG, "Update vibrateOnIncomingCall from " + profile.vibrateOnIncomingCall.use + " to " + newProfile.vibrateOnIncomingCall.use);
      profile.vibrateOnIncomingCall.use = newProfile.vibrateOnIncomingCall.use;
    }

    if (profile.toneGain.show && profile.toneGain.use != newProfile.toneGain.use) {
      Debugger.v(TAG, "Update toneGain from " + profile.toneGain.use + " to " + newProfile.toneGain.use);
      profile.toneGain.use = newProfile.toneGain.use;
    }

    if (profile.playGrantTone.show && profile.playGrantTone.use != newProfile.playGrantTone.use) {
      Debugger.v(TAG, "Update playGrantTone from " + profile.playGrantTone.use + " to " + newProfile.playGrantTone.use);
      profile.playGrantTone.use = newProfile.playGrantTone.use;
    }

    if (profile.vibrateOnGrant.show && profile.vibrateOnGrant.use != newProfile.vibrateOnGrant.use) {
      Debugger.v(TAG, "Update vibrateOnGrant from " + profile.vibrateOnGrant.use + " to " + newProfile.vibrateOnGrant.use);
      profile.vibrateOnGrant.use = newProfile.vibrateOnGrant.use;
    }

    if (profile.playTakenTone.show && profile.playTakenTone.use != newProfile.playTakenTone.use) {
      Debugger.v(TAG, "Update playTakenTone from " + profile.playTakenTone.use + " to " + newProfile.playTakenTone.use);
      profile.playTakenTone.use = newProfile.playTakenTone.use;
    }

    if (profile.playIdleTone.show && profile.playIdleTone.use != newProfile.playIdleTone.use) {
      Debugger.v(TAG, "Update playIdleTone from " + profile.playIdleTone.use + " to " + newProfile.playIdleTone.use);
      profile.playIdleTone.use = newProfile.playIdleTone.use;
    }

    if (profile.playDenyTone.show && profile.playDenyTone.use != newProfile.playDenyTone.use) {
      Debugger.v(TAG, "Update playDenyTone from " + profile.playDenyTone.use + " to " + newProfile.playDenyTone.use);
      profile.playDenyTone.use = newProfile.playDenyTone.use;
    }

    if (profile.playRevokeTone.show && profile.playRevokeTone.use != newProfile.playRevokeTone.use) {
      Debugger.v(TAG, "Update playRevokeTone from " + profile.playRevokeTone.use + " to " + newProfile.playRevokeTone.use);
      profile.playRevokeTone.use = newProfile.playRevokeTone.use;
    }

    if (profile.playCallLostTone.show && profile.playCallLostTone.use != newProfile.playCallLostTone.use) {
      Debugger.v(TAG, "Update playCallLostTone from " + profile.playCallLostTone.use + " to " + newProfile.playCallLostTone.use);
      profile.playCallLostTone.use = newProfile.playCallLostTone.use;
    }

    if (profile.playBusyBonk.show && profile.playBusyBonk.use != newProfile.playBusyBonk.use) {
      Debugger.v(TAG, "Update playBusyBonk from " + profile.playBusyBonk.use + " to " + newProfile.playBusyBonk.use);
      profile.playBusyBonk.use = newProfile.playBusyBonk.use;
    }

    if (profile.headsetType.show && profile.headsetType.use != newProfile.headsetType.use) {
      Debugger.v(TAG, "Update headsetType from " + profile.headsetType.use + " to " + newProfile.headsetType.use);
      profile.headsetType.use = newProfile.headsetType.use;
    }

    // This setting and the other four visual ones, plus micSource, are copied whenever shown,
    // changed or not, and without a log line.
    if (profile.wakeLock.show) {
      profile.wakeLock.use = newProfile.wakeLock.use;
    }

    if (profile.coloredElement.show) {
      profile.coloredElement.use = newProfile.coloredElement.use;
    }

    if (profile.flashVisualElement.show) {
      profile.flashVisualElement.use = newProfile.flashVisualElement.use;
    }

    if (profile.blinkLed.show) {
      profile.blinkLed.use = newProfile.blinkLed.use;
    }

    if (profile.blankScreen.show) {
      profile.blankScreen.use = newProfile.blankScreen.use;
    }

    if (profile.volumeBoost.show && profile.volumeBoost.use != newProfile.volumeBoost.use) {
      Debugger.v(TAG, "Update volumeBoost from " + profile.volumeBoost.use + " to " + newProfile.volumeBoost.use);
      profile.volumeBoost.use = newProfile.volumeBoost.use;
    }

    if (profile.ringGain.show && profile.ringGain.use != newProfile.ringGain.use) {
      Debugger.v(TAG, "Update ringGain from " + profile.ringGain.use + " to " + newProfile.ringGain.use);
      profile.ringGain.use = newProfile.ringGain.use;
    }

    if (profile.playChannelSounds.show && profile.playChannelSounds.use != newProfile.playChannelSounds.use) {
      Debugger.v(TAG, "Update playChannelSounds from " + profile.playChannelSounds.use + " to " + newProfile.playChannelSounds.use);
      profile.playChannelSounds.use = newProfile.playChannelSounds.use;
    }

    if (profile.playReadyTone.show && profile.playReadyTone.use != newProfile.playReadyTone.use) {
      Debugger.v(TAG, "Update playReadyTone from " + profile.playReadyTone.use + " to " + newProfile.playReadyTone.use);
      profile.playReadyTone.use = newProfile.playReadyTone.use;
    }

    if (profile.micSource.show) {
      profile.micSource.use = newProfile.micSource.use;
    }

    if (profile.playInterruptTone.show && profile.playInterruptTone.use != newProfile.playInterruptTone.use) {
      Debugger.v(TAG, "Update playInterruptTone from " + profile.playInterruptTone.use + " to " + newProfile.playInterruptTone.use);
      profile.playInterruptTone.use = newProfile.playInterruptTone.use;
    }
  }

  /**
   * Applies only under one specific package name, and only when both the argument and the loaded
   * config are non-null.
   */
  public final void applyAmrDisplayName(Configuration c) {
    if (service.getPackageName().equals("com.amr.eptt.android") && c != null && config != null) {
      try {
        ApplicationInfo ai = service.getPackageManager().getApplicationInfo(service.getPackageName(), PackageManager.GET_META_DATA);
        // Reads an int from the app's manifest meta-data; if the meta-data or the key is missing,
        // the exception is caught and only logged, leaving the existing value.
        c.displayName.use = ai.metaData.getInt("setting-displayName");
      } catch (Exception e) {
        Debugger.e(TAG, "Fail AMR setting-displayName: " + config.displayName.use + ": " + e);
      }

      Debugger.w(TAG, "AMR setting-displayName: " + config.displayName.use);
    }
  }

  /**
   * The account's domain: the branded domain the app declares (meta-data "brandedDomain", the one
   * activation provisioning uses), or null when it declares none.
   */
  public final String getDomain() {
    return app.helpers.AppHelpers.getMetaDataString(service, "brandedDomain");
  }

  // restores a backed-up config for the given account, falling back to the activation code file.
  public final synchronized void restoreConfig(final String username,
                                               final int cid,
                                               final int deptId,
                                               final int userId) {

    Debugger.i(TAG, "Attempt restoreConfig for customerid=" + cid + ", deptid=" + deptId + ", uid=" + userId);
    // The account-triple name is the one deleteConfig writes its backups under.
    config = loadConfigFile(CONFIG_FILE_ENC + "." + cid + "-" + deptId + "-" + userId);
    if (config == null) {
      Debugger.i(TAG, "Attempt restoreConfig for activationCode: " + CONFIG_FILE_ENC + "." + PlatformLog.beSensitive(username));
      // The fallback uses the username as the file name suffix.
      config = loadConfigFile(CONFIG_FILE_ENC + "." + username);
    }
    String backupConfigFileName = CONFIG_FILE_ENC + "." + username;
    // The username-named file is deleted whether or not it was used; the account-triple backup is
    // kept.
    service.deleteFile(backupConfigFileName);
  }

  // wipes out the provisioning information
  public final synchronized void deleteProvisionConfig(boolean doDeleteKey) {
    Utils.logFlagged("deleteProvisionConfig: ", TAG, doDeleteKey);
    provisionInfo = null;
    service.deleteFile(PROVISIONINFO_FILE_ENC);

    final EcDsaKeyManager dsaKeyManager = chatHolder.service.playbackContext;
    if (dsaKeyManager != null && doDeleteKey) {
      //noinspection EmptyCatchBlock
      try {
        // Delete failures are ignored, so the wipe completes even if the key file is already gone.
        dsaKeyManager.service.deleteFile("keyfileE");
      } catch (Exception e) {
      }
    }
  }

  /**
   * Encrypts data under keyAlias and writes it, replacing any earlier content; returns false when
   * encryption yields null or the write throws, and true only after the write completes.
   */
  public final boolean writeConfigFile(String filename, String data, String keyAlias) {

    Debugger.s(TAG, "writeConfig filename = " + filename);
    // The raw JSON is logged only when filter bit 0x20 is set, in 1024-character slices: 2500
    // characters log as 1024, 1024 and 452.
    if ((PlatformLog.getFilter() & 0x20) == 0x20) {
      int lineSize = 1024;
      int dataLength = data.length();
      Debugger.s(TAG, "data =");
      for (int i = 0; i < dataLength; i += lineSize) {
        int remaining = dataLength - i;
        int sublen = remaining > lineSize ? lineSize : remaining;
        PlatformLog.debug0(0x20, data.substring(i, i + sublen));
      }
    }

    Debugger.w(TAG, "writeConfig alias = " + keyAlias);

    if (!KeyStoreHelper.hasKey(keyAlias)) {
      KeyStoreHelper.removeKey(keyAlias);
    }

    // Encryption runs before the file is opened, so a failed encryption returns false and leaves
    // any previous file intact.
    String encryptedJson = KeyStoreHelper.encryptString(data, keyAlias);

    if (encryptedJson != null) {
      // MODE_PRIVATE truncates the file, and try-with-resources closes the writer even when write
      // throws.
      try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(service.openFileOutput(filename, Context.MODE_PRIVATE))) {
        Debugger.i(TAG, "writeConfig length = " + encryptedJson.length());
        outputStreamWriter.write(encryptedJson);
      } catch (IOException e) {
        Debugger.e(TAG, "writeConfig failure", e);
        return false;
      }
    } else {
      Debugger.e(TAG, "Error encrypting " + filename);
      return false;
    }

    return true;
  }

  /**
   * Loads from disk only when no config is in memory; later calls return the cached object until
   * deleteConfig or a reload replaces it.
   */
  public final synchronized Configuration getConfiguration() {
    if (config == null) {
      config = loadConfigFile(CONFIG_FILE_ENC);
      if (config != null) {
        applyAmrDisplayName(config);
        // The value 2 is rewritten to 5 in memory only; it reaches disk only if saveConfig runs
        // later.
        if (config.headsetSoundProfile.headsetType.use == 2) {
          config.headsetSoundProfile.headsetType.use = 5;
        }
        // Both values come from the last successful saveConfig; on a first run they are -1 and
        // null.
        int tempI = configStore.prefs.getInt("newConfigBuildNumber", -1);
        String tempS_1 = configStore.prefs.getString("newConfigBuildVersion", null);
        String[] tempA_1 = null;
        if (tempS_1 != null) {
          tempA_1 = tempS_1.split("\\.");
        }
        int[] intB = null;
        if (tempA_1 != null) {
          intB = new int[tempA_1.length];
          for (int i = 0; i < tempA_1.length; i++) {
            intB[i] = Integer.parseInt(tempA_1[i]);
          }
        }
        int[] intBcurrent = null;
        String[] tempA_current = VERSION_STRING.split("\\.");
        if (tempA_current != null) {
          intBcurrent = new int[tempA_current.length];
          for (int i = 0; i < tempA_current.length; i++) {
            intBcurrent[i] = Integer.parseInt(tempA_current[i]);
          }
        }
        // The first differing part decides the result. Stored "3.6.1.2400" against "3.6.2.2456": 3
        // and 6 match, then 1 minus 2 gives -1, the loop stops, and the tokens are invalidated.
        int mismatchValue = 0;
        if (intB != null && intBcurrent != null && intB.length == intBcurrent.length) {
          for (int i = 0; i < intB.length; i++) {
            mismatchValue = intB[i] - intBcurrent[i];
            if (mismatchValue > 0 || mismatchValue < 0) {
              break;
            }
          }
        } else if (!(intB != null && intBcurrent != null && (intB.length - intBcurrent.length) == 0)) {
          mismatchValue = 1;
        }
        // a non-zero mismatchValue means the stored version differs from this build.
        if (mismatchValue != 0) { // .. and version numbers do not match
          // invalidate tokens
          Debugger.w(TAG, "Version number mismatch. Force config update. " + tempS_1 + " != " + VERSION_STRING);
          // The tokens are zeroed in memory only; the file keeps the old tokens until the next
          // saveConfig.
          config.userToken = 0; // mark invalid
          config.globalToken = 0; // mark invalid
          Debugger.w(TAG, "doConfigVersionChangeCheck: " + tempI + ", " + config + ", " + provisionInfo);

        }
        printConfig();
        final ESChatManager manager = chatHolder.service;
        // The manager is updated and notified only when a file was actually loaded; a null result
        // leaves its state untouched.
        manager.updateConfig(config);
        manager.updateErrorBits(0, 0x4);
        manager.notifyStateChanged();
      }
    }
    return config;
  }

  @Nullable
  public final String readFileText(String file) {
    try {
      InputStream inputStream = service.openFileInput(file);

      if (inputStream != null) {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuilder stringBuilder = new StringBuilder();
        String receiveString;

        while ((receiveString = bufferedReader.readLine()) != null) {
          stringBuilder.append(receiveString);
        }

        inputStream.close();
        return stringBuilder.toString();
      }
    } catch (Exception e) {
      if (e instanceof FileNotFoundException) {
        Debugger.i(TAG, "config file does not exist: " + PlatformLog.beSensitive(file));
      } else {
        Debugger.e(TAG, "error reading config file: " + e);
      }
    }

    return null;
  }

  // read in the provision config only, if not loaded yet.
  public final Configuration.ProvisionInfo getProvisionInfo() {
    if (provisionInfo == null) {
      readProvisionConfig();
    }
    return provisionInfo;
  }

  /** The same as {@link #getProvisionInfo()}. */
  public final Configuration.ProvisionInfo getProvisionConfig() {
    return getProvisionInfo();
  }

  /**
   * Logs feature key indices 0 to 29 and int feature key indices 0 to 6 by fixed count, so both
   * arrays must be at least that long.
   */
  public final void printConfig() {
    int tempI = configStore.prefs.getInt("newConfigBuildNumber", -1);
    Debugger.i(TAG, "printConfig (ConfigBuildNumber: " + tempI + ")");
    if (config != null) {
      Debugger.s(TAG, "username: " + config.username);
      Debugger.s(TAG, "userToken: " + config.userToken);
      Debugger.s(TAG, "serverName: " + config.serverName);
      Debugger.s(TAG, "serverPort: " + config.serverPort);
      Debugger.s(TAG, "tlsServerPort: " + config.tlsServerPort);
      Debugger.s(TAG, "serverUrl: " + config.serverUrl);
      Debugger.s(TAG, "listUrl: " + config.listUrl);
      Debugger.s(TAG, "configUrl: " + config.configUrl);
      Debugger.s(TAG, "globalToken: " + config.globalToken);
      Debugger.s(TAG, "callPriority: " + (config.callPriority == null ? "null" : config.callPriority));
      for (int i = 0; i < 30; i++) {
        Debugger.s(TAG, "FeatureKey[" + i + "] " + FeatureKey.getName(i) + ": " + config.featureKeys[i]);
      }
      for (int i = 0; i < 7; i++) {
        Debugger.s(TAG, "FeatureKeyInt[" + i + "] " + FeatureKeyInt.getName(i) + ": " + config.featureKeyInts[i]);
      }
      // These three settings are dereferenced without null checks, unlike callPriority above.
      Debugger.s(TAG, "pushToReady: " + config.enablePushToReady.toString());
      Debugger.s(TAG, "idlePingTimeout: " + config.idlePingTimeout.toString());
      Debugger.s(TAG, "satellitePrimingTimeout: " + config.satellitePrimingTimeout.toString());
      final Configuration.EmergencyCall call = config.emergencyCall;
      Debugger.i(TAG, "emergencyCall: " + call);
      if (call != null) {
        Debugger.s(TAG, "emergencyCall: params: "
                + call.groupId + ", "
                + call.holdTimeStart + ", "
                + call.holdTimeCancel + ", "
                + call.initiateCall);
      }
    }
  }

  // read the current configuration.
  @Nullable
  public final synchronized String readConfig() {
    Debugger.i(TAG, "readConfig from config.enc");

    @Nullable
    String json = null;

    @Nullable
    String encryptedJson = readFileText("config.enc");

    if (encryptedJson != null) {
      Debugger.i(TAG, "Read new config. Try to decrypt it.");

      if (KeyStoreHelper.hasKey(CONFIG_KEY_JSON)) {
        // have a key. Should be able to decrypt
        json = KeyStoreHelper.decryptString(encryptedJson, CONFIG_KEY_JSON);
        if (json == null) {
          // try legacy decoding
          json = KeyStoreHelper.decryptStringLegacy(encryptedJson, CONFIG_KEY_JSON);
        }
      } else {
        // don't have a key. can't decrypt. delete
        Debugger.i(TAG, "config key not present. We can't decrypt. Nuke it.");
        KeyStoreHelper.removeKey(CONFIG_KEY_JSON);
        //noinspection EmptyCatchBlock
        try {
          service.deleteFile("config.enc");
        } catch (Exception e) {
        }
      }
    }

    if (json != null) {
      // This path skips the display-name, headset and version handling and the manager update that
      // getConfiguration performs.
      config = jsonParser.getConfigurationParser().parseConfigurationFile(json);

      if (config == null) {
        Debugger.e(TAG, "Exception parsing provision json. Nuke it.");
        // On a parse failure the key is removed and the file deleted.
        KeyStoreHelper.removeKey(CONFIG_KEY_JSON);
        //noinspection EmptyCatchBlock
        try {
          service.deleteFile("config.enc");
        } catch (Exception e) {
        }
      }
    } else {
      Debugger.w(TAG, "No config");
      config = null;
    }

    return json;
  }

  // read in the provision config from provision.enc
  @Nullable
  public final synchronized String readProvisionConfig() {
    String encryptedJson = readFileText(PROVISIONINFO_FILE_ENC);
    String json = null;

    if (encryptedJson != null) {
      Debugger.i(TAG, "Read new provision config. Try to decrypt it.");

      if (KeyStoreHelper.hasKey(PROVISION_KEY_JSON)) {
        // have a key. Should be able to decrypt
        json = KeyStoreHelper.decryptString(encryptedJson, PROVISION_KEY_JSON);

        if (json == null) {
          // attempt old decoding
          json = KeyStoreHelper.decryptStringLegacy(encryptedJson, PROVISION_KEY_JSON);
          // The flag is raised only when the legacy scheme succeeds, not when the current scheme
          // decrypts the file.
          if (json != null) {
            Debugger.i(TAG, "Convert provision config to new encryption");
            provisionConverted = true;
          }
        }
      } else {
        // don't have a key. can't decrypt. delete
        Debugger.i(TAG, "Provision key not present. We can't decrypt. Nuke it.");
        KeyStoreHelper.removeKey(PROVISION_KEY_JSON);
        //noinspection EmptyCatchBlock
        try {
          service.deleteFile(PROVISIONINFO_FILE_ENC);
        } catch (Exception e) {
        }
      }
    }

    if (json != null) {
      provisionInfo = jsonParser.getConfigurationParser().parseProvisionConfigFile(json);

      if (provisionInfo == null) {
        Debugger.e(TAG, "Exception parsing provision json. Nuke it.");
        KeyStoreHelper.removeKey(PROVISION_KEY_JSON);
        //noinspection EmptyCatchBlock
        try {
          service.deleteFile(PROVISIONINFO_FILE_ENC);
        } catch (Exception e) {
        }
      }
    } else {
      Debugger.w(TAG, "No provision config");
      // Clearing it here means a failed read never leaves stale provision info in memory.
      provisionInfo = null;
    }

    return json;
  }

  /**
   * Not synchronized, unlike the loaders; it writes whatever config is in memory and does nothing
   * if none is loaded.
   */
  public final void saveConfig() {
    Debugger.i(TAG, "saveConfig");
    if (config != null) {
      String jsonString = jsonParser.getConfigurationParser().asJsonString(config);
      // The version and the dirty flag change only after a successful write, so a failed save
      // leaves dirty set and the old version stored.
      if (writeConfigFile(CONFIG_FILE_ENC, jsonString, CONFIG_KEY_JSON)) {
        SharedPreferences.Editor numberEditor = configStore.prefs.edit();
        // Storing this build's number and version makes the next getConfiguration see a match and
        // keep the tokens; apply writes the preferences to disk asynchronously.
        numberEditor.putInt("newConfigBuildNumber", VERSION_CODE);
        numberEditor.apply();
        SharedPreferences.Editor versionEditor = configStore.prefs.edit();
        versionEditor.putString("newConfigBuildVersion", VERSION_STRING);
        versionEditor.apply();

        dirty = false;

        // delete the per-password config file
        String backupConfigFileName = CONFIG_FILE_ENC + "." + config.password;
        service.deleteFile(backupConfigFileName);
      }
    } else {
      Debugger.w(TAG, "No config to be saved");
    }
  }
}
