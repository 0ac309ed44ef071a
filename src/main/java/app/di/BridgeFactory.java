/*
 * Adapts CoreModule.createHostUserInfoProvider to Dagger's Factory interface; get calls the module
 * anew each time, so any single-instance behaviour comes from the DoubleCheck wrapper Components
 * puts around it.
 */
package app.di;

import app.context.config.HostUserInfoProvider;

public final class BridgeFactory implements dagger.internal.Factory {
  private final CoreModule module;

  public BridgeFactory(CoreModule module) {
    this.module = module;
  }

  public static BridgeFactory create(CoreModule module) {
    return new BridgeFactory(module);
  }

  /**
   * Result goes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static HostUserInfoProvider provideBridge(CoreModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createHostUserInfoProvider());
  }

  @Override
  public HostUserInfoProvider get() {
    return provideBridge(module);
  }
}
