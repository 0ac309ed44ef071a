/*
 * Stand-in for the Solrivia rendering module's HTML banner (not in the tree): a WebView that shows
 * the bid's markup and reports a tapped link as a click.
 */
package com.solrivia.mobile.views

import android.content.Context
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.policy.AdPolicy
import app.store.AdStore
import app.tracking.BannerTracker
import com.solrivia.mobile.legacy.api.exceptions.AdException

class WebBannerView(context: Context, private val parent: View, private val tracker: BannerTracker) {
    var onLoaded: ((View) -> Unit)? = null
    var onLoadError: ((AdException) -> Unit)? = null
    var onClicked: ((String?) -> Unit)? = null
    var onClosed: (() -> Unit)? = null

    private val webView = WebView(context)

    fun load(store: AdStore, policy: AdPolicy) {
        val markup = policy.markup
        if (markup.isNullOrEmpty()) {
            onLoadError?.invoke(AdException("The bid has no markup"))
            return
        }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                onClicked?.invoke(request.url.toString())
                return true
            }
        }
        webView.loadDataWithBaseURL(null, markup, "text/html", "UTF-8", null)
        onLoaded?.invoke(webView)
    }

    fun destroy() {
        webView.destroy()
        onClosed?.invoke()
    }
}
