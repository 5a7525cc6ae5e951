/*
 * Lets Android media APIs read a ByteBuffer's bytes, up to its limit, through random-access reads.
 * Each read repositions that buffer, so other code sharing the same ByteBuffer sees its position
 * move.
 */
package image.resource;

import android.media.MediaDataSource;

import java.nio.ByteBuffer;

/**
 * Serves reads from an in-memory ByteBuffer as a MediaDataSource.
 */
public final class ByteBufferMediaSource extends MediaDataSource {
    public final ByteBuffer buffer;

    public ByteBufferMediaSource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void close() {
        // Nothing to release.
    }

    @Override
    public long getSize() {
        return buffer.limit();
    }

    @Override
    public int readAt(long position, byte[] buffer2, int offset, int size) {
        // Returning -1 at or past the limit signals end of data to the media framework.
        if (position >= buffer.limit()) {
            return -1;
        }

        buffer.position((int) position);
        // Near the end the count is short: with limit 100, position 90 and size 32, only 10 bytes
        // are copied.
        int countToRead = Math.min(size, buffer.remaining());
        buffer.get(buffer2, offset, countToRead);
        return countToRead;
    }
}
