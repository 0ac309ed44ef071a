/*
 * Single shared LayoutScope whose three values are computed once when the class loads and returned
 * unchanged by each getter; the private constructor leaves INSTANCE as the only object.
 */
package app.layout;

import E0.q_2;

final class DefaultLayoutScope implements LayoutScope {

    public static final DefaultLayoutScope INSTANCE = new DefaultLayoutScope();
    final private static long duration = X.l_2.b.a();
            final private static q_2 layoutDirection = q_2.Ltr;
            final private static E0.e_2 density = E0.g_2.a(1f, 1f);

			private DefaultLayoutScope() {

    }

    @Override
    public long getDuration() {
        return duration;
    }

            @Override
            public E0.e_2 getDensity() {
        return density;
    }

            @Override
            public q_2 getLayoutDirection() {
        return layoutDirection;
    }
}
