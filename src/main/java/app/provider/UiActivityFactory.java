/*
 * Needs no providers: get calls the module's no-argument provideSamplingDecider, and PluginFactory
 * takes the resulting type as its last input.
 */
package app.provider;

import app.context.config.SamplingDecider;

/**
 * Provides the SamplingDecider from ServiceModule.provideSamplingDecider; each get asks the module again.
 */
public final class UiActivityFactory implements dagger.internal.Factory<SamplingDecider> {
  private final ServiceModule module;

  public UiActivityFactory(ServiceModule module) {
    this.module = module;
  }

  public static UiActivityFactory create(ServiceModule module) {
    return new UiActivityFactory(module);
  }

  public static SamplingDecider provideSamplingDecider(ServiceModule module) {
    // Throws NullPointerException on a null module result.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSamplingDecider());
  }

  @Override
  public SamplingDecider get() {
    return provideSamplingDecider(module);
  }
}
