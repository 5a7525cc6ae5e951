/*
 * Immutable description of a message about to be sent: send parameters, target context id, a
 * MessageConfig and an optional list of image URI strings. Equality, hashing and the printed form
 * use all four fields. The URI list is the only field marked nullable, and each of those methods
 * handles its null case.
 */
package app.messaging.state;

import com.milalia.eptt.android.common.MessageContent;
import com.milalia.eptt.android.common.MessageSendParams;
import com.milalia.eptt.android.messaging.MessageConfig;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents an outgoing sending message.
 *
 * @property message mess to be sent.
 * @property contextId the context in which the message should be sent.
 * @property messType message configuration.
 * @property imageUri list of URIs of images to be attached.
 */
public final class OutgoingMessage2 {
    
    public final MessageSendParams message;

    public final long contextId;

    public final @NotNull MessageConfig messType;

    /**
     * Stored by reference, so edits to the list after construction change this object's equality
     * and hash.
     */
    public final @Nullable ArrayList<String> imageUri;

    public OutgoingMessage2(
        @NotNull MessageSendParams message, long contextId,
        @NotNull MessageConfig messType, @Nullable ArrayList<String> imageUri
        ) {
        this.message = message;
        this.contextId = contextId;
        this.messType = messType;
        this.imageUri = imageUri;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof OutgoingMessage2)) {
            return false;
        } else {
            OutgoingMessage2 that = (OutgoingMessage2)other;
            if (!Intrinsics.areEqual(this.message, that.message)) {
                return false;
            } else if (this.contextId != that.contextId) {
                return false;
            } else if (this.messType != that.messType) {
                return false;
            } else if (!Intrinsics.areEqual(this.imageUri, that.imageUri)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.message.hashCode();
        result = result * 31 + Long.hashCode(this.contextId);
        result = result * 31 + this.messType.hashCode();
        ArrayList uris = this.imageUri;
        // A null list contributes 0, while an empty list contributes ArrayList's empty hash of 1;
        // null and empty URI lists therefore hash differently and are unequal.
        result = result * 31 + (uris == null ? 0 : uris.hashCode());
        return result;
    }

    @Override
    public @NotNull String toString() {
        // Printed under the ESChatOutGoingMessage label; a null URI list shows as imageUri=null.
        return "ESChatOutGoingMessage(message=" + this.message + ", contextId=" + this.contextId + ", messType=" + this.messType + ", imageUri=" + this.imageUri + ")";
    }
}
