package app.uri

import android.net.Uri
import app.request.ContextSource
import app.config.ConfigurationKeys

class UriFormatter: ValueFormatter {

    /**
     * Any value that is not a Uri makes this cast throw ClassCastException.
     */
    override fun format(value: Any?, contextSource: ContextSource) = formatUri(value as Uri, contextSource)

    fun formatUri(uri: Uri, contextSource: ContextSource): String {
        // Only android.resource uris get the configuration key; all other schemes format as the
        // bare uri string.
        return if (uri.scheme == "android.resource") {
            // Resource uris also carry the current configuration, so they differ when it changes.
            "$uri-${ConfigurationKeys.keyOf(contextSource.context.resources.configuration)}"
        } else {
            uri.toString()
        }
    }
}
