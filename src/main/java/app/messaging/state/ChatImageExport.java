/*
 * Immutable pair of an image file name and its encoded image string, compared, hashed and printed
 * from both fields.
 */
package app.messaging.state;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Chat Image export data.
 *
 * @property: imageName name of the image file.
 * @property: encodedImage encoded image.
 */
public final class ChatImageExport {
    public final @NotNull String imageName;
    public final @NotNull String encodedImage;

    public ChatImageExport(@NotNull  String imageName, @NotNull  String encodedImage) {
        this.imageName = imageName;
        this.encodedImage = encodedImage;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChatImageExport)) {
            return false;
        } else {
            ChatImageExport that = (ChatImageExport)other;
            if (!Intrinsics.areEqual(this.imageName, that.imageName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.encodedImage, that.encodedImage)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the two string hashes as imageName.hashCode() * 31 + encodedImage.hashCode();
        // names and data whose hashes are 2 and 5 give 2*31 + 5 = 67.
        int result = this.imageName.hashCode();
        result = result * 31 + this.encodedImage.hashCode();
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        // The encoded image string is printed in full, so this text grows with the image size, and
        // the label reads ESChatImageExport rather than the class name.
        return "ESChatImageExport(imageName=" + this.imageName + ", encodedImage=" + this.encodedImage + ")";
    }
}
