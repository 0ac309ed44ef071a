package app.di;

import sdk.EventBase;
import sdk.FileStoreImpl;

/**
 * Creates a new FileStoreImpl per call; sharing comes only from provider caching.
 */
public final class FileStoreModule {

    public EventBase createFileStore() {
        return new FileStoreImpl();
    }

}
