package audio;

import com.milalia.eptt.jcommon.Debugger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the raw PCM tone files AudioInitTask names (call-start.pcm, floor-grant.pcm, ...) from the
 * class path. A missing or unreadable file gives null, which the players treat as "no tone".
 */
public final class PcmAssets {
    private PcmAssets() {
    }

    public static byte[] load(String name) {
        if (name == null) {
            return null;
        }
        ClassLoader loader = PcmAssets.class.getClassLoader();
        InputStream in = loader != null ? loader.getResourceAsStream(name) : null;
        if (in == null) {
            Debugger.w("Audio", "no tone file " + name);
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            Debugger.e("Audio", "fail to read tone file " + name, e);
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
