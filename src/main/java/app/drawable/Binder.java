/*
 * Contract for binding a drawable source to a callback, with a factory interface whose shared
 * factory field builds DrawableBinder instances.
 */
package app.drawable;

import app.result.AdRefresher;

public interface Binder
{
  void bind();

  interface BinderFactory
  {
    final class FactoryHolder {
      static final BinderFactory.FactoryHolder INSTANCE = new BinderFactory.FactoryHolder();

      private FactoryHolder() {}
    }

    FactoryHolder holder = FactoryHolder.INSTANCE;

    final BinderFactory factory = new DrawableBinder.DefaultBinderFactory();

    Binder create(final DrawableCallback callback, final AdRefresher source);
  }
}
