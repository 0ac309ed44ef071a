/*
 * Immutable: both public final fields are set once by the constructor and read without getters.
 */
package app.ignite.model;

/**
 * The Ignite service's version and whether it supports the GET_PROPERTY feature.
 */
public final class IgniteVersion {
    public final boolean isSupported;
    public final String version;

    public IgniteVersion(boolean isSupported, String version) {
        this.isSupported = isSupported;
        this.version = version;
    }
}
