package com.britetia.spccservice.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the device vendor's RSMInfo (the remote speaker-microphone description the
 * vendor service sends on connect). No vendor service runs on the host; this carries the
 * model id and accessory type as a parcel.
 */
public class RSMInfo implements Parcelable {
    public String modelId;
    public int accessoryType;

    public RSMInfo() {
    }

    protected RSMInfo(Parcel in) {
        modelId = in.readString();
        accessoryType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(modelId);
        dest.writeInt(accessoryType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RSMInfo> CREATOR = new Creator<RSMInfo>() {
        @Override
        public RSMInfo createFromParcel(Parcel in) {
            return new RSMInfo(in);
        }

        @Override
        public RSMInfo[] newArray(int size) {
            return new RSMInfo[size];
        }
    };
}
