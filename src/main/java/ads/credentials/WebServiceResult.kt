/*
 * Sealed base for web service outcomes, subclassed only within this package and module.
 */
package ads.credentials

internal sealed class WebServiceResult
