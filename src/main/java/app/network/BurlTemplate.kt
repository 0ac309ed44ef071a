/*
 * replace swaps every ${AUCTION_PRICE}, in the template or in a URL passed in, for the price.
 */
package app.network

/**
 * A tracking URL with the OpenRTB price macro in it.
 */
class BurlTemplate(private val template: String) {
    fun substitute(url: String = template, price: String): String = url.replace("\${AUCTION_PRICE}", price)
}
