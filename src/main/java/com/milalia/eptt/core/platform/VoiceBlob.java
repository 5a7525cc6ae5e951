package com.milalia.eptt.core.platform;

/**
 * Encoded voice on its way between the codec and the data plane: {@link #data} holds a header
 * ({@link #headerLen}), {@link #length} bytes of frames ({@link #frameCount} of them, of
 * {@link #payloadType}) plus {@link #extraLength}, a trailer ({@link #trailerLen}) and the
 * {@link #padding} that block encryption adds.
 */
public class VoiceBlob implements Cloneable {
    private static final int DEFAULT_SIZE = 255;

    public byte[] data;
    public int length;
    public int extraLength;
    public int padding;
    public int headerLen;
    public int trailerLen;
    public int payloadType;
    public int frameCount;

    public VoiceBlob() {
        this(DEFAULT_SIZE);
    }

    public VoiceBlob(int size) {
        data = new byte[size];
    }

    @Override
    public VoiceBlob clone() {
        try {
            VoiceBlob copy = (VoiceBlob) super.clone();
            copy.data = data != null ? data.clone() : null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
