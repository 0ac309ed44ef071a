/*
 * Returns a new FileStoreImpl, typed as TargetType, on each createFileStore call.
 */
package app.di;

import solrivia.TargetType;
import sdk.FileStoreImpl;

public final class FileStoreModule {

    public TargetType createFileStore() {
        return new FileStoreImpl();
    }

}
