/*
 * Reads an X.509 certificate from the app's assets into a static field, so one load serves every
 * later check in the process. NavigationWebViewClient reads it through the static getter when a
 * page reports an SSL error, so until a load succeeds every such error is cancelled.
 */
package core;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Loads the online-banking site's certificate that ships in the assets and keeps it for the
 * session, for NavigationWebViewClient to check the site's pages against.
 */
public class CertificateLoader {

    static final String CERTIFICATE_ASSET = "bank_certificate.pem";

    /**
     * Shared by all instances; each successful load replaces it, and a failed load leaves the
     * earlier value in place.
     */
    private static X509Certificate certificate;

    private final Context context;

    public CertificateLoader(Context context) {
        this.context = context;
    }

    /**
     * @throws IOException when the certificate is missing or is not an X.509 certificate
     */
    public void load() throws IOException {
        // Try-with-resources closes the stream on every path, and a missing asset fails here with
        // an IOException.
        try (InputStream in = context.getAssets().open(CERTIFICATE_ASSET)) {
            certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        } catch (CertificateException e) {
            throw new IOException("Unreadable certificate " + CERTIFICATE_ASSET, e);
        }
    }

    /**
     * The certificate of the last successful load; null before it.
     */
    public static X509Certificate getCertificate() {
        return certificate;
    }
}
