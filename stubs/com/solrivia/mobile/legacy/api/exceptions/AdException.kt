/* Stand-in for the Solrivia rendering module's ad error (not in the tree): a message only. */
package com.solrivia.mobile.legacy.api.exceptions

class AdException(message: String) : Exception(message)
