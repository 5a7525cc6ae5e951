/*
 * Java side of a native audio encoder and decoder. Native methods turn PCM shorts into blobs and
 * back, while Java methods work out and check the blob layout. That layout is byte 0 holding the
 * frame count, then one size byte per frame, then the frame data. The quality index (0 to 11,
 * default 11) selects matching entries in NUM_FRAMES and FRAME_SIZE. setQuality keeps the Java
 * index and the native setting together, and the synchronized natives serialize on this instance.
 */
package com.milalia.eptt.opus;

public class Opus {
    /**
     * Highest index into the two tables; the quality field starts here.
     */
    private static final int MAX_QUALITY = 11;
    /**
     * Entries with the same index form one quality's frame count and frame size, which
     * getQualityForBlob and isBlobValid compare against.
     */
    private static final int[] NUM_FRAMES = new int[]{8, 8, 8, 7, 6, 5, 4, 4, 3, 2, 2, 8};
    private static final int[] FRAME_SIZE = new int[]{5, 10, 20, 25, 30, 30, 40, 50, 60, 70, 80, 14};
    private byte[] context;
    private int quality = 11;

    public native void setDebugFilter(int filter);

    public synchronized native short[] decode(byte[] blob);

    /**
     * Writes a placeholder blob of one-byte frames and returns its length.
     */
    public int fillHole(byte[] blob, int frameCount) {
        // Example with frameCount 3: blob becomes {3, 1, 1, 1, 0, 0, 0} and 7 is returned. The
        // caller's array must hold at least 2 * frameCount + 1 bytes.
        blob[0] = (byte) frameCount;

        for (int frame = 0; frame < frameCount; ++frame) {
            blob[frame + 1] = 1;
            blob[frame + 1 + frameCount] = 0;
        }

        return frameCount * 2 + 1;
    }

    public int getFrameCount(byte[] blob, int length) {
        // Byte 0 is read as a signed byte; an empty array gives 0.
        return blob.length < 1 ? 0 : blob[0];
    }

    public int getNumFrames() {
        return NUM_FRAMES[this.quality];
    }

    public int getNumFramesForQuality(int quality) {
        return NUM_FRAMES[quality];
    }

    /**
     * Samples for one blob at the current quality. At 11 it is 8 * 160 = 1280, and at index 2 it
     * is 8 * 320 = 2560.
     */
    public int getPcmLen() {
        boolean isMaxQuality = this.quality == 11;
        int samplesPerFrame;
        if (isMaxQuality) {
            samplesPerFrame = 160;
        } else {
            samplesPerFrame = 320;
        }

        return NUM_FRAMES[this.quality] * samplesPerFrame;
    }

    public int getQuality() {
        return this.quality;
    }

    /**
     * Matches the header count and the size of the first frame against each table pair. A blob
     * starting {7, 25} gives index 3. The method returns 0 both for no match and for a match at
     * index 0.
     */
    public int getQualityForBlob(byte[] blob, int length) {
        if (blob.length < 2) {
            return 0;
        } else {
            int frameCount = blob[0];
            int frameSize = blob[1];
            int candidate = 0;

            int result;
            while (true) {
                if (candidate > 11) {
                    result = 0;
                    break;
                }

                if (frameCount == NUM_FRAMES[candidate] && frameSize == FRAME_SIZE[candidate]) {
                    result = candidate;
                    break;
                }

                ++candidate;
            }

            return result;
        }
    }

    public synchronized native void init();

    public synchronized native void initDecoder();

    public synchronized native void initEncoder();

    /**
     * Checks the frame count header, each frame size and that the blob length
     * matches header plus frame data.
     */
    public boolean isBlobValid(byte[] blob, int length) {
        // Example: count 2 with frame sizes 20 and 20 is valid only when length is 20 + 20 + 2 + 1
        // = 43. A fillHole blob of 3 frames passes because 3 + 3 + 1 = 7.
        if (blob.length < 3) {
            return false;
        }
        byte frameCount = blob[0];
        boolean frameCountValid = false;
        for (int candidate = 0; candidate <= 11 && !frameCountValid; ++candidate) {
            if (frameCount == NUM_FRAMES[candidate]) {
                frameCountValid = true;
            }
        }
        // A count below both blob.length and length keeps the size bytes at indexes 1 to
        // frameCount inside the array.
        if (!frameCountValid || frameCount >= blob.length || frameCount >= length) {
            return false;
        }

        int index = 0;
        int totalSize = 0;
        while (index < frameCount) {
            ++index;
            byte frameSize = blob[index];
            // Size 1 is the placeholder that fillHole writes, so it is accepted even though no
            // table entry holds it.
            if (frameSize != 1) {
                boolean frameSizeValid = false;
                for (int candidate = 0; candidate <= 11 && !frameSizeValid; ++candidate) {
                    if (frameSize == FRAME_SIZE[candidate]) {
                        frameSizeValid = true;
                    }
                }
                if (!frameSizeValid) {
                    return false;
                }
            }
            totalSize += frameSize;
        }
        return length == totalSize + frameCount + 1;
    }

    public synchronized native byte[] encode(int length, short[] pcm);

    public synchronized native void cleanupDecoder();

    public synchronized native void cleanupEncoder();

    public synchronized native void setDecoderGain(int gain);

    /**
     * The value is not range-checked; an index above 11 makes getNumFrames and getPcmLen throw
     * ArrayIndexOutOfBoundsException.
     */
    public void setQuality(int quality) {
        this.quality = quality;
        this.setQualityInternal(quality);
    }

    private synchronized native void setQualityInternal(int quality);
}
