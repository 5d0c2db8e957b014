/*
 * Shows a web page in a fragment: the view comes from fragment_host, and once it is created the
 * WebView gets JavaScript and a BannerWebViewClient before the "url" argument is loaded.
 */
package series

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.callbacks.BannerWebViewClient
import com.example.unitv.R

/** Fragmento com um WebView que carrega o url dos argumentos ("url"). */
class HostActivity : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_host, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val webView = view.findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = BannerWebViewClient(this, 1)
        // With no arguments or no url, nothing is loaded.
        arguments?.getString("url")?.let { webView.loadUrl(it) }
    }
}
