/*
 * Walks the cause chain of e and returns the first DataCertificateException, or null when e is
 * null, none is found, or 20 links have been checked; the bound also ends cyclic cause chains.
 */
package messenger.core.app.utils;

import org.tigase.messenger.phone.pro.service.SecureTrustManagerFactory;

/**
 * Finds a rejected server certificate among the causes of a connection error.
 */
public class CertificateErrors {

    public static SecureTrustManagerFactory.DataCertificateException findCertificateException(Throwable e) {
        Throwable t = e;
        int depth = 0;
        while (t != null && depth++ < 20) {
            if (t instanceof SecureTrustManagerFactory.DataCertificateException) {
                return (SecureTrustManagerFactory.DataCertificateException) t;
            }
            t = t.getCause();
        }
        return null;
    }
}
