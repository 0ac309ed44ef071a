/*
 * Stand-in for the Solrivia rendering module's full-screen ad session (not in the tree): attach
 * checks that the bid has markup, show puts the markup in a full-screen dialog whose links count as
 * clicks and whose dismissal closes the ad.
 */
package ad.load

import android.app.Activity
import android.app.Dialog
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.policy.AdPolicy
import app.store.AdStore

class EventBase(private val activity: Activity) {
    private var onLoad: () -> Unit = {}
    private var onClick: () -> Unit = {}
    private var onClose: () -> Unit = {}
    private var onLoadError: (String) -> Unit = {}
    private var onShow: () -> Unit = {}
    private var onOpenClickUrl: () -> Unit = {}
    private var onIsClosable: () -> Boolean = { true }
    private var policy: AdPolicy? = null
    private var dialog: Dialog? = null

    fun onLoad(block: () -> Unit) { onLoad = block }
    fun onClick(block: () -> Unit) { onClick = block }
    fun onClose(block: () -> Unit) { onClose = block }
    fun onLoadError(block: (String) -> Unit) { onLoadError = block }
    fun onShow(block: () -> Unit) { onShow = block }
    fun onOpenClickUrl(block: () -> Unit) { onOpenClickUrl = block }
    fun onIsClosable(block: () -> Boolean) { onIsClosable = block }

    fun attach(store: AdStore, adPolicy: AdPolicy) {
        if (adPolicy.markup.isNullOrEmpty()) {
            onLoadError("The bid has no markup")
        } else {
            policy = adPolicy
            onLoad()
        }
    }

    fun show() {
        val markup = policy?.markup ?: return
        val webView = WebView(activity)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                onClick()
                onOpenClickUrl()
                return true
            }
        }
        webView.loadDataWithBaseURL(null, markup, "text/html", "UTF-8", null)
        dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(webView)
            setCancelable(onIsClosable())
            setOnDismissListener { onClose() }
            show()
        }
        onShow()
    }

    fun cancel() {
        dialog?.dismiss()
        dialog = null
    }
}
