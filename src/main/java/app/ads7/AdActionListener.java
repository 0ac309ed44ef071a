/*
 * Callbacks for ad clicks, opened URLs, deep links and ad failures.
 */
package app.ads7;

import com.solrivia.mobile.legacy.api.exceptions.AdException;

public interface AdActionListener {
    void onAdClick();

    void onUrlOpen(String url);

    void onDeepLink(String link);

    void onAdFailed(AdException error);
}
