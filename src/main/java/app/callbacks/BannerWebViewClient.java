/*
 * A WebViewClient whose behaviour is chosen by kind. With kind 0 the owner must be a
 * BannerWebView, whose web view turns transparent once a page finishes loading. With kind 1 the
 * owner must be a HostActivity, and an SSL error cancels the load and shows a long Toast. Every
 * other kind and callback pairing falls back to the WebViewClient defaults, and no URL load is
 * ever overridden.
 */
package app.callbacks;

import android.graphics.Color;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.example.unitv.activities.BannerWebView;

import series.HostActivity;

// ─────────────────────────────────────────────────────────────────────────────
// BannerWebViewClient - WebViewClient compartilhado. Variante 0 deixa o fundo
// transparente ao terminar o carregamento (BannerWebView); variante 1 cancela
// erros SSL e avisa o usuario com um Toast.
// ─────────────────────────────────────────────────────────────────────────────
public final class BannerWebViewClient extends WebViewClient {
    /**
     * Fixes how owner is cast. A kind that does not match owner's real class throws
     * ClassCastException in the callback that casts it.
     */
    public final int kind;
    public final Object owner;

    public BannerWebViewClient(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        switch (kind) {
            case 0:
                // The default handling runs first, and only then is the BannerWebView's web view
                // made transparent.
                super.onPageFinished(view, url);
                ((BannerWebView) owner).webView.setBackgroundColor(Color.TRANSPARENT);
                return;
            default:
                super.onPageFinished(view, url);
                return;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        switch (kind) {
            case 1:
                if (handler != null) {
                    // Cancelling stops loading the page that has the certificate error. A null
                    // handler is skipped, but the Toast is still shown.
                    handler.cancel();
                }
                Toast.makeText(((HostActivity) owner).requireContext(), "Erro SSL ao carregar a p\u00e1gina.", Toast.LENGTH_LONG).show();
                return;
            default:
                super.onReceivedSslError(view, handler, error);
                return;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning false for every kind lets the WebView load each requested URL itself.
        switch (kind) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
