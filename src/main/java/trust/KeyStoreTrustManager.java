/*
 * Adapts a given key store into an X.509 trust manager: the constructor initialises the platform's
 * default trust factory with the store and keeps its first X.509 manager, and each check then
 * passes straight to that manager.
 */
package trust;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts the servers whose certificate chains lead to one of the certificates of a key store (the
 * root certificates the configuration names), through the platform's default X.509 trust
 * algorithm.
 */
public final class KeyStoreTrustManager implements X509TrustManager {
    private final X509TrustManager delegate;

    public KeyStoreTrustManager(KeyStore trustStore) throws NoSuchAlgorithmException, KeyStoreException {
        // getInstance throws NoSuchAlgorithmException when the platform's default algorithm is
        // unavailable, and init throws KeyStoreException for a store it cannot read.
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(trustStore);
        X509TrustManager found = null;
        // A factory may return several managers; only the first X.509 one is kept.
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                found = (X509TrustManager) tm;
                break;
            }
        }
        // Throwing here keeps the delegate from ever being null.
        if (found == null) {
            throw new KeyStoreException("no X.509 trust manager for the key store");
        }
        this.delegate = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A chain that does not lead to a certificate of the store throws CertificateException.
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
