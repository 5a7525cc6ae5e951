/*
 * Mutable holder for the recipients, text, image and request code taken from an intent.
 * IntentProcessor.parseMessageData fills either users or group, or neither, and callers may set
 * text and imageUri afterwards, which is why those two fields are not final. equals and hashCode
 * cover all five fields and accept null in each of the four reference fields.
 */
package app.intent;

import android.net.Uri;

import com.milalia.eptt.core.common.MessageReceiver;

import app.util.StringUtils;

import java.util.ArrayList;

public final class IntentMessageData {
    public final ArrayList<MessageReceiver> users;
    public final MessageReceiver group;
    public String text;
    public Uri imageUri;
    /**
     * -1 when the intent had no requestCode extra; the share path also always uses -1.
     */
    public final int requestCode;

    public IntentMessageData(ArrayList arrayList, MessageReceiver messageReceiver, String str, Uri uri, int i) {
        this.users = arrayList;
        this.group = messageReceiver;
        this.text = str;
        this.imageUri = uri;
        this.requestCode = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntentMessageData)) {
            return false;
        }
        IntentMessageData intentMessageData = (IntentMessageData) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.users, intentMessageData.users) && kotlin.jvm.internal.Intrinsics.areEqual(this.group, intentMessageData.group) && kotlin.jvm.internal.Intrinsics.areEqual(this.text, intentMessageData.text) && kotlin.jvm.internal.Intrinsics.areEqual(this.imageUri, intentMessageData.imageUri) && this.requestCode == intentMessageData.requestCode;
    }

    @Override
    public final int hashCode() {
        ArrayList arrayList = this.users;
        int hashCode = (arrayList == null ? 0 : arrayList.hashCode()) * 31;
        MessageReceiver messageReceiver = this.group;
        int hashCode2 = (hashCode + (messageReceiver == null ? 0 : messageReceiver.hashCode())) * 31;
        String str = this.text;
        int hashCode3 = (hashCode2 + (str == null ? 0 : str.hashCode())) * 31;
        Uri uri = this.imageUri;
        // Uses a 31-multiplier chain in the order users, group, text, imageUri, with requestCode
        // added last; a null field contributes 0. With every reference field null and requestCode
        // 5, each step yields 0, and the result is 5 + 0 * 31 = 5.
        return Integer.hashCode(this.requestCode) + ((hashCode3 + (uri != null ? uri.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        ArrayList arrayList = this.users;
        MessageReceiver messageReceiver = this.group;
        String str = this.text;
        Uri uri = this.imageUri;
        int i = this.requestCode;
        StringBuilder sb = new StringBuilder("IntentMessageData(users=");
        sb.append(arrayList);
        sb.append(", group=");
        sb.append(messageReceiver);
        sb.append(", text=");
        sb.append(str);
        sb.append(", imageUri=");
        sb.append(uri);
        sb.append(", requestCode=");
        return StringUtils.appendIntAndString(sb, i, ")");
    }
}
