/*
 * Watches the online-banking web view. Every page start and finish is passed to
 * NavigationCallbacks, and a finished page then decides whether the session ends or the menu is
 * fetched. The menu request carries the web view's cookie for that page, and its result, or null,
 * comes back through onMenuLoaded with that page's url. SessionManager's menu gates repeat
 * fetches, and only the certificate CertificateLoader loaded lets an SSL error proceed.
 */
package core;

import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cy.com.netinfo.netteller.vtb.models.api.response.ApiResponseGetMenus;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import network.BranchService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports the online-banking pages' loads to the screen, fetches the user's menu once a page of the
 * logged-in site has loaded, ends the session on the logout page, and lets through SSL errors only
 * for the bank's own certificate.
 */
public class NavigationWebViewClient extends WebViewClient {

    static final String SITE = "https://online.bank.example/netteller-war/";

    public interface NavigationCallbacks {
        void onPageStarted(String url);

        void onPageFinished(String url);

        /**
         * @param menuSource the loaded menu, or null when the request failed
         */
        void onMenuLoaded(MenuSource menuSource, String currentUrl);

        void onServerError();

        void endSession();
    }

    private final NavigationCallbacks callbacks;

    public NavigationWebViewClient(NavigationCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        callbacks.onPageStarted(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The host hears of every finished page, the logout page included, before the logout and
        // menu checks run.
        callbacks.onPageFinished(url);
        // The logout check comes first, so the logout page never starts a menu fetch.
        if (url.contains("LogoutS.xhtml")) {
            callbacks.endSession();
        } else if (url.startsWith(SITE) && !url.contains("LoginS.xhtml")
                && !SessionManager.getInstance().hasMenuSource()) {
            loadMenu(url);
        }
    }

    private void loadMenu(final String url) {
        // The web view's cookies for this url carry the logged-in session to the API call.
        String sessionCookie = CookieManager.getInstance().getCookie(url);
        // BranchService delivers both callbacks on the main looper, so the host may update views
        // from them.
        BranchService.getInstance().getMenus(sessionCookie).enqueue(new Callback<ApiResponseGetMenus>() {
            @Override
            public void onResponse(Call<ApiResponseGetMenus> call, Response<ApiResponseGetMenus> response) {
                // A non-2xx reply or an empty body is reported like a network failure, with a null
                // MenuSource.
                if (response.isSuccessful() && response.body() != null)
                    callbacks.onMenuLoaded(new MenuSource(response.body()), url);
                else
                    callbacks.onMenuLoaded(null, url);
            }

            @Override
            public void onFailure(Call<ApiResponseGetMenus> call, Throwable t) {
                callbacks.onMenuLoaded(null, url);
            }
        });
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Proceeds only when the page's certificate is byte-for-byte the asset certificate; any
        // other certificate, or none loaded yet, is cancelled.
        if (isBankCertificate(error.getCertificate()))
            handler.proceed();
        else
            handler.cancel();
    }

    private static boolean isBankCertificate(SslCertificate pageCertificate) {
        X509Certificate bankCertificate = CertificateLoader.getCertificate();
        if (bankCertificate == null || pageCertificate == null) return false;
        // The saved bundle's "x509-certificate" entry holds the page certificate's encoded bytes;
        // when it is absent, the comparison below gets null and returns false.
        byte[] pageEncoded = SslCertificate.saveState(pageCertificate).getByteArray("x509-certificate");
        try {
            // The encodings are compared whole, so a reissued certificate is rejected even if it
            // uses the same key.
            return Arrays.equals(bankCertificate.getEncoded(), pageEncoded);
        } catch (CertificateEncodingException e) {
            return false;
        }
    }
}
