package app.ads7;

public interface BrowserSetting {
    /**
     * Chooses where ad links open: the in-app webview or an external browser.
     */
    void setBrowserType(BrowserType browserType);

    enum BrowserType {
        /**
         * the open in app webview
         */
        INTERNAL_BROWSER,
        /**
         * the external browser
         */
        EXTERNAL_BROWSER
    }
}
