/*
 * A ScopeOwner that can additionally be given a LayoutScope through setDensityScope.
 */
package app.layout;

public interface DensityReceiver extends ScopeOwner {
    void setDensityScope(LayoutScope scope);
}
