package org.telegram.BestgramPackages.Proxy;

import java.util.ArrayList;

/**
 * Stand-in for the host app's proxy manager ("turbo"): the proxies the host was given and the one
 * in use; with none given the proxy rows stay hidden.
 */
public class ProxyManager {
    private static final ProxyManager instance = new ProxyManager();
    private final ArrayList<String> proxies = new ArrayList<>();
    private int current;

    public static ProxyManager getInstance() {
        return instance;
    }

    public void addProxy(String address) {
        proxies.add(address);
    }

    public boolean isProxyEnabled() {
        return !proxies.isEmpty();
    }

    /** Whether the connection goes through one of the proxies. */
    public boolean shouldUseProxy() {
        return isProxyEnabled();
    }

    /** Moves on to the next proxy; returns the one now in use. */
    public String advanceProxy() {
        current = (current + 1) % proxies.size();
        return proxies.get(current);
    }
}
