/*
 * Stand-in for the Solrivia rendering module's native banner (not in the tree): shows the title of
 * the native markup as text.
 */
package com.solrivia.mobile.views

import android.content.Context
import android.widget.TextView
import app.policy.AdPolicy
import app.store.AdStore
import org.json.JSONObject

class NativeBannerView(context: Context, private val store: AdStore) : TextView(context) {
    var onLoaded: (() -> Unit)? = null
    var onDisplayed: (() -> Unit)? = null
    var onLoadFailed: ((String) -> Unit)? = null
    var onClickThroughOpened: (() -> Unit)? = null
    var onClickThroughClosed: (() -> Unit)? = null
    var videoPlayerClick = false

    fun load(store: AdStore, policy: AdPolicy) {
        val title = runCatching {
            JSONObject(policy.markup.orEmpty()).getJSONObject("native").getJSONArray("assets")
                .getJSONObject(0).getJSONObject("title").getString("text")
        }.getOrNull()
        if (title == null) {
            onLoadFailed?.invoke("The native markup has no title")
            return
        }
        text = title
        setOnClickListener { onClickThroughOpened?.invoke() }
        onLoaded?.invoke()
        onDisplayed?.invoke()
    }

    fun destroy() = Unit
}
