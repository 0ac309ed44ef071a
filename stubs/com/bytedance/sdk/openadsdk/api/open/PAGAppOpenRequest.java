/* Stand-in for Pangle's app-open request: called members only. */
package com.bytedance.sdk.openadsdk.api.open;

public class PAGAppOpenRequest {
    private int timeout;

    /**
     * The timeout is stored but never applied to a load, unlike Pangle's.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
