/*
 * Declares a single operation that turns one byte array into another under an int mode. Its throws
 * clause lists the checked exceptions of java.security and javax.crypto cipher setup and use, so
 * implementations can let them through unchanged.
 */
package app.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface CipherTransform {

    byte[] transform(byte[] data, int mode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

}
