package com.example.unitv.activities

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.widget.FrameLayout
import app.callbacks.BannerWebViewClient

/** Banner da home: uma página web que fica com fundo transparente ao terminar de carregar. */
class BannerWebView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    @JvmField val webView = WebView(context)

    init {
        // O banner só mostra; o foco do controle fica nos menus e fileiras.
        webView.isFocusable = false
        webView.webViewClient = BannerWebViewClient(this, 0)
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun load(url: String) = webView.loadUrl(url)
}
