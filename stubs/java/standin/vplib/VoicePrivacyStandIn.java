package standin.vplib;

import com.milalia.eptt.vplib.JniVoicePrivacy;
import com.milalia.eptt.vplib.VoicePrivacyLibrary;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;
import java.util.Locale;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/**
 * Stand-in for the native voice-privacy library (the vendor's library is not rebuilt), in Java
 * with the platform's own cryptography, for the calls that provisioning and registration make:
 * the server's certificates (set, checked for expiry and the server's name, its signatures on
 * signalling messages verified), the handset's ECDSA key (P-384: 48 private bytes, 97 public
 * bytes 0x04 X Y), signatures of 96 bytes (r and s), challenges and transaction nonces, and the
 * web service transactions' HMAC (48 bytes, HMAC-SHA384). The key agreement is not stood in for,
 * so the transactions' key is the one both sides hold without it ({@link #transactionKey}) and
 * there is no idle-message cipher (the idle messages, the web service transactions and a call
 * setup's id block, travel in plain text). The calls' voice is plain too: the voice cipher's
 * encryption (which a recorded call's filler for a lost voice packet goes through) answers the
 * plain bytes. The signalling HMAC is not stood in for; a recorded call keeps its key as the call
 * carried it.
 *
 * <p>{@link #install()} names it as the core's library (VoicePrivacyLibrary).
 */
public class VoicePrivacyStandIn extends JniVoicePrivacy {
    /** Certificate results as the core reads them (CoreManager.applyCertificates, sendRegister). */
    public static final int OK = 0;
    public static final int BAD_CERTIFICATE = 6;
    public static final int NOT_SIGNED_BY_INTERMEDIATE = 7;
    public static final int EXPIRED = 10;
    public static final int NAME_MISMATCH = 11;

    /** The signature algorithm of the server and the handset: ECDSA P-384, r and s as raw bytes. */
    public static final String SIGNATURE = "SHA384withECDSAinP1363Format";
    private static final int FIELD = 48;

    private final SecureRandom random = new SecureRandom();
    private X509Certificate intermediate;
    private X509Certificate server;
    private PrivateKey privateKey;
    private byte[] publicKey;

    /** Names this class as the core's voice-privacy library. */
    public static void install() {
        System.setProperty(VoicePrivacyLibrary.PROPERTY, VoicePrivacyStandIn.class.getName());
    }

