/*
 * Declares the native entry points for voice privacy; the constructor is empty. Voice blobs, call
 * data and idle messages are encrypted and decrypted by key index and sequence number. Packets are
 * signed and checked with HMAC, and transactions are signed and verified. ECDSA and ECDH keys are
 * generated and used, along with server and intermediate certificates and the keys of recorded
 * calls. Methods that take offset and length work on that range of the given array. None of these
 * methods is synchronized, unlike the Opus natives.
 */
package com.milalia.eptt.vplib;

public class JniVoicePrivacy {
    private byte[] context;

    public JniVoicePrivacy() {
    }

    public native void setDebugFilter(int filter);

    public native boolean init(boolean mode, String config);

    public native void setVoicePrivacyVersion(int version);

    public native void setGlobalSequenceStart(int id, int sequenceStart);

    /**
     * Integer slot that the encrypt, decrypt and HMAC methods take as their keyIndex argument.
     */
    public native boolean setKey(int keyIndex, byte[] key, byte[] keyId);

    public native byte[] encryptVoiceBlob(int keyIndex, int sequence, byte[] blob, int length);

    public native byte[] decryptVoiceBlob(int keyIndex, int sequence, byte[] blob, int length);

    public native byte[] encryptCallData(int keyIndex, byte[] data, int offset, int length, int sequence, int flags);

    public native byte[] decryptCallData(int keyIndex, byte[] data, int offset, int length, int sequence, int flags);

    /**
     * Same argument shape as encryptCallData, minus the flags parameter.
     */
    public native byte[] encryptCallDataFt2(int keyIndex, byte[] data, int offset, int length, int sequence);

    public native byte[] decryptCallDataFt2(int keyIndex, byte[] data, int offset, int length, int sequence);

    /**
     * The signature bytes returned here have the shape that verifySodHmacSignature takes as its
     * last argument.
     */
    public native byte[] signSodPacketHmac(int keyIndex, byte[] packet, int offset, int length);

    public native boolean verifySodHmacSignature(int keyIndex, byte[] packet, int offset, int length, byte[] signature);

    public native byte[] signSignalingPacketHmac(int keyIndex, byte[] packet, int offset, int length);

    public native boolean verifySignalingHmacSignature(int keyIndex, byte[] packet, int offset, int length, byte[] signature);

    public native boolean signTransaction(byte[] data, int length, byte[] signature);

    public native boolean verifyTransaction(byte[] data, int length, byte[] signature);

    /**
     * Header and body are passed as separate arrays, each with its own length, together with a
     * signature array and its length.
     */
    public native boolean signListManagementTransaction(byte[] header, int headerLength, byte[] body, int bodyLength, byte[] signature, int signatureLength);

    public native boolean verifyDsaSignatureInternal(byte[] data, int length, byte[] signature, byte[] publicKey);

    public native byte[] generateEcDsaKey();

    public native byte[] getEcDsaPublicKey();

    /**
     * This call and isServerPublicKeyValid report their result as an int, not a boolean.
     */
    public native int setServerPublicKeyCertificate(String certificate);

    public native int isServerPublicKeyValid(String certificate);

    public native boolean setEcDsaKey(byte[] privateKey, byte[] publicKey);

    public native byte[] ecdsaSignData(byte[] data, int length);

    public native byte[] generateChallenge();

    public native byte[] getEcDhPublicKey();

    /**
     * The initiator flag tells the native side which end of the exchange this device is.
     */
    public native boolean keyAgreement(byte[] peerPublicKey, byte[] challenge, byte[] peerChallenge, int keyIndex, int keyLength, boolean initiator);

    public native byte[] reWrapRecordedCallKey(byte[] wrappedKey);

    public native byte[] decryptRecordedVoiceBlob(int sequence, byte[] blob, int length);

    public native boolean setRecordedCallKey(byte[] wrappedKey, byte[] keyId, int keyIndex);

    public native byte[] encryptIdleMessage(byte[] message, int offset, int length, int sequence);

    public native byte[] decryptIdleMessage(byte[] message, int offset, int length, int sequence);

    public native void setIdleNonce(byte[] nonce);

    public native byte[] getTransactionNonce();

    public native String[] getRootCerts();

    public native int setIntermediatePublicKeyCertificate(String certificate);

    public native String getIntermediateCommonName();

    /**
     * Takes no arguments, so it acts on every key the native side holds for this object.
     */
    public native void invalidateKeys();
}
