/*
 * Extends T.g_2.b_2 with attach, which takes an a0.c_2 binder.
 */
package app.layout;

public interface ScopeOwner extends T.g_2.b_2 {
    void attach(a0.c_2 layoutBinder);
}
