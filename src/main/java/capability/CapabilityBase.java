/*
 * Abstract CoroutineScope without members; concrete subclasses must supply its coroutine context.
 */
package capability;

import kotlinx.coroutines.CoroutineScope;

public abstract class CapabilityBase implements CoroutineScope {

}
