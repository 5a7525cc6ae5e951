/*
 * Static helpers that encrypt and decrypt local data with per-name AES keys. Keys are Base64
 * strings kept in an EncryptedSharedPreferences store that init creates once under lock; until
 * then every key lookup returns null and stores fail. encryptBytes creates and saves a 256-bit key
 * on first use for a name and writes AES-GCM output behind a 12-byte IV, which decryptBytes splits
 * apart again. The legacy pair reads a 16-byte IV followed by AES-CBC data. The String variants
 * wrap these with Base64, and the disableLocalEncryption tunable makes most methods pass input
 * through unchanged.
 */
package app.keystore;

import androidx.security.crypto.MasterKeys;

import app.data.messages.TimerManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.security.crypto.EncryptedSharedPreferences;

import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.jcommon.Debugger;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class KeyStoreHelper {
    /**
     * Guards init only; the other methods read secretSharedPref without it.
     */
    public static final Object lock = new Object();
    /**
     * Null until init succeeds, and stays null when the bypass tunable is on or creation fails.
     */
    public static EncryptedSharedPreferences secretSharedPref;
    /**
     * True only while init is creating the store; the finally block clears it even on failure.
     */
    public static boolean initializing;

    public static byte[] encryptBytes(String name, byte[] data) {
        if (PlatformTunablesHelper.tunables().disableLocalEncryption) {
            return data;
        }

        Debugger.i("KSH", "encryptAESData length=" + data.length);
        Key secretKeySpec = retrieveAesKey(name);

        // No stored key for this name yet, so one is generated and saved before encrypting.
        if (secretKeySpec == null) {
            Debugger.i("KSH", "generateAesKey key");
            secretKeySpec = null;
            KeyGenerator keyGenerator = null;
            try {
                keyGenerator = KeyGenerator.getInstance("AES");
            } catch (Exception ignored) {
            }
            // A failed KeyGenerator lookup is swallowed above and ends in the null return below.
            if (keyGenerator != null) {
                keyGenerator.init(256);
                secretKeySpec = keyGenerator.generateKey();
                Debugger.v("KSH", "generateAesKey key = " + secretKeySpec.getEncoded().length);
            }

            if (secretKeySpec == null) {
                Debugger.e("KSH", "Failed to generate AES key for name=".concat(name));
                return null;
            }

            // Stored as Base64 text so retrieveAesKey can decode it back into the same key bytes.
            String secretKey = Base64.encodeToString(secretKeySpec.getEncoded(), Base64.DEFAULT);

            storeKey(secretKey, name);
        }

        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is passed, so the cipher generates one and getIV returns it; the layout below
            // assumes it is 12 bytes.
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

            // doFinal returns the cipher text with the GCM tag appended. With the default 16-byte
            // tag, a 10-byte input gives 26 bytes here and 38 after the IV.
            byte[] encryptedData = cipher.doFinal(data);
            byte[] prefix = cipher.getIV();

            // 12 byte IV followed by the cipher text
            byte[] dataToSend = new byte[encryptedData.length + 12];
            System.arraycopy(prefix, 0, dataToSend, 0, 12);
            System.arraycopy(encryptedData, 0, dataToSend, 12, encryptedData.length);

            return dataToSend;
        } catch (Exception e) {
            Debugger.e("KSH", "encryptAESData failed: " + e);
            return null;
        }
    }

    public static String encryptString(String data, String name) {
        if (PlatformTunablesHelper.tunables().disableLocalEncryption) {
            return data;
        }

        try {
            // getBytes uses the platform default charset, which new String in decryptString
            // matches.
            byte[] encryptedData = encryptBytes(name, data.getBytes());
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);
        } catch (Exception e) {
            Debugger.e("KSH", "encryptAESData string failed: " + e);
            return null;
        }
    }

    public static SecretKeySpec retrieveAesKey(String aesKeyName) {
        String aesKeyStr = retrieveKey(aesKeyName);

        // A missing or empty stored value counts as no key.
        if (aesKeyStr == null || aesKeyStr.isEmpty()) {
            Debugger.w("KSH", "retrieveAESKey error retrieving key for name=".concat(aesKeyName));
            return null;
        }

        byte[] keyBytes = Base64.decode(aesKeyStr, Base64.DEFAULT);
        return new SecretKeySpec(keyBytes, "AES");
    }

    public static byte[] decryptBytes(String name, byte[] data) {
        if (PlatformTunablesHelper.tunables().disableLocalEncryption) {
            return data;
        }

        Debugger.i("KSH", "decryptAESData length=" + data.length);
        SecretKeySpec sks = retrieveAesKey(name);

        if (sks == null) {
            return null;
        }

        // GCM IV length
        int ivBytes = 12;
        byte[] iv = new byte[ivBytes];
        // Input shorter than 12 bytes makes this array size negative, which throws before the try,
        // so the exception reaches the caller.
        byte[] cipherText = new byte[data.length - ivBytes];
        System.arraycopy(data, 0, iv, 0, ivBytes);
        System.arraycopy(data, ivBytes, cipherText, 0, data.length - ivBytes);
        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // A wrong key or altered data makes doFinal throw, which is logged and returned as
            // null.
            cipher.init(Cipher.DECRYPT_MODE, sks, ivSpec);

            byte[] decrypted = cipher.doFinal(cipherText);
            return decrypted;
        } catch (Exception e) {
            Debugger.e("KSH", "decryptAESData failed: " + e);
            return null;
        }
    }

    public static String decryptString(String data, String name) {
        if (PlatformTunablesHelper.tunables().disableLocalEncryption){
            return data;
        }

        Debugger.i("KSH", "decryptAESData length=" + data.length());
        try {
            byte[] dataBytes = Base64.decode(data, Base64.DEFAULT);
            byte[] decryptedBytes = decryptBytes(name, dataBytes);
            // A null from decryptBytes makes new String throw, so that case also ends in the catch
            // and returns null.
            return new String(decryptedBytes);
        } catch (Exception e) {
            Debugger.e("KSH", "decryptAESData string failed: " + e);
            return null;
        }
    }

    /**
     * Reads the older format: a 16-byte IV followed by AES-CBC data with PKCS5 padding. Unlike
     * decryptBytes, it does not check the bypass tunable.
     */
    public static byte[] decryptBytesLegacy(String name, byte[] data) {
        Debugger.i("KSH", "decryptAESDataOld length=" + data.length);
        SecretKeySpec sks = retrieveAesKey(name);

        if (sks == null) {
            return null;
        }
        byte[] iv = new byte[16];
        byte[] cipherText = new byte[data.length - 16];
        System.arraycopy(data, 0, iv, 0, 16);
        System.arraycopy(data, 16, cipherText, 0, data.length - 16);
        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, sks, ivSpec);

            byte[] decrypted = cipher.doFinal(cipherText);
            return decrypted;
        } catch (Exception e) {
            Debugger.e("KSH", "decryptAESDataOld failed: " + e);
            return null;
        }
    }

    public static String decryptStringLegacy(String data, String name) {
        Debugger.i("KSH", "decryptAESData length=" + data.length());
        try {
            byte[] dataBytes = Base64.decode(data, Base64.DEFAULT);
            byte[] decryptedBytes = decryptBytesLegacy(name, dataBytes);
            return new String(decryptedBytes);
        } catch (Exception e) {
            Debugger.e("KSH", "decryptAESDataOld string failed: " + e);
            return null;
        }
    }

    public static String retrieveKey(String keyName) {
        Debugger.v("KSH", "retrieveKey retrieving key for name=".concat(keyName));
        if (secretSharedPref == null) {
            Debugger.w("KSH", "secretSharedPref is null");
            return null;
        }

        // Null when the name has no stored value.
        return secretSharedPref.getString(keyName, null);
    }

    public static boolean storeKey(String keyValue, String keyName) {
        Debugger.i("KSH", "storeKey key for name = ".concat(keyName));
        if (secretSharedPref == null) {
            Debugger.w("KSH", "secretSharedPref is null");
            return false;
        }
        SharedPreferences.Editor editor = secretSharedPref.edit();
        editor.putString(keyName, keyValue);
        // commit writes synchronously and returns whether the write succeeded; removeKey uses
        // apply and gets no result.
        return editor.commit();
    }

    public static void removeKey(String keyName) {
        Debugger.i("KSH", "removeKey for name = ".concat(keyName));
        if (secretSharedPref == null) {
            Debugger.w("KSH", "secretSharedPref is null");
            return;
        }
        SharedPreferences.Editor editor = secretSharedPref.edit();
        editor.remove(keyName);
        editor.apply();
    }

    public static boolean hasKey(String keyName) {
        if (PlatformTunablesHelper.tunables().disableLocalEncryption) {
            // Under the bypass every name reports as having a key.
            return true;
        }
        return retrieveAesKey(keyName) != null;
    }

    public static void init(Context appContext) {
        synchronized (lock) {
            // Calling init again after success only logs. With the bypass on, it returns without
            // creating the store.
            if (secretSharedPref == null) {
                if (PlatformTunablesHelper.tunables().disableLocalEncryption) {
                    TimerManager.logWarning("KSH", "Bypass KeyStoreHelper enabled");
                    return;
                }
                TimerManager.logWarning("KSH", "create secret prefs");
                initializing = true;
                try {
                    // The master key alias comes from MasterKeys. The store encrypts pref names
                    // with AES256-SIV and values with AES256-GCM.
                    String alias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
                    Debugger.s("KSH", "Main key alias is: " + alias);
                    secretSharedPref = (EncryptedSharedPreferences) EncryptedSharedPreferences.create(
                            "secret-eschat-prefs", alias,
                            appContext,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                    TimerManager.logWarning("KSH", "done creating secret prefs");
                } catch (Exception e) {
                    // Failure is only logged, leaving secretSharedPref null.
                    TimerManager.logError("KSH", "Failed to create key store helper. WE ARE DOOMED: " + e);
                } finally {
                    initializing = false;
                }
            } else {
                TimerManager.logWarning("KSH", "already init'd");
            }
        }
    }
}
