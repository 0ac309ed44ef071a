/*
 * get pulls three dependencies, a Context, a SendEventService and a ParamsProvider, and hands them
 * in that order to provideEventSender. The SendEventService type is the one LoaderFactory
 * provides, and ContactSyncService is one ParamsProvider type.
 */
package app.provider;

import android.content.Context;
import events.EventSender;
import eventweb.SendEventService;
import params.ParamsProvider;

/**
 * Provides the EventSender from ServiceModule.provideEventSender; each get asks the module again.
 */
public final class HandlerFactory implements dagger.internal.Factory<EventSender> {
  private final ServiceModule module;

  private final dagger.internal.Provider contextProvider;

  private final dagger.internal.Provider loaderProvider;

  private final dagger.internal.Provider timerProvider;

  public HandlerFactory(ServiceModule module, dagger.internal.Provider contextProvider, dagger.internal.Provider loaderProvider, dagger.internal.Provider timerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.loaderProvider = loaderProvider;
    this.timerProvider = timerProvider;
  }

  public static HandlerFactory create(ServiceModule module, dagger.internal.Provider contextProvider, dagger.internal.Provider loaderProvider, dagger.internal.Provider timerProvider) {
    return new HandlerFactory(module, contextProvider, loaderProvider, timerProvider);
  }

  public static EventSender provideEventSender(ServiceModule module, Context context, SendEventService loader, ParamsProvider timer) {
    // The module's result is checked for null; a null throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideEventSender(context, loader, timer));
  }

  @Override
  public EventSender get() {
    // Providers are called and cast left to right, so the Context provider runs before the other
    // two; a value of the wrong type throws ClassCastException at its own cast.
    return provideEventSender(module, (Context) contextProvider.get(), (SendEventService) loaderProvider.get(), (ParamsProvider) timerProvider.get());
  }
}
