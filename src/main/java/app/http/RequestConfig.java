/*
 * Holds per-request settings: interceptors in insertion order without duplicates, attributes in
 * insertion order, and charsets, with defaultCharset set to UTF-8 on construction.
 */
package app.http;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class RequestConfig {
    private final Set interceptors = new LinkedHashSet();
    private final Map attributes = new LinkedHashMap();
    private Charset defaultCharset;
    /**
     * Never assigned here, so getCharset returns null.
     */
    private Charset charset;

    public RequestConfig() {
        Charset charset = kotlin.text.Charsets.UTF_8;
        this.defaultCharset = charset;
    }

    /**
     * The getters return the collections themselves, so callers add to them directly.
     */
    public final Map getAttributes() {
        return this.attributes;
    }

    public final Set getInterceptors() {
        return this.interceptors;
    }

    public final Charset getDefaultCharset() {
        return this.defaultCharset;
    }

    public final Charset getCharset() {
        return this.charset;
    }

}
