/*
 * Checks X.509 certificate chains by passing them to the platform's default trust manager, which
 * is looked up on first use and cached. Both check methods reject a null or empty chain before any
 * lookup. Lookup failures surface as CertificateException, except in getAcceptedIssuers, which
 * returns an empty array instead.
 */
package garteto.ui2;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SystemTrustManager implements X509TrustManager {
    /**
     * This stays null until a lookup succeeds. A failed lookup leaves it null, so the next call
     * tries again.
     */
    private X509TrustManager delegate;

    // Lazily looks up the platform's default X509 trust manager
    private synchronized X509TrustManager getDelegate() throws CertificateException {
        if (delegate == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trust store.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        delegate = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            if (delegate == null) {
                throw new CertificateException("No default X509TrustManager");
            }
        }
        return delegate;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null || chain.length == 0) {
            throw new CertificateException("Empty certificate chain");
        }
        getDelegate().checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null || chain.length == 0) {
            throw new CertificateException("Empty certificate chain");
        }
        getDelegate().checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        try {
            return getDelegate().getAcceptedIssuers();
        } catch (CertificateException e) {
            // A failed lookup yields no accepted issuers instead of an exception.
            return new X509Certificate[0];
        }
    }
}
