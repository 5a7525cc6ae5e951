/*
 * Immutable value holder for one chat export: a list of images, a flag for whether a CSV file goes
 * into the zip, and the zip file name. Equality, hashing and the string form use those three
 * fields in declaration order, so two instances built from equal lists, an equal flag and an equal
 * name are interchangeable as map keys or set members.
 */
package app.messaging.state;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Chat Export data.
 *
 * @property: exportImages list of images to be exported.
 * @property: addCsvFile if csv file to be added to zip.
 * @property: zipFileName export zip file name.
 */
public final class ChatExport {
    /**
     * Raw List, so the element type is not checked; equals and hashCode rely on List.equals and
     * List.hashCode, which compare element by element and depend on order.
     */
    public final List exportImages;
    public final boolean addCsvFile;
    public final @NotNull String zipFileName;

    public ChatExport(@NotNull List exportImages, boolean addCsvFile, @NotNull String zipFileName) {
        this.exportImages = exportImages;
        this.addCsvFile = addCsvFile;
        this.zipFileName = zipFileName;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChatExport)) {
            return false;
        } else {
            ChatExport that = (ChatExport)other;
            if (!Intrinsics.areEqual(this.exportImages, that.exportImages)) {
                return false;
            } else if (this.addCsvFile != that.addCsvFile) {
                return false;
            } else if (!Intrinsics.areEqual(this.zipFileName, that.zipFileName)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.exportImages.hashCode();
        // Boolean.hashCode adds 1231 for true and 1237 for false.
        result = result * 31 + Boolean.hashCode(addCsvFile);
        result = result * 31 + this.zipFileName.hashCode();
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "ESChatExport(exportImages=" + this.exportImages + ", addCsvFile=" + this.addCsvFile + ", zipFileName=" + this.zipFileName + ")";
    }
}
