package com.milalia.eptt.vplib;

/**
 * Where the core gets its voice-privacy library: the native one ({@link JniVoicePrivacy}), or,
 * when the system property {@link #PROPERTY} names a class that extends it (a library written in
 * Java, such as a stand-in on a machine without the native one), a new object of that class.
 */
public final class VoicePrivacyLibrary {
    /** The system property naming the library class. */
    public static final String PROPERTY = "eptt.vplib";

    private VoicePrivacyLibrary() {
    }

    public static JniVoicePrivacy open() {
        String name = System.getProperty(PROPERTY);
        if (name == null || name.isEmpty()) {
            return new JniVoicePrivacy();
        }
        try {
            return (JniVoicePrivacy) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("voice-privacy library " + name + " cannot be opened", e);
        }
    }
}
