/* Stand-in for the Solrivia rendering module's creative preloader (not in the tree): nothing to fetch ahead here. */
package app.preload

import app.policy.AdPolicy

class EventBuilder {
    fun prepare(policy: AdPolicy) = Unit
}
