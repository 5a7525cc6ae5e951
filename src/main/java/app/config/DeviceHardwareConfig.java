/*
 * Value type that pairs a hardware string with an Android release string. Equality, hashing and
 * the text form all derive from both fields. equals and hashCode read the same two fields, so
 * equal instances always produce the same hash.
 */
package app.config;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceHardwareConfig {
    public final String hardware;
    public final String androidRelease;

    public DeviceHardwareConfig(String hardware, String androidRelease) {
        this.hardware = hardware;
        this.androidRelease = androidRelease;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Both fields are compared by areEqual, so two instances are equal only when hardware
        // and androidRelease both match.
        if (!(o instanceof DeviceHardwareConfig)) return false;

        DeviceHardwareConfig that = (DeviceHardwareConfig) o;

        if (!Intrinsics.areEqual(hardware, that.hardware)) return false;
        if (!Intrinsics.areEqual(androidRelease, that.androidRelease))
            return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the two field hashes as 31 * hash(hardware) + hash(androidRelease). For
        // example, hashes of 5 and 7 give 31 * 5 + 7 = 162.
        int result = hardware.hashCode();
        result = 31 * result + androidRelease.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "DeviceHardwareConfig(hardware=" + this.hardware + ", androidRelease=" + this.androidRelease + ")";
    }
}
