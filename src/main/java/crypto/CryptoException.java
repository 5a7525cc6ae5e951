package crypto;

/**
 * A failure of the voice-privacy crypto layer (a key that could not be set or rewrapped, a
 * signature that could not be made). It is unchecked: the call and transaction code throws it
 * where the native layer reports false and catches it where a failure can be recovered.
 */
public class CryptoException extends RuntimeException {
    public CryptoException(String message) {
        super(message);
    }
}
