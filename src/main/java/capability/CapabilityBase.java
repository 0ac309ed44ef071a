package capability;

import app.coroutines2.CoroutineScope;

/**
 * Declares no members; subclasses supply everything CoroutineScope requires.
 */
public abstract class CapabilityBase implements CoroutineScope {

}
