package capability;

import app.coroutines2.CoroutineScope;

/**
 * No members of its own; subclasses supply everything CoroutineScope requires.
 */
public abstract class CapabilityMarker implements CoroutineScope {
}
