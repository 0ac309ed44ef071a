package app.di;

import sdk.EventBase;

/**
 * Delegates to FileStoreModule; each get returns a new store unless the provider is wrapped.
 */
public final class FileStoreFactory implements G7.b_2 {
  private final FileStoreModule module;

  public FileStoreFactory(FileStoreModule module) {
    this.module = module;
  }

  public static FileStoreFactory create(FileStoreModule module) {
    return new FileStoreFactory(module);
  }

  /**
   * Result goes through G7.d_2.c before it is returned.
   */
  public static EventBase provideFileStore(FileStoreModule module) {
    return G7.d_2.c(module.createFileStore());
  }

  @Override
  public EventBase get() {
    return provideFileStore(module);
  }
}
