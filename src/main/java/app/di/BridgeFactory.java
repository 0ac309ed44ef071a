package app.di;

import app.context.config.HostUserInfoProvider;

/**
 * Builds the HostUserInfoProvider from the core module; each get calls the module again.
 */
public final class BridgeFactory implements G7.b_2 {
  private final CoreModule module;

  public BridgeFactory(CoreModule module) {
    this.module = module;
  }

  public static BridgeFactory create(CoreModule module) {
    return new BridgeFactory(module);
  }

  /**
   * Result goes through G7.d_2.c before it is returned.
   */
  public static HostUserInfoProvider provideBridge(CoreModule module) {
    return G7.d_2.c(module.createHostUserInfoProvider());
  }

  @Override
  public HostUserInfoProvider get() {
    return provideBridge(module);
  }
}
