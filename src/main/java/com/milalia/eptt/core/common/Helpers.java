package com.milalia.eptt.core.common;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * Small helpers of the core: hex, the system text encoding the server and client agree on
 * (the configuration's {@code encoding}), and the activation-code and OAuth checks.
 */
public final class Helpers {
    private static volatile String systemEncoding = "UTF-8";

    /** Activation codes are 6 to 30 letters and digits. */
    public static final int ACTIVATION_CODE_MIN = 6;
    public static final int ACTIVATION_CODE_MAX = 30;

    private Helpers() {
    }

    public static String getSystemEncoding() {
        return systemEncoding;
    }

    /** Sets the encoding the configuration names; null or unknown names keep the current one. */
    public static void setSystemEncoding(String encoding) {
        if (encoding == null || encoding.isEmpty()) {
            return;
        }
        try {
            "".getBytes(javaEncoding(encoding));
            systemEncoding = encoding;
        } catch (UnsupportedEncodingException e) {
            // keeps the current encoding
        }
    }

    /** The Java name of an encoding as the protocol writes it ("iso-latin-1" is ISO-8859-1). */
    public static String javaEncoding(String encoding) {
        if (encoding == null) {
            return "UTF-8";
        }
        if (encoding.equalsIgnoreCase("iso-latin-1") || encoding.equalsIgnoreCase("latin1")) {
            return "ISO-8859-1";
        }
        return encoding;
    }

    public static boolean isStringValidActivationCode(String code) {
        if (code == null) {
            return false;
        }
        int n = code.length();
        if (n < ACTIVATION_CODE_MIN || n > ACTIVATION_CODE_MAX) {
            return false;
        }
        for (int i = 0; i < n; i++) {
            char c = code.charAt(i);
            if (!((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) {
                return false;
            }
        }
        return true;
    }

    /** A configuration that sends the user to an OAuth login: a login URL and a config URL. */
    public static boolean isValidOAuthConfig(Configuration config) {
        if (config == null || config.oauthConfig == null) {
            return false;
        }
        Configuration.OauthConfig o = config.oauthConfig;
        return o.oauthUrl != null && !o.oauthUrl.isEmpty() && o.configUrl != null && !o.configUrl.isEmpty();
    }

    /**
     * The most bytes a user name may take in a signalling element: an element's length is one
     * byte (at most 255) and the user-name elements carry 11 bytes besides the name.
     */
    public static int getUsernameBytesMax() {
        return 255 - 11;
    }

    public static String byteArrayToString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            return new String(bytes, javaEncoding(systemEncoding));
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    public static byte[] stringToByteArray(String s) {
        return stringToByteArray(s, systemEncoding);
    }

    public static byte[] stringToByteArray(String s, String encoding) {
        if (s == null) {
            return null;
        }
        try {
            return s.getBytes(javaEncoding(encoding));
        } catch (UnsupportedEncodingException e) {
            return s.getBytes();
        }
    }

    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** Hex of {@code length} bytes of {@code bytes} from {@code offset}. */
    public static String toHexString(byte[] bytes, int offset, int length) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = offset; i < offset + length && i < bytes.length; i++) {
            sb.append(String.format(Locale.US, "%02x", bytes[i] & 0xff));
        }
        return sb.toString();
    }

    /** Eight hex digits. */
    public static String toFixedHexString(int value) {
        return String.format(Locale.US, "%08x", value);
    }

    /** The bytes of a hex string (two digits a byte); null when it is not hex. */
    public static byte[] toBytes(String hex) {
        if (hex == null || (hex.length() & 1) != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
