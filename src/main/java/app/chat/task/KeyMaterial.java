package app.chat.task;

/**
 * The baseline-profile version tags the profile writer (TabLayoutMediator's asset constructor)
 * picks by API level, the same bytes as androidx.profileinstaller's ProfileVersion, whose fields
 * are package-private: "010\0" (V010_P) for API 29-30 and "015\0" (V015_S) for API 31-34.
 */
public final class KeyMaterial {
    public static final byte[] LEGACY_KEYS = {'0', '1', '0', 0};
    public static final byte[] MODERN_KEYS = {'0', '1', '5', 0};

    private KeyMaterial() {
    }
}
