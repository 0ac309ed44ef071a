/*
 * Wraps FileStoreModule.createFileStore as a Dagger factory; each get builds a new TargetType
 * through the module, and Components keeps the first one through DoubleCheck.
 */
package app.di;

import solrivia.TargetType;

public final class FileStoreFactory implements dagger.internal.Factory {
  private final FileStoreModule module;

  public FileStoreFactory(FileStoreModule module) {
    this.module = module;
  }

  public static FileStoreFactory create(FileStoreModule module) {
    return new FileStoreFactory(module);
  }

  /**
   * Result goes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static TargetType provideFileStore(FileStoreModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createFileStore());
  }

  @Override
  public TargetType get() {
    return provideFileStore(module);
  }
}
