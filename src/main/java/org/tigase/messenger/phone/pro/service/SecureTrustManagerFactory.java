/*
 * Builds the connection's trust managers from the platform's default TrustManagerFactory and its
 * system certificate store. Each X509TrustManager is wrapped so that a refused server chain is
 * rethrown as DataCertificateException, which carries the chain to the caller. Client checks and
 * accepted issuers pass straight through. If building the factory fails, an empty array is
 * returned.
 */
package org.tigase.messenger.phone.pro.service;

import android.content.Context;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust managers for the chat connection: the platform's trusted certificates, with a rejected
 * server chain reported as a {@link DataCertificateException} that carries the chain.
 */
public class SecureTrustManagerFactory {

    /** A server certificate chain that was not trusted. */
    public static class DataCertificateException extends CertificateException {
        /**
         * The chain exactly as the server presented it, kept so the caller can show or record it.
         */
        public final X509Certificate[] chain;

        public DataCertificateException(X509Certificate[] chain, Throwable cause) {
            // The message is taken from the platform's refusal, or a fixed text when there is no
            // cause.
            super(cause == null ? "untrusted certificate" : cause.getMessage(), cause);
            this.chain = chain;
        }

        public X509Certificate[] getChain() {
            return chain;
        }
    }

    public static TrustManager[] getTrustManagers(Context context) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            factory.init((KeyStore) null);
            TrustManager[] managers = factory.getTrustManagers();
            for (int i = 0; i < managers.length; i++) {
                if (managers[i] instanceof X509TrustManager) {
                    final X509TrustManager platform = (X509TrustManager) managers[i];
                    managers[i] = new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                            platform.checkClientTrusted(chain, authType);
                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                            try {
                                platform.checkServerTrusted(chain, authType);
                            } catch (CertificateException e) {
                                // Only CertificateException is converted; the original refusal
                                // stays reachable as the cause.
                                throw new DataCertificateException(chain, e);
                            }
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return platform.getAcceptedIssuers();
                        }
                    };
                }
            }
            return managers;
        } catch (Exception e) {
            // An empty array leaves the caller with no trust managers to use.
            return new TrustManager[0];
        }
    }
}
