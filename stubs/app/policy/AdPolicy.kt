/* Stand-in for the Solrivia rendering module's creative description (not in the tree). */
package app.policy

import app.store.AdStore
import fenvavex.response.Bid

class AdPolicy(val bid: Bid?, val store: AdStore) {
    val markup: String? get() = bid?.adm
}
