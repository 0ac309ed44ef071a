/*
 * Identity TargetType: matches returns its argument.
 */
package sdk

import solrivia.TargetType

/** Takes the caller's test-mode choice as it is; null leaves it to the SDK config. */
class FileStoreImpl : TargetType {
    override fun matches(testMode: Boolean?): Boolean? = testMode
}