    private static X509Certificate parse(String pem) {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    @Override
    public void setDebugFilter(int filter) {
    }

    @Override
    public boolean init(boolean mode, String config) {
        return true;
    }

    @Override
    public void setVoicePrivacyVersion(int version) {
    }

    @Override
    public void setGlobalSequenceStart(int id, int sequenceStart) {
    }

    @Override
    public int setIntermediatePublicKeyCertificate(String certificate) {
        X509Certificate cert = certificate == null ? null : parse(certificate);
        if (cert == null) {
            return BAD_CERTIFICATE;
        }
        intermediate = cert;
        return OK;
    }

    @Override
    public String getIntermediateCommonName() {
        return intermediate == null ? null : commonName(intermediate);
    }

    @Override
    public int setServerPublicKeyCertificate(String certificate) {
        X509Certificate cert = certificate == null ? null : parse(certificate);
        if (cert == null) {
            return BAD_CERTIFICATE;
        }
        if (intermediate != null) {
            try {
                cert.verify(intermediate.getPublicKey());
            } catch (GeneralSecurityException e) {
                return NOT_SIGNED_BY_INTERMEDIATE;
            }
        }
        server = cert;
        return OK;
    }

    /** Whether the server certificate set is valid now and names the server. */
    @Override
    public int isServerPublicKeyValid(String serverName) {
        if (server == null) {
            return BAD_CERTIFICATE;
        }
        try {
            server.checkValidity();
        } catch (CertificateExpiredException e) {
            return EXPIRED;
        } catch (GeneralSecurityException e) {
            return BAD_CERTIFICATE;
        }
        String cn = commonName(server);
        return cn != null && cn.equalsIgnoreCase(serverName) ? OK : NAME_MISMATCH;
    }

    private static String commonName(X509Certificate cert) {
        try {
            for (Rdn rdn : new LdapName(cert.getSubjectX500Principal().getName()).getRdns()) {
                if (rdn.getType().toUpperCase(Locale.ROOT).equals("CN")) {
                    return rdn.getValue().toString();
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /** A signature of the server (r, s) over the first length bytes of data. */
    @Override
    public boolean verifyDsaSignatureInternal(byte[] data, int length, byte[] r, byte[] s) {
        if (server == null || r == null || s == null) {
            return false;
        }
        try {
            Signature v = Signature.getInstance(SIGNATURE);
            v.initVerify(server.getPublicKey());
            v.update(data, 0, length);
            byte[] rs = new byte[2 * FIELD];
            System.arraycopy(r, 0, rs, 0, FIELD);
            System.arraycopy(s, 0, rs, FIELD, FIELD);
            return v.verify(rs);
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    @Override
    public String[] getRootCerts() {
        return null;
    }

    // --- the handset's key ---------------------------------------------------------------------

    @Override
    public byte[] generateEcDsaKey() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
            g.initialize(new ECGenParameterSpec("secp384r1"), random);
            KeyPair pair = g.generateKeyPair();
            byte[] out = new byte[FIELD + 1 + 2 * FIELD];
            fixed(((ECPrivateKey) pair.getPrivate()).getS(), out, 0);
            System.arraycopy(encode(((ECPublicKey) pair.getPublic()).getW()), 0, out, FIELD, 1 + 2 * FIELD);
            return out;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    @Override
    public boolean setEcDsaKey(byte[] priv, byte[] pub) {
        if (priv == null || priv.length != FIELD || pub == null || pub.length != 1 + 2 * FIELD || pub[0] != 4) {
            return false;
        }
        try {
            ECParameterSpec params = params();
            privateKey = KeyFactory.getInstance("EC").generatePrivate(new ECPrivateKeySpec(new BigInteger(1, priv), params));
            PublicKey check = KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(new ECPoint(
                    new BigInteger(1, Arrays.copyOfRange(pub, 1, 1 + FIELD)),
                    new BigInteger(1, Arrays.copyOfRange(pub, 1 + FIELD, 1 + 2 * FIELD))), params));
            publicKey = encode(((ECPublicKey) check).getW());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    @Override
    public byte[] getEcDsaPublicKey() {
        return publicKey == null ? null : publicKey.clone();
    }

    /** The handset's signature (r, s: 96 bytes) over the first length bytes of data. */
    @Override
    public byte[] ecdsaSignData(byte[] data, int length) {
        if (privateKey == null) {
            return null;
        }
        try {
            Signature s = Signature.getInstance(SIGNATURE);
            s.initSign(privateKey, random);
            s.update(data, 0, length);
            return s.sign();
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    @Override
    public byte[] generateChallenge() {
        byte[] c = new byte[FIELD];
        random.nextBytes(c);
        return c;
    }

    @Override
    public byte[] getTransactionNonce() {
        byte[] n = new byte[16];
        random.nextBytes(n);
        return n;
    }

    // --- web service transactions --------------------------------------------------------------

    /**
     * The key of the transactions' HMAC: without a key agreement, SHA-384 of the server
     * certificate's public key (the server holds it too); null before a server certificate is set.
     */
    public static byte[] transactionKey(X509Certificate serverCertificate) {
        try {
            return java.security.MessageDigest.getInstance("SHA-384").digest(serverCertificate.getPublicKey().getEncoded());
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** HMAC-SHA384 of the first length bytes of data under the transaction key. */
    public static byte[] transactionMac(byte[] key, byte[] data, int length) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA384");
            mac.init(new javax.crypto.spec.SecretKeySpec(key, "HmacSHA384"));
            mac.update(data, 0, length);
            return mac.doFinal();
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    @Override
    public boolean signTransaction(byte[] data, int length, byte[] signature) {
        byte[] mac = server == null ? null : transactionMac(transactionKey(server), data, length);
        if (mac == null || signature == null || signature.length < mac.length) {
            return false;
        }
        System.arraycopy(mac, 0, signature, 0, mac.length);
        return true;
    }

    @Override
    public boolean verifyTransaction(byte[] data, int length, byte[] signature) {
        byte[] mac = server == null ? null : transactionMac(transactionKey(server), data, length);
        return mac != null && signature != null && java.security.MessageDigest.isEqual(mac, signature);
    }

    /**
     * No idle-message cipher without a key agreement: the message is sent as the plain text (as
     * decryptIdleMessage reads it), e.g. the id block of an adhoc call setup.
     */
    @Override
    public byte[] encryptIdleMessage(byte[] message, int offset, int length, int sequence) {
        return Arrays.copyOfRange(message, offset, offset + length);
    }

    /** Without a cipher the message is the plain text. */
    @Override
    public byte[] decryptIdleMessage(byte[] message, int offset, int length, int sequence) {
        return Arrays.copyOfRange(message, offset, offset + length);
    }

    /**
     * No voice cipher without a key agreement (the calls carry plain voice): the blob's first
     * length bytes as they are, as the idle-message cipher answers, so that a recorded call's
     * filler for a lost or late voice packet (VoiceStreamSession.fillHole) is recorded as the
     * received voice is.
     */
    @Override
    public byte[] encryptVoiceBlob(int keyIndex, int sequence, byte[] blob, int length) {
        return Arrays.copyOf(blob, length);
    }

    /**
     * A recorded call's key as the call history keeps it: without a storage key of the handset's
     * own the key stays as the call's media descriptor carried it, and a plain call (no key) gets
     * an empty one (a null answer is the library's failure).
     */
    @Override
    public byte[] reWrapRecordedCallKey(byte[] wrappedKey) {
        return wrappedKey == null ? new byte[0] : wrappedKey.clone();
    }

    /**
     * No recorded-voice cipher (there is none for the calls' voice either): no key is set, so
     * only a plain call's recording (its voice as it was received and sent) plays back.
     */
    @Override
    public boolean setRecordedCallKey(byte[] wrappedKey, byte[] keyId, int keyIndex) {
        return false;
    }

    @Override
    public byte[] decryptRecordedVoiceBlob(int sequence, byte[] blob, int length) {
        return null;
    }

    private static ECParameterSpec params() throws GeneralSecurityException {
        java.security.AlgorithmParameters p = java.security.AlgorithmParameters.getInstance("EC");
        p.init(new ECGenParameterSpec("secp384r1"));
        return p.getParameterSpec(ECParameterSpec.class);
    }

    private static byte[] encode(ECPoint w) {
        byte[] out = new byte[1 + 2 * FIELD];
        out[0] = 4;
        fixed(w.getAffineX(), out, 1);
        fixed(w.getAffineY(), out, 1 + FIELD);
        return out;
    }

    private static void fixed(BigInteger v, byte[] out, int at) {
        byte[] b = v.toByteArray();
        int n = Math.min(b.length, FIELD);
        System.arraycopy(b, b.length - n, out, at + FIELD - n, n);
    }
}
