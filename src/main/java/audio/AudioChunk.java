package audio;

import com.milalia.eptt.core.platform.VoiceBlob;

/**
 * A slice of bytes to play: length bytes starting at offset in data. The array is shared, not
 * copied.
 */
public final class AudioChunk {
    public final byte[] data;
    public int offset;
    public int length;
    // 1 for a queued voice blob, 2 for a slice of raw audio bytes
    public final int kind;

    public AudioChunk(int offset, byte[] data, int length) {
        this.kind = 2;
        this.data = data;
        this.offset = offset;
        this.length = length;
    }

    /**
     * Blob chunks start at offset 0 and span the whole array, not the blob's length field.
     */
    public AudioChunk(VoiceBlob voiceBlob) {
        this.kind = 1;
        byte[] blobData = voiceBlob.data;
        this.data = blobData;
        this.length = blobData.length;
    }
}
