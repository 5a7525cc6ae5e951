/*
 * Serializable description of one audio route: its name, whether it plays and records, the
 * AudioDeviceInfo type code for each direction, and state flags. Static helpers compare two
 * platform AudioDeviceInfo objects and turn type codes into short labels, which toString uses to
 * build a one-line log description.
 */
package com.milalia.eptt.android.common;

import android.media.AudioDeviceInfo;

import app.injection.TextHelpers;

import java.io.Serializable;

public class AudioDevice implements Serializable {

    public String name;
    public boolean hasOutput;
    public boolean hasInput;
    /**
     * AudioDeviceInfo TYPE_ code of the output side; it is read only when hasOutput is set, as in
     * toString.
     */
    public int outputType;
    /**
     * AudioDeviceInfo TYPE_ code of the input side; it is read only when hasInput is set.
     */
    public int inputType;
    public boolean isRemoveable;
    public boolean available;
    public boolean inUse;

    /**
     * Fixed stream version, so it is not computed from the class shape and serialized copies stay
     * readable while fields remain compatible.
     */
    private static final long serialVersionUID = 4961042325610450905L;

    /**
     * Two platform devices match when their type, id and both directions agree; null on either
     * side gives false, so two nulls are not equal.
     */
    public static boolean equals(final AudioDeviceInfo d1, final AudioDeviceInfo d2) {
        return d1 != null
                && d2 != null
                && d1.getType() == d2.getType()
                && d1.getId() ==  d2.getId()
                && d1.isSink() == d2.isSink()
                && d1.isSource() == d2.isSource();
    }

    public static String typeStr(int type) {
        switch (type) {
            case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:             return "EARPIECE";
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:                return "BT_SCO";
            case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:               return "BT_A2DP";
            case AudioDeviceInfo.TYPE_WIRED_HEADSET:                return "HEADSET";
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:             return "HEADPHONES";
            case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:              return "SPEAKER";
            case AudioDeviceInfo.TYPE_LINE_ANALOG:                  return "ANALOG";
            case AudioDeviceInfo.TYPE_LINE_DIGITAL:                 return "DIGITAL";

            case AudioDeviceInfo.TYPE_HDMI:                         return "HDMI";
            case AudioDeviceInfo.TYPE_HDMI_ARC:                     return "HDMI_ARC";
            case AudioDeviceInfo.TYPE_USB_DEVICE:                   return "USB_DEVICE";
            case AudioDeviceInfo.TYPE_USB_ACCESSORY:                return "USB_ACCESSORY";
            case AudioDeviceInfo.TYPE_DOCK:                         return "DOCK";
            case AudioDeviceInfo.TYPE_FM:                           return "FM";
            case AudioDeviceInfo.TYPE_BUILTIN_MIC:                  return "MIC";
            case AudioDeviceInfo.TYPE_FM_TUNER:                     return "FM_TUNER";
            case AudioDeviceInfo.TYPE_TV_TUNER:                     return "TV_TUNER";
            case AudioDeviceInfo.TYPE_TELEPHONY:                    return "TELEPHONY";
            case AudioDeviceInfo.TYPE_AUX_LINE:                     return "AUX";
            case AudioDeviceInfo.TYPE_IP:                           return "IP";
            case AudioDeviceInfo.TYPE_BUS:                          return "BUS";
            case AudioDeviceInfo.TYPE_USB_HEADSET:                  return "USB_HEADSET";

            case AudioDeviceInfo.TYPE_HEARING_AID:                  return "HEARING_AID";
            case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE:         return "SPEAKER_SAFE";
        }
        // Codes not listed above still get a label, built from the number itself.
        return TextHelpers.concatIntString(type, "UNKNWOWN[", "]");
    }

    @Override
    public String toString() {
        // name must not be null, because the StringBuilder constructor throws on a null string.
        StringBuilder b = new StringBuilder(name);
        // For example, name Phone with hasOutput, outputType TYPE_BUILTIN_SPEAKER (2), no input
        // and flags false, true, true gives "Phone, output=SPEAKER(2), removeable=false,
        // available=true, inUse=true".
        if (hasOutput) {
            b.append(", output=").append(typeStr(outputType)).append("(").append(outputType).append(")");
        }
        if (hasInput) {
            b.append(", input=").append(typeStr(inputType)).append("(").append(inputType).append(")");
        }
        b.append(", removeable=").append(isRemoveable)
                .append(", available=").append(available)
                .append(", inUse=").append(inUse);
        return b.toString();
    }

}
