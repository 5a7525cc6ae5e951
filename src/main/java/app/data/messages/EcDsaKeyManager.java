/*
 * Produces, persists and reloads the signing key pair that core, inherited from PlaybackContext,
 * uses. generateAndStoreKey asks core for one combined buffer, installs its two halves with
 * setEcDsaKey and saves the whole buffer as Base64 under "ECDSA_KEY" via KeyStoreHelper. loadKey
 * reverses this, falling back to raw bytes in the private file "keyfileE" when the
 * disableLocalEncryption tunable is set. Both accept only a buffer of exactly 145 bytes.
 */
package app.data.messages;

import android.util.Base64;

import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.PlaybackContext;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

import app.keystore.KeyStoreHelper;
import streams.AudioLog;

public final class EcDsaKeyManager extends PlaybackContext {
    public final ESChatService service;

    public EcDsaKeyManager(ESChatService service) {
        this.service = service;
    }

    public final boolean generateAndStoreKey() {
        Debugger.i("AVP", "generateKey.");
        boolean encodeSuccess = false;
        Debugger.i("RVP", "generateEcDsaKey");
        // A null result or any length other than 145 goes to the else branch and returns false
        // without touching core.
        byte[] key = core.generateEcDsaKey();
        // 48 bytes private key followed by 97 bytes public key
        if (key != null && key.length ==  48 + 97) {
            int len = key.length;
            AudioLog.logAppendedInt(new StringBuilder("generateEcDsaKey done length = "), len, "AVP");
            byte[] private_key = new byte[48];
            byte[] public_key_p = new byte[97];
            System.arraycopy(key, 0, private_key, 0, 48);
            System.arraycopy(key, 48, public_key_p, 0, 97);
            Debugger.s("RVP", "setEcDsaKey, publicKey=" + Helpers.toHexString(public_key_p));
            // On this failure nothing is written to the keystore.
            if (!core.setEcDsaKey(private_key, public_key_p)) {
                Debugger.e("AVP", "failed to generate ec dsa key");
                return false;
            }
            Debugger.i("AVP", "save key.");
            // The full 145-byte buffer is saved rather than the halves, so loadKey can split it
            // the same way; core already holds the key even when storing fails and false is
            // returned.
            encodeSuccess = KeyStoreHelper.storeKey(Base64.encodeToString(key, Base64.DEFAULT), "ECDSA_KEY");
            if (!encodeSuccess) {
                Debugger.e("AVP", "failure storing ecdsa key");
            }
            return encodeSuccess;
        } else {
            Debugger.e("AVP", "Unable to generate EcDsaKey");
            return false;
        }
    }

    public final boolean loadKey() {
        Debugger.i("AVP", "load key");
        byte[] key = null;

        String keyStr;
        keyStr = KeyStoreHelper.retrieveKey("ECDSA_KEY");
        if(keyStr != null) {
            key = Base64.decode(keyStr, Base64.DEFAULT);
        }
        // The file fallback runs only when the keystore had nothing and the tunable is set;
        // otherwise a missing key makes the method return false.
        if(key == null && PlatformTunablesHelper.tunables().disableLocalEncryption) {
            byte[] buffer = new byte[1024];
            try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
                 FileInputStream fis = service.openFileInput("keyfileE")) {
                int read;

                // Reads in 1024-byte chunks until end of file, appending each chunk's bytes to
                // baos.
                while ((read = fis.read(buffer)) != -1) {
                    baos.write(buffer, 0, read);
                }

                key = baos.toByteArray();
            } catch (IOException e) {
                Debugger.e("AVP", "failure reading keyfile", e);
            }
        }
        boolean ret = false;
        if (key != null) {
            // Example: a 145-byte buffer gives bytes 0 to 47 as the private half and 48 to 144 as
            // the public half; any other length is logged and returns false.
            if (key.length == 48 + 97) {
                byte[] private_key = new byte[48];
                byte[] public_key_p = new byte[97];
                System.arraycopy(key, 0, private_key, 0, 48);
                System.arraycopy(key, 48, public_key_p, 0, 97);
                Debugger.s("RVP", "setEcDsaKey, publicKey=" + Helpers.toHexString(public_key_p));
                ret = core.setEcDsaKey(private_key, public_key_p);
                if (!ret) {
                    Debugger.e("AVP", "Failed to set ec dsa key");
                }
            } else {
                Debugger.e("AVP", "Failed to set ec dsa key read count wrong decrypted");
            }
        }
        return ret;
    }
}
