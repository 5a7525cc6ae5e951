/*
 * Immutable row of four strings describing one exported chat message: timestamp, user name, image
 * message id and text. All fields are already text, so any formatting of time or ids happens
 * before construction. Equals, hashCode and toString use the four fields in declaration order.
 */
package app.messaging.state;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Chat Message export Data.
 *
 * @property timeStamp chat message timestamp.
 * @property username sender/receiver name.
 * @property imageMid image message id.
 * @property messText text of the sent message.
 */
public final class ChatMessageExport {
    public final @NotNull String timeStamp;
    public final @NotNull String username;
    /**
     * Held as a String rather than a number, so equality compares it as text.
     */
    public final @NotNull String imageMid;
    public final @NotNull String messText;

    public ChatMessageExport(@NotNull String timeStamp, @NotNull String username,
                             @NotNull String imageMid, @NotNull String messText) {
        this.timeStamp = timeStamp;
        this.username = username;
        this.imageMid = imageMid;
        this.messText = messText;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChatMessageExport)) {
            return false;
        } else {
            ChatMessageExport that = (ChatMessageExport)other;
            if (!Intrinsics.areEqual(this.timeStamp, that.timeStamp)) {
                return false;
            } else if (!Intrinsics.areEqual(this.username, that.username)) {
                return false;
            } else if (!Intrinsics.areEqual(this.imageMid, that.imageMid)) {
                return false;
            } else if (!Intrinsics.areEqual(this.messText, that.messText)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the four string hashes as ((t*31 + u)*31 + i)*31 + m, wrapping on int overflow;
        // hashes 1, 2, 3 and 4 give ((31 + 2)*31 + 3)*31 + 4 = 31810.
        int result = this.timeStamp.hashCode();
        result = result * 31 + this.username.hashCode();
        result = result * 31 + this.imageMid.hashCode();
        result = result * 31 + this.messText.hashCode();
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "ESChatMessageExport(timeStamp=" + this.timeStamp + ", username=" + this.username + ", imageMid=" + this.imageMid + ", messText=" + this.messText + ")";
    }
}
